/*
 * Wraps three core-library requests used in password recovery: checking whether an account is
 * registered, sending an email verification code, and verifying that code. Each method builds a
 * request bean and hands it to the API manager with an EmptyOrStringCallback. A non-empty response
 * string is parsed with JsonUtil into the matching result bean, which is passed to the caller's
 * callback without any check here. An empty response maps to onFailure. The class holds no state,
 * so calls can be made in any order and from separate instances.
 */
package io.gree.activity.account.findpsw.api;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailRegisterVbResultBean;
import com.talveren.bean.EmailSmsSendResultBean;
import com.talveren.bean.EmailVerifyResultBean;
import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.EmailSmsSendBean;
import com.talveren.corelibrary.Bean.EmailVerifyBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;

public class FindpswApi {
    /**
     * The caller fills the bean, with the account in either tel or email. The parsed bean reports
     * whether that account is still available to register.
     */
    public void checkAccount(AccountAvailableBean accountAvailableBean, final AvailabilityCallback callback){
        GreeApplaction.getCoreLib().getApiManager().checkAccountRequest(accountAvailableBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                EmailRegisterVbResultBean resultBean = JsonUtil.fromJson2(data, EmailRegisterVbResultBean.class);
                callback.onSuccess(resultBean);
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }
        });
    }

    public void sendEmailCode(String lang,long emailId, String email, final SendCodeCallback callback){
        EmailSmsSendBean emailSmsSendBean = new EmailSmsSendBean();
        emailSmsSendBean.setEmail(email);
        // lang selects the language of the code message; the presenter passes "cn" or "en". Only
        // the address goes into the request bean.
        GreeApplaction.getCoreLib().getApiManager().emailSmsSendRequest(lang,emailSmsSendBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                EmailSmsSendResultBean resultBean = JsonUtil.fromJson2(data, EmailSmsSendResultBean.class);
                callback.onSuccess(resultBean);
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }
        });
    }
    /**
     * emailId should be the id returned by a successful sendEmailCode, so the server can pair the
     * typed code with the one it sent.
     */
    public void verifyEmailCode(long emailId,  String emailVc, final VerifyCodeCallback callback){
        EmailVerifyBean emailVerifyBean = new EmailVerifyBean();
        emailVerifyBean.setEmailId(emailId);
        emailVerifyBean.setEmailVc(emailVc);
        GreeApplaction.getCoreLib().getApiManager().emailVerifyRequest(emailVerifyBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                EmailVerifyResultBean resultBean = JsonUtil.fromJson2(data, EmailVerifyResultBean.class);
                callback.onSuccess(resultBean);
            }

            @Override
            public void onEmpty() {
                callback.onFailure();
            }
        });
    }
}
