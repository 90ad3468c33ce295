/*
 * Sends a forgotten-password reset for an email account through the core library's API manager and
 * reports the outcome through a ResetCallback. The request bean carries the email id, address and
 * new password. A non-empty response string is parsed into an EmailForgetPwdResultBean and handed
 * on, while an empty response becomes onFailure.
 */
package io.gree.activity.account.findpsw.api;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailForgetPwdResultBean;
import com.talveren.corelibrary.Bean.EmailForgetPasswordBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;

public class EmailResetApiImpl implements EmailResetApi {
    @Override
    public void resetPassword(long emailId, String email, String newPsw, final ResetCallback callback) {
        // A fresh bean is built on each call, so nothing from an earlier reset request is reused.
        EmailForgetPasswordBean emailForgetPasswordBean = new EmailForgetPasswordBean();
        emailForgetPasswordBean.setEmailId(emailId);
        emailForgetPasswordBean.setEmail(email);
        emailForgetPasswordBean.setNewPsw(newPsw);
        GreeApplaction.getCoreLib().getApiManager().emailForgetPswRequest(emailForgetPasswordBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                // resultBean may be null on unparseable data, and FindpswResetPresenter checks
                // for that.
                EmailForgetPwdResultBean resultBean = JsonUtil.fromJson2(data, EmailForgetPwdResultBean.class);
                callback.onSuccess(resultBean);
            }

            @Override
            public void onEmpty() {
                // An empty response has no result to parse, so it is reported as failure with no
                // bean.
                callback.onFailure();
            }
        });
    }
}
