/*
 * Fetches, deletes and switches cloud-side timers for one device, and reports each outcome to a
 * TimerView, while CloudTimerManager makes the requests. Every request method shows the loading
 * indicator first and hides it in each callback branch, so any new branch must hide it too. Each
 * request carries the token and user id read from GreeApplaction's user info at call time. A timer
 * list result also sets the device's present flag according to whether any timer exists. The
 * remaining methods only route screen changes to the view.
 */
package io.gree.activity.device.timer.timer.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.callback.TimerListCallback;
import com.talveren.corelibrary.Bean.DelCloudTimerDataBean;
import com.talveren.corelibrary.Bean.GetCloudTimerByMacBean;
import com.talveren.corelibrary.Bean.StartOrCancelCloudTimerBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.widget.StatusLayout;

import io.gree.activity.device.timer.timer.task.CloudTimerManager;
import io.gree.activity.device.timer.timer.task.TimerItem;
import io.gree.activity.device.timer.timer.view.TimerView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudTimerPresenter {

    private TimerView view;

    private CloudTimerManager model;

    public CloudTimerPresenter(TimerView view) {
        this.view = view;
        // The manager is given this presenter when it is built, so each presenter owns its own
        // manager instance.
        model = new CloudTimerManager(this);
    }

    public void loadTimers(String input) {
        view.showLoading();
        String subId = "";
        String mac = input;
        // The input may be "subId@mac". For "3@abc" the split gives subId "3" and mac "abc".
        // Without "@" the whole input is the mac and subId stays empty. Only the first two pieces
        // are read.
        if (input.contains("@")) {
            String[] splitArray = input.split("@");
            mac = splitArray[1];
            subId = splitArray[0];
        }
        GetCloudTimerByMacBean bean = new GetCloudTimerByMacBean();
        bean.setToken(GreeApplaction.getUserInfo().getUserToken());
        bean.setUid(GreeApplaction.getUserInfo().getUserId());
        bean.setMac(mac);
        bean.setSubId(subId);
        // A final copy is needed because mac is reassigned above, and the anonymous callback can
        // only capture effectively final locals.
        final String finalMac = mac;
        model.getCloudTimers(bean, new TimerListCallback<List<TimerItem>>() {
            @Override
            public void onResult(List<TimerItem> timers) {
                // Both branches report State.success. The empty case also sets the device's
                // present flag to false and asks for the view's empty-list variant through
                // showTimerSuccessView(true).
                if (timers.size() == 0) {
                    GreeApplaction.getDataManager().getDevice(finalMac).setPresent(false);
                    view.showView(timers, StatusLayout.State.success);
                    view.showTimerSuccessView(true);
                } else {
                    GreeApplaction.getDataManager().getDevice(finalMac).setPresent(true);
                    view.showView(timers, StatusLayout.State.success);
                    view.showTimerSuccessView(false);
                }
                view.hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failed fetch only shows a toast, and the list already on screen is left as it
                // was.
                view.showToast(R.string.GR_My_Warning_Network_Timeout);
                view.hideLoading();
            }
        });
    }

    //删除定时
    public void deleteTimer(final TimerItem timerItem) {
        view.showLoading();
        int[] timerIDs = {timerItem.getId()};
        DelCloudTimerDataBean bean = new DelCloudTimerDataBean();
        bean.setTimerIDs(timerIDs);
        bean.setToken(GreeApplaction.getUserInfo().getUserToken());
        bean.setUid(GreeApplaction.getUserInfo().getUserId());

        model.deleteCloudTimer(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String str) {
                // result stays 0 if the body is not JSON or lacks "r", so such a reply falls to
                // the failure toast. Only r equal to 200 removes the item from the view.
                int result = 0;
                try {
                    result = new JSONObject(str).getInt("r");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result == 200) {
                    view.showToast(R.string.GR_Timer_Delete_Successful);
                    view.deleteSuccess(timerItem);
                } else {
                    view.showToast(R.string.GR_My_Warning_Network_Timeout);
                }
                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                view.showToast(R.string.GR_My_Warning_Network_Timeout);
                view.hideLoading();
            }
        });
    }

    public void toggleTimer(final TimerItem timerItem) {
        view.showLoading();
        StartOrCancelCloudTimerBean bean = new StartOrCancelCloudTimerBean();
        bean.setToken(GreeApplaction.getUserInfo().getUserToken());
        bean.setUid(GreeApplaction.getUserInfo().getUserId());
        bean.setTimerID(timerItem.getId());
        int opt = timerItem.isEnabled() ? 1 : 0;    //是否打开定时
        bean.setOpt(opt);
        model.startOrCancelCloudTimer2(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String str) {
                int result = 0;
                try {
                    result = new JSONObject(str).getInt("r");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success nothing in the view changes. A non-200 or unparsable reply only shows
                // a toast.
                if (result != 200) {
                    view.showToast(R.string.GR_My_Warning_Network_Timeout);

                }
                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                view.showToast(R.string.GR_My_Warning_Network_Timeout);
                view.hideLoading();
            }
        });
    }

    public void openSettingTimer(boolean isEditing) {
        // A new timer is opened, with true and a null item, only when the list is not in edit
        // mode. In edit mode the call does nothing.
        if (!isEditing)
            view.enterSettingTimerActivity(true, null);
    }

    public int convertTimezoneHour(int hour) {
        int offsetHour = 8;  //东八区
        // Adds a fixed 8 hours and subtracts 24 once on overflow. Hour 20 gives 28, which is
        // returned as 4, and hour 5 gives 13. Inputs from 0 to 23 stay within 0 to 23.
        int resultHour = (offsetHour + hour) >= 24 ? (offsetHour + hour - 24) : (hour + offsetHour);
        return resultHour;
    }

    public void showNormalOrEditView(boolean isEditing) {
        // Switches to the opposite mode: while editing it restores the normal view, and otherwise
        // it enters the edit view.
        if (isEditing) {
            view.normalView();
        } else {
            view.editView();
        }
    }

    public void openEditTimer(final String deviceId, TimerItem timerItem) {
        view.enterSettingTimerActivity(false, timerItem);
    }
}
