/*
 * The screen-side operations SettingTimerPresenter calls: loading dialog, toasts, closing, and the
 * timer beans built from user input.
 */
package io.gree.activity.device.timer.settingtimer.view;

import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;

import io.gree.activity.device.timer.timer.task.TimerItem;

public interface SettingTimerView {
    void finishThisActivity();  //结束当前activity

    void showLoading();         //显示加载框

    void hideLoading();         //隐藏加载框

    /**
     * Called with string resource ids, but the presenter also passes server result codes here.
     */
    void showToastMessage(int messageId);

    TimerItem getListItemBean();    //获取传输到设备的数据

    SetCloudTimerDataBean getCloudTimerDateBean();      //获取传到云端的数据

    ModCloudTimerDataBean getCloudEditTimerDateBean();  //获取编辑云定时传到云端的数据


}
