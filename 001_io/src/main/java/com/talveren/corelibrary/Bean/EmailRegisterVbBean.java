/*
 * Request body carrying API info, an account, an smsId and a datVc value that check() derives from
 * the account.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

public class EmailRegisterVbBean {
    private APIInfoBean api;
    private String account;
    private long smsId;
    private String datVc;

    public APIInfoBean getApi() {
        return api;
    }

    public void setApi(APIInfoBean api) {
        this.api = api;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getSmsId() {
        return smsId;
    }

    public void setSmsId(long smsId) {
        this.smsId = smsId;
    }

    public String getDatVc() {
        return datVc;
    }

    public void setDatVc(String datVc) {
        this.datVc = datVc;
    }

    public void check() {
        this.datVc = Md5Util.md5("API_SECRET_PLACEHOLDER_" + account);
    }
}
