/*
 * Checks a new password against a fixed chain of rules, then resets it one of two ways. The phone
 * path goes through the core API manager with the SMS id. The email path goes through
 * EmailResetApi with the email id and address. Each response becomes a toast, and r == 200 also
 * opens the login screen. The two eye toggles switch a field between hidden and visible input and
 * notify lookListener, which must be set first.
 */
package io.gree.activity.account.findpsw.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailForgetPwdResultBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.PhoneForgetPasswordBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.util.CommonUtil;

import io.gree.activity.account.findpsw.api.EmailResetApi;
import io.gree.activity.account.findpsw.api.EmailResetApiImpl;
import io.gree.activity.account.findpsw.api.ResetCallback;
import io.gree.activity.account.findpsw.view.FindpswResetView;

/**
 * Validates the new password and resets it by phone or by email depending on which identifier the
 * view holds.
 */
public class FindpswResetPresenter {
    /**
     * Set from the view on each email submission, just before being passed to resetPassword.
     */
    private long emailId;
    private String email;
    public LookListener lookListener;

    public void setLookListener(LookListener lookListener) {
        this.lookListener = lookListener;
    }

    private FindpswResetView view;
    private EmailResetApi api;
    private Activity activity;


    public FindpswResetPresenter(Activity activity, FindpswResetView view) {
        this.view = view;
        // Each presenter builds its own EmailResetApiImpl. The phone path bypasses it and calls
        // the core API manager directly.
        api = new EmailResetApiImpl();
        this.activity = activity;
    }

    /**
     * Checks run in order so only the first failing rule is reported; length must be 6 to 20
     * characters.
     */
    public void submit() {
        String newPsw = view.getNewPsw();
        String confirmPsw = view.getConfirmPsw();
        // Example: "abc12" fails the length check with FP_PASSWORLD_LENGTH. A 21-character
        // password gets the over-20 message before the character rules run.
        if (TextUtils.isEmpty(newPsw)) {
            view.showToast(Constants.FP_INPUT_PASSWORLD);
        } else if (newPsw.length() < 6) {
            view.showToast(Constants.FP_PASSWORLD_LENGTH);
        } else if (newPsw.length() > 20) {
                view.showToast(activity.getResources().getString(R.string.GR_My_Normal_Password_Length_More_Than_20_bits));
        } else if (!CommonUtil.isValidPassword(newPsw)) {
            view.showToast(activity.getResources().getString(R.string.GR_Pwd_Exist_Emo));
        } else if (!CommonUtil.isStrongPassword(newPsw)) {
            view.showToast(activity.getResources().getString(R.string.GR_Pwd_Letter_Rule));
        } else if (!newPsw.equals(confirmPsw)) {
            view.showToast(Constants.FP_WRONG_CONFIRM_PASSWORLD);
        } else {
            final String tel = view.getTel();
            // A non-empty tel selects the phone reset with smsId; otherwise emailId and email are
            // used.
            if (!TextUtils.isEmpty(tel)) {
                String smsId = view.getSmsId();
                PhoneForgetPasswordBean phoneForgetPasswordBean = new PhoneForgetPasswordBean();
                phoneForgetPasswordBean.setSmsId(smsId);
                phoneForgetPasswordBean.setTel(tel);
                phoneForgetPasswordBean.setNewPsw(newPsw);
                // Unlike the email path, showLoading is not called here, yet hideLoading runs on
                // every outcome.
                GreeApplaction.getCoreLib().getApiManager().phoneForgetPswRequest(phoneForgetPasswordBean, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String data) {
                        view.hideLoading();
                        // An unparseable body yields null and is shown as a network delay, the
                        // same message as an empty response.
                        EmailForgetPwdResultBean resultBean = JsonUtil.fromJson2(data, EmailForgetPwdResultBean.class);
                        if (resultBean == null) {
                            view.showToast(Constants.FP_NETWORK_DELAY);
                        } else if (resultBean.getR() == 200) {
                            // The success toast is shown before navigating to login; any other r
                            // code is mapped by APIErrParse instead.
                            view.showToast(Constants.FP_EMAIL_RESET_SUCCESS);
                            view.toLoginActivity();
                        } else {
                            view.showToast(APIErrParse.parse(activity, resultBean.getR()));
                        }
                    }

                    @Override
                    public void onEmpty() {
                        view.showToast(Constants.FP_NETWORK_DELAY);
                        view.hideLoading();
                    }
                });
            } else {
                emailId = view.getEmailId();
                email = view.getEmail();
                // Loading is shown before the request, and both callbacks hide it after their
                // toast.
                view.showLoading();
                api.resetPassword(emailId, email, newPsw, new ResetCallback() {
                    @Override
                    public void onSuccess(EmailForgetPwdResultBean resultBean) {
                        if (resultBean == null) {
                            view.showToast(Constants.FP_NETWORK_DELAY);
                        } else if (resultBean != null && resultBean.getR() == 200) {
                            view.showToast(Constants.FP_EMAIL_RESET_SUCCESS);
                            view.toLoginActivity();
                        } else {
                            view.showToast(APIErrParse.parse(activity, resultBean.getR()));
                        }
                        // hideLoading runs last on every onSuccess outcome, after any navigation
                        // to login.
                        view.hideLoading();
                    }

                    @Override
                    public void onFailure() {
                        view.showToast(Constants.FP_NETWORK_DELAY);
                        view.hideLoading();
                    }
                });
            }
        }
    }

    /**
     * b is the current visibility: true hides the text, false shows it; 129 is a text password
     * input type, 144 a visible password.
     */
    public void toggleNewPswVisible(boolean b) {
        // These initial values equal the b-true branch. Example: b false gives type 144, the
        // visible-eye icon and CanLook(true).
        int type = 129;
        int src = R.drawable.icon_eye_invisible;
        boolean canSeeNewPsw = false;
        if (b) {
            type = 129;
            src = R.drawable.icon_eye_invisible;
            canSeeNewPsw = false;
        } else {
            type = 144;
            src = R.drawable.icon_eye_visible;
            canSeeNewPsw = true;
        }
        // lookListener must be set before toggling, or this call throws a NullPointerException.
        lookListener.CanLook(canSeeNewPsw);
        // The listener is told before the field's input type and eye icon change, so it learns the
        // new state first.
        view.setViewVisible(R.id.et_newpsw, type);
        view.setViewBackground(R.id.v_newpwd_look, src);
    }

    /**
     * Works like toggleNewPswVisible for the confirm field and its eye view, with the same meaning
     * of b and the same need for lookListener.
     */
    public void toggleConfirmPswVisible(boolean b) {
        int type = 129;
        int src = R.drawable.icon_eye_invisible;
        boolean canSeeConfirmPsw = false;
        if (b) {
            type = 129;
            src = R.drawable.icon_eye_invisible;
            canSeeConfirmPsw = false;
        } else {
            type = 144;
            src = R.drawable.icon_eye_visible;
            canSeeConfirmPsw = true;
        }
        lookListener.CanLook(canSeeConfirmPsw);
        view.setViewVisible(R.id.et_confirmpsw, type);
        view.setViewBackground(R.id.v_confirmpwd_look, src);
    }

    /**
     * CanLook receives true when the toggled field has just become visible, and false when it has
     * been masked.
     */
    public interface LookListener {
        void CanLook(boolean b);
    }
}
