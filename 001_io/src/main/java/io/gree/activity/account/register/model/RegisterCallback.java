/*
 * Delivers an asynchronous registration result, or an integer error code.
 */
package io.gree.activity.account.register.model;

import com.talveren.bean.LoginResultBean;

public interface RegisterCallback {
    void onSuccess(LoginResultBean loginResultBean);
    void onError(int error);
}
