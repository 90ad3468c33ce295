/*
 * Validates login fields in a fixed order and builds a login request with the device id and model.
 * It then passes the parsed reply, or a network-delay code, to a LoginCallback. It also holds the
 * password-visibility flag that the presenter toggles.
 */
package io.gree.activity.account.login.model;

import android.os.Build;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.LoginBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.util.DeviceInfo;

public class LoginModelImpl implements LoginModel{

    /**
     * Starts true, so the first toggle returns false; the state lasts as long as this model
     * instance.
     */
    private boolean passwordVisible = true;

    /**
     * Returns the code of the first failing rule, so the name "ab" with an empty password yields
     * the username-length code rather than the password one. Only when all five checks pass does
     * it return COMMON_SUBMIT_SUCCESS.
     */
    @Override
    public int checkInput(String useremail, String pwd, String position) {

        if (TextUtils.isEmpty(useremail)) return Constants.ACCOUNT_INPUT_USERIS_NULL;
        if (useremail.length()<3) return Constants.ACCOUNT__USERNAME_AT_LEAST_3;
        if (TextUtils.isEmpty(pwd)) return Constants.ACCOUNT_INPUT_PASSWORD_NULL;
        if (pwd.length()<6) return Constants.ACCOUNT_PASSWORD_AT_LEAST_6;
        if (TextUtils.isEmpty((position))) return Constants.ACCOUNT_CHOOSE_DISTRICT_NULL;
        return Constants.COMMON_SUBMIT_SUCCESS;
    }

    @Override
    public void login(final String userName, String pwd, final LoginCallback callback) {

        final LoginBean loginBean = new LoginBean();
        loginBean.setUser(userName);
        loginBean.setPsw(pwd);
        loginBean.setDevId(DeviceInfo.getDeviceId());
        loginBean.setDevModel(Build.MODEL);

        GreeApplaction.getCoreLib().getApiManager().loginRequest(loginBean, new EmptyOrStringCallback(){
            @Override
            public void onSuccess(String result) {
                // the response carries the session token, so only its arrival is logged
                Logger.error("LoginResult", "response received");
                // The parsed bean is forwarded unchecked; LoginPresenter's callback treats a null
                // bean as a network delay.
                LoginResultBean jsonBean = JsonUtil.fromJson2(result, LoginResultBean.class);
                callback.onSuccess(jsonBean);
            }

            @Override
            public void onEmpty() {
                // An empty reply is reported as COMMON_NETWORK_DELAY, the only error code this
                // model ever sends.
                callback.onError(Constants.COMMON_NETWORK_DELAY);
            }
        });
    }

    @Override
    public boolean togglePasswordVisibility() {

        this.passwordVisible = !passwordVisible;

        return passwordVisible;
    }

}
