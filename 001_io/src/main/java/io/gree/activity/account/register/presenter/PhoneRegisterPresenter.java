/*
 * Drives phone-number registration in three asynchronous requests. requestSmsCode asks the server
 * to text a code and stores the returned sms id. verifySmsCode checks the typed code against that
 * id. On success, registerByPhone submits the view's registration bean. The stored smsId is the
 * only state shared between these calls, so the SMS request must succeed before verification can
 * match. On success the account manager stores a hashed password and logs in, and the view is told
 * registration succeeded. Every failure hides the loading indicator and shows a toast.
 */
package io.gree.activity.account.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.SmsCodeResultBean;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Md5Util;
import com.talveren.util.LocaleUtils;

import io.gree.activity.account.register.view.RegisterView;

public class PhoneRegisterPresenter {

    private RegisterView view;

    /**
     * Set only when the SMS request returns r 200, and null until then. A null id is still sent to
     * verification, and registerByPhone then falls back to 1000.
     */
    private String smsId;

    public PhoneRegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * Entry point for verification. An empty code is rejected locally and no request is made.
     */
    public void verifySmsCode() {
        if (TextUtils.isEmpty(view.getInputCode())) {
            view.showToast(R.string.GR_Warning_Code_Cannot_Be_Empty);
        } else {
            submitVerifyCode();
        }
    }

    /**
     * 请求短信接口
     */
    public void requestSmsCode() {
        // The view is cast to Context, so the RegisterView implementation must also be a Context,
        // or this throws ClassCastException.
        Context context=(Context)view;
        PhoneRegisterBean bean = view.getData();
        // A null bean sends an empty phone number instead of failing here.
        String tel=bean==null?"":bean.getTel();
        String lang = LocaleUtils.isChinese(context) ? "cn" : "en"; // 默认采用en
        GreeApplaction.getCoreLib().getApiManager().getSmsCodeRequest(tel, lang, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                SmsCodeResultBean resultBean = JsonUtil.fromJson2(result, SmsCodeResultBean.class);
                if (resultBean != null) {
                    int code = resultBean.getR();
                    // r 200 means the code was sent. Any other r is passed to the view to turn
                    // into a message.
                    if (code == 200) {
                        smsId = resultBean.getSmsId();
                        view.showToast(R.string.GR_Warning_Send_Code_Success);
                    } else {
                        view.toastMsg(code);
                    }
                }
            }

            @Override
            public void onEmpty() {
                // Only the no-response path stops the view's countdown timer. The success and
                // non-200 paths leave it running.
                view.stopTimer();
                view.showToast(R.string.GR_Warning_Request_Timeout);
            }
        });
    }

    private void submitVerifyCode() {
        // Loading stays visible until a failure branch below hides it, or, on success, until
        // registerByPhone's callback hides it.
        view.showLoading();
        SmsVerifyBean smsVerifyBean = new SmsVerifyBean();
        // Sends the id stored by requestSmsCode together with the code typed now.
        smsVerifyBean.setSmsId(smsId);
        smsVerifyBean.setSmsVc(view.getInputCode());
        GreeApplaction.getCoreLib().getApiManager().verifyCodeRequest(smsVerifyBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                SmsCodeResultBean resultBean = JsonUtil.fromJson2(result, SmsCodeResultBean.class);
                if (resultBean != null) {
                    int code = resultBean.getR();
                    if (code == 200) {
                        // The fallback is used when smsId is null or not numeric, because
                        // Long.parseLong throws in both cases. For example, smsId "abc" leaves
                        // 1000.
                        long smsLong = 1000L;
                        try {
                            smsLong = Long.parseLong(smsId);
                        } catch (Exception ignore) {
                        }
                        // Loading is not hidden here, because registerByPhone keeps it up across
                        // the second request.
                        registerByPhone(smsLong);
                    } else {
                        view.hideLoading();
                        view.toastMsg(code);
                    }
                } else {
                    view.hideLoading();
                    view.showToast(R.string.GR_Warning_Request_Timeout);
                }
            }

            @Override
            public void onEmpty() {
                view.hideLoading();
                view.showToast(R.string.GR_Warning_Request_Timeout);
            }
        });
    }

    /**
     * 验证成功后用手机注册
     */
    private void registerByPhone(long smsId) {
        // The bean is read from the view again when verification returns, so it must be non-null
        // then. The password is captured before the request for hashing and login afterwards.
        final PhoneRegisterBean bean = view.getData();
        final String psw = bean.getPsw();
        // Attaches the numeric sms id parsed after verification.
        bean.setSmsId(smsId);
        GreeApplaction.getCoreLib().getApiManager().registerByPhoneRequest(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                LoginResultBean loginResultBean = JsonUtil.fromJson2(result, LoginResultBean.class);
                if (loginResultBean == null) {
                    view.showToast(R.string.GR_Warning_Request_Timeout);
                } else if (loginResultBean.getR() == 200) { //注册成功
                    view.showToast(R.string.GR_Register_Success);
                    // Stores md5(md5(psw) + psw) as the saved password, the same derivation
                    // UserRegisterPresenter uses for email sign-up.
                    String md5Psw = Md5Util.md5(Md5Util.md5(psw) + psw);
                    GreeApplaction.getAccountManager().setPassword(md5Psw);
                    GreeApplaction.getAccountManager().updateNameAndEmail(loginResultBean.getUname(), loginResultBean.getEmail());
                    // Logs in with the response's email, uid, name and token plus the plain
                    // password. The last argument is the phone number read back from the view.
                    GreeApplaction.getAccountManager().login(loginResultBean.getEmail(),
                            psw,
                            loginResultBean.getUid(), loginResultBean.getUname(),
                            loginResultBean.getToken(), 1, "", "", "", view.getData().getTel());
                    view.registerSuccess();
                } else {
                    view.toastMsg(loginResultBean.getR());
                }
            }

            @Override
            public void onEmpty() {
                view.hideLoading();
                view.showToast(R.string.GR_Warning_Request_Timeout);
            }
        });
    }

}
