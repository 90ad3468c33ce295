/*
 * Lets a view receive a list of GroupCmdBean items, open an editor for one of them, and show or
 * hide loading.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.callback;

import com.talveren.db.GroupCmdBean;

import java.util.List;

public interface PswManageView {
    void GoToEditSceneActivity(GroupCmdBean groupCmdBean);

    void initDataActivity(List<GroupCmdBean> groupCmdBean);

    void showLoading();

    void hideLoading();
}
