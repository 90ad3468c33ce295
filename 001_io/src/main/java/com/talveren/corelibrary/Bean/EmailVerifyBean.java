/*
 * Body for VerifyEmailCode, pairing a numeric emailId with the code string emailVc; an unset
 * emailId stays 0.
 */
package com.talveren.corelibrary.Bean;

public class EmailVerifyBean {
    private long emailId;
    private String emailVc;

    public void setEmailId(long emailId) {
        this.emailId = emailId;
    }

    public void setEmailVc(String emailVc) {
        this.emailVc = emailVc;
    }
}
