/*
 * Implements AccountApi over the core API manager. Each method builds or forwards a request bean
 * and sends it asynchronously. The raw string reply is then adapted to the method's typed
 * callback, so callers never see JSON or the EmptyOrStringCallback protocol.
 */
package io.gree.activity.account.userinfo.model;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailRegisterVbResultBean;
import com.talveren.bean.EmailSmsSendResultBean;
import com.talveren.bean.EmailVerifyResultBean;
import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.EmailSmsSendBean;
import com.talveren.corelibrary.Bean.EmailVerifyBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;

import io.gree.activity.account.findpsw.api.AvailabilityCallback;
import io.gree.activity.account.findpsw.api.SendCodeCallback;
import io.gree.activity.account.findpsw.api.VerifyCodeCallback;

/**
 * Email account requests. Each reply is parsed from JSON into its result bean. onEmpty maps to
 * callback.onFailure(), so callers get exactly one of the two.
 */
public class EmailAccountModel implements AccountApi {
    @Override
    public void checkAccount(AccountAvailableBean accountAvailableBean, final AvailabilityCallback callback) {
        GreeApplaction.getCore().getApiManager().checkAccountRequest(accountAvailableBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                // The parsed bean is passed to onSuccess unchanged, and reading its result fields
                // is left to the caller's callback.
                EmailRegisterVbResultBean bean = JsonUtil.fromJson2(data, EmailRegisterVbResultBean.class);
                callback.onSuccess(bean);
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }
        });

    }

    @Override
    public void sendEmailSms(String accountTicket, long emailId, String email, final SendCodeCallback callback) {
        // Only the email goes into the request bean; the account ticket is passed to the API
        // manager as a separate argument.
        EmailSmsSendBean bean = new EmailSmsSendBean();
        bean.setEmail(email);
        GreeApplaction.getCore().getApiManager().emailSmsSendRequest(accountTicket, bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply becomes a send-result bean, whose content the SendCodeCallback
                // interprets.
                EmailSmsSendResultBean bean = JsonUtil.fromJson2(data, EmailSmsSendResultBean.class);
                callback.onSuccess(bean);
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void verifyEmail(long emailId, String verifyCode, final VerifyCodeCallback callback) {
        // The verification request carries the email id together with the code the user entered.
        EmailVerifyBean bean = new EmailVerifyBean();
        bean.setEmailId(emailId);
        bean.setEmailVc(verifyCode);
        GreeApplaction.getCore().getApiManager().emailVerifyRequest(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply becomes a verify-result bean and is handed to the callback as is.
                EmailVerifyResultBean bean = JsonUtil.fromJson2(data, EmailVerifyResultBean.class);
                callback.onSuccess(bean);
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }
        });
    }
}
