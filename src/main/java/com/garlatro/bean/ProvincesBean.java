/*
 * Read-only code-and-name pair for one province.
 */
package com.garlatro.bean;

public class ProvincesBean {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
