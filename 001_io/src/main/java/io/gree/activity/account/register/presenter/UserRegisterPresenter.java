/*
 * Runs the registration form. It reads the fields from the view, validates them through a
 * RegisterModelImpl, and asks the server whether the name and the phone or email are still free.
 * It then either registers by email at once or hands a phone bean to the view for SMS
 * verification. Which path runs depends on the locale, on whether the email field holds a phone
 * number, and on the selected server. A server drop-down built in the constructor feeds
 * selectServer, which writes the choice to the server manager and the view. Third-party login is
 * also handled here; it stores a mapped login type in a field that its async callback reads.
 */
package io.gree.activity.account.register.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.RegisterActivityInfo;
import com.talveren.bean.ServerBean;
import com.talveren.bean.ThirdLoginResultBean;
import com.talveren.corelibrary.Bean.AccountAvailableBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.PhoneRegisterBean;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.Md5Util;
import com.talveren.lib.util.StringUtils;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.DropMenu;

import io.gree.activity.account.register.model.RegisterCallback;
import io.gree.activity.account.register.model.RegisterModel;
import io.gree.activity.account.register.model.RegisterModelImpl;
import io.gree.activity.account.register.view.RegisterInfoView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterPresenter {
    private static String TAG = "UserRegisterPresenter";
    private RegisterModel model;
    private Context context;
    private RegisterInfoView view;
    /**
     * Built once in the constructor, so getPopupWindow and hideKeyboard never see null.
     */
    private DropMenu popupWindow;
    /**
     * Written by loginWithThirdParty before its request and read inside that request's callback.
     * Starts at 0.
     */
    private int thirdLoginType;

    public UserRegisterPresenter(RegisterInfoView view, Context context) {
        this.view = view;
        // The model gets the same Context, which it uses for its validation toasts.
        this.model = new RegisterModelImpl(context);
        this.context = context;
        initRegionPopup();
    }

    /**
     * Each row shows a server's name. The click handler looks the server up again by position in
     * the manager's list, so that list must keep the order the adapter was built with.
     */
    private void initRegionPopup() {
        CommonAdapter<ServerBean> commonAdapter = new CommonAdapter<ServerBean>(context,
                GreeApplaction.getServerManager().getServerList(), R.layout.item_pop_window_region) {
            @Override
            public void convert(ViewHolder helper, ServerBean item) {
                TextView tvCountryShow = helper.findView(R.id.tv_region_show);
                tvCountryShow.setText(item.getServerName());
            }
        };
        popupWindow = new DropMenu(context, commonAdapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                selectServer(GreeApplaction.getServerManager().getServerList().get(position));
            }
        });
    }

    /**
     * Validation stops at the first failure, because each model check shows its own toast. The
     * user name is checked first on both paths.
     */
    public void register() {
        String userEmail = view.getUserEmail();
        String userName = view.getUserName();
        String psw = view.getPsw();
        String comfirmPsw = view.getComfirmPsw();
        String regionValue = view.getRegionValue();
        final RegisterActivityInfo info =
                new RegisterActivityInfo(userName, userEmail, psw, comfirmPsw, regionValue);

        if (!model.checkUsername(userName)) {
            return;
        }

        // Under a Chinese locale, a phone number typed into the email field selects the phone
        // path. The email check is skipped, and the number is passed on as tel.
        if (LocaleUtils.isChinese(context) && StringUtils.isPhoneNumber(userEmail)) {
            if (model.checkPassword(psw, comfirmPsw) && model.checkRegion(regionValue)) {
                // Phone registration continues only when the current server id is 18. On any other
                // server the form passes validation, but only a toast is shown.
                int currentRegionId = GreeApplaction.getServerManager().getServer().getId();// 取当前服务期id
                if (currentRegionId == 18) {
                    //18 是中国服务器,调用手机和邮箱是否存在接口
                    checkAccountAvailable(userEmail, info);
                } else { //其他服务器，提示
                    view.showToast(R.string.GR_Register_Only_China_Server);
                }
            }
            // Returns whatever the checks gave, so a phone number never falls through to the email
            // validation below.
            return;
        }

        if (model.checkEmail(userEmail) && model.checkPassword(psw, comfirmPsw) && model.checkRegion(regionValue)) {
            //先调用判断邮箱是否存在的接口，在注册
            String tel = "";
            checkAccountAvailable(tel, info);
        }
    }

    /**
     * Asks the server which of name, phone and email are free, then picks the next step from the
     * JSON flags. The loading shown here is hidden in each branch, except the email-register
     * branch, where registerByEmail hides it when its own request ends.
     */
    private void checkAccountAvailable(final String tel, final RegisterActivityInfo info) {
        final boolean useTel = !TextUtils.isEmpty(tel);  //中国区的是手机号码注册，所以如果含有手机号码就是在中国区注册

        // Exactly one of tel or email is filled, and the other is sent as an empty string.
        AccountAvailableBean bean = new AccountAvailableBean();
        if (useTel) {
            bean.setTel(tel);
            bean.setEmail("");
        } else {
            bean.setTel("");
            bean.setEmail(info.getEmail());
        }
        // The user name is always checked, whichever contact field is used.
        bean.setUname(info.getUserName());

        view.showLoading();
        GreeApplaction.getCoreLib().getApiManager().checkAccountRequest(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = jsonObject.getInt("r");
                    // Any r other than 200 is shown as a network delay, not as the server's own
                    // code.
                    if (returnCode == 200) {
                        // A missing IsUnameAvailable flag counts as available. Only an explicit
                        // false stops here, with the name-taken toast.
                        if (jsonObject.has("IsUnameAvailable")) {
                            boolean isAvailableUserName = jsonObject.getBoolean("IsUnameAvailable");
                            if (!isAvailableUserName) {
                                view.hideLoading();
                                view.showToast(android.gree.ktlib.R.string.GR_R_10404);
                                return;
                            }
                        }
                        if (useTel) {
                            //检查手机
                            if (jsonObject.has("IsTelAvailable")) {
                                boolean isAvailablePhone = jsonObject.getBoolean("IsTelAvailable");
                                // Loading is hidden for both outcomes. On success, a bean with
                                // password, phone and name goes to view.toVerifyAct, and no
                                // account is created here.
                                view.hideLoading();
                                if (!isAvailablePhone) {
                                    view.showToast(android.gree.ktlib.R.string.GR_R_10403);
                                } else {
                                    PhoneRegisterBean phoneRegisterBean = new PhoneRegisterBean();
                                    phoneRegisterBean.setPsw(info.getPsw());
                                    phoneRegisterBean.setTel(tel);
                                    phoneRegisterBean.setUname(info.getUserName());
                                    view.toVerifyAct(phoneRegisterBean);
                                }
                            }
                        } else {
                            // The email flag is consulted only on the email path. The phone path
                            // above reads IsTelAvailable instead.
                            if (jsonObject.has("IsEmailAvailable")) {
                                boolean isAvailableEmail = jsonObject.getBoolean("IsEmailAvailable");
                                if (!isAvailableEmail) {
                                    view.hideLoading();
                                    view.showToast(android.gree.ktlib.R.string.GR_R_10503);
                                } else {
                                    // Loading stays visible here, because registerByEmail hides it
                                    // once its request ends.
                                    registerByEmail(info);
                                }
                            }
                        }
                    } else {
                        view.hideLoading();
                        view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                    view.hideLoading();
                }
            }

            @Override
            public void onEmpty() {
                view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                view.hideLoading();
            }
        });
    }

    /**
     * Creates the account through the model. On r 200 it stores the hashed password, updates name
     * and email, logs in and opens the main screen. Every outcome ends by hiding loading.
     */
    private void registerByEmail(RegisterActivityInfo info) {
        model.registerAccount(info, new RegisterCallback() {
            @Override
            public void onSuccess(LoginResultBean loginResultBean) {
                if (loginResultBean == null) {
                    view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                } else {
                    if (loginResultBean != null && loginResultBean.getR() == 200) { //注册成功
                        view.showToastMsg(Constants.COMMON_SUBMIT_SUCCESS);
                        // The password is read again from the view, not from info, so the stored
                        // hash md5(md5(psw) + psw) uses the field's current text.
                        String md5Psw = Md5Util.md5(Md5Util.md5(view.getPsw()) + view.getPsw());
                        GreeApplaction.getAccountManager().setPassword(md5Psw);
                        GreeApplaction.getAccountManager().updateNameAndEmail(loginResultBean.getUname(), loginResultBean.getEmail());
                        // Logs in with the typed email and plain password from the view. The last
                        // argument is the user name from the view.
                        GreeApplaction.getAccountManager().login(view.getUserEmail(), view.getPsw(),
                                loginResultBean.getUid(), loginResultBean.getUname(), loginResultBean.getToken(),
                                1, "", "", "", view.getUserName());
                        view.toMainActivity();
                    } else {
                        // Other r values are turned into text by APIErrParse with this presenter's
                        // Context.
                        String errMsg = APIErrParse.parse(context, loginResultBean.getR());
                        view.showToastMsg(errMsg);
                    }
                }
                view.hideLoading();
            }

            @Override
            public void onError(int error) {
                view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                view.hideLoading();
            }
        });
    }

    /**
     * Signs in through a third-party account. It maps utype to a numeric login type, switches to
     * the server chosen by the saved third-party info, and then sends the login request.
     */
    public void loginWithThirdParty(ThirdLoginBean thirdLoginBean) {
        final String utype = thirdLoginBean.getUtype();
        // Three utype strings map to 3, 4 and 2. Any other value is only logged, and the request
        // is still sent.
        if (utype.equals("QQ")) {
            thirdLoginType = 3;
        } else if (utype.equals("WX")) {
            thirdLoginType = 4;
        } else if (utype.equals("FB")) {
            thirdLoginType = 2;
        } else {
            Logger.error(TAG, "ThirdPart utype is null");
        }
        // The value from getAutoSyn is used as a list index, so it must lie between 0 and the
        // server list size minus 1, or get throws.
        int serverId = GreeApplaction.getAccountManager().getThirdInfo().getAutoSyn();
        // The server is switched before the request, so the request goes out with the newly chosen
        // server already set in the server manager.
        selectServer(GreeApplaction.getServerManager().getServerList().get(serverId));
        GreeApplaction.getCoreLib().getApiManager().thirdLoginRequest(utype, thirdLoginBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                ThirdLoginResultBean thirdLoginResultBean = JsonUtil.fromJson2(result, ThirdLoginResultBean.class);
                // On r 200 it logs in with the response's email, uid, nickname, token, utype and
                // openId, an empty password, and the mapped login type.
                if (thirdLoginResultBean.getR() == 200) {
                    view.showToastMsg(Constants.SAVE_SUCCESS);
                    GreeApplaction.getAccountManager().login(thirdLoginResultBean.getEmail(), "",
                            thirdLoginResultBean.getUid(), thirdLoginResultBean.getNickName(), thirdLoginResultBean.getToken()
                            , thirdLoginType, thirdLoginResultBean.getNickName(), thirdLoginResultBean.getUtype(), thirdLoginResultBean.getOpenId()
                            , thirdLoginResultBean.getNickName());
                    // Name and email are updated after login here, the reverse of the order used
                    // in registerByEmail.
                    GreeApplaction.getAccountManager().updateNameAndEmail(thirdLoginResultBean.getUname(), thirdLoginResultBean.getEmail());
                    view.hideLoading();
                    view.toMainActivity();
                } else {
                    // Non-200 codes are shown through APIErrParse, as in registerByEmail.
                    view.showToastMsg(APIErrParse.parse(context, thirdLoginResultBean.getR()));
                    view.hideLoading();
                }
            }

            @Override
            public void onEmpty() {
                view.showToastMsg(R.string.GR_Warning_Request_Timeout);
                view.hideLoading();
            }
        });
    }

    /**
     * The choice is global: the server manager keeps it, and register reads it back through
     * getServer for the phone path. The server's name is shown in the view.
     */
    public void selectServer(ServerBean server) {
        GreeApplaction.getServerManager().setServer(server);
        view.setLocalArea(server.getServerName());
    }

    /**
     * The model holds the flag, and this returns its new value.
     */
    public boolean toggleAgreement() {
        return model.toggleAgreement();
    }

    /**
     * The model holds the flag, and this returns its new value.
     */
    public boolean togglePasswordVisible() {
        return model.togglePasswordVisible();
    }

    /**
     * Shows the region drop-down anchored to the given view, and does nothing else.
     */
    public void hideKeyboard(View et) {
        popupWindow.show(et);
    }

    /**
     * Returns the single drop-down built in the constructor.
     */
    public DropMenu getPopupWindow() {
        return popupWindow;
    }
}
