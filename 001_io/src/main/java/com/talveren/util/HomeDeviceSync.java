/*
 * Registers a list of devices with the user's current home, along with the sub-devices of any main
 * device, and retries when data or the server is not ready. syncDevices builds the request on an
 * RxJava io thread, and waits up to a shared budget of tries for each main device's sub-device
 * list to be complete. It then sends every main device a "host" command and calls bindWithRetry
 * once all of those have answered with r 200. bindWithRetry posts the bind and on success saves
 * the devices into the local home model through saveDevicesToHome. The static retryCount limits
 * how many times a bind is retried.
 */
package com.talveren.util;

import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.DeviceSyncBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.commercialCmdJsonBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.corelibrary.CoreLib;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.d.ListCallback;
import com.talveren.lib.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 同步设备到家庭，失败时重试
 */
public class HomeDeviceSync {
    /**
     * Static, so it is shared by every bindWithRetry chain in the process; it is set back to 0
     * after a successful bind and when the caller is given up on.
     */
    private static int retryCount = 0;
    private static String logTag = "DeviceSync";

    /**
     * 同步所有设备，失败时重试
     *
     * @param deviceIds 设备mac列表
     */
    public static void syncDevices(final List<String> deviceIds, final ListCallback callback) {
        // Collects the macs of devices treated as main devices, which are those that have or may
        // have sub-devices.
        final List<String> macs = new ArrayList<>(); /*带子设备的主设备mac*/
        // doSync never calls onNext or onCompleted on the subscriber, so results reach the caller
        // only through callback, which ends in either onList or onEmpty.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                doSync(subscriber);
            }

