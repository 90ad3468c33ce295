/*
 * Callbacks through which TuyaTimerListPresenter passes timer groups, the category, edit requests
 * and success notices back to the screen.
 */
package io.gree.activity.tuya.view;

import com.talveren.lib.bean.TuyaGroupsBean;

import java.util.List;

public interface TuyaTimerListView {

    void showTimerList(List<TuyaGroupsBean> tuyaGroupsBeanList);
    void getTimerCategory(String category);
    void editPage(TuyaGroupsBean tuyaGroupsBean);
    void requestTimer();

}
