/*
 * onSuccess carries the parsed EmailVerifyResultBean, while onFailure passes no reason, so callers
 * can show only a generic error.
 */
package io.gree.activity.account.findpsw.api;

import com.talveren.bean.EmailVerifyResultBean;

/**
 * Receives the parsed result of checking an e-mailed code, or a failure when the response came back empty.
 */
public interface VerifyCodeCallback {
    void onSuccess(EmailVerifyResultBean resultBean);
    void onFailure();
}