            // Runs on the io thread, since it blocks with Thread.sleep while it waits for
            // sub-device data.
            public void doSync(Subscriber<? super String> subscriber) {
                final SyncHomeDeviceBean syncHomeDeviceBean = new SyncHomeDeviceBean();
                syncHomeDeviceBean.setToken(GreeApplaction.getUserInfo().getUserToken());
                syncHomeDeviceBean.setUid(GreeApplaction.getUserInfo().getUserId());
                List<SyncHomeDevice> devs = new ArrayList<>();
                // Declared outside the device loop, so all main devices in one call share 15
                // tries. For example, a first main device that fails three times and then passes
                // leaves 12 for the next, because the successful try breaks before the decrement.
                int retryNum = 15;
                // Set to true as soon as any main device is handled, whether it passed or ran out
                // of tries; it later decides whether host commands are sent before binding.
                boolean objectSquare = false;
                boolean go = true;

                for (final String macId : deviceIds) {
                    DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(macId);
                    String deviceName = "";
                    // For mid 80300 the fourth argument to getDeviceName is always false. For
                    // other devices it is true only when the device has a non-empty main mac.
                    if (deviceBean.getMid().equals("80300")) {//AUC控制器
                        deviceName = GreeApplaction.getDataManager().getDeviceName(deviceBean.getMac(), macId.substring(4), deviceBean.getMid(),
                                false, true);
                    } else {

                        deviceName = GreeApplaction.getDataManager().getDeviceName(deviceBean.getMac(), macId.substring(4), deviceBean.getMid(),
                                !TextUtils.isEmpty(deviceBean.getMainMac()), true);
                    }
                    // The computed name is written to the local home model before the request is
                    // sent, so it stays even when the sync later fails.
                    GreeApplaction.getHomeManager().renameDevice(deviceBean.getMac(), deviceBean.getMainMac(), deviceName);
                    SyncHomeDevice dev = new SyncHomeDevice();
                    dev.setName(deviceName);
                    dev.setHomeId(GreeApplaction.getHomeManager().getCurrentHome().getId());
                    dev.setCatalog(deviceBean.getCatalog());
                    dev.setBrand(deviceBean.getBrand());
                    dev.setKey(deviceBean.getPrivateKey());
                    dev.setMac(deviceBean.getMac());
                    dev.setMid(deviceBean.getMid());
                    dev.setVender(deviceBean.getVender());
                    dev.setVer(deviceBean.getVer());
                    // An 80300 device is given its own mac as parent mac, both here and in
                    // saveDevicesToHome.
                    if (dev.getMid() != null) {
                        if (dev.getMid().equals("80300")) {//AUC控制器
                            dev.setPmac(deviceBean.getMac());
                        }
                    }
                    dev.setEndpointId(deviceBean.getEndpointId());
                    // A device counts as main when its sub count is positive, or when its mid is
                    // 60 or 9100 and its sub count is zero.
                    if (deviceBean.getSubCnt() > 0 || (("60".equals(deviceBean.getMid()) || "9100".equals(deviceBean.getMid())) && deviceBean.getSubCnt() == 0)) {
                        //记录带子设备的主设备
                        macs.add(macId);
                        final DeviceBean bean = deviceBean;
                        /*主设备*/
                        while (true) {
                            /*重试次数用完仍未获取到子设备，放弃同步*/
                            if (retryNum == 0) {
                                // With the budget spent, go=false makes the whole call end in
                                // onEmpty, even though later devices in the list are still
                                // processed.
                                objectSquare = true;
                                go = false;
                                break;
                            }
                            // Re-read on every try, because reBindDevices below may change what
                            // the data manager returns.
                            final List<DeviceBean> subDevs = GreeApplaction.getDataManager().getSubDevices(macId);
                            /*判断设备列表中是否有设备mid是0000*/
                            boolean allMidsKnown = true;
                            for (DeviceBean subDev : subDevs) {
                                if ("0000".equals(subDev.getMid())) {
                                    allMidsKnown = false;
                                    break;
                                }
                            }
                            // Passes only when no sub-device still has the placeholder mid 0000,
                            // the main bean's sub count is nonzero, and the fetched list size
                            // equals that count. A bean with sub count 0 therefore never passes
                            // here.
                            if (allMidsKnown && 0 != bean.getSubCnt() && subDevs.size() == bean.getSubCnt()) {
                                String key = "";
                                for (final DeviceBean subBean : subDevs) {
                                    final String subDeviceName = GreeApplaction.getDataManager().getDeviceName(subBean.getMac(), subBean.getMac().substring(4), subBean.getMid(),
                                            !TextUtils.isEmpty(bean.getMainMac()), true);
                                    String zoneName = subDeviceName;
                                    // Mid 5001 gets the zone label followed by the last character
                                    // of its mac, so a mac ending in 3 becomes the label plus "3".
                                    // Mid 5000 gets the zone-controller label, and any other mid
                                    // keeps the name from getDeviceName.
                                    if (subBean.getMid().equals("5001")) {
                                        zoneName = GreeApplaction.getInstance().getResources().getString(R.string.GR_Zone) + subBean.getMac().substring(subBean.getMac().length() - 1, subBean.getMac().length());
                                    } else if (subBean.getMid().equals("5000")) {
                                        zoneName = GreeApplaction.getInstance().getResources().getString(R.string.GR_Zone_Controller);
                                    }


                                    final SyncHomeDevice croSubSync = new SyncHomeDevice();
                                    croSubSync.setHomeId(GreeApplaction.getHomeManager().getCurrentHome().getId());
                                    croSubSync.setCatalog(subBean.getCatalog());
                                    croSubSync.setBrand(subBean.getBrand());
                                    croSubSync.setKey(subBean.getPrivateKey());
                                    // Overwritten on each pass, so after the loop it holds the
                                    // private key of the last sub-device in the list.
                                    key = subBean.getPrivateKey();
                                    croSubSync.setMac(subBean.getMac());
                                    croSubSync.setMid(subBean.getMid());
                                    croSubSync.setName(zoneName);
                                    croSubSync.setVender(subBean.getVender());
                                    croSubSync.setPmac(macId);
                                    croSubSync.setVer(bean.getVer());
                                    devs.add(croSubSync);
                                }
                                // Both branches stop retrying. The main device's key is replaced
                                // by the last sub-device key only when its own key is empty or
                                // differs from it.
                                if (!"".equals(dev.getKey()) && key.equals(dev.getKey())) {
                                    objectSquare = true;
                                    break;
                                } else {
                                    dev.setKey(key);
                                    objectSquare = true;
                                    break;
                                }
                            } else {
                                // Asks the core library to rebind and then waits one second before
                                // the next try, so the 15 tries span roughly 15 seconds at most.
                                try {
                                    //重新获取子设备
                                    CoreLib.getInstance().getDeviceLibInstance().reBindDevices();
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached only by failed tries; the successful branch breaks out
                            // first.
                            retryNum--;
                        }

                    }
                    // Each main device is added after its sub-devices, so in devs the children
                    // come before their parent.
                    devs.add(dev);
                }

                if (go) {
                    Logger.debug(logTag, "配置成功");
                    syncHomeDeviceBean.setDevs(devs);
                    if (objectSquare) {
                        // Starts at the full device count. Non-main devices count down at once and
                        // main devices count down on an r 200 reply, so only the last decrement,
                        // in whichever thread it happens, starts the bind.
                        final AtomicInteger pending = new AtomicInteger(deviceIds.size());
                        for (final String macId : deviceIds) {
                            final DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(macId);
                            if (deviceBean.getSubCnt() > 0 || (("60".equals(deviceBean.getMid()) || "9100".equals(deviceBean.getMid())) && deviceBean.getSubCnt() == 0)) {
                                // Builds a "cmd" message that sets option "host" to the server's
                                // dis host, addressed to the main device through sub=macId.
                                commercialCmdJsonBean cmdJsonBean = new commercialCmdJsonBean();
                                cmdJsonBean.setT("cmd");
                                List<String> optNames = new ArrayList<>();
                                optNames.add("host");
                                List<String> hostValues = new ArrayList<>();
                                hostValues.add(GreeApplaction.getServerManager().getServer().getDisHost());
                                cmdJsonBean.setOpt(optNames);
                                cmdJsonBean.setP(hostValues);
                                cmdJsonBean.setSub(macId);
                                final boolean newFlag = objectSquare;
                                DeviceCommandApi.sendAndNotify(macId, cmdJsonBean, new EmptyOrStringCallback() {
                                    @Override
                                    public void onSuccess(String data) {
                                        // A reply counts only when it is non-empty JSON with r
                                        // equal to 200. A missing or unparsable reply, or any
                                        // other r, calls callback.onEmpty, and the bind is then
                                        // never reached.
                                        if (data != null && !data.equals("")) {
                                            JSONObject job = null;
                                            try {
                                                job = new JSONObject(data);
                                                int r = job.getInt("r");
                                                if (r == 200) {
                                                    if (pending.decrementAndGet() == 0) {
                                                        bindWithRetry(newFlag, callback, syncHomeDeviceBean, deviceIds);
                                                    }
                                                } else {
                                                    // Each failing main device reports separately, so
                                                    // callback.onEmpty can be called more than once in a
                                                    // single sync.
                                                    callback.onEmpty();
                                                }
                                            } catch (JSONException e) {
                                                callback.onEmpty();
                                            }
                                        } else {
                                            callback.onEmpty();
                                        }
                                    }

                                    @Override
                                    public void onEmpty() {
                                        callback.onEmpty();
                                    }
                                });
                            } else {
                                // Devices with no sub-devices need no host command, so they are
                                // counted as done right away.
                                if (pending.decrementAndGet() == 0) {
                                    bindWithRetry(objectSquare, callback, syncHomeDeviceBean, deviceIds);
                                }
                            }
                        }
                    } else {
                        // With no main device there is nothing to wait for, so the bind is sent at
                        // once.
                        bindWithRetry(objectSquare, callback, syncHomeDeviceBean, deviceIds);
                    }

                } else {
                    // Reached when the sub-device retry budget ran out.
                    if (null != callback) {
                        callback.onEmpty();
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    // The subscriber only logs errors thrown inside doSync; the empty handleResult
                    // receives nothing, because no value is emitted.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.info("TAG", e.toString());
                    }

                    @Override
                    public void onNext(String s) {
                        handleResult(s);
                    }

                    public void handleResult(String s) {
                    }
                });
    }

    /**
     * Posts the request built by syncDevices. On success it updates the home model and returns the
     * original mac list, and on any failure it retries until retryCount passes 2.
     */
    private static void bindWithRetry(final boolean objectSquare, final ListCallback callback, final SyncHomeDeviceBean syncHomeDeviceBean, final List<String> macs) {
        //绑定设备到家庭
        GreeApplaction.getCoreLib().getApiManager().bindDevHomeDeviceRequest(syncHomeDeviceBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                final DeviceSyncBean deviceSyncBean = JsonUtil.fromJson2(data, DeviceSyncBean.class);
                final List<String> syncMacs = deviceSyncBean.getMacs();
                // Success needs both an empty error list and at least one synced mac in the
                // response.
                if (deviceSyncBean.getErr().size() == 0 && syncMacs.size() > 0) {
                    if (objectSquare) {
                        saveDevicesToHome(macs);
                        callback.onList(macs);
                    } else {
                        // Only when no main device was involved, each device with mid 10f01 gets
                        // unbindDevice before the home model is saved.
                        for (final String macId : macs) {
                            final DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(macId);
                            if ("10f01".equals(deviceBean.getMid())) {
                                unbindDevice(macId);
                            }
                        }
                        saveDevicesToHome(macs);
                        callback.onList(macs);
                    }
                    // Reset so that a later sync starts with the full retry allowance.
                    retryCount = 0;
                } else {
                    // The next attempt is issued before the counter goes up. If each response
                    // arrives after that increment, a bind that keeps failing is sent four times:
                    // at counts 0, 1 and 2 it retries, and at count 3 it reports onEmpty.
                    if (retryCount > 2) {
                        retryCount = 0;
                        callback.onEmpty();
                    } else {
                        bindWithRetry(objectSquare, callback, syncHomeDeviceBean, macs);
                        retryCount++;
                    }
                }
            }

            @Override
            public void onEmpty() {
                // The same retry rule applies when the request returns nothing at all.
                if (retryCount > 2) {
                    retryCount = 0;
                    callback.onEmpty();
                } else {
                    bindWithRetry(objectSquare, callback, syncHomeDeviceBean, macs);
                    retryCount++;
                }
            }
        });
    }

    /**
     * Copies each device's stored fields into HomeDeviceBean entries under the current home. A
     * device with no sub-devices is saved itself; for one with sub-devices, only its children are
     * saved, each with the main mac as parent.
     */
    private static void saveDevicesToHome(List<String> macs) {
        for (String macId : macs) {
            final DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(macId);
            HomeDeviceBean homeDeviceBean = new HomeDeviceBean();
            homeDeviceBean.setVender(deviceBean.getVender());
            homeDeviceBean.setName(deviceBean.getDeviceName());
            homeDeviceBean.setMid(deviceBean.getMid());
            homeDeviceBean.setKey(deviceBean.getPrivateKey());
            homeDeviceBean.setCatalog(deviceBean.getCatalog());
            homeDeviceBean.setBrand(deviceBean.getBrand());
            homeDeviceBean.setMac(deviceBean.getMac());
            // Mirrors the 80300 parent-mac rule used when the request was built.
            if (deviceBean.getMid().equals("80300")) {
                homeDeviceBean.setPmac(deviceBean.getMac());
            }

            // Note that 60 and 9100 devices with zero sub count fall in this branch and are saved
            // as plain devices.
            if (deviceBean.getSubCnt() == 0) {
                //保存主设备到家庭
                GreeApplaction.getHomeManager().updateDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), homeDeviceBean);
            } else {
                // Read again from the data manager, so the saved list matches what the manager
                // holds now, not the list captured in syncDevices.
                final List<DeviceBean> subDevs = GreeApplaction.getDataManager().getSubDevices(macId);
                for (DeviceBean subDev : subDevs) {
                    HomeDeviceBean subHomeDevice = new HomeDeviceBean();
                    subHomeDevice.setPmac(macId);
                    subHomeDevice.setVender(subDev.getVender());
                    subHomeDevice.setName(subDev.getDeviceName());
                    subHomeDevice.setMid(subDev.getMid());
                    subHomeDevice.setKey(subDev.getPrivateKey());
                    subHomeDevice.setCatalog(subDev.getCatalog());
                    subHomeDevice.setBrand(subDev.getBrand());
                    subHomeDevice.setMac(subDev.getMac());
                    //保存子设备到家庭
                    GreeApplaction.getHomeManager().updateDevice(GreeApplaction.getHomeManager().getCurrentHome().getId(), subHomeDevice);
                }
            }
        }
    }

    /**
     * Sends the time command through DeviceCommandApi to the given device and ignores both
     * outcomes, so callers get no result.
     */
    public static void unbindDevice(String macId) {
        DeviceCommandApi.setDeviceTimeCmd(macId, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onEmpty() {

            }
        });
    }
}
