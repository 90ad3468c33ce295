/*
 * Callback for the parsed result of an account-availability check, or failure.
 */
package io.gree.activity.account.findpsw.api;

import com.talveren.bean.EmailRegisterVbResultBean;

public interface AvailabilityCallback {
    void onSuccess(EmailRegisterVbResultBean bean);
    void onFailure();
}
