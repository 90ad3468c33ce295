package io.gree.activity.device.timer.timer.task;

import com.talveren.callback.TimerListCallback;
import com.talveren.lib.d.EmptyOrStringCallback;

/**
 * 定时器服务接口。
 */
public interface TimerService {

    /**
     * 加载定时器列表。
     *
     * @param macAddress 设备MAC地址。
     * @param callback   定时器数据回调，加载成功/失败时回调。
     */
    void loadTimers(String macAddress, TimerListCallback callback);

    /**
     * 同步设备定时器数据。
     *
     * @param macAddress 设备MAC地址。
     * @param callback   同步结果回调。
     */
    void syncTimers(String macAddress, EmptyOrStringCallback callback);

    /**
     * 删除指定定时器。
     *
     * @param macAddress 设备MAC地址。
     * @param item       定时器项，包含删除的定时器数据。
     * @param callback   删除结果回调。
     */
    void deleteTimer(String macAddress, TimerItem item, EmptyOrStringCallback callback);

    /**
     * 更新定时器。
     *
     * @param macAddress 设备MAC地址。
     * @param item       定时器项，包含要更新的数据。
     * @param callback   更新结果回调。
     */
    void updateTimer(String macAddress, TimerItem item, EmptyOrStringCallback callback);
}
