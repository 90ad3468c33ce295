/*
 * Checks username, email and area input as an int code, and runs a third-party sign-in whose
 * outcome reaches a ThirdLoginCallback.
 */
package io.gree.activity.account.thirduserlogin.model;

import com.talveren.corelibrary.Bean.ThirdLoginBean;

public interface ThirdLoginModel {
    int checkInput(String username, String email, String localArea);

    void thirdLogin(ThirdLoginBean thirdLoginBean, ThirdLoginCallback callback);
}
