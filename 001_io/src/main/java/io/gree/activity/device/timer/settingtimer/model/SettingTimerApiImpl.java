/*
 * Carries out the timer setting screen's send operations. A device timer goes to
 * DeviceCommandApi.saveTimer, and cloud timer creates and edits go to the core library's API
 * manager. Each method reports the outcome through the caller's callback.
 */
package io.gree.activity.device.timer.settingtimer.model;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.device.timer.timer.task.TimerItem;

public class SettingTimerApiImpl implements SettingTimerApi {
    @Override
    public void sendTimer(String key, TimerItem timerItem, boolean isAdd, EmptyOrStringCallback callback) {
        // The arguments and callback pass through unchanged, so the device reply or timeout
        // reaches the caller as delivered.
        DeviceCommandApi.saveTimer(key, timerItem, isAdd, callback);
    }

    @Override
    public void setCloudTimer(SetCloudTimerDataBean setCloudTimerDataBean, final EmptyOrStringCallback callback) {
        // The wrapper forwards onSuccess with the same string, and onEmpty unchanged, so callback
        // must be non-null by the time a reply arrives.
        GreeApplaction.getCoreLib().getApiManager().setCloudTimerData(setCloudTimerDataBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
            callback.onSuccess(s);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    @Override
    public void modCloudTimer(ModCloudTimerDataBean modCloudTimerDataBean, final EmptyOrStringCallback callback) {
        // Same forwarding as setCloudTimer, for edits to an existing cloud timer.
        GreeApplaction.getCoreLib().getApiManager().modCloudTimerData(modCloudTimerDataBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

}
