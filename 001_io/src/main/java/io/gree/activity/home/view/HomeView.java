/*
 * Declares what a home screen offers to drive its UI: device and scene list updates, loading and
 * tip display, the delete-mode mask and selected count, the login icon, new-message refresh and
 * the update dialog, plus queries for the version code and a flag.
 */
package io.gree.activity.home.view;

import com.talveren.bean.VersionMessageBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.db.GroupCmdBean;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public interface HomeView {
    void updateUI(ConcurrentHashMap<String, DeviceBean> deviceBeanHashMap);

    void refreshSceneList(List<GroupCmdBean> sceneList);

    void setHome(String homeName);

    void showLoading(boolean cancelable);

    void showDelete();

    void showCount(int count);

    void hideLoading();

    void hideMask();

    void setLoginIcon();

    void refreshMsgNew();

    void createHomeIdDefaultGroup();

    void setBtnAddVisible(boolean visible);

    void checkMail();

    void showUpdateDialog(VersionMessageBean versionMessageBean);

    String getVersionCode();

    void refreshCompleted();

    void hideShowTriangle(boolean hide);

    boolean isFlags();

    void showMask();

    void showTips(String tips);

}
