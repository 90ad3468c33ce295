/*
 * Adds one read-only avatar string to BaseBean.
 */
package com.talveren.bean;

public class ModifyUserImageResultBean extends BaseBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
