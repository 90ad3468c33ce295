/*
 * Drives the verification step of password recovery. It validates the account typed into the view,
 * asks the server whether that account is registered, sends a code by SMS or email, and checks the
 * typed code before opening the reset screen. An account without "@" is treated as a phone number
 * and uses smsId, while one with "@" uses the email path and emailId. sendCode stores the id, the
 * account the code went to and codeSent, and verifyCode reads them, so a code can be checked only
 * after a successful send. The constructor also builds the region drop menu that switches the
 * current server.
 */
package io.gree.activity.account.findpsw.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.EmailRegisterVbResultBean;
import com.talveren.bean.EmailSmsSendResultBean;
import com.talveren.bean.EmailVerifyResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.bean.SmsCodeResultBean;
import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.SmsVerifyBean;
import com.talveren.dbimpl.ServerManager;
import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.StringUtils;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.DropMenu;

import io.gree.activity.account.findpsw.api.AvailabilityCallback;
import io.gree.activity.account.findpsw.api.FindpswApi;
import io.gree.activity.account.findpsw.api.SendCodeCallback;
import io.gree.activity.account.findpsw.api.VerifyCodeCallback;
import io.gree.activity.account.findpsw.view.FindpswVerifyView;

import java.util.regex.Pattern;

public class FindpswPresenter {
    private FindpswVerifyView view;
    private FindpswApi api;
    private ServerManager serverManager;
    private Activity activity;
    private DropMenu dropMenu;
    /**
     * Id of the code from the last successful email send. It stays 0 until then, and verifyCode
     * takes the email path only when it is non-zero.
     */
    private long emailId;
    /**
     * Id of the code from the last successful SMS send. verifyCode checks it before emailId, so a
     * non-empty value always selects the SMS path.
     */
    private String smsId;

    /**
     * Set only by a send that returns 200 and never cleared in this class. While it is false,
     * verifyCode shows a "get code first" toast.
     */
    private boolean codeSent = false;
    private String sentEmail;//收到验证码的邮箱,用于判断用户不改邮箱点获取验证码再改邮箱埋下隐患

    /**
     * activity must be set before initRegionMenu runs, because the adapter and the DropMenu are
     * built with it.
     */
    public FindpswPresenter(Activity activity, FindpswVerifyView view){
        this.view = view;
        api = new FindpswApi();
        this.activity = activity;
        serverManager = (ServerManager) GreeApplaction.getServerManager();
        initRegionMenu();
    }

    private boolean matchesEmailPattern() {
        String email = view.getEmail();
        String pattern = "^[A-Za-z0-9](([_.-]?[a-zA-Z0-9])*)@([A-Za-z0-9])(([.-]?[a-zA-Z0-9])*).([A-Za-z]{2,})$";
        Pattern namePatter = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        return namePatter.matcher(email).matches();
    }

    /**
     * Delegates to StringUtils.isEmail. Its result is used only in the Chinese-locale branch of
     * the input checks.
     */
    private boolean isEmailValid() {
        return StringUtils.isEmail(view.getEmail());
    }

