/*
 * Request body for resetting a password by email: API info, the address, an email id, the new
 * password and a datVc check value. check() sets datVc to the MD5 of a fixed prefix joined with
 * emailId, email and newPsw by underscores. It must therefore be called after those three are set,
 * and again after any of them changes.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

public class EmailForgetPasswordBean {
    private APIInfoBean api;
    private String email;
    private long emailId;
    private String newPsw;
    private String datVc;

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getEmailId() {
        return emailId;
    }

    public void setEmailId(long emailId) {
        this.emailId = emailId;
    }

    public String getNewPsw() {
        return newPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public void check() {
        datVc = Md5Util.md5("API_SECRET_PLACEHOLDER_" + emailId + "_" + email + "_" + newPsw);
    }

    /**
     * Prints every field, newPsw included, exactly as set.
     */
    @Override
    public String toString() {
        return "EmailForgetPasswordBean{" +
                "api=" + api +
                ", email='" + email + '\'' +
                ", emailId=" + emailId +
                ", newPsw='" + newPsw + '\'' +
                ", datVc='" + datVc + '\'' +
                '}';
    }
}
