/*
 * Drives the local device timer screen. It loads, deletes, saves and syncs timers through a
 * TimerService backed by LocalTimerService, and it sends a multi-timer on/off command straight to
 * the device. Most calls pair view.showLoading with hideLoading in their callbacks. Replies are
 * turned into a toast or a listener result from their "r" code, and 200 is the only value treated
 * as success. Loading a list also updates the device's present flag in GreeApplaction's data
 * manager.
 */
package io.gree.activity.device.timer.timer.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.UdpRetureBean;
import com.talveren.callback.TimerListCallback;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.CmdJsonCommonBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.widget.StatusLayout;

import io.gree.activity.device.deviceedit.firmware.NameChangeListener;
import io.gree.activity.device.timer.timer.task.LocalTimerService;
import io.gree.activity.device.timer.timer.task.TimerItem;
import io.gree.activity.device.timer.timer.task.TimerService;
import io.gree.activity.device.timer.timer.view.TimerEditView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceTimerPresenter {

    private TimerEditView view;

    /**
     * Declared as the TimerService interface, but the constructor always assigns a
     * LocalTimerService.
     */
    private TimerService api;

    public DeviceTimerPresenter(TimerEditView view) {
        this.view = view;
        api = new LocalTimerService();
    }

    public void loadTimers(final String deviceId, final boolean silent) {
        // silent skips showing the loading indicator and, on success, hiding it, which suits a
        // background refresh. The failure path hides it either way.
        if (!silent) {
            view.showLoading();
        }
        api.loadTimers(deviceId, new TimerListCallback<List<TimerItem>>() {
            @Override
            public void onResult(List<TimerItem> timers) {
                // An empty list is shown with State.empty and clears the present flag. A non-empty
                // list uses State.success and sets the flag.
                if (timers.size() == 0) {
                    GreeApplaction.getDataManager().getDevice(deviceId).setPresent(false);
                    view.showView(timers, StatusLayout.State.empty);
                } else {
                    GreeApplaction.getDataManager().getDevice(deviceId).setPresent(true);
                    view.showView(timers, StatusLayout.State.success);
                }
                if(!silent) {
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the view receives a null list together with State.error.
                view.showView(null, StatusLayout.State.error);
                view.hideLoading();
            }
        });
    }


    public void openSettingTimer(boolean isEditing) {

        if (!isEditing) {
            view.enterSettingTimerActivity(true, null);
        }
    }

    public void openEditTimer(String deviceId, TimerItem timerItem) {
        view.enterSettingTimerActivity(false, timerItem);
    }

    public void deleteTimer(String deviceId, final TimerItem timerItem) {
        view.showLoading();
        api.deleteTimer(deviceId, timerItem, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply is mapped onto UdpRetureBean, and only r equal to 200 counts as
                // success. In that case the item is removed from the view; otherwise a timeout
                // toast appears.
                UdpRetureBean udpRetureBean = JsonUtil.fromJson2(response, UdpRetureBean.class);
                if (udpRetureBean.getR() == 200) {
                    view.showToast(R.string.GR_Timer_Delete_Successful);
                    view.deleteSuccess(timerItem);
                } else {
                    view.showToast(R.string.GR_Warning_Request_Timeout);
                }
                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                view.showToast(R.string.GR_Warning_Request_Timeout);
                view.hideLoading();
            }
        });
    }




    public void saveTimer(String deviceId, TimerItem timerInfoBean) {
        view.showLoading();
        // Only a toast reports the outcome, and the view's list is not reloaded here.
        api.updateTimer(deviceId, timerInfoBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String response) {
                UdpRetureBean udpRetureBean = JsonUtil.fromJson2(response, UdpRetureBean.class);
                if(udpRetureBean.getR() == 200) {
                    view.showToast(R.string.GR_Save_Success);
                } else {
                    view.showToast(R.string.GR_Warning_Request_Timeout);
                }

                view.hideLoading();
            }

            @Override
            public void onEmpty() {
                view.showToast(R.string.GR_Warning_Request_Timeout);
                view.hideLoading();
            }
        });
    }

    public void showNormalOrEditView(boolean isEditing) {
        if (isEditing) {
            view.normalView();
        } else {
            view.editView();
        }
    }

    public void updateTime(String deviceId) {
        view.showLoading();
        api.syncTimers(deviceId, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String str) {
                // On success only editTimeSuccess is called, and this method does not hide the
                // loading indicator on that path. The empty path reports failure and hides the
                // indicator.
                view.editTimeSuccess();
            }

            @Override
            public void onEmpty() {
                view.editTimeFailed();
                view.hideLoading();
            }
        });
    }

    /**
     * 多个定时切换
     * @param macAddress
     * @param isOpen
     * @param listener
     */
    public void setMultiTimerSwitch(String macAddress, boolean isOpen, final NameChangeListener listener) {
        // isOpen becomes 1 or 0 and goes out as the single value in p, matching the single option
        // name "MultiTimer" at the same index in opt. No loading indicator is used, and the result
        // goes only to the listener.
        int value = isOpen ? 1 : 0;
        CmdJsonCommonBean bean = new CmdJsonCommonBean();
        List<String> opts = new ArrayList<>();
        opts.add("MultiTimer");
        bean.setOpt(opts);
        List<Integer> workFanSpeed = new ArrayList<>();
        workFanSpeed.add(value);
        bean.setP(workFanSpeed);
        DeviceCommandApi.sendAndNotify(macAddress, bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String str) {
                // A null or empty reply, an "r" other than 200, a body that is not JSON, and the
                // onEmpty path all end in onRenameFailed. Only r equal to 200 calls
                // onRenameSuccess.
                if(str == null || str.equals("")) {
                    listener.onRenameFailed();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int r = jsonObject.getInt("r");
                    if(r == 200) {
                        listener.onRenameSuccess();
                    } else {
                        listener.onRenameFailed();
                    }
                } catch (JSONException e) {
                    listener.onRenameFailed();
                }
            }

            @Override
            public void onEmpty() {
                listener.onRenameFailed();
            }
        });
    }
}
