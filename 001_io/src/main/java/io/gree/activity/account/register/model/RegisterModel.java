/*
 * Checks and toggles used by the registration presenter. Each check returns false on bad input,
 * and registerAccount reports back through a RegisterCallback.
 */
package io.gree.activity.account.register.model;

import com.talveren.bean.RegisterActivityInfo;

/**
 * 注册model
 */

public interface RegisterModel {

    boolean checkUsername(String username);

    boolean checkEmail(String email);

    boolean checkRegion(String region);

    boolean checkPassword(String psw, String comfirmPsw);

    /** @return 返回当前选项 */
    boolean toggleAgreement();

    /** @return 返回当前选项 */

    boolean togglePasswordVisible();

    void registerAccount(RegisterActivityInfo info, RegisterCallback callback);
}
