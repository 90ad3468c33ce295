/*
 * Callbacks the presenter uses to read the group name and the adapter's check list, and to drive
 * the screen: toasts, loading, title, empty hint and navigation.
 */
package io.gree.activity.gcontrol.gcadd.view;

import com.talveren.db.GroupCmdBean;

import io.gree.activity.gcontrol.gcadd.adapter.CenControlDeviceAddAdapter;

public interface CenControlAddView {

    CenControlDeviceAddAdapter getCCAdapter();

    String getCCName();

    void showToastMsg(String msg);

    void showToastMsg(int resId);

    void showLoading();

    void hideLoading();

    void toCCHomeActivity(GroupCmdBean gcmd);

    /**
     * mac uses the sub@main form for sub-devices.
     */
    void toGetDevviceCMDActivity(String mid, String mac, String dat, boolean isPresence, int select_id, String key);

    void setIsEdit(boolean isEdit);

    void setToolBarTitle(int resId);

    void isShowNoneHint(boolean show);

}
