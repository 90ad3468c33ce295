/*
 * Reports a third-party sign-in's outcome: a result bean on success, or an int error code.
 */
package io.gree.activity.account.thirduserlogin.model;

import com.talveren.bean.ThirdLoginResultBean;

public interface ThirdLoginCallback {
    void onSuccess(ThirdLoginResultBean bean);

    void onError(int errorCode);
}
