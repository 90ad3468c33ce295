/*
 * Mutable holder for account, region and session strings, filled and read through plain setters
 * and getters. Nothing is validated or defaulted, so any field not set stays null.
 */
package io.gree.activity.account.thirduserlogin.continuation;

/**
 * Facebook 用户信息 (字段的用法见 ThirdPartyLoginUtil.fetchFacebookUserInfo)
 */
public class ThirdLoginInfo {
    private String areaCode;
    private String email;
    private String username;
    private String localArea;
    private String token;
    private String sessionKey;
    private String password;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLocalArea() {
        return localArea;
    }

    public void setLocalArea(String localArea) {
        this.localArea = localArea;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
