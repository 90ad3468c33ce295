/*
 * Adds a string smsId and a long emailId to BaseBean, both read-only.
 */
package com.talveren.bean;

public class SmsCodeResultBean extends BaseBean {
    private String smsId;
    private long emailId;

    public String getSmsId() {
        return smsId;
    }

    public long getEmailId() {
        return emailId;
    }
}
