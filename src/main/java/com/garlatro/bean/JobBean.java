/*
 * Two-level job list: a named group whose subName list holds entries that carry only a name.
 */
package com.garlatro.bean;

import java.util.List;

public class JobBean {
    private String name;
    private List<SubNameBean> subName;

    public String getName() {
        return name;
    }

    public List<SubNameBean> getSubName() {
        return subName;
    }

    public static class SubNameBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
