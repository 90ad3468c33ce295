package io.gree.activity.device.timer.settingtimer.model;

import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.device.timer.timer.task.TimerItem;

/**
 * Contract between the timer settings screen and its transports: sendTimer goes to the device, the
 * other two go to the cloud timer service.
 */
public interface SettingTimerApi {
    /**
     * 发送函数
     * @param key 主机mac
     * @param timerItem 数据
     * @param isAdd 是否是添加动作
     * @param callback 回调Str
     */
    void sendTimer(String key, TimerItem timerItem, boolean isAdd, EmptyOrStringCallback callback);

    /**
     * 发送函数
     * @param setCloudTimerDataBean 云定时数据
     * @param callback 回调
     */
    void setCloudTimer(SetCloudTimerDataBean setCloudTimerDataBean, EmptyOrStringCallback callback);

    /**
     * 发送函数
     */
    void modCloudTimer(ModCloudTimerDataBean modCloudTimerDataBean, EmptyOrStringCallback callback);
}
