/*
 * Registration request that can be serialized and is signed by check(). The method reads emailId,
 * uname, email and psw through the getters and stores their MD5 digest in datVc, and api is not
 * hashed.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

import java.io.Serializable;

public class RegisterBean implements Serializable {
    private long emailId;
    private String uname;
    private String psw;
    private String email;

    private APIInfoBean api;
    private String datVc;

    /**
     * A fixed value keeps the serialized form compatible even if the class changes.
     */
    private static final long serialVersionUID = 7808552017253370476L;

    public RegisterBean() {

    }

    /**
     * Joins the fields in the order emailId, uname, email, psw, not in their declaration order.
     * The prefix literal already ends in an underscore, so emailId 0, uname "u", email "e" and psw
     * "p" give the prefix then "0_u_e_p". A field changed after this call is not reflected in
     * datVc.
     */
    public void check() {
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_APP_SECRET_");
        sb.append(getEmailId()).append("_");
        sb.append(getUname()).append("_");
        sb.append(getEmail()).append("_");
        sb.append(getPsw());
        datVc = Md5Util.md5(sb.toString());
    }

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public long getEmailId() {
        return emailId;
    }

    public void setEmailId(long emailId) {
        this.emailId = emailId;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
