/*
 * Drives the timer setting screen. It reads the timer the user built from SettingTimerView, sends
 * it through SettingTimerApi to the device or the cloud, and turns each reply into a toast, a
 * closed screen or a restored item. Every save shows the loading dialog first and hides it when
 * the reply or timeout arrives. setTimerItems must be called before saveTimer, because saveTimer
 * compares the new timer against that list.
 */
package io.gree.activity.device.timer.settingtimer.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.UdpRetureBean;
import com.talveren.corelibrary.Bean.ModCloudTimerDataBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.device.timer.settingtimer.model.SettingTimerApi;
import io.gree.activity.device.timer.settingtimer.model.SettingTimerApiImpl;
import io.gree.activity.device.timer.settingtimer.view.SettingTimerView;
import io.gree.activity.device.timer.timer.task.TimerItem;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingTimerPresenter {
    SettingTimerView view;
    SettingTimerApi api;
    /**
     * Existing timers, used only for the repeat check in saveTimer; the field holds the caller's
     * list reference as given.
     */
    private List<TimerItem> timerItems;

    public SettingTimerPresenter(SettingTimerView view) {
        this.view = view;
        api = new SettingTimerApiImpl();
    }

    public void setTimerItems(List<TimerItem> timerItems) {
        this.timerItems = timerItems;
    }

    public void saveTimer(String key, boolean isAdd) {
        view.showLoading();
        final TimerItem timerItem = view.getListItemBean();

        // A null list throws here, so setTimerItems has to run first; an empty list lets every
        // timer through.
        for (TimerItem item : timerItems) {
            // A repeat needs the same hour, minute, weekday array and open flag, where !(a ^ b) is
            // true only when both flags are equal. For example, two 07:30 timers on the same days,
            // one opening and one closing the device, are not repeats.
            if (timerItem.getHour() == item.getHour() && timerItem.getMinute() == item.getMinute() && Arrays.equals(timerItem.getWeeks(), item.getWeeks()) && !(timerItem.isDeviceOpen() ^ item.isDeviceOpen())) {
                view.showToastMessage(R.string.GR_Timer_Repeat);
                view.hideLoading();
                return;
            }
        }

        // The enabled flag is forced to true for sending, and the earlier value saved here is
        // written back on a failed reply or a timeout, so the view's item is left as it was.
        final boolean deviceOpen = timerItem.isEnabled();
        timerItem.setEnabled(true);

        api.sendTimer(key, timerItem, isAdd, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                UdpRetureBean udpRetureBean = JsonUtil.fromJson2(s, UdpRetureBean.class);
                // Only r == 200 counts as success; any other code is handed to showToastMessage as
                // is.
                if (udpRetureBean.getR() == 200) {
                    view.showToastMessage(R.string.GR_Save_Success);
                    //保存成功，关闭当前avtivity
                    view.finishThisActivity();
                } else {
                    timerItem.setEnabled(deviceOpen);
                    view.showToastMessage(udpRetureBean.getR());
                }

                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                timerItem.setEnabled(deviceOpen);
                view.showToastMessage(R.string.GR_Warning_Request_Timeout);
                view.hideLoading();
            }
        });
    }

    /**
     * 保存云定时
     * @param key 设备key
     */
    public void saveCloudTimer(String key){
            view.showLoading();
            SetCloudTimerDataBean setCloudTimerDataBean = view.getCloudTimerDateBean();
            // The current user's token and id are written into the view's bean just before
            // sending, so the view need not supply them.
            setCloudTimerDataBean.setToken(GreeApplaction.getUserInfo().getUserToken());
            setCloudTimerDataBean.setUid(GreeApplaction.getUserInfo().getUserId());
            api.setCloudTimer(setCloudTimerDataBean, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String s) {

                    // r starts at 0, so a reply that is not JSON or has no r field takes the else
                    // branch with code 0.
                    int r = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                         r = jsonObject.getInt("r");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (r == 200){
                        view.showToastMessage(R.string.GR_Save_Success);
                        view.finishThisActivity();
                    }else {
                        view.showToastMessage(r);
                    }
                    view.hideLoading();
                }

                @Override
                public void onEmpty() {
                    view.showToastMessage(R.string.GR_My_Warning_Network_Timeout);
                    view.hideLoading();
                }
            });
    }

    /**
     * 保存编辑云计时
     * @param key 设备key
     */
    public void saveCloudEditTimer(String key){
        view.showLoading();
        // Same flow as saveCloudTimer, using the edit bean from the view.
        ModCloudTimerDataBean modCloudTimerDataBean = view.getCloudEditTimerDateBean();
        modCloudTimerDataBean.setToken(GreeApplaction.getUserInfo().getUserToken());
        modCloudTimerDataBean.setUid(GreeApplaction.getUserInfo().getUserId());
        api.modCloudTimer(modCloudTimerDataBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {

                int r = 0;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    r = jsonObject.getInt("r");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (r == 200){
                    view.showToastMessage(R.string.GR_Save_Success);
                    view.finishThisActivity();
                }else {
                    view.showToastMessage(r);
                }
                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                view.showToastMessage(R.string.GR_My_Warning_Network_Timeout);
                view.hideLoading();
            }
        });
    }

    /**
     * Returns 2 when any weekday is given and 1 for an empty array, e.g. {"1","3"} gives 2 and {}
     * gives 1.
     */
    public int getTimerType(String[] weeks) {
        return weeks.length > 0 ? 2 : 1;
    }

    /**
     * Adds a leading zero below 10, so 7 gives "07" and 12 gives "12".
     */
    public String padTwoDigits(int number) {
        return number < 10 ? "0" + String.valueOf(number) : String.valueOf(number);
    }

    /**
     * Subtracts 8 and wraps negatives by adding 24, e.g. hour 10 gives 2 and hour 3 gives 19;
     * inputs 0 to 23 stay within 0 to 23.
     */
    public int toLocalHour(int hour) {
        return hour - 8 >= 0 ? hour - 8 : hour - 8 + 24;
    }
}
