/*
 * Adds one read-only value string to BaseBean.
 */
package com.talveren.bean;

public class SceneRequestResultBean extends BaseBean {
    private String value;

    public String getValue() {
        return value;
    }
}
