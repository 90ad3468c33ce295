/*
 * Runs firmware checks and upgrades for a device that has both a Wi-Fi module and a BLE module,
 * using a FirmwareUpgradeView for dialogs and toasts and to store versions and URLs. On the Wi-Fi
 * path, queryWifiFirmware sends two requests: one fetches the server's latest version through
 * FirmwareVersionService, and one polls the device. versionCallback parses the polled strings, and
 * compareWifiVersion sets wifiNeedsUpgrade once both currentVersion and latestVersion are known.
 * startUpgrade then either submits a Wi-Fi update request or, when only the BLE module is behind,
 * asks the device for BLE OTA and hands over to the BLE FirmwareUpdater in bleManager. A second
 * path (queryBleFirmware, then downloadFirmware, then startOtaUpgrade) downloads a .bin image and
 * flashes it through the same helper, which only happens when hasNewVersion is set. The flags are
 * shared between asynchronous callbacks, so the query calls must have completed before an upgrade
 * is started.
 */
package io.gree.activity.device.deviceedit.firmware2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.GatewayBtBeen;
import com.talveren.bean.GreeFirmwareVersionResultBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionResponseBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StorageUtil;
import com.talveren.util.CacheDirs;

import io.gree.activity.device.deviceedit.firmware.FirmwareVersionListener;
import io.gree.activity.device.deviceedit.firmware.FirmwareVersionService;
import io.gree.activity.device.deviceedit.view.FirmwareUpgradeView;
import io.gree.ble.device.PacketCodec;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;

public class FirmwareUpdater {
    private String currentVersion;
    /**
     * Starts empty so that compareWifiVersion treats an unanswered server query as an unknown
     * state rather than as a version difference.
     */
    private String latestVersion = "";
    private String deviceId;
    /**
     * Set only by compareWifiVersion and never cleared; it takes priority over bleNeedsUpgrade in
     * startUpgrade.
     */
    private boolean wifiNeedsUpgrade = false;
    private boolean bleNeedsUpgrade = false;
    /**
     * Set by queryBleFirmware when the server version compares higher than the view's current
     * version; startOtaUpgrade does nothing unless it is true.
     */
    private boolean hasNewVersion = false;
    private boolean downloading;
    /**
     * These two flags let the server list and the polled device version meet up: whichever of them
     * arrives second dismisses the progress dialog.
     */
    private boolean wifiVersionReceived;
    private boolean versionListReceived;

    private FirmwareVersionService firmwareApi;
    private FirmwareUpgradeView view;

    /**
     * Takes the simple name of the BLE helper class, which is also FirmwareUpdater, so log lines
     * from both classes share one tag.
     */
    private static final String TAG = io.gree.ble.bledoorlockdeviceedit.deviceedit.control.FirmwareUpdater.class.getSimpleName();
    /**
     * Static, so every instance shares it, and each downloadFile call overwrites it.
     */
    private static String downloadFileName = "";


    /**
     * BLE-side helper: it receives the latest-version info, decides isUpdateAvailable, and
     * performs the scans and the OTA transfer.
     */
    private io.gree.ble.bledoorlockdeviceedit.deviceedit.control.FirmwareUpdater bleManager;
    Context context;

    /**
     * currentVersion starts empty and stays unknown until parseWifiVersion or setCurrentVersion
     * fills it; the context is also passed to the BLE helper.
     */
    public FirmwareUpdater(Activity context, FirmwareUpgradeView view) {
        this.currentVersion = "";
        this.view = view;
        this.firmwareApi = new FirmwareVersionService();
        this.context = context;
        wifiVersionReceived = false;

        bleManager = new io.gree.ble.bledoorlockdeviceedit.deviceedit.control.FirmwareUpdater(context);
    }

