/*
 * Drives the login screen: it validates input through LoginModel and sends password or third-party
 * login requests. On success it fills the application's account manager before sending the view
 * home. It also owns the region drop-down, whose choice flows through selectServer into the
 * ServerManager and back to the view. Replies arrive in asynchronous callbacks, which update
 * toasts, the loading indicator and a password-recovery dialog on the LoginView.
 */
package io.gree.activity.account.login.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.bean.ServerBean;
import com.talveren.bean.ThirdLoginResultBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.dbimpl.ServerManager;
import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.Md5Util;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.DropMenu;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.login.model.LoginCallback;
import io.gree.activity.account.login.model.LoginModel;
import io.gree.activity.account.login.model.LoginModelImpl;
import io.gree.activity.account.login.view.LoginView;

public class LoginPresenter{

    private DropMenu regionPopup;
    private ServerManager settings;
    /**
     * Type handed to the account manager after a third-party login; thirdLogin sets it from the
     * provider's utype.
     */
    private int loginType;
    private LoginModel model;
    private LoginView view;

    private static String TAG = "UserLoginPresenter";

    private LoginActivity activity;


    public LoginPresenter(LoginActivity activity,LoginView view) {

        this.view = view;
        // The cast throws ClassCastException unless the application's server provider is a
        // ServerManager.
        this.settings= (ServerManager) GreeApplaction.getServerProvider();
        this.model = new LoginModelImpl();
        this.activity = activity;
        // Runs last because the adapter and DropMenu are built from activity, which must already
        // be assigned.
        initRegionPopup();
    }

