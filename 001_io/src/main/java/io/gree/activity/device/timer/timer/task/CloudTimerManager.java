/*
 * Fetches, deletes and starts or cancels cloud timers through the core library's API manager,
 * turning fetched JSON into TimerItem objects. getCloudTimers parses each task's time, id,
 * weekdays, enable status and on/off value, shifts the hour with the presenter's timezone
 * conversion, and decrypts the command for devices whose mid matches one code. The list is sorted
 * by id before it reaches the TimerListCallback. Delete and start/cancel forward results to an
 * EmptyOrStringCallback, with delete also checking the returned code.
 */
package io.gree.activity.device.timer.timer.task;

import com.talveren.callback.TimerListCallback;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.DelCloudTimerDataSuccessBean;
import com.talveren.bean.GetCloudTimerByMacResultBean;
import com.talveren.corelibrary.Bean.DelCloudTimerDataBean;
import com.talveren.corelibrary.Bean.GetCloudTimerByMacBean;
import com.talveren.corelibrary.Bean.StartOrCancelCloudTimerBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import io.gree.activity.device.timer.timer.presenter.CloudTimerPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 云定时管理类
 */
public class CloudTimerManager {
    /**
     * Supplies convertTimezoneHour, so it must be set before getCloudTimers receives data.
     */
    CloudTimerPresenter presenter;
    public CloudTimerManager(CloudTimerPresenter presenter){
        this.presenter = presenter;
    }
    /**
     * 获取云定时列表
     */
    public void getCloudTimers(GetCloudTimerByMacBean timerByMacBean, final TimerListCallback callback) {
        GreeApplaction.getCoreLib().getApiManager().getCloudTimerByMac(timerByMacBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                final GetCloudTimerByMacResultBean resultBean = JsonUtil.fromJson2(data, GetCloudTimerByMacResultBean.class);
                final List<TimerItem> timerItems = new ArrayList<>();
                // Only result code 200 builds the list; any other code goes to onFailure as its
                // decimal string.
                if (resultBean.getR() == 200) {
                    for (int i = 0; i < resultBean.getTimerTasks().size(); i++) {
                        //1.时分
                        String stime = resultBean.getTimerTasks().get(i).getTimer().getEtime();
                        // Time is read as hour:minute:second; for "08:30:00" the hour is 8 before
                        // timezone conversion and the minute is the text between the first and
                        // last colon, 30.
                        int hour = Integer.valueOf(stime.substring(0, stime.indexOf(":")));
                        hour = presenter.convertTimezoneHour(hour);
                        int min = Integer.valueOf(stime.substring(stime.indexOf(":") + 1, stime.lastIndexOf(":")));

                        //2.序号
                        int id = resultBean.getTimerTasks().get(i).getTimer().getTimerID();

                        //3.周
                        int[] week = {0, 0, 0, 0, 0, 0, 0};
                        // Weekdays arrive as strings; a list whose first entry is empty leaves all
                        // seven flags at 0, which the adapter shows as a one-time timer. Value 7
                        // maps to slot 0 and 1 to 6 use their own slot, so ["1","7"] gives
                        // {1,1,0,0,0,0,0}.
                        if (resultBean.getTimerTasks().get(i).getTimer().getWeeks().size() > 0 &&
                                !resultBean.getTimerTasks().get(i).getTimer().getWeeks().get(0).equals("")) {
                            for (int j = 0; j < resultBean.getTimerTasks().get(i).getTimer().getWeeks().size(); j++) {
                                int weekIndex = Integer.valueOf(resultBean.getTimerTasks().get(i).getTimer().getWeeks().get(j));
                                if (weekIndex == 7) {
                                    week[0] = 1;
                                } else {
                                    week[weekIndex] = 1;
                                }
                            }

                        }

                        //4.使能
                        boolean isEnableFlag = false;
                        // Status 1 marks an enabled timer; any other value disables it.
                        if (resultBean.getTimerTasks().get(i).getTimer().getStatus() == 1) {
                            isEnableFlag = true;
                        } else {
                            isEnableFlag = false;
                        }

                        //5.开关机
                        boolean isOpenFlag = false;
                        // A first dat entry of "1" means the timer switches the device on;
                        // anything else means off.
                        if (resultBean.getTimerTasks().get(i).getTask().getDat().get(0).equals("1")) {
                            isOpenFlag = true;
                        }else{
                            isOpenFlag = false;
                        }

                        //子设备ID@MAC
                        String mac = resultBean.getSubId() + "@" + resultBean.getMac();

                        //6.做编解码判断
                        if (GreeApplaction.getDataManager().getDevice(mac).getMid().equals("5001")) {
                            //执行解码
                            String secret = resultBean.getTimerTasks().get(i).getTask().getKey();//秘钥
                            String cmd = resultBean.getTimerTasks().get(i).getTask().getCmd();//要解析的数据

                            // The task's key and cmd go to the device library, which returns JSON
                            // whose values array is read below.
                            String decrypted = GreeApplaction.getCoreLib().getDeviceLibInstance().decryptData(cmd,secret);

                            //解析string拿到相应的信息
                            DecryptedCommandBean decryptedCommandBean = JsonUtil.fromJson2(decrypted, DecryptedCommandBean.class);
                            // Index 0 of values is not read; indices 1 to 3 become cmdParam1 to
                            // cmdParam3 through the longer constructor.
                            int[] values = decryptedCommandBean.getValues();
                            int temp = values[1];
                            int mode = values[2];
                            int fan = values[3];

                            timerItems.add(new TimerItem(id, hour, min, isOpenFlag, isEnableFlag, week, temp, mode, fan));
                        } else {
                            // Other devices use the constructor without command data, leaving the
                            // three params at 0.
                            timerItems.add(new TimerItem(id, hour, min, isOpenFlag, isEnableFlag, week));
                        }

                    }

                    //根据ID进行排序
                    Collections.sort(timerItems, new Comparator<TimerItem>() {
                        // 对比的方法
                        public int compare(TimerItem t1, TimerItem t2) {
                            return compareTimerItems(t1, t2);
                        }

                        // 比较ID
                        public int compareTimerItems(TimerItem t1, TimerItem t2) {
                            // Ascending by id, using the difference of the two ids as the
                            // comparison result.
                            return t1.getId() - t2.getId();
                        }
                    });

                    callback.onResult(timerItems);
                } else {
                    callback.onFailure(String.valueOf(resultBean.getR()));
                }
            }

            @Override
            public void onEmpty() {
                // An empty response becomes a failure with a fixed message rather than an empty
                // list.
                callback.onFailure("获取云定时失败");
            }
        });
    }

    /**
     * 删除云定时
     */
    public void deleteCloudTimer(DelCloudTimerDataBean deleteBean, final EmptyOrStringCallback callback) {
        GreeApplaction.getCoreLib().getApiManager().delCloudTimerData(deleteBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                // The caller's onSuccess runs only when r is 200. Any other code invokes the
                // caller's onEmpty.
                DelCloudTimerDataSuccessBean dataSuccessBean = JsonUtil.fromJson2(data, DelCloudTimerDataSuccessBean.class);
                if (dataSuccessBean.getR() == 200) {
                    callback.onSuccess(data);
                } else {
                    callback.onEmpty();
                }
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    /**
     * 开启或关闭云定时
     */
    public void startOrCancelCloudTimer2(StartOrCancelCloudTimerBean cancelCloudTimerBean, final EmptyOrStringCallback callback) {
        GreeApplaction.getCoreLib().getApiManager().startOrCancelCloudTimer(cancelCloudTimerBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                // Passes the raw response through without checking its result code, unlike
                // deleteCloudTimer.
                callback.onSuccess(data);
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }


}
