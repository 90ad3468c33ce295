/*
 * Registration input that is fixed in the constructor, since the class has no setters.
 */
package com.talveren.bean;

/**
 * 注册页输入: 用户名, 邮箱, 密码, 确认密码, 地区
 */
public class RegisterActivityInfo {
    private String userName;
    private String email;
    private String psw;
    /**
     * comfirmPsw and region have no getters here, and nothing in this class compares comfirmPsw
     * with psw.
     */
    private String comfirmPsw;
    private String region;

    /**
     * Stores all arguments as given, without null or emptiness checks.
     */
    public RegisterActivityInfo(String userName, String email, String psw, String comfirmPsw, String region) {
        this.userName = userName;
        this.email = email;
        this.psw = psw;
        this.comfirmPsw = comfirmPsw;
        this.region = region;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getPsw() {
        return psw;
    }
}
