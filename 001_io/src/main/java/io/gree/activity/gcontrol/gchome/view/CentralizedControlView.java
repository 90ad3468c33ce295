/*
 * Declares the calls other code can make on the centralized-control screen: setting up the add
 * view and list, loading state, refreshing after deletes, adapter data, toasts, navigation to
 * adding, and default group creation.
 */
package io.gree.activity.gcontrol.gchome.view;

import com.talveren.db.GroupCmdBean;

import java.util.ArrayList;
import java.util.List;

public interface CentralizedControlView {
    void initAddView();

    void initListLayout(List<GroupCmdBean> groupCmdBeenList);

    void showLoading();

    void hideLoading();

    void refreshDeleteSuccessItemExpand(ArrayList<GroupCmdBean> successGroupCmdBeans);

    void refreshUI();

    void toCCAddActivity();

    void showToastMsg(int msg);

    void createHomeIdDefaultGroup();

    void setAdapterData(List<GroupCmdBean> list);
}
