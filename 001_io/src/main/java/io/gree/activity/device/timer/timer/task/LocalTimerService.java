/*
 * Implements TimerService for timers stored on the device, delegating each call to
 * DeviceCommandApi with the MAC address. loadTimers converts the returned TimerInfoBean list into
 * TimerItem objects and sorts them by time of day before calling the caller's callback. Delete,
 * update and sync hand the caller's callback straight to DeviceCommandApi.
 */
package io.gree.activity.device.timer.timer.task;

import com.talveren.callback.TimerListCallback;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.bean.TimerCommadInfoBean;
import com.talveren.lib.bean.TimerInfoBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalTimerService implements TimerService {

    @Override
    public void loadTimers(String macAddress, final TimerListCallback callback) {
        DeviceCommandApi.loadTimers(macAddress, new TimerListCallback<List<TimerInfoBean>>() {
            @Override
            public void onResult(List<TimerInfoBean> data) {
                sortTimerItems(data, callback);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    @Override
    public void deleteTimer(String macAddress, TimerItem item, EmptyOrStringCallback callback) {
        DeviceCommandApi.deleteTimer(macAddress, item.getId(), callback);
    }

    @Override
    public void updateTimer(String macAddress, TimerItem item, EmptyOrStringCallback callback) {
        DeviceCommandApi.saveTimer(macAddress, item, false, callback);
    }

    @Override
    public void syncTimers(String macAddress, EmptyOrStringCallback callback) {
        // Syncing is done as a device time check; no timer list comes back through this callback.
        DeviceCommandApi.checkDeviceTime(macAddress, callback);
    }

    private void sortTimerItems(List<TimerInfoBean> timerInfoBeans, TimerListCallback callback) {
        final List<TimerItem> timerItems = new ArrayList<TimerItem>();
        for (TimerInfoBean timerInfoBean : timerInfoBeans) {

            int hour = timerInfoBean.getHr();
            int minutes = timerInfoBean.getMin();
            int id = timerInfoBean.getId();
            int seconds = timerInfoBean.getSec();
            int[] weeks = timerInfoBean.getWeek();

            // An enable value of 0 marks the timer enabled; any other value disables it.
            boolean enabled = timerInfoBean.getEnable() == 0 ? true : false;
            //开关
            List<TimerCommadInfoBean> cmdList = timerInfoBean.getCmd();
            // The first parameter of the first command decides the on/off action; it is parsed as
            // a double, so "1" and "1.0" both count as on.
            boolean deviceOpen = Double.parseDouble(String.valueOf(cmdList.get(0).getP().get(0)))==1.0?true:false;
            timerItems.add(new TimerItem(id, hour, minutes, deviceOpen, enabled, weeks));

        }

        //根据时间进行排序
        Collections.sort(timerItems, new Comparator<TimerItem>() {
            // 对比的方法
            public int compare(TimerItem t1, TimerItem t2) {
                return compareTimerItems(t1, t2);
            }

            // 比较 时分和ID
            public int compareTimerItems(TimerItem t1, TimerItem t2) {
                // Sort key is hour*3600 + minute*60 + id, e.g. 08:30 with id 2 gives 30602, so
                // earlier times come first and the id difference orders timers set to the same
                // minute.
                return ((t1.getHour() * 60 * 60) + (t1.getMinute() * 60) + t1.getId()) - ((t2.getHour() * 60 * 60) + (t2.getMinute() * 60) + t2.getId());
            }
        });

        callback.onResult(timerItems);
    }

}
