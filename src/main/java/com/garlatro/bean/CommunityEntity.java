/*
 * Read-only code-and-name pair for one community; nothing here assigns either field.
 */
package com.garlatro.bean;

public class CommunityEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
