/*
 * Third-party login result on top of BaseBean, with the same identity, contact, token and profile
 * fields as LoginResultBean, all read-only.
 */
package com.talveren.bean;

public class ThirdLoginResultBean extends BaseBean {
    /**
     * These fields are declared again rather than shared with LoginResultBean, so a change to one
     * class does not reach the other; this class also has no pswErrCount.
     */
    private long uid;
    private String uname;
    private String email;
    private String tel;
    private String token;
    private String nickName;
    private String avatar;
    private String utype;
    private String openId;

    public long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUtype() {
        return utype;
    }

    public String getOpenId() {
        return openId;
    }
}
