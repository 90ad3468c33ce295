/*
 * Request body for resetting a password through an SMS step. check() signs the request by hashing
 * a fixed prefix, smsId, tel and newPsw with MD5 into datVc, while api is carried but not hashed.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

public class PhoneForgetPasswordBean {
    private APIInfoBean api;
    private String datVc;
    private String newPsw;
    private String smsId;
    private String tel;

    /**
     * Run after smsId, tel and newPsw are final, because datVc does not follow later changes. The
     * parts are joined with underscores, so smsId "9", tel "555" and newPsw "x" give the prefix
     * then "_9_555_x"; a null field adds the text "null".
     */
    public void check() {
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_APP_SECRET").append("_").append(smsId).append("_")
                .append(tel).append("_").append(newPsw);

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

    public String getNewPsw() {
        return newPsw;
    }

    public void setNewPsw(String newPsw) {
        this.newPsw = newPsw;
    }

    public String getSmsId() {
        return smsId;
    }

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
