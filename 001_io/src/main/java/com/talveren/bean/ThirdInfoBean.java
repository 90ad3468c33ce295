/*
 * Set once through the constructor, since there are no setters; nickname has no getter in this
 * class.
 */
package com.talveren.bean;

/**
 * 第三方登录信息: openid, 昵称, 是否同步
 */
public class ThirdInfoBean {
    private String openId;
    private String nickname;
    /**
     * An int stored without a range check.
     */
    private int autoSyn;

    public ThirdInfoBean(String openId, String nickname, int autoSyn) {
        this.openId = openId;
        this.nickname = nickname;
        this.autoSyn = autoSyn;
    }

    public String getOpenId() {
        return openId;
    }

    public int getAutoSyn() {
        return autoSyn;
    }
}
