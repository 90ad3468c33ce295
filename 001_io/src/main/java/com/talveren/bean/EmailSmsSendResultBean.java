/*
 * Adds a long emailId to BaseBean's r and msg; it reads 0 until filled.
 */
package com.talveren.bean;

public class EmailSmsSendResultBean extends BaseBean {
    private long emailId;

    public long getEmailId() {
        return emailId;
    }
}