    /**
     * Shows the progress dialog and then sends two independent requests; the server list and the
     * polled device version can arrive in either order.
     */
    public void queryWifiFirmware(final String deviceId, final String mac) {
        this.deviceId = deviceId;
        view.showProgressDialog();
        String firmwareVersionCode = view.getFirmwareCode();
        // Only for a known deviceId whose device has a mac starting with "b4430", mid "60" and
        // firmware code "36200100812" is the code sent replaced with "36300000257"; all other
        // devices use the view's code unchanged.
        if (!"".equals(deviceId)) {
            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(deviceId);
            if (deviceBean != null && deviceBean.getMac().startsWith("b4430") && deviceBean.getMid().equals("60") && firmwareVersionCode.equals("36200100812")) {
                firmwareVersionCode = "36300000257";
            }
        }
        firmwareApi.queryDeviceVersionList(firmwareVersionCode, new FirmwareVersionListener() {
            @Override
            public void onVersionLoaded(GreeFirmwareVersionResultBean result) {
                // A null result gives a network-delay toast; status 200 stores the version in the
                // field and the view and the URL in the view; any other status shows the
                // no-firmware toast and leaves latestVersion as it was.
                if (result == null) {
                    view.showToastMsg(Constants.MAC_ADDRESS_URL_NETWORK_DELAY);
                } else if (result != null && result.getR() == 200) {
                    latestVersion = result.getVer();
                    view.latestVersion(result.getVer());
                    view.setUrlAddress(result.getUrl());
                } else {
                    view.showToastMsg(Constants.FIRM__NO_FIRMWARE);

                }
                versionListReceived = true;
                // For mid 80300 the comparison waits until the polled device version has arrived
                if (!TextUtils.equals(getDeviceMid(mac), "80300") || wifiVersionReceived) {
                    // For other mids this can run before the device version has arrived;
                    // compareWifiVersion then does nothing, and parseWifiVersion repeats the
                    // comparison later.
                    compareWifiVersion();
                    view.dismissProgressDialog();
                }

                view.refreshCheckedUI();
            }

            @Override
            public void onError() {
                // versionListReceived stays false on error, so the dialog is dismissed here
                // instead.
                view.showToastMsg(Constants.FIRM__WARMING_NETWORK);
                view.dismissProgressDialog();
            }
        });

        // The reply is a JSON array that versionCallback reads by position.
        DeviceCommandApi.pollFirmwareVersion(mac,versionCallback);
    }

