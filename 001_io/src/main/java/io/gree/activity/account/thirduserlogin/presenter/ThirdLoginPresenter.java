/*
 * Drives the third-party sign-in screen. It maps the sign-in type to a numeric login type and
 * validates the view's username, email and area through the model. After a successful model call
 * it records the session with the application's account manager and moves to the home screen. It
 * also owns a drop-down of servers: picking one sets the active server on the ServerManager,
 * stores the picked position in selectedRegionIndex and writes the server name into the view. That
 * stored index is saved with the third-party info after a successful login.
 */
package io.gree.activity.account.thirduserlogin.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ServerBean;
import com.talveren.bean.ThirdLoginResultBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.ThirdLoginBean;
import com.talveren.dbimpl.ServerManager;
import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;
import com.talveren.lib.bean.APIErrParse;
import com.talveren.lib.util.Logger;
import com.talveren.util.LocaleUtils;
import com.talveren.widget.DropMenu;

import io.gree.activity.account.thirduserlogin.model.ThirdLoginCallback;
import io.gree.activity.account.thirduserlogin.model.ThirdLoginModel;
import io.gree.activity.account.thirduserlogin.model.ThirdLoginModelImpl;
import io.gree.activity.account.thirduserlogin.view.ThirdLoginView;

public class ThirdLoginPresenter {
    private static String TAG = "ThirdLoginPresenter";
    private int loginType;
    private DropMenu regionPopup;
    private Activity activity;
    private ThirdLoginModel model;
    private ThirdLoginView view;
    /**
     * Position in the server list. initRegion resets it to 4 for a Chinese locale and 0 otherwise,
     * and each popup pick overwrites it.
     */
    private int selectedRegionIndex = 4; //当前选择的区域
    private ServerManager application;

    public ThirdLoginPresenter(ThirdLoginView thirdLoginView) {
        // The view must be an Activity: it is cast here and then used as the Context for the
        // adapter, the popup and error parsing.
        this.activity = (Activity) thirdLoginView;
        this.view = thirdLoginView;
        this.model = new ThirdLoginModelImpl();
        application = (ServerManager) GreeApplaction.getServerManager();
        // initRegion runs first so the default index is in place before the popup can change it.
        initRegion();
        initRegionPopup();
    }

    /**
     * 三方登录
     * @param thirdLoginBean
     */
    public void login(final ThirdLoginBean thirdLoginBean) {
        // QQ maps to 3, WX to 4 and FB to 2. Any other type only logs, and loginType keeps its
        // previous value (0 on a new presenter).
        String utype = thirdLoginBean.getUtype();
        if (utype.equals("QQ")) {
            loginType = 3;
        } else if (utype.equals("WX")) {
            loginType = 4;
        } else if (utype.equals("FB")) {
            loginType = 2;
        } else {
            Logger.error(TAG, "ThirdPart utype is null");
        }
        // Only COMMON_SUBMIT_SUCCESS starts the request; any other result shows the timeout
        // message without calling the model.
        int checkResult = model.checkInput(view.getUsername(), view.getEmail(), view.getLocalArea());
        if (checkResult == Constants.COMMON_SUBMIT_SUCCESS) {
            view.showLoading();
            model.thirdLogin(thirdLoginBean, new ThirdLoginCallback() {
                @Override
                public void onSuccess(ThirdLoginResultBean bean) {
                    // A null result is reported like a timeout. Every branch below ends in
                    // hideLoading, matching the showLoading above.
                    if (bean == null) {
                        view.showToastMsg(R.string.GR_Warning_Request_Timeout);
                    } else if (bean != null && bean.getR() == 200) {
                        view.showToastMsg(R.string.GR_Login_Success);
                        // Code 200 means success. The session is stored first, then the name and
                        // email, the phone, and the third-party id with the current region index,
                        // before leaving for the home screen.
                        GreeApplaction.getAccountManager().login(bean.getEmail(), "", bean.getUid(),
                                bean.getUname(), bean.getToken(), loginType, bean.getNickName(),
                                thirdLoginBean.getUtype(), thirdLoginBean.getOpenid(),
                                bean.getUname());
                        GreeApplaction.getAccountManager().updateNameAndEmail(bean.getUname(), bean.getEmail());
                        GreeApplaction.getAccountManager().setPhoneNumber(bean.getTel());
                        GreeApplaction.getAccountManager().saveThirdInfo(thirdLoginBean.getOpenid(), thirdLoginBean.getUtype(), selectedRegionIndex);

                        view.toHomeActivity();
                    } else {
                        // Any other code is turned into a message by APIErrParse.
                        view.showToastMsg(APIErrParse.parse(activity, bean.getR()));
                    }
                    view.hideLoading();
                }

                @Override
                public void onError(int errorCode) {
                    view.showToastMsg(R.string.GR_Warning_Request_Timeout);
                    view.hideLoading();
                }
            });

        } else {
            view.showToastMsg(R.string.GR_Warning_Request_Timeout);
            view.hideLoading();
        }

    }

    /**
     * 初始化区域列表popupWindow
     */

    private void initRegionPopup() {

        // Each row shows one server's name, and row positions equal getServerList indexes, which
        // the click handler relies on.
        CommonAdapter<ServerBean> commonAdapter = new CommonAdapter<ServerBean>(activity, GreeApplaction.getServerManager().getServerList(), R.layout.item_pop_window_region) {

            @Override
            public void convert(ViewHolder viewHolder, ServerBean item) {
                TextView textView = (TextView) viewHolder.findView(R.id.tv_region_show);
                textView.setText(item.getServerName());
                Logger.error("region show", item.getServerName());
            }

        };

        regionPopup = new DropMenu(activity, commonAdapter);

        regionPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                regionPopup.dismiss();
                // The list is read again and indexed by the clicked position, so its order must
                // match the order the adapter was built from.
                ServerBean sb = GreeApplaction.getServerManager().getServerList().get(position);
                //保存当前选择的区域
                selectedRegionIndex = position;
                selectServer(sb);
            }
        });
    }

    /**
     * 初始化区域语言
     */
    private void initRegion() {
        if (LocaleUtils.isChinese(activity)) {
            selectedRegionIndex = 4;
        } else {
            selectedRegionIndex = 0;
        }
    }

    public void showRegionPopup(View anchor) {
        regionPopup.show(anchor);
    }

    /**
     * 区域切换
     * @param serverbean 区域
     */

    public void selectServer(ServerBean serverbean) {
        // The server is set on the manager first, then its name is shown in the view's area field.
        application.setServer(serverbean);
        view.setLocalArea(serverbean.getServerName());
    }

    public DropMenu getRegionPopup() {
        return regionPopup;
    }
}
