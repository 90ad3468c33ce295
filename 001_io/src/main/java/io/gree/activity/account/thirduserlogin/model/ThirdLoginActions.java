package io.gree.activity.account.thirduserlogin.model;

import com.talveren.corelibrary.Bean.ThirdLoginBean;

/**
 * Outcome of a Facebook, QQ or WeChat sign-in: the account signed in, the user cancelled, or it
 * failed.
 */
public interface ThirdLoginActions {
    void login(ThirdLoginBean loginBean);

    void release();

    void getPopup();
}
