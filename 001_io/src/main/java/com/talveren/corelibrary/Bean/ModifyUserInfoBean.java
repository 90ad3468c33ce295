/*
 * Body for ModifyUserInfo, which modifyNicknameRequest posts unchanged. Besides nickname, it can
 * carry tel with smsId, email with emailId, and utype with openid. Fields a caller never sets stay
 * null, and the long ids smsId and emailId stay 0.
 */
package com.talveren.corelibrary.Bean;

public class ModifyUserInfoBean {
    private long uid;
    private String token;
    private String tel;
    private long smsId;
    private String nickname;
    private long emailId;
    private String email;
    private String utype;
    private String openid;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmailId(long emailId) {
        this.emailId = emailId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
