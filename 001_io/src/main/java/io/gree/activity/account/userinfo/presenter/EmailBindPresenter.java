/*
 * Binds an email address to the signed-in account in steps driven by the EmailBindView.
 * checkEmailAvailable validates the typed address and asks the server whether it is free, and on
 * success chains into sendEmailCode to request a code. Later, verifyCode checks the code the user
 * entered, and on success bindEmail saves the address into the profile. The fields codeSent,
 * sentEmail and emailId carry state between these calls, so verification refuses to run until a
 * code has been sent to exactly the address now in the view. The context is the view itself, cast,
 * so the view object must also be a Context.
 */
package io.gree.activity.account.userinfo.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailRegisterVbResultBean;
import com.talveren.bean.EmailSmsSendResultBean;
import com.talveren.bean.EmailVerifyResultBean;
import com.talveren.bean.ModifyNicknameResultBean;
import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.ModifyUserInfoBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.util.LocaleUtils;
import com.talveren.util.ResourceUtil;

import io.gree.activity.account.findpsw.api.AvailabilityCallback;
import io.gree.activity.account.findpsw.api.SendCodeCallback;
import io.gree.activity.account.findpsw.api.VerifyCodeCallback;
import io.gree.activity.account.userinfo.model.AccountApi;
import io.gree.activity.account.userinfo.model.EmailAccountModel;
import io.gree.activity.account.userinfo.view.EmailBindView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailBindPresenter {
    private AccountApi repository;
    private EmailBindView view;
    private Context context;

    /**
     * Set to true by a successful send and never reset here, so it stays true even if the user
     * later edits the address.
     */
    private boolean codeSent = false;
    /**
     * The address the last successful code was sent to, captured when the send started. It is
     * non-null whenever codeSent is true, because both are set together.
     */
    private String sentEmail;
    /**
     * Starts at 0, is passed along with every send, and is replaced by the id the server returns
     * on a successful send. verifyEmail and bindEmail both submit it.
     */
    private long emailId;

    public EmailBindPresenter(EmailBindView view) {
        // The cast throws ClassCastException when the view is not a Context.
        this.context = (Context) view;
        this.view = view;
        this.repository = new EmailAccountModel();
    }

    private boolean isEmailValid() {
        String email = view.getEmail();
        Pattern emailPattern = Pattern.compile("^[A-Za-z0-9](([_.-]?[a-zA-Z0-9])*)@([A-Za-z0-9])(([.-]?[a-zA-Z0-9])*)\\.([A-Za-z]{2,})$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = emailPattern.matcher(email);
        return matcher.matches();
    }
    /**
     * Empty and malformed addresses are rejected with a toast before any network call. The
     * availability request carries only the email, with empty name and phone.
     */
    public void checkEmailAvailable() {
        String email = view.getEmail();
        if (TextUtils.isEmpty(email)) {
            view.showToast(R.string.GR_Warning_Email_Cannot_Be_Empty);
            return;
        }
        if (!isEmailValid()) {
            view.showToast(R.string.GR_Warning_Wrong_Email_Phone);
            return;
        }

        view.showProgressDialog();

        AccountAvailableBean bean = new AccountAvailableBean();
        bean.setUname("");
        bean.setTel("");
        bean.setEmail(email);
        repository.checkAccount(
                bean,
                new AvailabilityCallback() {
                    @Override
                    public void onSuccess(EmailRegisterVbResultBean result) {
                        view.dismissProgressDialog();
                        // A 200 reply with a free address goes straight to sendEmailCode without
                        // showing the dialog again. A taken address gets a fixed message, and any
                        // other code is turned into text by APIErrParse.
                        if (result.getR() == 200) {
                            if (result.isEmailAvailable()) {
                                sendEmailCode();
                            } else {
                                view.showToast(ResourceUtil.getStringById(android.gree.ktlib.R.string.GR_R_10503));
                            }
                        } else {
                            view.showToast(APIErrParse.parse(context, result.getR()));
                        }
                    }

                    @Override
                    public void onFailure() {
                        view.showToast(R.string.GR_Warning_Network);
                        view.dismissProgressDialog();
                    }
                });
    }
    /**
     * Public, so it can also be called without the checks above. Language is "cn" for a Chinese
     * locale and "en" otherwise. The emailId sent is whatever the previous send stored, which is 0
     * before the first one.
     */
    public void sendEmailCode() {
        String email = view.getEmail();
        String language = LocaleUtils.isChinese(context) ? "cn" : "en";
        repository.sendEmailSms(
                language,
                emailId,
                email,
                new SendCodeCallback() {
                    @Override
                    public void onSuccess(EmailSmsSendResultBean bean) {
                        if (bean == null) {
                            view.showToast(R.string.GR_Warning_Request_Timeout);
                        } else if (bean != null && bean.getR() == 200) {
                            view.showToast(R.string.GR_Warning_Send_Code_Success);
                            view.startTimer();
                            // The returned id and the address captured at call time are stored
                            // together. The address is not re-read when the reply arrives, so
                            // verifyCode can later compare it with the current input.
                            emailId = bean.getEmailId();
                            codeSent = true;
                            sentEmail = email;
                        } else {
                            view.showToast(APIErrParse.parse(context, bean.getR()));
                        }
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure() {
                        view.showToast(R.string.GR_Warning_Request_Timeout);
                        view.dismissProgressDialog();
                    }
                });
    }
    public void verifyCode() {
        String verification = view.getVerification();
        String email = view.getEmail();

        if (TextUtils.isEmpty(email)) {
            view.showToast(R.string.GR_Warning_Email_Cannot_Be_Empty);
            return;
        }
        if (!isEmailValid()) {
            view.showToast(R.string.GR_Warning_Wrong_Email_Phone);
            return;
        }

        if (!codeSent) {
            view.showToast(R.string.GR_Warning_Get_Verification_Code);
            return;
        }

        if (TextUtils.isEmpty(verification)) {
            view.showToast(R.string.GR_Warning_Code_Cannot_Be_Empty);
            return;
        }

        if (!sentEmail.equals(email)) {
            view.showToast(R.string.GR_Warning_Code_Error);
            return;
        }

        // Unlike the checks above, this one returns without any toast.
        if (emailId == 0) {
            return;
        }

        view.showProgressDialog();
        repository.verifyEmail(
                emailId,
                verification,
                new VerifyCodeCallback() {
                    @Override
                    public void onSuccess(EmailVerifyResultBean bean) {
                        if (bean == null) {
                            view.showToast(R.string.GR_Warning_Request_Timeout);
                        } else if (bean != null
                                && bean.getR() == 200) {
                            // The dismiss below runs right after bindEmail starts its request, so
                            // the dialog closes while that request is still pending. bindEmail's
                            // own callbacks dismiss it again.
                            bindEmail();
                        } else {
                            view.showToast(APIErrParse.parse(context, bean.getR()));
                        }
                        view.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure() {
                        view.dismissProgressDialog();
                        view.showToast(R.string.GR_Warning_Request_Timeout);
                    }
                });
    }

    /**
     * Saves the verified address through the same profile-update request the nickname screen uses.
     * The other profile fields are copied from the shared user info, so they are sent as they are
     * now, and smsId is a fixed literal.
     */
    private void bindEmail() {
        ModifyUserInfoBean bean = new ModifyUserInfoBean();
        bean.setToken(GreeApplaction.getUserInfo().getUserToken());
        bean.setUid(GreeApplaction.getUserInfo().getUserId());
        bean.setTel(GreeApplaction.getUserInfo().getPhoneNumber());
        bean.setSmsId(111111L);
        bean.setNickname(GreeApplaction.getUserInfo().getNickname());
        bean.setEmailId(emailId);
        bean.setEmail(sentEmail);
        bean.setUtype(GreeApplaction.getUserInfo().getUserType());
        bean.setOpenid(GreeApplaction.getUserInfo().getOpenId());

        GreeApplaction.getCoreLib().getApiManager().modifyNicknameRequest(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                ModifyNicknameResultBean modifyNicknameResultBean = JsonUtil.fromJson2(result, ModifyNicknameResultBean.class);
                // On 200, the shared user info keeps its user name and takes sentEmail as its
                // email before the screen finishes.
                if (modifyNicknameResultBean.getR() == 200) {
                    view.showToast(R.string.GR_Bind_Email_Success);
                    GreeApplaction.getUserInfo().updateNameAndEmail(GreeApplaction.getUserInfo().getUserName(), sentEmail);
                    view.finish();
                } else {
                    view.showToast(APIErrParse.parse(context, modifyNicknameResultBean.getR()));
                }

                view.dismissProgressDialog();
            }

            @Override
            public void onEmpty() {
                view.dismissProgressDialog();
                view.showToast(R.string.GR_Warning_Request_Timeout);
            }
        });
    }
}
