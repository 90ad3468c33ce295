/*
 * Checks a server for newer Bluetooth lock firmware, finds the lock by a BLE scan and flashes it
 * through the com.realsil DFU SDK, reporting the outcome to a single EmptyOrStringCallback.
 * queryLatestVersion or setLatestInfo fills latestInfo, and isUpdateAvailable compares it with
 * currentVersion. startScanByName scans for a name match, downloads the file at latestInfo's URL
 * and upgrades; startScanByMac instead matches a MAC and flashes a file the caller already has.
 * Scan, download and upgrade share the callback field, the target device and the handler, so a
 * scan method must run before the later steps. The callback receives onEmpty on every failure and
 * onSuccess only when the OTA finishes.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionResponseBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StorageUtil;
import com.talveren.util.CacheDirs;
import com.ralbevik.ble.gatt.MacAddressUtils;

import io.gree.activity.device.deviceedit.firmware2.FirmwareUpdateChecker;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class FirmwareUpdater {

    private static final String tag = FirmwareUpdater.class.getSimpleName();
    /**
     * Holds the version passed to queryLatestVersion and stays empty until that call; after a
     * finished upgrade it takes latestInfo's version.
     */
    private String currentVersion="";
    private DevBoardFullOrPTPLastVersionResponseBean latestInfo;

    /**
     * Set true only when the OTA completes and false on DFU errors; its value is appended to the
     * success message.
     */
    private boolean upgrading;
    private DfuService dfuService;
    /**
     * The single listener used by the download, upgrade and OTA callbacks; whichever scan method
     * ran last sets it.
     */
    private EmptyOrStringCallback callback;
    private String nameFilter="";
    private com.realsil.sdk.dfu.c.b_2 dfuParams;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothDevice targetDevice;
    private com.realsil.sdk.dfu.utils.b_2 dfuManager;
    /**
     * Created on the constructing thread, so the constructor must run on a thread with a Looper.
     * It carries only the 8-second scan timeouts.
     */
    private Handler handler = new Handler();
    /**
     * Decides how scanCallback matches a device: by MAC when true, by name substring otherwise.
     */
    private Boolean scanByMac = false;
    private String targetMac;
    private File firmwareFile;

    public FirmwareUpdater(Context context) {
      this.context=context;
    }

    public void setLatestInfo(DevBoardFullOrPTPLastVersionResponseBean bean) {
        this.latestInfo=bean;
    }


    /**
     * The mac fills both device-identifier slots of the request and the channel is fixed to "BT".
     * The listener gets "ok" only for a response whose r is 200; any other response, including the
     * not-found message, and any request failure end in onEmpty.
     */
    public void queryLatestVersion(String productKey,String currentVersion,String mac, EmptyOrStringCallback listener) {
        this.currentVersion=currentVersion;

        DevBoardFullOrPTPLastVersionRequestBean bean=new DevBoardFullOrPTPLastVersionRequestBean(
                productKey,currentVersion,"BT",mac,mac
        );
        GreeApplaction.getCoreLib().getApiManager().devBoardFullOrPTPLastVersion(
                bean, new EmptyOrStringCallback() {
                    @Override
                    public void onEmpty() {
                        Logger.verbose("firmwareUpdate123aaa111","queryLatestVersion 蓝牙版本检测失败");
                        listener.onEmpty();
                    }
                    @Override
                    public void onSuccess(String result) {
                        Logger.verbose("firmwareUpdate123aaa111","查询版本返回="+result);
                        Logger.info(tag, "软件版本查询结果-->" + result);
                        DevBoardFullOrPTPLastVersionResponseBean devBoardFullOrPTPLastVersionResponseBean = JsonUtil.fromJson2(result, DevBoardFullOrPTPLastVersionResponseBean.class);
                        if (devBoardFullOrPTPLastVersionResponseBean != null && devBoardFullOrPTPLastVersionResponseBean.getR() == 200) {
                            latestInfo=devBoardFullOrPTPLastVersionResponseBean;
                            listener.onSuccess("ok");
                            Logger.verbose("firmwareUpdate123aaa111","devBoardFullOrPTPLastVersionResponseBean getVer="+latestInfo.getVer());
                        } else if (result.contains("The mainboard version record was not found")) {
                            listener.onEmpty();
                        } else {
                            listener.onEmpty();
                        }
                    }

                });
    }

    /**
     * latestInfo null gives false. A null latest version fails the first two tests and the isEmpty
     * check, so it also lands on false. Only when both versions are non-empty does
     * FirmwareUpdateChecker decide, and only a negative comparison, meaning current is lower,
     * returns true.
     */
    public boolean isUpdateAvailable() {
        boolean updateAvailable = false;
        if (latestInfo != null) {
            String latestVersion = latestInfo.getVer();
            Logger.verbose("firmwareUpdate123aaa111", "latestVersion = " + latestVersion);
            if ("".equals(latestVersion)) {
                updateAvailable = false;
            } else if ("".equals(currentVersion) && !TextUtils.isEmpty(latestVersion)) {
                updateAvailable = false;
            } else if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(latestVersion)) {
                Logger.verbose("firmwareUpdate123aaa111", "currentVersion = " + currentVersion);
                int comparison = FirmwareUpdateChecker.compareVersions(currentVersion, latestVersion);
                updateAvailable = comparison < 0 ? true : false;
            } else {
                updateAvailable = false;
            }
        }
        return updateAvailable;
    }

    private void downloadLatestFirmware(){
        // latestInfo must already be set when a name-scan match reaches here.
        String url = latestInfo.getUrl();
        downloadFirmware(url);
    }

    private void downloadFirmware(String url) {
        if (CacheDirs.isSdCardMounted()) {
            //获取sd卡的绝对路径
            String absPath = StorageUtil.getRootPath();
            // Files go to Gree/BLEFirmwares under the storage root and are always named
            // gatewayOta.bin. An earlier download is deleted first, so each download starts from a
            // new file.
            String strDir = absPath + "Gree" + File.separator + "BLEFirmwares";
            File dir = new File(strDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(strDir, "gatewayOta.bin");
            if (file.exists()) {
                file.delete();
            }
            FinalHttp finalHttp = new FinalHttp();
            // The download result is cast to File and handed to startUpgrade; a download failure
            // or an unmounted card ends the flow with onEmpty.
            finalHttp.download(url, file.getAbsolutePath(), new AjaxCallBack() {
                @Override
                public void onSuccess(Object o) {
                    onDownloadComplete((File) o);
                }

                @Override
                public void onLoading(long count, long current) {
                    Logger.info(tag, "onLoading()，当前进度-->" + current + "，总进度-->" + count);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    Logger.info(tag, "onFail");
                    callback.onEmpty();
                }

                public void onDownloadComplete(File file) {
                    Logger.info(tag, "onSuccess()，路径-->" + file.getAbsolutePath());
                    startUpgrade(file);
                }
            });
        } else {
            Logger.info(tag, "路径不存在");
            callback.onEmpty();
        }
    }

    private void startUpgrade(File file) {

        // Without a matched device the upgrade cannot start, so the callback gets onEmpty at once.
        if (targetDevice == null)
        {
            Logger.verbose("firmwareUpdate123aaa111","执行升级蓝牙  000");
            callback.onEmpty();
        }
        else
        {
            Logger.verbose("firmwareUpdate123aaa111","执行升级蓝牙1");
            // A new Handler is used for the 1000 ms delay, so removeCallbacksAndMessages on the
            // shared handler cannot cancel it. It binds to the Looper of the thread that calls
            // startUpgrade.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose("firmwareUpdate123aaa111","执行升级蓝牙2");
                    dfuManager = com.realsil.sdk.dfu.utils.b_2.a(context);
                    dfuManager.a(new OtaProgressListener());
                    dfuParams = new com.realsil.sdk.dfu.c.b_2();

                    dfuParams.a(targetDevice.getAddress()); //设备的mac地址
                    dfuParams.b(file.getAbsolutePath());// 下载得到的固件文件地址

                    dfuParams.c(0);
                    dfuParams.b(-1);
                    dfuParams.a(true);
                    // The parameters filled here reach the manager only later, when
                    // OtaProgressListener receives state 512 and adds the image version.
                    dfuManager.a(targetDevice, false);
                }
            },1000);
        }
    }

    /**
     * Called from every terminal listener path. The null check makes a second call do nothing, and
     * clearing the field means the next startUpgrade builds a new manager.
     */
    private void releaseDfu() {
        if (dfuManager != null) {
            dfuManager.k();
            dfuManager.c();
            dfuManager = null;
        }
    }

    /**
     * The MAC must be in the form MacAddressUtils.toPlainLowerCase produces, because scanCallback
     * compares with equals. If nothing matches within 8000 ms, scanning stops and the listener
     * gets onEmpty; a match cancels that timeout.
     */
    public void startScanByMac(boolean useMac, File firmwareFile, String mac, EmptyOrStringCallback listener) {
        targetMac = mac;
        this.firmwareFile = firmwareFile;
        scanByMac = useMac;
        callback = listener;
        Logger.verbose(tag, "启动监听");
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        assert bluetoothManager != null;
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothAdapter.startLeScan(scanCallback);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.verbose(tag, "没有找到");
                bluetoothAdapter.stopLeScan(scanCallback);
                listener.onEmpty();
            }
        }, 8000);
    }

    public void startScanByName(List<String> filters, EmptyOrStringCallback listener) {

        // Only the first filter is used. A null or empty list starts no scan and never calls the
        // listener.
        if (filters != null && filters.size() > 0) {
            nameFilter = filters.get(0);
            callback = listener;
            Logger.verbose("firmwareUpdate123aaa111","启动监听");
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            assert bluetoothManager != null;
            bluetoothAdapter = bluetoothManager.getAdapter();
            bluetoothAdapter.startLeScan(scanCallback);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.verbose("firmwareUpdate123aaa111","没有找到");
                    bluetoothAdapter.stopLeScan(scanCallback);
                    listener.onEmpty();
                }
            }, 8000);
        }
    }

    private BluetoothAdapter.LeScanCallback scanCallback=new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
            Logger.verbose("firmwareUpdate123aaa111","启动监听getName="+device.getName());
            Logger.verbose("firmwareUpdate123aaa111","启动监听getAddress="+device.getAddress());
            String name = device.getName();
            // Devices that advertise no name are skipped in both modes, so a MAC match also needs
            // a named device.
            if(name!=null) {
                if (scanByMac) {
                    String mac = MacAddressUtils.toPlainLowerCase(device.getAddress());
                    Logger.verbose("firmwareUpdate123aaa111", "监听到的MAC地址是mac=" + device.getAddress());
                    if (targetMac.equals(mac)) {
                        bluetoothAdapter.stopLeScan(scanCallback);
                        targetDevice = device;
                        // Clearing every message on the shared handler cancels the pending
                        // 8-second timeout, so the listener is not told onEmpty after a match.
                        handler.removeCallbacksAndMessages(null);
                        Logger.verbose("firmwareUpdate123aaa111", "启动监听收到getName" + name);
                        Logger.verbose("firmwareUpdate123aaa111", "启动监听收到getMac" + device.getAddress());
                        startUpgrade(firmwareFile);
                    }

                } else {
                    if (name.contains(nameFilter)) {
                        bluetoothAdapter.stopLeScan(scanCallback);
                        targetDevice = device;
                        handler.removeCallbacksAndMessages(null);
                        // Name mode downloads latestInfo's firmware before upgrading, whereas MAC
                        // mode flashes firmwareFile directly.
                        downloadLatestFirmware();
                        Logger.verbose("firmwareUpdate123aaa111", "启动监听收到getName" + name);
                        Logger.verbose("firmwareUpdate123aaa111", "启动监听收到getMac" + device.getAddress());
                    }
                }
            }
        }
    };

    /**
     * Receives DFU SDK events; each terminal path reports to callback and releases the manager.
     */
    private class OtaProgressListener extends com.realsil.sdk.dfu.utils.a_2.a_3 {

        /**
         * The most recent process state, which the progress handler reads to choose which progress
         * line to log.
         */
        private int lastState;

        @Override
        public void a(int state) {
            Logger.verbose("firmwareUpdate123aaa111","onStateChanged1= "+state);
            Logger.info(tag, "onStateChanged()，state-->" + state);
            // State 512 adds the image version read from the manager to dfuParams and starts the
            // transfer. State 1025 ends the run through onEmpty and release.
            if (state == 512) {
                com.realsil.sdk.dfu.c.f reqImageVersion = dfuManager.d(0x10);
                dfuParams.a(reqImageVersion.a());
                dfuManager.a(dfuParams);
            } else if (state == 1025) {
                upgrading = false;
                callback.onEmpty();
                releaseDfu();
            }
        }

        @Override
        public void a(int errorType, int errorCode) {
            Logger.verbose("firmwareUpdate123aaa111","onError2= "+errorCode);
            Logger.info(tag, "onError()，type-->" + errorType + "， code-->" + errorCode);
            // Wrapped so that an exception from the callback or the release is only printed.
            try {
                upgrading = false;
                callback.onEmpty();
                releaseDfu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void a(int stateType, com.realsil.sdk.dfu.c.g arg2) {
            Logger.verbose("firmwareUpdate123aaa111","onProcessStateChanged3= "+stateType);
            Logger.info(tag, "onProcessStateChanged()，state-->" + stateType);
            super.a(stateType, arg2);
            lastState = stateType;
            // Process state 258 ends the run successfully. currentVersion takes latestInfo's
            // version, so latestInfo must be set even in MAC mode, and the callback receives
            // "otaOktrue".
            if (stateType == 258) {
                dfuParams = null;
                Logger.info(tag, "ota升级完成");
                upgrading = true;
                currentVersion=latestInfo.getVer();
                releaseDfu();
                callback.onSuccess("otaOk"+upgrading);
            }
        }

        @Override
        public void a(com.realsil.sdk.dfu.c.c_2 progress) {
            Logger.info(tag, "onProgressChanged()，state-->" + lastState);
            super.a(progress);
            if (progress != null) {
                if (lastState == 521) {
                    // Example: b 50, h 1 and g 4 give (0.5 + 1) / 4 * 100 = 37.5, then 50 + 37.5 /
                    // 2 = 68.75, so a value from 0 to 100 is mapped onto 50 to 100. The result is
                    // only logged.
                    float otaProcess = ((float) progress.b() / 100 + progress.h()) / progress.g() * 100;
                    otaProcess = 50 + otaProcess / 2;
                    Logger.info(tag, "ota进度更新，传给界面-->" + otaProcess);
                    Logger.verbose("firmwareUpdate123aaa111", "蓝牙努力升级中" + progress.b());
                } else {
                    Logger.verbose("firmwareUpdate123aaa111", "蓝牙升级进度" + progress.b());
                }
            } else {
                // A null progress report is passed to the callback as onEmpty.
                callback.onEmpty();
            }
        }

    }

}