    /**
     * 初始化切换服务器界面
     */
    private void initRegionMenu() {
        // One row per ServerBean in the server manager's list, each row showing the server name.
        CommonAdapter regionAdapter = new CommonAdapter<ServerBean>(activity, GreeApplaction.getServerManager().getServerList(), R.layout.item_pop_window_region) {
            @Override
            public void convert(ViewHolder holder, final ServerBean item) {
                TextView regionTxt = (TextView) holder.findView(R.id.tv_region_show);
                regionTxt.setText(item.getServerName());
            }
        };
        dropMenu = new DropMenu(activity, regionAdapter);
        dropMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dropMenu.dismiss();
                // The server is looked up by position in the same list the adapter shows, so the
                // clicked row maps to that server.
                onRegionSelected(GreeApplaction.getServerManager().getServerList().get(position));
            }
        });
    }

    /**
     * Validates the typed account, asks the server whether it is registered, and sends a code only
     * when it is. An empty field stops with an "email empty" toast before any other check.
     */
    public void checkAccount() {
        final String email = view.getEmail();
        final String localArea = view.getLocalArea();
        if (TextUtils.isEmpty(email)) {
            view.showToast(Constants.FP_EMAIL_EMPTY);
        } else {
            // Only a Chinese locale with StringUtils.isEmail true skips the pattern and region
            // checks, and it requires server id 18 instead. Any other input must pass
            // matchesEmailPattern and have a region chosen.
            if (LocaleUtils.isChinese(activity) && isEmailValid()) {
                //中国大陆的用户所选服务器必须是中国的
                if (GreeApplaction.getServerManager().getServer().getId() != 18) {
                    view.showToast(activity.getString(R.string.GR_Register_Only_China_Server));
                    return;
                }
            } else if (!matchesEmailPattern()) {
                view.showToast(Constants.FP_WRONG_EMAIL_FORMAT);
                return;
            } else if (TextUtils.isEmpty(localArea)) {
                view.showToast(Constants.FP_CHOOSE_DISTRICT_NULL);
                return;
            }

            // The dialog stays up into sendCode on the registered path. Every ending branch of
            // either request dismisses it.
            view.showProgressDialog();

            AccountAvailableBean accountAvailableBean = new AccountAvailableBean();
            accountAvailableBean.setUname("");
            final boolean telChecked  = !email.contains("@");
            if (telChecked) {
                accountAvailableBean.setTel(email);
                accountAvailableBean.setEmail("");
            } else {
                accountAvailableBean.setTel("");
                accountAvailableBean.setEmail(email);
            }
            //检验账号可用性
            api.checkAccount(accountAvailableBean, new AvailabilityCallback() {
                @Override
                public void onSuccess(EmailRegisterVbResultBean resultBean) {
                    if (resultBean.getR() == 200) {
                            //要找回密码必须是已经注册过的邮箱，所以这里记得是不是可注册取反
                        boolean emailUnregistered = !resultBean.isEmailAvailable();
                        boolean telUnregistered = !resultBean.isTelAvailable();
                        // Only the flag for the field that was filled counts. For a phone number,
                        // telAvailable false means registered, so a code is sent. Any other
                        // combination is reported as unregistered.
                        if (telChecked && telUnregistered || !telChecked && emailUnregistered) {
                            sendCode();
                        } else {
                            view.dismissProgressDialog();
                            view.showToast(Constants.FP_EMAIL_UNREGISTER);
                        }
                    } else {
                        view.dismissProgressDialog();
                        // A non-200 result code goes to showToast(int) as is, the same overload
                        // that receives the Constants codes.
                        view.showToast(resultBean.getR());
                    }
                }

                @Override
                public void onFailure() {
                    // The network warning is shown before the dialog closes, and nothing about the
                    // account is stored.
                    view.showToast(Constants.FP_WARNING_NETWORK);
                    view.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Picks SMS delivery for an account without "@" and email delivery otherwise; only a 200
     * result records the id and sentEmail and sets codeSent.
     */
    public void sendCode() {
        final String email = view.getEmail();
        String lang;
        // The same lang value applies to both delivery paths: "cn" for a Chinese locale, "en"
        // otherwise.
        if (LocaleUtils.isChinese(activity)) {
            lang = "cn";
        } else {
            lang = "en";
        }
        if (!email.contains("@")) {
            GreeApplaction.getCoreLib().getApiManager().getSmsCodeRequest(email, lang, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String data) {
                    // The dialog is dismissed before parsing, so it closes on every outcome of
                    // this response.
                    view.dismissProgressDialog();
                    SmsCodeResultBean resultBean = JsonUtil.fromJson2(data, SmsCodeResultBean.class);
                    if (resultBean != null) {
                        int resultCode = resultBean.getR();
                        if (resultCode == 200) {
                            view.showToast(Constants.FP_GET_VERIFY_SUCCESS);
                            view.startTimer();
                            smsId = resultBean.getSmsId();
                            // sentEmail holds the exact text the code went to. verifyCode compares
                            // it with the current field.
                            sentEmail = email;
                            codeSent = true;
                        } else {
                            view.showToast(resultCode);
                        }
                    } else {
                        view.showToast(Constants.FP_NETWORK_DELAY);
                    }
                }

                @Override
                public void onEmpty() {
                    view.showToast(Constants.FP_NETWORK_DELAY);
                    view.dismissProgressDialog();
                }
            });
        } else {
            // The email path stores the emailId returned in the result, replacing any earlier
            // value.
            api.sendEmailCode(lang, emailId, email, new SendCodeCallback() {
                @Override
                public void onSuccess(EmailSmsSendResultBean resultBean) {
                    if (resultBean == null) {
                        view.showToast(Constants.FP_NETWORK_DELAY);
                    } else if (resultBean != null && resultBean.getR() == 200) {
                        view.showToast(Constants.FP_GET_VERIFY_SUCCESS);
                        view.startTimer();
                        emailId = resultBean.getEmailId();
                        sentEmail = email;
                        codeSent = true;
                    } else {
                        view.showToast(resultBean.getR());
                    }
                    // Dismissed after the toast on every onSuccess path, including a null result.
                    view.dismissProgressDialog();
                }

                @Override
                public void onFailure() {
                    view.showToast(Constants.FP_NETWORK_DELAY);
                    view.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Repeats checkAccount's input checks without the server-id rule. It then verifies the typed
     * code against whichever id the last successful send stored.
     */
    public void verifyCode() {
        final String code = view.getVerification();
        final String email = view.getEmail();
        String localArea = view.getLocalArea();
        if (TextUtils.isEmpty(email)) {
            view.showToast(Constants.FP_EMAIL_EMPTY);
        } else {
            // An empty branch, so a Chinese-locale valid email goes straight on to the code
            // checks.
            if (LocaleUtils.isChinese(activity) && isEmailValid()) {
            } else if (!matchesEmailPattern()) {
                view.showToast(Constants.FP_WRONG_EMAIL_FORMAT);
                return;
            } else if (TextUtils.isEmpty(localArea)) {
                view.showToast(Constants.FP_CHOOSE_DISTRICT_NULL);
                return;
            }
            if (codeSent) {
                if (TextUtils.isEmpty(code)) {
                    view.showToast(Constants.FP_EMPTY_VALIDATECODE);
                } else if (!sentEmail.equals(email)) {
                    view.showToast(activity.getString(R.string.GR_Warning_Code_Error));
                } else if (!TextUtils.isEmpty(smsId)) {
                    view.showProgressDialog();
                    SmsVerifyBean verifyCodeBean = new SmsVerifyBean();
                    verifyCodeBean.setSmsId(smsId);
                    verifyCodeBean.setSmsVc(code);
                    GreeApplaction.getCoreLib().getApiManager().verifyCodeRequest(verifyCodeBean, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String data) {
                            view.dismissProgressDialog();
                            SmsCodeResultBean resultBean = JsonUtil.fromJson2(data, SmsCodeResultBean.class);
                            if (resultBean != null) {
                                int resultCode = resultBean.getR();
                                if (resultCode == 200) {
                                    // The reset screen gets smsId with an email id of 0 on the SMS
                                    // path, and a null smsId with emailId on the email path.
                                    view.toFindpswResetActivity(smsId,0,email);
                                } else {
                                    view.showToast(resultCode);
                                }
                            } else {
                                view.showToast(Constants.FP_NETWORK_DELAY);
                            }
                        }

                        @Override
                        public void onEmpty() {
                            view.dismissProgressDialog();
                            view.showToast(Constants.FP_NETWORK_DELAY);
                        }
                    });
                } else if (emailId != 0) {
                    view.showProgressDialog();
                    api.verifyEmailCode(emailId, code, new VerifyCodeCallback() {
                        @Override
                        public void onSuccess(EmailVerifyResultBean resultBean) {
                            view.dismissProgressDialog();
                            // errCode starts as the network-delay code, so a null result still
                            // shows a toast. A 200 result navigates and is then replaced by the
                            // verify-success code, and any other r is shown as is.
                            int errCode = Constants.FP_NETWORK_DELAY;
                            if (resultBean != null) {
                                errCode = resultBean.getR();
                                if (errCode == 200) {
                                    errCode = Constants.FP_VERIFY_EMAIL_SUCCESS;
                                    view.toFindpswResetActivity(null, emailId, email);
                                }
                            }
                            view.showToast(errCode);
                        }

                        @Override
                        public void onFailure() {
                            view.dismissProgressDialog();
                            view.showToast(Constants.FP_NETWORK_DELAY);
                        }
                    });
                }
            } else {
                view.showToast(Constants.FP_GET_VALIDATECODE_FIRST);
            }
        }
    }

    /**
     * Switches the app's server through the shared ServerManager and shows its name as the region.
     * The input checks require that region to be non-empty.
     */
    private void onRegionSelected(ServerBean server) {
        serverManager.setServer(server);
        view.setLocalArea(server.getServerName());
    }

    /**
     * 显示地域选择菜单
     *
     * @param view 锚点
     */
    public void showRegionMenu(View view) {
        dropMenu.show(view);
    }

    /**
     * Returns the menu built in the constructor, which is never rebuilt.
     */
    public DropMenu getRegionMenu() {
        return dropMenu;
    }
}
