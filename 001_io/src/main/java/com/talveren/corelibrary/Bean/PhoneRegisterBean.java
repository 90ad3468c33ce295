/*
 * Body for PhoneRegister, which registerByPhoneRequest posts unchanged. It is Serializable, so the
 * whole bean can be stored or passed between components. tel and psw can be read back, while uname
 * and smsId are write-only.
 */
package com.talveren.corelibrary.Bean;

public class PhoneRegisterBean implements java.io.Serializable {
    private String tel;
    private String psw;
    private String uname;
    private long smsId;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }
}
