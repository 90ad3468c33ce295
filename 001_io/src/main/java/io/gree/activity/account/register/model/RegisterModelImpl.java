/*
 * Implements the registration checks. Each check shows a localized toast for the first rule that
 * fails and returns false, so callers can chain checks with && and stop at the first problem. Two
 * flags hold the agreement and password-visibility state between calls. registerAccount copies
 * name, email and password into a request bean and sends it through the core library's API
 * manager. It then hands the JSON-parsed login result, or a network-delay code, to the caller's
 * callback.
 */
package io.gree.activity.account.register.model;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.RegisterActivityInfo;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.RegisterBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;
import com.talveren.util.LocaleUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterModelImpl implements RegisterModel {
    private Context context;
    /**
     * Starts as true, so the first toggleAgreement call returns false.
     */
    private boolean agreementChecked = true;
    /**
     * Starts as true, so the first togglePasswordVisible call returns false.
     */
    private boolean passwordVisible = true;

    public RegisterModelImpl(Context context) {
        this.context = context;
    }


    @Override
    public boolean checkUsername(String username) {
        // The format check runs before the empty and length checks, but its result is only
        // consulted once those pass.
        boolean isAvailableUserName = CommonUtil.isValidUsername(username);
        if (TextUtils.isEmpty(username)) {
            ToastHelper.showToastRes(context, R.string.GR_Warning_Username_Email_Empty);
            return false;
        } else {
            // Names of one or two characters get the same toast as names that fail the format
            // rule. For example, "ab" is rejected here before isAvailableUserName is looked at.
            if (username.length() < 3) {
                ToastHelper.showToastRes(context, R.string.GR_Username_Exist_Emo);
                return false;
            } else {
                if (!isAvailableUserName) {
                    ToastHelper.showToastRes(context, R.string.GR_Username_Exist_Emo);
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public boolean checkEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            // Under a Chinese locale the empty-input message mentions phone or email. Otherwise it
            // mentions email only.
            if (LocaleUtils.isChinese(context)) {
                ToastHelper.showToastRes(context, R.string.GR_Warning_Phone_Email_Empty);
            } else {
                ToastHelper.showToastRes(context, R.string.GR_Warning_Email_Cannot_Be_Empty);
            }
            return false;
        }

        String EMAIL_ADDRESS_PATTERN = "^[A-Za-z0-9](([_.-]?[a-zA-Z0-9])*)@([A-Za-z0-9])(([.-]?[a-zA-Z0-9])*).([A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_ADDRESS_PATTERN, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        // The whole string must match, not just a part of it. The failure toast follows the same
        // locale split as the empty case.
        if (!matcher.matches()) {
            if (LocaleUtils.isChinese(context)) {
                ToastHelper.showToastRes(context, R.string.GR_Warning_Wrong_Email_Phone);
            } else {
                ToastHelper.showToastRes(context, R.string.GR_Warning_Wrong_Email);
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean checkRegion(String region) {
        if (TextUtils.isEmpty(region)) {
            ToastHelper.showToastRes(context, R.string.GR_Warning_Choose_Regin);
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPassword(String psw, String comfirmPsw) {
        if (TextUtils.isEmpty(psw)) {
            ToastHelper.showToastRes(context, R.string.GR_Warning_Input_Password);
            return false;
        } else {
            // The length must be 6 to 20 characters inclusive. For example, "abc12" (5 characters)
            // or a 21-character value is rejected before the character rules run.
            if (psw.length() < 6) {
                ToastHelper.showToastRes(context, R.string.GR_Warning_Password_Length);
                return false;
            } else if (psw.length() > 20) {
                ToastHelper.showToastRes(context, R.string.GR_My_Normal_Password_Length_More_Than_20_bits);
                return false;
            } else {
                // The allowed-character check comes before the strength check, so a password with
                // bad characters gets that message and not the strength one.
                boolean isAvailablePsw = CommonUtil.isValidPassword(psw);
                if (!isAvailablePsw) {
                    ToastHelper.showToastRes(context, R.string.GR_Pwd_Exist_Emo);
                    return false;
                } else if (!CommonUtil.isStrongPassword(psw)) {
                    ToastHelper.showToastRes(context, R.string.GR_Pwd_Letter_Rule);
                    return false;
                }
                // The confirmation is compared only after the password passes every rule, so a
                // mismatch is reported last. A null confirmation never equals a non-empty
                // password.
                if (!psw.equals(comfirmPsw)) {
                    ToastHelper.showToastRes(context, R.string.GR_Warning_Password_Different);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean toggleAgreement() {
        // Flips the stored flag and returns the new value.
        agreementChecked = !agreementChecked;
        return agreementChecked;
    }

    @Override
    public boolean togglePasswordVisible() {
        passwordVisible = !passwordVisible;
        return passwordVisible;
    }

    @Override
    public void registerAccount(RegisterActivityInfo info, final RegisterCallback callback) {
        // Only name, email and password are sent. The confirmation and region held in info are not
        // part of the request.
        RegisterBean data = new RegisterBean();
        data.setUname(info.getUserName());
        data.setEmail(info.getEmail());
        data.setPsw(info.getPsw());

        // The request is asynchronous, and exactly one of the two overrides below reports the
        // outcome.
        GreeApplaction.getCoreLib().getApiManager().registerRequest(data, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed bean is passed on unchecked. The presenter's callback handles a null
                // result.
                LoginResultBean loginResultBean = JsonUtil.fromJson2(result, LoginResultBean.class);
                callback.onSuccess(loginResultBean);
            }

            @Override
            public void onEmpty() {
                // A missing response becomes the common network-delay code.
                callback.onError(Constants.COMMON_NETWORK_DELAY);
            }
        });
    }
}
