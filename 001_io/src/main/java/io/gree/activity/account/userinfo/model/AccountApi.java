/*
 * Declares the email-account operations (checking account availability, sending an email
 * verification code and verifying it), each reporting asynchronously through its callback.
 */
package io.gree.activity.account.userinfo.model;

import com.talveren.corelibrary.Bean.AccountAvailableBean;

import io.gree.activity.account.findpsw.api.AvailabilityCallback;
import io.gree.activity.account.findpsw.api.SendCodeCallback;
import io.gree.activity.account.findpsw.api.VerifyCodeCallback;

public interface AccountApi {
    void checkAccount(AccountAvailableBean accountAvailableBean, AvailabilityCallback callback);

    void sendEmailSms(String accountTicket, long emailId, String email, SendCodeCallback callback);

    void verifyEmail(long emailId, String verifyCode, VerifyCodeCallback callback);
}
