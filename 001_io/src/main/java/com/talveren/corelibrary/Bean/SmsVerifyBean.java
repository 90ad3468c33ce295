/*
 * Body for VerifySmsCode, holding smsId and the code smsVc, both as strings.
 */
package com.talveren.corelibrary.Bean;

public class SmsVerifyBean {
    private String smsId;
    private String smsVc;

    public void setSmsId(String smsId) {
        this.smsId = smsId;
    }

    public void setSmsVc(String smsVc) {
        this.smsVc = smsVc;
    }
}
