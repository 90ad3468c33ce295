/*
 * Checks the third-party sign-in form and sends the sign-in request through the application's API
 * manager, turning its reply into ThirdLoginCallback calls. checkInput and thirdLogin are
 * independent, so the caller decides whether to check first.
 */
package io.gree.activity.account.thirduserlogin.model;

import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ThirdLoginResultBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;

/**
 * Signs in with a third-party account in the region chosen on the screen.
 */
public class ThirdLoginModelImpl implements ThirdLoginModel {

    @Override
    public int checkInput(String username, String email, String localArea) {
        // Only an empty or null localArea is rejected; username and email are not examined, so any
        // other input yields COMMON_SUBMIT_SUCCESS.
        if (TextUtils.isEmpty(localArea)) return Constants.ACCOUNT_CHOOSE_DISTRICT_NULL;
        return Constants.COMMON_SUBMIT_SUCCESS;
    }

    @Override
    public void thirdLogin(ThirdLoginBean thirdLoginBean, final ThirdLoginCallback callback) {
        // The bean's utype is passed as a separate request argument alongside the bean itself.
        GreeApplaction.getCoreLib().getApiManager().thirdLoginRequest(thirdLoginBean.getUtype(), thirdLoginBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                // A non-empty reply is parsed into ThirdLoginResultBean and handed on as is,
                // without further checks.
                callback.onSuccess(JsonUtil.fromJson2(result, ThirdLoginResultBean.class));
            }

            @Override
            public void onEmpty() {
                // An empty reply is reported as COMMON_NETWORK_DELAY, the only error code produced
                // here.
                callback.onError(Constants.COMMON_NETWORK_DELAY);
            }
        });
    }
}