    /**
     * Shows a confirmation only when checkMacAddress reports submit success and a latest version
     * exists; if either version string is empty, it still asks for confirmation instead of
     * comparing, and any other checkMacAddress result shows nothing.
     */
    public void checkUpdateNeeded() {
        int result = firmwareApi.checkMacAddress(view.getUrlAddress());
        if (view.getLatestVersion().equals("")) {
            view.showToastMsg(Constants.FIRM__NO_FIRMWARE);
        } else if (result == Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS) {
            String currentVersion = view.currentVersion();
            String latestVersion = view.getLatestVersion();
            if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(latestVersion)) {
                // A negative result means the current version is older than the latest one.
                if (FirmwareUpdateChecker.compareVersions(currentVersion, latestVersion) < 0) {
                    view.showConfirmDialog();
                } else {
                    view.showToastMsg(Constants.MAC_LATEST_VERSION);
                }
            } else {
                view.showConfirmDialog();
            }
        }
    }

    /**
     * Upgrades at most one module per call, and Wi-Fi always goes first when both are flagged.
     */
    public void startUpgrade() {
        view.showProgressDialog();
        if (wifiNeedsUpgrade) {
            String downloadUrl = view.getUrlAddress();
            String pmac = view.getPmac();
            // An empty pmac falls back to the device's own mac as the update target.
            if (TextUtils.isEmpty(pmac)) {
                pmac = view.getMac();
            }
            String lastedVersion = view.getLatestVersion();

            firmwareApi.requestUpdate(lastedVersion, downloadUrl, pmac, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String result) {
                    view.dismissProgressDialog();
                    if (TextUtils.isEmpty(result)) {
                        view.showToastMsg(Constants.MAC_ADDRESS_URL_NETWORK_DELAY);
                    } else {
                        // Success requires the reply to equal the view's latest version exactly;
                        // any other non-empty reply counts as a failed submission.
                        if (result.equals(view.getLatestVersion())) {
                            view.showToastMsg(Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS);
                            view.toHomeActivity();
                        } else {
                            view.showToastMsg(Constants.MAC_ADDRESS_URL_SUBMIT_FAILED);
                        }
                    }
                }

                @Override
                public void onEmpty() {
                    view.showToastMsg(Constants.MAC_ADDRESS_URL_NETWORK_DELAY);
                    view.dismissProgressDialog();
                }
            });
        } else if (bleNeedsUpgrade) {
            Logger.info(TAG, "蓝牙需要升级");
            queryBleUpgrade();
        } else {
            Logger.verbose("firmwareUpdate123aa","没有需要升级的");
        }
    }

    /**
     * Asks the core API for the latest "BT" firmware for this code, mid, device and mac, and
     * records whether it is newer than the view's current version.
     */
    public void queryBleFirmware(final String deviceId, final String mac, String mid) {
        this.deviceId = deviceId;
        String firmwareVersionCode = view.getFirmwareCode();
        view.showProgressDialog();
        DevBoardFullOrPTPLastVersionRequestBean DevBoardFullOrPTPLastVersionRequestBean = new DevBoardFullOrPTPLastVersionRequestBean(firmwareVersionCode, mid, "BT", deviceId, mac);
        GreeApplaction.getCoreLib().getApiManager().devBoardFullOrPTPLastVersion(DevBoardFullOrPTPLastVersionRequestBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(final String info) {
                view.dismissProgressDialog();
                Logger.info(TAG, "软件版本查询结果-->" + info);
                DevBoardFullOrPTPLastVersionResponseBean responseBean = JsonUtil.fromJson2(info, DevBoardFullOrPTPLastVersionResponseBean.class);
                // The helper receives the parsed bean before the status check, so it also sees
                // non-200 or null responses.
                bleManager.setLatestInfo(responseBean);
                if (responseBean != null && responseBean.getR() == 200) {
                    // The field keeps the raw server version, while only the bean and the view get
                    // the "V" prefix; for example, "1.0.5" stays "1.0.5" here and the view shows
                    // "V1.0.5".
                    latestVersion = responseBean.getVer();
                    if (!responseBean.getVer().contains("V")) {
                        responseBean.setVer("V" + responseBean.getVer());
                    }
                    if (!TextUtils.isEmpty(view.currentVersion()) && !TextUtils.isEmpty(responseBean.getVer())) {
                        if (FirmwareUpdateChecker.compareVersions(view.currentVersion(), responseBean.getVer()) < 0) {
                            hasNewVersion = true;
                        }
                    }
                    view.latestVersion(responseBean.getVer());
                    view.setUrlAddress(responseBean.getUrl());
                }
                view.refreshCheckedUI();
            }

            @Override
            public void onEmpty() {
                // An empty reply clears the latest version in the view, so checkUpdateNeeded will
                // then report that there is no firmware.
                view.latestVersion("");
                view.dismissProgressDialog();
            }
        });
    }


    /**
     * Uses the URL stored in the view by the earlier query.
     */
    public void downloadFirmware() {
        String url = view.getUrlAddress();
        downloadFile(url);
    }

    private void downloadFile(final String url) {
        // When no SD card is mounted, nothing happens: no callback runs and no message is shown.
        if (CacheDirs.isSdCardMounted()) {
            String firmwareDirPath = StorageUtil.getRootPath() + "Gree" + File.separator + "BLEFirmwares";
            File firmwareDir = new File(firmwareDirPath);
            if (!firmwareDir.exists()) {
                firmwareDir.mkdirs();
            }
            // The file is named after the firmware code, so code "123" becomes "123.bin"; any
            // existing file with that name is deleted first so the download begins with an empty
            // target.
            downloadFileName = view.getFirmwareCode() + ".bin";
            final File targetFile = new File(firmwareDirPath, downloadFileName);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            downloading = true;
            new FinalHttp().download(url,
                    targetFile.getAbsolutePath(), new AjaxCallBack() {
                        @Override
                        public void onLoading(long count, long current) {
                            // Runs on every progress tick; the percentage is current*100/count, so
                            // 512 of 2048 bytes gives 25.
                            view.showProgressDialog();
                            int progress = (int) (current * 100 / count);
                            Logger.info("xyz", "onLoading()，当前进度-->" + current + "，总进度-->" + count);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            Logger.info(TAG, "onFailure");
                            downloading = false;
                            onNetworkError();
                        }

                        @Override
                        public void onSuccess(Object t) {
                            // The download result is cast to File and passed straight to the OTA
                            // step.
                            File file = (File) t;
                            startOtaUpgrade(file);
                        }


                    });
        }
    }

    /**
     * Sends a heartbeat command with 0x73 to the device and begins the BLE scan-and-transfer of
     * the file only when the reply's command id is 17.
     */
    public void startOtaUpgrade(final File file) {
        if (!hasNewVersion) {
            return;
        }
        final String mac = view.getMac();
        // A mac that already contains "@" is used as it is; otherwise it is joined with pmac, so
        // "AA" and "BB" give "AA@BB".
        String sourceString = !mac.contains("@") ? view.getMac() + "@" + view.getPmac() : mac;
        DeviceCommandApi.sendEncryptedData((byte) 0x73, sourceString, PacketCodec.getHeartbeatCommand(), true,
                new DataCallback() {
                    @Override
                    public void onBytes(byte[] bytes) {
                        HexUtil.encodeHex(bytes);
                        byte cmdId = PacketCodec.getCommandId(bytes);
                        if (17 == cmdId || (byte) 17 == cmdId) {
                            bleManager.startScanByMac(true, file, view.getMac(), new EmptyOrStringCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    Logger.info(TAG, "启动监听收到result:" + result);
                                    onUpgradeSuccess();
                                }

                                @Override
                                public void onEmpty() {
                                    Logger.info(TAG, "onFail");
                                    onUpgradeFailed();
                                }
                            });

                        } else {
                            // Any other command id, or a text reply, ends the attempt as a failed
                            // upgrade.
                            downloading = false;
                            onUpgradeFailed();
                        }
                    }

                    @Override
                    public void onText(String text) {
                        downloading = false;
                        onUpgradeFailed();
                    }
                });
    }

    private void onUpgradeSuccess() {
        view.dismissProgressDialog();
        view.showToastMsg(Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS);
        view.toHomeActivity();
    }

    private void onUpgradeFailed() {
        view.dismissProgressDialog();
        view.showToastMsg(Constants.MAC_ADDRESS_URL_SUBMIT_FAILED);
    }

    /**
     * Besides the toast, this refreshes the checked UI so the screen reflects the abandoned
     * attempt.
     */
    private void onNetworkError() {
        view.dismissProgressDialog();
        view.showToastMsg(Constants.MAC_ADDRESS_URL_NETWORK_DELAY);
        view.refreshCheckedUI();
    }

    /**
     * Called when BLE OTA reports "otaOk"; it writes the new version to the view before going back
     * to the home screen.
     */
    private void onWifiUpgradeSuccess(String result) {
        view.dismissProgressDialog();
        view.latestVersion(result);
        view.showToastMsg(Constants.MAC_ADDRESS_URL_SUBMIT_SUCCESS);
        view.refreshCheckedUI();
        view.toHomeActivity();
    }

    private void parseWifiVersion(String result) {
        Logger.verbose("firmwareUpdate123aaa", "result============== = " + result);
        // Takes the text between the last "V" and the last "."; for example, "mod+V1.2.3" gives
        // "1.2". The value needs a "." after its last "V", otherwise substring throws.
        currentVersion = result.substring(result.lastIndexOf("V") + 1, result.lastIndexOf("."));
        Logger.verbose("firmwareUpdate123aaa", "wifi 当前版本 = " + currentVersion);
        compareWifiVersion();
    }

    // Looks up the latest BLE module version and flags a BLE upgrade if one is available
    private void parseBleVersion(String result) {
        Logger.verbose("firmwareUpdate123aaa", "result============== = " + result);
        // The module name is everything before the first "+", and the version is cut the same way
        // as in parseWifiVersion; for example, "BLE01+V2.0.1" gives "BLE01" and "2.0".
        String bleName = result.substring(0, result.indexOf("+"));
        String bleVer = result.substring(result.lastIndexOf("V") + 1, result.lastIndexOf("."));
        Logger.verbose("firmwareUpdate123aaa", bleName + "蓝牙模块ver = " + bleVer);
        bleManager.queryLatestVersion(bleName, bleVer, view.getMac(), new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                view.dismissProgressDialog();
                // bleNeedsUpgrade is only ever set to true here, based on the helper's own
                // comparison.
                if (bleManager.isUpdateAvailable()) {
                    bleNeedsUpgrade = true;
                    Logger.verbose("firmwareUpdate123aaa", "需要升级蓝牙");
                } else {
                    Logger.verbose("firmwareUpdate123aaa", "无需升级蓝牙");
                }


            }

            @Override
            public void onEmpty() {
                Logger.verbose("firmwareUpdate123aaa", "蓝牙版本一致");
            }
        });
    }

    /**
     * Element 0 is parsed as the Wi-Fi version and element 1 as the BLE version, and only when the
     * element contains "+"; later elements are ignored.
     */
    private EmptyOrStringCallback versionCallback = new EmptyOrStringCallback() {
        @Override
        public void onSuccess(String result) {
            Logger.verbose("firmwareUpdate123aaa", "result33= " + result);
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); ++i) {
                    Logger.verbose("firmwareUpdate123aaa", "jsonArray.getString(i)= " + jsonArray.getString(i));
                    String value = jsonArray.getString(i);
                    // compare wifi
                    if (i == 0 && value.contains("+")) {
                        parseWifiVersion(value);
                        //compare ble
                    } else if (i == 1 && value.contains("+")) {
                        parseBleVersion(value);

                    }
                }
                // Reached only when the JSON parses, so a malformed reply leaves
                // wifiVersionReceived false and, for mid 80300, the listener never runs the
                // comparison.
                wifiVersionReceived = true;
                if (versionListReceived) {
                    view.dismissProgressDialog();
                }
            } catch (JSONException e) {
                Logger.verbose("firmwareUpdate123aaa", "JSONException 异     常");
                e.printStackTrace();
            }
        }

        @Override
        public void onEmpty() {
            Logger.verbose("firmwareUpdate123aaa", "result============== = " + "null");
        }
    };

    /**
     * Compares the strings for plain equality, so any difference, including a device that is newer
     * than the server, sets the flag; for example, "1.2" against "1.3" flags an upgrade. The
     * server version must use the same trimmed format as the parsed current version.
     */
    private void compareWifiVersion() {
        Logger.verbose("firmwareUpdate123aaa", "equalsWifiVer currentVersion = " + currentVersion);
        Logger.verbose("firmwareUpdate123aaa", "equalsWifiVer lastedVersion = " + latestVersion);
        if (currentVersion.isEmpty() || latestVersion.isEmpty() || currentVersion.equals(latestVersion)) {

            Logger.verbose("firmwareUpdate123aaa", "wifi版本一致,或不清楚状态");

        } else {
            Logger.verbose("firmwareUpdate123aaa", "wifi有新版本需要升级到" + latestVersion);
            wifiNeedsUpgrade = true;

        }

    }

    /**
     * Checks the helper's update flag again, asks the device to enter BLE OTA, and waits 800 ms
     * before scanning; the Handler binds to the Looper of the thread that runs this callback.
     */
    private void queryBleUpgrade() {
        if (bleManager != null && bleManager.isUpdateAvailable()) {
            Logger.verbose("firmwareUpdate123aaaaa", "有新版本" + bleManager);
            DeviceCommandApi.requestBleOta(view.getMac(), new EmptyOrStringCallback() {
                @Override
                public void onSuccess(final String info) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        public void run() {
                            startBleOta(info);
                        }
                    }, 800);
                }

                @Override
                public void onEmpty() {
                    onNetworkError();
                }
            });
        } else {
            Logger.verbose("firmwareUpdate123aaa", "没有新版本" + bleManager);
            // With no BLE update available, the user sees the network-delay message.
            onNetworkError();
        }
    }

    private void startBleOta(String info) {
        Logger.verbose("firmwareUpdate123aaa", "蓝牙 mac = " + info);

        // The device's reply is parsed as a GatewayBtBeen, and its P value is the name scanned
        // for.
        GatewayBtBeen gatewayBtBeen = JsonUtil.fromJson2(info, GatewayBtBeen.class);
        Logger.verbose("firmwareUpdate123aaa", "蓝牙 gatewayBtBeen.getP() = " + gatewayBtBeen.getP());
        bleManager.startScanByName(gatewayBtBeen.getP(), new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.verbose("firmwareUpdate123aaa111", "启动监听收到result = " + result);
                if (result.contains("otaOk")) {
                    // latestVersion holds whatever the most recent Wi-Fi or BLE query stored.
                    onWifiUpgradeSuccess("V" + latestVersion);

                } else {
                    onNetworkError();
                }

            }

            @Override
            public void onEmpty() {
                onNetworkError();
            }
        });
    }


    /**
     * Overrides the parsed Wi-Fi version that compareWifiVersion uses.
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * Looks the device up as "mac@deviceId" when a deviceId is set and falls back to the plain
     * mac; it returns an empty string when neither is found, so queryWifiFirmware treats an
     * unknown device as not being 80300.
     */
    public String getDeviceMid(String deviceMac) {
        DeviceBean bindedDeviceBean = null;
        if (TextUtils.isEmpty(deviceId)) {
            bindedDeviceBean = GreeApplaction.getDataManager().getDevice(deviceMac);
        } else {
            bindedDeviceBean = GreeApplaction.getDataManager().getDevice(deviceMac + "@" + deviceId);
        }
        if (bindedDeviceBean == null) {
            bindedDeviceBean = GreeApplaction.getDataManager().getDevice(deviceMac);
        }
        if (bindedDeviceBean == null) {
            return "";
        }
        return bindedDeviceBean.getMid();
    }


}
