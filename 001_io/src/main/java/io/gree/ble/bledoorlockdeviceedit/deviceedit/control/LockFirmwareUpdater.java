/*
 * Checks the server for a newer door-lock firmware, downloads it and flashes it to the lock over
 * Bluetooth, reporting progress and the result through the given OtaUpdateCallback.
 * checkLatestVersion must succeed first: it fills latestVersion, which isUpdateRequired and
 * startUpdate read, so without it they throw NullPointerException. Progress runs 0–50 while
 * downloading and 50–100 while flashing. The final result is not sent when flashing ends:
 * finishUpdate reconnects the lock, and OtaConnectionListener reports updateSuccess, version and
 * errorMessage once the link reaches state 2 or 0. Only a failed download reports straight away.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionResponseBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StorageUtil;
import com.talveren.util.CacheDirs;
import com.talveren.lib.util.ToastHelper;
import com.ralbevik.ble.connection.BleConnection;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.OtaUpdateCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.frame.BaseFrame;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class LockFirmwareUpdater {
    private static final String TAG = LockFirmwareUpdater.class.getSimpleName();

    /**
     * Created in the delayed task in flashFirmware and released and nulled in finishUpdate, so it
     * is null before flashing starts and after any end.
     */
    private com.realsil.sdk.dfu.utils.b_2 dfuManager;
    private com.realsil.sdk.dfu.c.b_2 dfuParams;
    /**
     * True from the start of the download until a download failure, a missing device or a flashing
     * end state; isUpdating exposes it.
     */
    private boolean updating;
    /**
     * updateSuccess, version and errorMessage are read by the connection listener after
     * reconnecting, so each end path sets them before it calls finishUpdate.
     */
    private boolean updateSuccess;
    private String version = "";
    private String errorMessage = "";
    /**
     * Set only by a query whose response parses and has r == 200.
     */
    private DevBoardFullOrPTPLastVersionResponseBean latestVersion;
    private OtaConnectionListener connectionListener;
    private OtaUpdateCallback callback;
    private Context context;
    private String deviceMac;

    /**
     * The device address comes from the launching intent's "mac" extra; checkLatestVersion may
     * replace it later.
     */
    public LockFirmwareUpdater(Activity activity, OtaUpdateCallback callback) {
        this.callback = callback;
        this.context = activity;
        this.deviceMac = activity.getIntent().getStringExtra("mac");
        connectionListener = new OtaConnectionListener();

        // 2: connected
        if (DoorLockBleManager.getInstance().getConnectionState(deviceMac) != 2) {
            DoorLockBleManager.getInstance().connect(deviceMac);
        }
    }

    public void registerListener() {
        DoorLockBleManager.getInstance().removeDeviceListener(deviceMac, connectionListener);
    }

    /**
     * lockData goes to the server hex-encoded, with the type code "LC". A response that fails to
     * parse (null bean), a non-200 r and an empty reply all report failure with the network
     * time-out text.
     */
    public void checkLatestVersion(byte[] lockData, String version, String deviceMac) {
        this.deviceMac = deviceMac;
        this.version = version;
        DevBoardFullOrPTPLastVersionRequestBean requestBean = new DevBoardFullOrPTPLastVersionRequestBean(HexUtil.encodeHexBytes(lockData),
                version, "LC", deviceMac, "");
        GreeApplaction.getCoreLib().getApiManager().devBoardFullOrPTPLastVersion(requestBean
                , new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.info(TAG, "软件版本查询结果-->" + result);
                        DevBoardFullOrPTPLastVersionResponseBean responseBean = JsonUtil.fromJson2(result, DevBoardFullOrPTPLastVersionResponseBean.class);
                        if (responseBean != null && responseBean.getR() == 200) {
                            latestVersion = responseBean;
                            callback.onQueryLatestVersion(true, responseBean, null);
                        } else {
                            callback.onQueryLatestVersion(false, null,
                                    context.getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                        }
                    }

                    @Override
                    public void onEmpty() {
                        callback.onQueryLatestVersion(false, null,
                                context.getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                    }
                });
    }

    /**
     * True only when both versions are non-empty and the installed one parses as the smaller
     * float, e.g. "1.0" against "1.5" gives compare -1, so true. A null or empty latest version
     * gives false. A non-numeric version throws NumberFormatException from parseFloat.
     */
    public boolean isUpdateRequired() {
        String versionNew = latestVersion.getVer();
        if ("".equals(versionNew)) {
            return false;
        } else {
            if (("".equals(version) && !TextUtils.isEmpty(versionNew)) || TextUtils.isEmpty(version) || TextUtils.isEmpty(versionNew)) {
                return false;
            } else {
                int comparison = Float.compare(Float.parseFloat(version), Float.parseFloat(versionNew));
                return comparison < 0;
            }
        }
    }

    public void startUpdate() {
        downloadFirmware(latestVersion.getUrl());
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * Nothing at all happens when no SD card is mounted: no download and no callback. Any earlier
     * lockOta.bin is deleted so the download writes a new file.
     */
    private void downloadFirmware(String url) {
        if (CacheDirs.isSdCardMounted()) {
            String parentDir = StorageUtil.getRootPath() + "Gree" + File.separator + "BLEFirmwares";
            File directory = new File(parentDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(parentDir, "lockOta.bin");
            if (file.exists()) {
                file.delete();
            }

            updating = true;
            FinalHttp fh = new FinalHttp();
            fh.download(url, file.getAbsolutePath(), new AjaxCallBack() {
                @Override
                public void onSuccess(Object t) {
                    onDownloaded((File) t);
                }

                @Override
                public void onLoading(long total, long current) {
                    // Percent of bytes so far, then halved: 300 of 1200 bytes gives 25, reported
                    // as 12. A total of 0 throws ArithmeticException.
                    int rate = (int) ((current * 100) / total);
                    Logger.info(TAG, "onLoading()，当前进度-->" + current + "，总进度-->" + total);
                    // download covers the first half of the progress
                    callback.onOtaUpdate(rate >> 1);
                }

                // Reached from onSuccess, which casts the downloaded object to File; flashing
                // starts from here.
                public void onDownloaded(File f) {
                    Logger.info(TAG, "onSuccess()，路径-->" + f.getAbsolutePath());
                    flashFirmware(f);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // This is the only failure that reports without going through reconnection.
                    updating = false;
                    callback.onOtaUpdateFinish(false, version,
                            context.getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                }
            });
        }
    }

    /**
     * The lock is marked as upgrading before anything else, and finishUpdate clears the mark on
     * every end path. With no known device the update ends as an error at once. Otherwise the
     * lock's normal Bluetooth link is dropped, and the flashing steps are posted 2000 ms later.
     */
    private void flashFirmware(final File file) {
        DoorLockManager.getInstance().setUpgrading(deviceMac, true);
        final BluetoothDevice device = DoorLockBleManager.getInstance().getBluetoothDevice(deviceMac);
        if (device == null) {
            ToastHelper.showLongToast(GreeApplaction.getInstance(), "没有连接上蓝牙");
            updating = false;
            updateSuccess = false;
            errorMessage = context.getResources().getString(R.string.GR_Lock_Ota_Update_Error);
            finishUpdate();
        } else {
            DoorLockBleManager.getInstance().disconnect(deviceMac);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dfuManager = com.realsil.sdk.dfu.utils.b_2.a(context);
                    dfuManager.a(new DfuProgressListener());

                    dfuParams = new com.realsil.sdk.dfu.c.b_2();
                    dfuParams.a(device.getAddress());
                    dfuParams.b(file.getAbsolutePath());
                    dfuParams.c(0);
                    dfuParams.b(-1);
                    dfuParams.a(true);
                    dfuManager.a(device,false);
                }
            }, 2000);
        }
    }

    /**
     * The listener is added again before connect is called, so the next state change to 2 or 0
     * delivers onOtaUpdateFinish with the fields already set.
     */
    private void finishUpdate() {
        if (dfuManager != null) {
            dfuManager.k();
            dfuManager.c();
            dfuManager = null;
        }
        DoorLockBleManager.getInstance().addDeviceListener(deviceMac, connectionListener);
        DoorLockManager.getInstance().setUpgrading(deviceMac, false);
        DoorLockBleManager.getInstance().connect(deviceMac);
    }

    /**
     * The four overloads of a are the flashing callbacks. processState keeps the last process
     * state so the progress callback can tell when to report.
     */
    private class DfuProgressListener extends com.realsil.sdk.dfu.utils.a_2.a_3 {
        private int processState;

        @Override
        public void a(int state) {
            Logger.info(TAG, "onStateChanged()，state-->" + state);
            // On state 512 the file information is read with d(16), put into dfuParams and handed
            // back to the manager. State 1025 ends the update as a failure. Other states are only
            // logged.
            if (state == 512) {

                com.realsil.sdk.dfu.c.f fileInfo = dfuManager.d(16);
                dfuParams.a(fileInfo.a());
                dfuManager.a(dfuParams);
            } else if (state == 1025) {
                updating = false;
                updateSuccess = false;
                errorMessage = context.getResources().getString(R.string.GR_Lock_Ota_Update_Error);
                finishUpdate();
            }
        }

        @Override
        public void a(int type, int code) {
            Logger.info(TAG, "onError()，type-->" + type + "， code-->" + code);
            // Every error ends the update as a failure. Exceptions thrown while finishing are
            // caught and printed, so none reach the caller.
            try {
                updating = false;
                updateSuccess = false;
                errorMessage = context.getResources().getString(R.string.GR_Lock_Ota_Update_Error);
                finishUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void a(int state, com.realsil.sdk.dfu.c.g params) {
            Logger.info(TAG, "onProcessStateChanged()，state-->" + state);
            super.a(state, params);
            processState = state;
            // State 258 is the only success path. version becomes the latest version, so the
            // result callback reports the new version.
            if (state == 258) {
                updating = false;
                dfuParams = null;
                Logger.info(TAG, "ota升级完成");
                updating = false;
                updateSuccess = true;
                version = latestVersion.getVer();
                finishUpdate();
            }
        }

        @Override
        public void a(com.realsil.sdk.dfu.c.c_2 progressInfo) {
            Logger.info(TAG, "onProgressChanged()，state-->" + processState);
            super.a(progressInfo);
            // Progress is sent only while processState is 521 and maps onto 50–100. For example,
            // with b()=50, h()=1 and g()=4: (0.5+1)/4*100 = 37.5, then 50+18.75 = 68.75, which is
            // sent as 68.
            if (processState == 521 && progressInfo != null) {
                // flashing covers the second half of the progress
                float rate = (progressInfo.b() / 100.0f + progressInfo.h()) / progressInfo.g() * 100;
                rate = 50 + rate / 2;
                Logger.info(TAG, "ota进度更新，传给界面-->" + rate);
                callback.onOtaUpdate((int) rate);
            }
        }
    }

    private class OtaConnectionListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String address, int state) {
            // States 2 and 0 both report the stored result, so each such change triggers
            // onOtaUpdateFinish while the listener is registered. States 1 and 3 are only logged,
            // and any other state is ignored.
            switch (state) {
                case 2:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已连接");
                    callback.onOtaUpdateFinish(updateSuccess, version, errorMessage);
                    break;
                case 0:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已断开");
                    callback.onOtaUpdateFinish(updateSuccess, version, errorMessage);
                    break;
                case 1:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，连接中");
                    break;
                case 3:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，断开中");
                    break;
            }
        }

        @Override
        public void onDataWritten(String address, byte[] data) {
            BaseFrame.byteAt3(data);
            BaseFrame.byteAt4(data);
        }

        @Override
        public void onDataReceived(String address, byte[] data) {
            BaseFrame.byteAt3(data);
            BaseFrame.byteAt4(data);
        }
    }
}