    private void initRegionPopup(){

        CommonAdapter<ServerBean> adapter = new CommonAdapter<ServerBean>(activity,
                GreeApplaction.getServerProvider().getServerList(),R.layout.item_pop_window_region) {
            @Override
            public void convert(ViewHolder holder, ServerBean serverBean) {
                TextView regionView = (TextView)holder.findView(R.id.tv_region_show);
                regionView.setText(serverBean.getServerName());
            }
        };

        regionPopup = new DropMenu(activity, adapter);
        regionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                regionPopup.dismiss();
                // Reads the server list again by the clicked position, so it must keep the same
                // order as the list the adapter was built from.
                ServerBean serverBean = GreeApplaction.getServerProvider().getServerList().get(position);
                selectServer(serverBean);
            }
        });
    }

    public void login(){

        // Validation runs first; a non-success code is shown as a toast and no request is sent.
        int checkResult = model.checkInput(view.getEmail(), view.getPwd(), view.getLocalArea());

        // Built on every call but shown only when the server reports repeated wrong passwords.
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.hideTitle();
        dialog.setMessageRes(R.string.GR_Login_Error_Alert_Message);
        dialog.setRightTextRes(R.string.GR_FindBack_Password);
        dialog.setLeftTextRes(R.string.GR_I_Know);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View v) {
                view.toForgotPswActivity();
                dialog.dismiss();
            }

            @Override
            public void onLeftClick(View v) {
                dialog.dismiss();
            }
        });

        if (checkResult != Constants.COMMON_SUBMIT_SUCCESS) {
            view.showToastMsg(checkResult);
            view.hideLoading();

        }else {
            view.showLoading();
            model.login(view.getEmail(), view.getPwd(), new LoginCallback() {
                @Override
                public void onSuccess(LoginResultBean jsonBean) {
                    if (jsonBean == null) {
                        view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                    }else if(jsonBean!=null&&jsonBean.getR() == 200){
                        view.showToastMsg(Constants.COMMON_SUBMIT_SUCCESS);
                        String pwd_obscure = Md5Util.md5(Md5Util.md5(view.getPwd()) + view.getPwd());

                        GreeApplaction.getAccountManager().setPassword(pwd_obscure);
                        GreeApplaction.getAccountManager().updateNameAndEmail(jsonBean.getUname(),jsonBean.getEmail());
                        GreeApplaction.getAccountManager().setPhoneNumber(jsonBean.getTel());
                        GreeApplaction.getAccountManager().setAvatar(jsonBean.getAvatar());
                        GreeApplaction.getAccountManager().login(view.getEmail(), view.getPwd(), jsonBean.getUid(),
                                jsonBean.getUname(), jsonBean.getToken(), 1, jsonBean.getNickName(),
                                jsonBean.getUtype(),jsonBean.getOpenId(), view.getEmail());

                        view.toHomeActivity();
                    }else if (jsonBean.getR() == 411&&jsonBean.getPswErrCount()<10) {
                        view.showToastMsg(APIErrParse.parse(activity, jsonBean.getR()));
                    }else if (jsonBean.getR() == 411&&jsonBean.getPswErrCount()>=10) {
                        dialog.show();
                    }else {
                        // Any other code is turned into text by APIErrParse.
                        view.showToastMsg(APIErrParse.parse(activity, jsonBean.getR()));
                    }
                    // Runs after every branch, so the loading indicator closes once any reply is
                    // handled.
                    view.hideLoading();
                }

                @Override
                public void onError(int error) {
                    // The model only ever reports a network delay, so the passed code is not read.
                    view.showToastMsg(Constants.COMMON_NETWORK_DELAY);
                    view.hideLoading();
                }
            });

        }

    }

    public void thirdLogin(final ThirdLoginBean loginBean) {
        // Maps QQ, WX and FB to types 3, 4 and 2; any other utype is only logged, and loginType
        // keeps its previous value (0 if never set).
        String utype=loginBean.getUtype();
        // login type: 1 normal, 2 FB, 3 QQ, 4 WeChat
        if(utype.equals("QQ"))
            loginType=3;
        else if(utype.equals("WX"))
            loginType=4;
        else if(utype.equals("FB"))
            loginType=2;
        else
            Logger.error(TAG,"ThirdPart utype is null");

        // With more than one server, getAutoSyn() is used as an index into the server list, so 1
        // picks the second entry; otherwise the provider's current server is used.
        int serverId = GreeApplaction.getAccountManager().getThirdInfo().getAutoSyn();
        if (GreeApplaction.getServerProvider().getServerList().size()>1) {
            ServerBean serverBean = GreeApplaction.getServerProvider().getServerList().get(serverId);
            selectServer(serverBean);
        }else
            selectServer(GreeApplaction.getServerProvider().getServer());
        // The server is selected before this request is sent.
        GreeApplaction.getCoreLib().getApiManager().thirdLoginRequest(utype, loginBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                // the response carries the session token, so only its arrival is logged
                Logger.error("ThirdLoginResult","response received");
                ThirdLoginResultBean thirdLoginResultBean = JsonUtil.fromJson2(result, ThirdLoginResultBean.class);
                // On 200 the account manager logs in with an empty password, the resolved
                // loginType and the nickname in the name and last slots. The real name and email
                // are stored separately afterwards.
                if (thirdLoginResultBean.getR() == 200) {
                    view.showToastMsg(Constants.COMMON_SUBMIT_SUCCESS);

                    GreeApplaction.getAccountManager().login(thirdLoginResultBean.getEmail(), "",
                            thirdLoginResultBean.getUid(), thirdLoginResultBean.getNickName(),
                            thirdLoginResultBean.getToken(),
                            loginType, thirdLoginResultBean.getNickName(), loginBean.getUtype(),
                            loginBean.getOpenid(),thirdLoginResultBean.getNickName());

                    GreeApplaction.getAccountManager().updateNameAndEmail(thirdLoginResultBean.getUname(),thirdLoginResultBean.getEmail());
                    GreeApplaction.getAccountManager().setPhoneNumber(thirdLoginResultBean.getTel());
                    view.hideLoading();
                    view.toHomeActivity();
                    Logger.error("thirdLoginResultBean","login succeeded");
                } else {
                    view.showToastMsg(APIErrParse.parse(activity, thirdLoginResultBean.getR()));
                    view.hideLoading();
                }
            }

            @Override
            public void onEmpty() {
                // An empty reply shows the request-timeout string rather than the network-delay
                // code used by password login.
                view.showToastMsg(R.string.GR_Warning_Request_Timeout);
                view.hideLoading();
            }
        });
    }

    /**
     * Stores the server through the ServerManager and hands its name to the view; login's district
     * check reads the view's getLocalArea, so an empty value there blocks submission.
     */
    public void selectServer(ServerBean server){

        settings.setServer(server);
        view.setLocalArea(server.getServerName());
    }

    /**
     * Delegates to the single model instance, so the flag persists for this presenter's lifetime.
     */
    public boolean togglePasswordVisibility() {

        return model.togglePasswordVisibility();
    }

    /**
     * Shows the drop-down built in the constructor, passing the given view to DropMenu.show.
     */
    public void showRegionPopup(View view) {
        regionPopup.show(view);
    }

    public DropMenu getRegionPopup() {
        return regionPopup;
    }
}
