/*
 * Read-only code-and-name pair for one street.
 */
package com.garlatro.bean;

public class StreetEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
