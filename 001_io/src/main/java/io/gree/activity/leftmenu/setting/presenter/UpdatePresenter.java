/*
 * Checks the server for a newer app version and drives an UpdateView through the result. If a
 * download is already running it only shows a toast. Otherwise it shows loading, requests version
 * data asynchronously and hides loading on either callback. It then shows an up-to-date toast, or
 * the version tip plus an update dialog. It also reads boolean preferences with false as the
 * default.
 */
package io.gree.activity.leftmenu.setting.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.VersionMessageBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.PreferenceUtil;

import io.gree.activity.leftmenu.setting.view.UpdateView;

public class UpdatePresenter {
    UpdateView view;

    public UpdatePresenter(UpdateView view) {
        this.view = view;
    }

    /**
     * 检测版本信息
     */
    public void checkVersion(String cloudName, String productId, int versionType) {
        if(GreeApplaction.getServerManager().isDownloading()){
            view.showToastMessage(R.string.GR_Update_Content);
        }else {
            view.showLoading();
            GreeApplaction.getAppComponent().getApiManager()
                    .getVersionMessageForServer(cloudName, productId, versionType, new EmptyOrStringCallback() {
                        @Override
                        public void onSuccess(String s) {
                            view.hideLoading();
                            VersionMessageBean versionMessageBean = JsonUtil.fromJson2(s, VersionMessageBean.class);
                            // A dialog appears only when r equals 200 and the server version is
                            // above the local one: server 12 against local "11" shows it, while 11
                            // against "11" toasts. getVersionCode must return a decimal integer
                            // string, since parseInt throws otherwise.
                            if ((versionMessageBean.getR() != 200) || (versionMessageBean.getVersion() <= Integer.parseInt(view.getVersionCode()))) {
                                view.showToastMessage(R.string.GR_Version_Update);
                            } else {
                                view.showVersionTip();
                                view.showDialog(versionMessageBean);
                            }
                        }

                        @Override
                        public void onEmpty() {
                            view.hideLoading();
                            view.showToastMessage(R.string.GR_Warning_Request_Timeout);
                        }
                    });
        }

    }


    /**
     * 读取bool配置
     */
    public boolean readBooleanPref(String key) {
        return (boolean) PreferenceUtil.getValue(GreeApplaction.getInstance(), key, false);
    }
}
