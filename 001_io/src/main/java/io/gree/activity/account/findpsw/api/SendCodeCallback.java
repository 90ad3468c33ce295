/*
 * onSuccess carries the parsed EmailSmsSendResultBean, while onFailure passes no reason, so
 * callers can show only a generic error.
 */
package io.gree.activity.account.findpsw.api;

import com.talveren.bean.EmailSmsSendResultBean;

/**
 * Receives the parsed result of sending a code to an e-mail address, or a failure when the response came back empty.
 */
public interface SendCodeCallback {
    void onSuccess(EmailSmsSendResultBean resultBean);
    void onFailure();
}
