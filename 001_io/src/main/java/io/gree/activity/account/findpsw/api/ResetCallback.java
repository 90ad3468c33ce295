/*
 * onSuccess carries the parsed EmailForgetPwdResultBean, while onFailure passes no reason, only
 * that nothing came back.
 */
package io.gree.activity.account.findpsw.api;

import com.talveren.bean.EmailForgetPwdResultBean;

/**
 * Receives the parsed result of resetting the password by e-mail, or a failure when the response came back empty.
 */
public interface ResetCallback {
    void onSuccess(EmailForgetPwdResultBean resultBean);
    void onFailure();
}
