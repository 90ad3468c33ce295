/*
 * Callback pair that returns either a parsed login result or an error code.
 */
package io.gree.activity.account.login.model;

import com.talveren.bean.LoginResultBean;

public interface LoginCallback{
    public void onSuccess(LoginResultBean jsonBean);
    public void onError(int error);
}
