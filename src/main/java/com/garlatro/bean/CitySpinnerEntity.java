/*
 * Read-only three-level region tree: a top entry with code and name holds its cities as children,
 * each city holds its counties, and counties end the tree with no children of their own.
 */
package com.garlatro.bean;

import java.util.List;

public class CitySpinnerEntity {
    private String code;
    private String name;
    /**
     * Nothing in this class assigns the list, so it stays null unless filled from outside; check
     * before iterating.
     */
    private List<CityEntity> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityEntity> getChildren() {
        return children;
    }

    public static class CityEntity {
        private String code;
        private String name;
        private List<CountyEntity> children;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CountyEntity> getChildren() {
            return children;
        }

        public static class CountyEntity {
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
