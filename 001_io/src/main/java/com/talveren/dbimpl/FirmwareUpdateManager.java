package com.talveren.dbimpl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.FirmwareUpdateResultBean;
import com.talveren.bean.FirmwareUpdateStatusBean;
import com.talveren.bean.GreeAcFieldBean;
import com.talveren.bean.GreeFirmwareVersionResultBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.FirmwareInfoSBean;
import com.talveren.corelibrary.Bean.SaveDevFirmwareInfoBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.firmware.FirmwareUpdateController;
import com.talveren.lib.bean.QueryDeviceStateParamBean;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.e.RequestManager;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.Md5Util;
import com.talveren.lib.util.StringUtils;
import io.gree.activity.device.deviceedit.firmware.FirmwareUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 管理方式 使用Map<mac, FirmwareUpdateStatusBean> 存储各个设备的升级信息
 */
public class FirmwareUpdateManager implements
        FirmwareUpdateController {
    private static String TAG = "firmwareUpdateManager";
    /**
     * Module flags 1 to 4. The same numbers also appear as bare literals in every switch and if
     * chain below and as the last character of emitted progress strings ("F1" to "F4"), so all of
     * these must change together.
     */
    private static int WIFI_MODULE = 1;
    private static int INBOARD_MODULE = 2;
    private static int OUTBOARD_MODULE = 3;
    private static int GCLOUD_MODULE = 4;
    /**
     * Values stored through setRedDotInfo. The startUpgrade loop compares against RED_DOT_SHOW to
     * decide whether a user-clicked upgrade still has work left.
     */
    private static int RED_DOT_SHOW = 1;
    private static int RED_DOT_HIDE = 0;
    /**
     * Listener for the edit screen. It is null until setEditCallback is called and again after
     * clearEditCallback, which is why notifyProgress checks it before every call.
     */
    private FirmwareUpdateListener editCallback;
    /**
     * Placed in the server maps when the server reports that no firmware exists for a module.
     * isVersionOlder and isVersionEqual reject the same literal "?", so such a module never counts
     * as outdated.
     */
    private String NO_VERSION = "?";
    private Context context;
    /**
     * Static, but the constructor assigns a fresh map, so building a second manager discards every
     * status stored through the first one. Entries are added by putStatus on each emitted progress
     * value and removed by clearFirmwareUpdateStatus.
     */
    private static ConcurrentHashMap<String, FirmwareUpdateStatusBean> statusMap;
    /**
     * A null value means no upgrade loop is registered. refreshUpgradingState and stopUpgrade
     * reset it to null, and startUpgrade creates a new loop only when it is null or when the user
     * clicked.
     */
    private Subscription upgradeSubscription;
    /**
     * Read at the top of every loop round in startUpgrade. stopUpgrade sets it to false, so the
     * running loop completes at its next check rather than at once.
     */
    private boolean upgrading;
    /**
     * One counter shared by every module and every device. It counts polls spent in a finished
     * ("2.0"), failed ("3.0") or WiFi-100% state. updateUpgradingFlags raises it, notifyProgress
     * compares it against the same thresholds (above 5 or above 3) and resets it after a callback,
     * and startUpgrade and the "4.0" state set it back to 0.
     */
    private int retryCount = 0;
    /** 这次用户点击已发过升级命令的模块: 每个模块只发一次 */
    private final Set<Integer> installSent = ConcurrentHashMap.newKeySet();

    /**
     * The context is kept for reading string resources in notifyProgress and getProgressText, and
     * for the network check in isNetworkUnstable.
     */
    public FirmwareUpdateManager(Context context) {
        Logger.error(TAG, "firmwareUpdateManager");
        this.context = context;
        statusMap = new ConcurrentHashMap<String, FirmwareUpdateStatusBean>();
    }

    /**
     * Reuses any stored bean so that server answers from earlier queries stay in its maps. A newly
     * created bean is not put into statusMap here; it only enters the map when the upgrade loop
     * emits its first value and handleResult calls putStatus.
     */
    @Override

    public void ensureStatus(String mac) {

        FirmwareUpdateStatusBean bean = getStatus(mac);

        if (bean == null) {
            queryFirmwareVersions(mac, new FirmwareUpdateStatusBean());
        } else {
            queryFirmwareVersions(mac, bean);
        }
    }

    @Override
    public FirmwareUpdateStatusBean getStatus(String mac) {
        return statusMap.get(mac);
    }

    /**
     * 升级结束后清除该设备的升级状态
     */
    @Override
    public void clearFirmwareUpdateStatus(String mac) {
        statusMap.remove(mac);
    }

    /**
     * Returns the live shared map itself, not a snapshot.
     */
    public ConcurrentHashMap<String, FirmwareUpdateStatusBean> putStatus(String mac, FirmwareUpdateStatusBean bean) {
        statusMap.put(mac, bean);
        return statusMap;
    }

    /**
     * Check for new updates
     */
    private void queryFirmwareVersions(final String _mac, final FirmwareUpdateStatusBean bean) {

        // The device lookup is needed for its mid, which decides whether the reply carries four
        // version strings or three. The mac is written to the bean before the asynchronous query
        // so that later callbacks and saveFirmwareInfo can read it.
        final DeviceBean device = GreeApplaction.getDeviceManager().getDevice(_mac);
        bean.setMac(_mac);

        // The success callback fans out into one server request per module. The modules answer
        // independently, so applyServerVersion may run several times for the same bean, in any
        // order.
        DeviceCommandApi.queryFirmwareDetails(_mac, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String s) {
                String WiFiVersion = "";
                String MainboardVersion = "";
                String OutBoardVersion = "";
                String gCloudVersion = "";
                List<FirmwareInfoSBean> firmwareInfoSBeans = new ArrayList<>();

                try {
                    // The reply is expected to be a JSON array of strings. If parsing fails, the
                    // exception is only printed, and every version stays empty, so no module check
                    // below passes.
                    JSONArray jsonArray = new JSONArray(s);
                    //将json结果转成字符串数组
                    String[] strs = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        strs[i] = (jsonArray.getString(i));//逐个添加字符串数组的各个元素
                    }
                    // Devices with mid "6000" report a fourth, gCloud string at index 3. All other
                    // devices report only WiFi, mainboard and outboard, in that order.
                    if (device.getMid().equals("6000")) {
                        WiFiVersion = strs[0];
                        MainboardVersion = strs[1];
                        OutBoardVersion = strs[2];
                        gCloudVersion = strs[3];
                    } else {
                        WiFiVersion = strs[0];
                        MainboardVersion = strs[1];
                        OutBoardVersion = strs[2];
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A module is considered only when its string contains "+". The firmware code is
                // the text before the first "+", and the version is the text after the first "V"
                // up to the last ".". For "X1+V3.0" this gives code "X1" and version "3".
                if (!TextUtils.isEmpty(WiFiVersion) && WiFiVersion.indexOf("+") != -1) {
                    // Determine if firmware is encoded

                    String HidFirmwareCode = WiFiVersion.substring(0, WiFiVersion.indexOf("+"));
                    String HidCurVersion = WiFiVersion.substring(WiFiVersion.indexOf("V") + 1, WiFiVersion.lastIndexOf("."));

                    // Float.valueOf throws on a non-numeric slice. A version of 0 skips the
                    // module, so the bean keeps no code or version for it and no server query is
                    // made.
                    if (Float.valueOf(HidCurVersion) > 0) {
                        bean.setHidFirmwareCode(HidFirmwareCode);
                        bean.setHidCurrentversion(HidCurVersion);
                        bean.setModelFlag(WIFI_MODULE);
                        // Every module that passes sets modelFlag, so the last module accepted in
                        // this order (WiFi, inboard, outboard, gCloud) remains the bean's current
                        // module until checkAndUpgrade selects one.
                        upgradeModuleIfCoded(HidFirmwareCode, HidCurVersion, WIFI_MODULE, bean);
                    }
                }
                // The mainboard takes a different route from the other modules. Its code and
                // version are first recorded in a firmware info list with type "MB" and saved to
                // the server, and only a successful save goes on to the version lookup.
                if (!TextUtils.isEmpty(MainboardVersion) && MainboardVersion.indexOf("+") != -1) {
                    String InHidFirmwareCode = MainboardVersion.substring(0, MainboardVersion.indexOf("+"));
                    String InHidCurrentVersion = MainboardVersion.substring(MainboardVersion.indexOf("V") + 1,
                            MainboardVersion.lastIndexOf("."));

                    if (Float.valueOf(InHidCurrentVersion) > 0) {
                        bean.setInHidFirmwareCode(InHidFirmwareCode);
                        bean.setInHidCurrentversion(InHidCurrentVersion);
                        bean.setModelFlag(INBOARD_MODULE);

                        FirmwareInfoSBean firmwareInfoSBean = new FirmwareInfoSBean();
                        firmwareInfoSBean.setCurVer(InHidCurrentVersion);
                        firmwareInfoSBean.setFirmwareCode(InHidFirmwareCode);
                        firmwareInfoSBean.setFtype("MB");
                        firmwareInfoSBeans.add(firmwareInfoSBean);
                        bean.setList(firmwareInfoSBeans);
                        // The list passed in was created at the top of this callback, so it holds
                        // at most this one "MB" entry.
                        saveFirmwareInfo(InHidFirmwareCode, InHidCurrentVersion, INBOARD_MODULE, bean);


                    }
                }
                if (!TextUtils.isEmpty(OutBoardVersion) && OutBoardVersion.indexOf("+") != -1) {
                    String OEEPHidFirmwareCode = OutBoardVersion.substring(0, OutBoardVersion.indexOf("+"));
                    String OEEPHidCurrentVersion = OutBoardVersion.substring(OutBoardVersion.indexOf("V") + 1,
                            OutBoardVersion.lastIndexOf("."));

                    if (Float.valueOf(OEEPHidCurrentVersion) > 0) {
                        bean.setoEEPHidFirmwareCode(OEEPHidFirmwareCode);
                        bean.setoEEPHidCurrentversion(OEEPHidCurrentVersion);
                        bean.setModelFlag(OUTBOARD_MODULE);
                        upgradeModuleIfCoded(OEEPHidFirmwareCode, OEEPHidCurrentVersion, OUTBOARD_MODULE, bean);

                    }
                }
                if (!TextUtils.isEmpty(gCloudVersion) && gCloudVersion.indexOf("+") != -1) {
                    String gCloudHidFirmwareCode = gCloudVersion.substring(0, gCloudVersion.indexOf("+"));
                    String gCloudHidCurrentversion = gCloudVersion.substring(gCloudVersion.indexOf("V") + 1,
                            gCloudVersion.lastIndexOf("."));

                    if (Float.valueOf(gCloudHidCurrentversion) > 0) {
                        bean.setgCloudHidFirmwareCode(gCloudHidFirmwareCode);
                        bean.setgCloudHidCurrentversion(gCloudHidCurrentversion);
                        bean.setModelFlag(GCLOUD_MODULE);
                        upgradeModuleIfCoded(gCloudHidFirmwareCode, gCloudHidCurrentversion, GCLOUD_MODULE, bean);
                    }
                }
            }

            @Override
            public void onEmpty() {
                // On an empty reply the bean is left unchanged and no module lookup or upgrade
                // starts.
                Logger.error(TAG, "Network is timeout");
            }
        });

    }

    /**
     * Get module name
     */
    public String getModuleName(int moduleFlag) {
        // Flag 4 has no case, so the gCloud module is logged under the generic name "Module".
        String tip = "Module";
        switch (moduleFlag) {
            case 1:
                tip = "Wifi module";
                break;
            case 2:
                tip = "Internal module";
                break;
            case 3:
                tip = "External module";
                break;
        }
        return tip;
    }

    private boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Generating Current Version Number
     */
    public String buildCurrentVersion(FirmwareUpdateStatusBean bean) {

        // A WiFi version of "0" is blanked, but only for the WiFi-only result. The combined string
        // below still uses the raw value.
        String HidCurrentVersion;
        if (bean.getHidCurrentversion().equals("0")) {
            HidCurrentVersion = "";
        } else {
            HidCurrentVersion = bean.getHidCurrentversion();
        }
        String InBoardCurrent = bean.getInHidCurrentversion();
        String OutBoardCurrent = bean.getoEEPHidCurrentversion();
        bean.getgCloudHidCurrentversion();

        Logger.error(TAG, "wifi: " + HidCurrentVersion + "Internal machine: " + InBoardCurrent + "External machine: " + OutBoardCurrent);
        // The combined form joins the four current versions with "-" and appends ".0" to the last
        // three. For example, WiFi "3", inboard "5", outboard "2" and gCloud "1" give
        // "3-5.0-2.0-1.0". The "-" in this result is what applyServerVersion and the upgrade loop
        // later treat as a multi-module device.
        String currentDevicesVersion = bean.getHidCurrentversion() + "-"
                + bean.getInHidCurrentversion() + ".0" + "-"
                + bean.getoEEPHidCurrentversion() + ".0" + "-"
                + bean.getgCloudHidCurrentversion() + ".0";

        // When only the WiFi version is non-empty, the result is that version alone, with no "-".
        // For WiFi "3" it is "3", and for WiFi "0" it is the empty string.
        if (!TextUtils.isEmpty(bean.getHidCurrentversion()) && TextUtils.isEmpty(bean.getInHidCurrentversion())
                && TextUtils.isEmpty(bean.getoEEPHidCurrentversion()) && TextUtils.isEmpty(bean.getgCloudHidCurrentversion())) {
            currentDevicesVersion = HidCurrentVersion;
            bean.setCurrentDevicesVersion(currentDevicesVersion);
            Logger.error(TAG, "Current version number: V" + bean.getCurrentDevicesVersion());
        } else {
            bean.setCurrentDevicesVersion(currentDevicesVersion);
            Logger.error(TAG, "Current version number: V" + bean.getCurrentDevicesVersion());
        }

        return currentDevicesVersion;
    }

    /**
     * Retrieval of version information
     */
    public void requestVersionList(String firmwareCode, String firmwareVersion, final int moduleFlag, final FirmwareUpdateStatusBean statusBean) {
        // Each module queries a different server endpoint, but every success path parses the reply
        // into the same result bean, keeps its description on the status bean and hands it to
        // applyServerVersion. Only the inboard request also sends the mac and sub-mac. A flag
        // outside 1 to 4 sends nothing.
        switch (moduleFlag) {
            case 1:
                // WiFi module

                GreeApplaction.getCoreLib().getApiManager().getDeviceWiFiVersionList(firmwareCode, firmwareVersion, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {

                        // The parsed result is used before applyServerVersion's null check runs,
                        // so that check does not cover this line.
                        GreeFirmwareVersionResultBean bean = JsonUtil.fromJson2(s, GreeFirmwareVersionResultBean.class);
                        statusBean.setDes_wifi(bean.getDes());
                        applyServerVersion(moduleFlag, bean, statusBean);
                    }

                    @Override
                    public void onEmpty() {
                        Logger.error(TAG, "Getting Wifi Module Data Network Timeout");
                    }
                });
                break;
            case 2:
                // Internal Module

                GreeApplaction.getCoreLib().getApiManager().devBoardFullOrPTPLastVersion(firmwareCode, firmwareVersion, "MB", statusBean.getMac(), statusBean.getSubMac(), new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        GreeFirmwareVersionResultBean bean = JsonUtil.fromJson2(s, GreeFirmwareVersionResultBean.class);
                        statusBean.setDes_inboard(bean.getDes());
                        applyServerVersion(moduleFlag, bean, statusBean);


                    }

                    @Override
                    public void onEmpty() {
                        Logger.error(TAG, "Getting data network timeout of internal module");
                    }
                });
                break;
            case 3:
                // External Module

                GreeApplaction.getCoreLib().getApiManager().getDeviceOuterFmVersionList(firmwareCode, firmwareVersion, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        GreeFirmwareVersionResultBean bean = JsonUtil.fromJson2(s, GreeFirmwareVersionResultBean.class);
                        statusBean.setDes_outboard(bean.getDes());
                        applyServerVersion(moduleFlag, bean, statusBean);

                    }

                    @Override
                    public void onEmpty() {
                        Logger.error(TAG, "Getting Outside Module Data Network Timeout");
                    }
                });

                break;
            // The gCloud module is looked up through getDeviceMainBoardVersionList, which is
            // distinct from the inboard endpoint used under case 2.
            case 4:

                // GCloud Module
                GreeApplaction.getCoreLib().getApiManager().getDeviceMainBoardVersionList(firmwareCode, firmwareVersion, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        GreeFirmwareVersionResultBean bean = JsonUtil.fromJson2(s, GreeFirmwareVersionResultBean.class);
                        statusBean.setDes_gCloud(bean.getDes());
                        applyServerVersion(moduleFlag, bean, statusBean);
                    }

                    @Override
                    public void onEmpty() {
                        Logger.error(TAG, "获取内机模块数据网络超时");
                    }
                });

                break;
        }
    }

    /**
     * The server code decides what is stored under this module's flag. Code 200 stores the
     * version, URL and forced flag. Code 400 with the exact message "Firmware not found", or 404
     * whose message contains "version record was not found", stores "?", "?" and 0. Any other
     * reply leaves the maps untouched. After that, the whole bean is rebuilt from the maps
     * regardless of which case ran.
     */
    public void applyServerVersion(int moduleFlag, GreeFirmwareVersionResultBean bean, FirmwareUpdateStatusBean statusBean) {
        if (bean == null) {
            Logger.error(TAG, "Network is timeout");
        } else if (bean != null && bean.getR() == 200) {
            Logger.error(TAG, "get" + getModuleName(moduleFlag) + "Firmware upgrade address and server version number were successful.");
            statusBean.mAllHidMap.put(moduleFlag, bean.getVer());
            statusBean.mAllFirmwareMap.put(moduleFlag, bean.getUrl().toString());
            statusBean.mAllCompelUpdateFlagMap.put(moduleFlag, bean.getForcedUpgrade());
        } else if (bean != null && bean.getR() == 400) {
            if (bean.getMsg().toString().equals("Firmware not found")) {
                Logger.error(TAG, "There is no module firmware coding " + moduleFlag + " on the server.");
                statusBean.mAllHidMap.put(moduleFlag, NO_VERSION);
                statusBean.mAllFirmwareMap.put(moduleFlag, NO_VERSION);
                statusBean.mAllCompelUpdateFlagMap.put(moduleFlag, 0);
            }
        } else if (bean != null && bean.getR() == 404) {
            if (bean.getMsg().toString().contains("version record was not found")) {
                Logger.error(TAG, "There is no module firmware coding " + moduleFlag + " on the server.");
                statusBean.mAllHidMap.put(moduleFlag, NO_VERSION);
                statusBean.mAllFirmwareMap.put(moduleFlag, NO_VERSION);
                statusBean.mAllCompelUpdateFlagMap.put(moduleFlag, 0);
            }
        } else {
            Logger.error(TAG, "No firmware version");
        }
        // Get Current Firmware Information
        String currentDevicesVersion = buildCurrentVersion(statusBean);

        // The current version is rebuilt first because its "-" decides below whether this device
        // is treated as multi-module.
        String serverDevicesVersion;

        // Get server information
        statusBean.setHidServerVersion(statusBean.mAllHidMap.get(WIFI_MODULE));
        // Modules that have not answered yet read back as null from the maps, so their server
        // version and URL fields become null.
        statusBean.setInHidServerVersion(statusBean.mAllHidMap.get(INBOARD_MODULE));
        statusBean.setoEEPHidServerVersion(statusBean.mAllHidMap.get(OUTBOARD_MODULE));
        statusBean.setgCloudHidServerVersion(statusBean.mAllHidMap.get(GCLOUD_MODULE));

        statusBean.setHidFirmwareUrl(statusBean.mAllFirmwareMap.get(WIFI_MODULE));
        statusBean.setInHidFirmwareUrl(statusBean.mAllFirmwareMap.get(INBOARD_MODULE));
        statusBean.setoEEPHidFirmwareUrl(statusBean.mAllFirmwareMap.get(OUTBOARD_MODULE));
        statusBean.setgCldHidFirmwareUrl(statusBean.mAllFirmwareMap.get(GCLOUD_MODULE));

        // A missing forced flag is turned into the text "null" by String.valueOf, which
        // parseIntOrZero maps to 0. A stored 1 becomes "1" and parses to 1.
        statusBean.setCompelUpgradeWifiCommand(parseIntOrZero("" + String.valueOf(statusBean.mAllCompelUpdateFlagMap.get(WIFI_MODULE))));
        statusBean.setCompelUpgradeInboardCommand(parseIntOrZero("" + String.valueOf(statusBean.mAllCompelUpdateFlagMap.get(INBOARD_MODULE))));
        statusBean.setCompelUpgradeOutboardCommand(parseIntOrZero("" + String.valueOf(statusBean.mAllCompelUpdateFlagMap.get(OUTBOARD_MODULE))));
        statusBean.setCompelUpgradegCloudCommand(parseIntOrZero("" + String.valueOf(statusBean.mAllCompelUpdateFlagMap.get(GCLOUD_MODULE))));

        // Update the red dot prompt status
        updateRedDot(statusBean);

        // Build Server Version
        if (currentDevicesVersion.contains("-") && statusBean.mAllHidMap.size() >= 2) {
            // This branch runs only for a multi-module current version once at least two modules
            // have server entries. For example, after the WiFi reply the map holds one entry and
            // the server version stays empty; after the inboard reply it holds two, and the
            // upgrade starts. The server version has the form "V<wifi>-<in>-<out>-<gcloud>" and
            // the codes are joined by "*".
            serverDevicesVersion = "V" + statusBean.getHidServerVersion() + "-" + statusBean.getInHidServerVersion() + "-" + statusBean.getoEEPHidServerVersion() + "-"
                    + statusBean.getgCloudHidServerVersion();
            String FirmwareCode = statusBean.getHidFirmwareCode() + "*" + statusBean.getInHidFirmwareCode() + "*" + statusBean.getoEEPHidFirmwareCode() + "*" + statusBean.getgCloudHidFirmwareCode();
            statusBean.setServerDevicesVersion(serverDevicesVersion);
            statusBean.setDevicesFirmwareCode(FirmwareCode);
            // Every later module reply reaches this call again. startUpgrade only builds a new
            // loop when none is registered or the user has clicked, so repeated calls mostly just
            // reset retryCount and the running flag.
            startUpgrade(statusBean);


        } else {
            // Single-module devices, and multi-module devices with fewer than two answers, get an
            // empty server version. The loop in startUpgrade checks it for "-" and, for an empty
            // value, emits only the WiFi version.
            serverDevicesVersion = "";
            statusBean.setServerDevicesVersion(serverDevicesVersion);
            statusBean.setDevicesFirmwareCode("");
        }
        Logger.error(TAG, "Server version number:" + serverDevicesVersion);
        Logger.error(TAG, "" + statusBean.getDevicesFirmwareCode());
        Logger.error(TAG, "Wifi module mandatory upgrade command: " + statusBean.getCompelUpgradeWifiCommand() + "\n" +
                "Internal module mandatory upgrade command: " + statusBean.getCompelUpgradeInboardCommand() + "\n" +
                "External module mandatory upgrade command: " + statusBean.getCompelUpgradeOutboardCommand());

    }

    /**
     * Refresh percentage status and device version number
     *
     * @param result
     */
    private void refreshProgress(FirmwareUpdateResultBean result, String mac, String json) {
        // Sends the query built by buildQueryParams up to three times and fills result by
        // position. A parsed reply also sets the bean's netConnectExp to 1, which
        // isNetworkUnstable relies on.
        Logger.error(TAG, "Refresh Percentage Status and Current Device Version Number");
        DeviceBean bean = GreeApplaction.getDeviceManager().getDevice(mac);
        String wifimac;
        // Macs of the form "a@b" are queried through the part after "@"; a plain mac is used as it
        // is.
        if (mac.contains("@")) {
            String[] strmac = mac.split("@");
            wifimac = strmac[1];
        } else {
            wifimac = mac;
        }
        FirmwareUpdateStatusBean updateStatus = GreeApplaction.getFirmwareUpdateController().getStatus(mac);
        int errcount = 0;
        // An empty reply counts as an error and retries. A non-empty reply without a comma neither
        // counts nor breaks, so it also leads to another try. Any parse exception is printed, and
        // the loop moves on to the next attempt.
        for (int i = 0; i < 3; i++) {
            String errstr = GreeApplaction.getDeviceManager().query(wifimac, json);
            updateStatus = GreeApplaction.getFirmwareUpdateController().getStatus(mac);
            Logger.error(TAG + "janedoe", errstr + "||" + bean.getMid());
            try {
                // errcount only rises on an empty reply, so netConnectExp is set to 0 below only
                // when all three attempts came back empty.
                if (TextUtils.isEmpty(errstr)) {
                    errcount++;
                    continue;
                }
                JsonArray jsonArray = JsonUtil.fromJson2(errstr, JsonArray.class);
                // The indices below must match the column order added in buildQueryParams. For mid
                // "6000" these are 14 columns: 4 versions, 4 percentages, 3 uptypes and 3
                // downloaded versions. Other devices have 10 columns with the gCloud entries left
                // out.
                if (errstr.contains(",")) {
                    if (bean.getMid().equals("6000")) {
                        result.setHidCurVersion(jsonArray.get(0).toString());
                        result.setoEEPHidCurVersion(jsonArray.get(1).toString());
                        result.setInHidCurVersion(jsonArray.get(2).toString());
                        result.setgCldHidCurVersion(jsonArray.get(3).toString());
                        result.setHidFirmwarePer(jsonArray.get(4).toString());
                        result.setoEEPHidFirmwarePer(jsonArray.get(5).toString());
                        result.setInHidFirmwarePer(jsonArray.get(6).toString());
                        result.setgCldHidFirmwarePer(jsonArray.get(7).toString());
                        result.setInduptype(jsonArray.get(8).toString());
                        result.setOutduptype(jsonArray.get(9).toString());
                        result.setgClduptype(jsonArray.get(10).toString());
                        result.setDevinhidownver(jsonArray.get(11).toString());
                        result.setDeveephidownver(jsonArray.get(12).toString());
                        result.setGcldhidownver(jsonArray.get(13).toString());
                    } else {
                        result.setHidCurVersion(jsonArray.get(0).toString());
                        result.setoEEPHidCurVersion(jsonArray.get(1).toString());
                        result.setInHidCurVersion(jsonArray.get(2).toString());
                        result.setHidFirmwarePer(jsonArray.get(3).toString());
                        result.setoEEPHidFirmwarePer(jsonArray.get(4).toString());
                        result.setInHidFirmwarePer(jsonArray.get(5).toString());
                        result.setInduptype(jsonArray.get(6).toString());
                        result.setOutduptype(jsonArray.get(7).toString());
                        result.setDevinhidownver(jsonArray.get(8).toString());
                        result.setDeveephidownver(jsonArray.get(9).toString());
                    }

                    Logger.error(TAG, "Mandatory type fields returned by WiFi modules " +
                            " 1：Unmandatory upgrade and data download completed " +
                            "2、Mandatory upgrade and completion of upgrade " +
                            "3、Upgrade failed " +
                            " 4、Data downloading " +
                            "5、Unmandatory users click on the upgrade and the upgrade is completed ===============>" +
                            "\n" + "Main Control Program of Internal Computer induptype：" + result.getInduptype() +
                            "\nExternal machine EE outduptype：" + result.getOutduptype());

                    Logger.error(TAG,
                            "The current downloaded version number returned by the WiFi module" +
                                    "(未下载完成，显示当前设备版本号；已下载完成，显示下载的bin文件中的设备版本号)" +
                                    "\n" + "Main Control Program of Internal Computer devinhidownver：" + result.getDevinhidownver() +
                                    "\nExternal machine EE deveephidownver：" + result.getDeveephidownver());
                    // Marks the device link as working. The status is read again from the
                    // controller on every attempt, so a bean cleared meanwhile is not touched.
                    if (updateStatus != null) {
                        GreeApplaction.getFirmwareUpdateController().getStatus(mac).setNetConnectExp(1);
                    }
                    break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reaching three errors means every attempt returned nothing; isNetworkUnstable then
        // reports true, which stops the upgrade loop.
        if (updateStatus != null && errcount >= 3) {
            GreeApplaction.getFirmwareUpdateController().getStatus(mac).setNetConnectExp(0);
            Logger.error(TAG, "WiFi module network disconnected");
        }

    }


    /**
     * Expects a stored status for the mac. It reports instability when the last refreshProgress
     * saw three empty replies, or when the phone has no network.
     */
    public boolean isNetworkUnstable(String mac) {
        int netConnectExp = GreeApplaction.getFirmwareUpdateController().getStatus(mac).getNetConnectExp();

        if (netConnectExp == 0 || !WifiAdmin.isNetworkAvailable(context)) {
            return true;
        }
        return false;
    }

    /**
     * Get Forced Upgrade Type
     *
     * @param forcedtype
     */
    private String getForcedUpgradeType(int forcedtype, FirmwareUpdateStatusBean bean) {
        // Maps the server's forced flag and the click state to the type sent with the upgrade
        // command. A flag of 0 with a user click gives "2", a flag of 1 gives "3", and anything
        // else gives "1"; for example, a flag of 0 without a click stays "1".
        String tag = "1";

        if (forcedtype == 0 && bean.isUserClickAction()) {

            tag = "2";
            Logger.error(TAG, "User click operation--\n" +
                    "Non-mandatory user click on upgrade type：" + tag);
        } else if (1 == forcedtype) {
            tag = "3";
            Logger.error(TAG, "Forced upgrade operation--\n" +
                    "Forced upgrade type：" + tag);
        }
        Logger.error(TAG, "\nForced upgrade type：" + tag);
        return tag;
    }

    /**
     * Copies the progress and version of the current module from the query result into the status bean
     */
    private void applyModuleProgress(FirmwareUpdateResultBean result, FirmwareUpdateStatusBean bean) {
        // Only the module in modelFlag is copied, and each percentage is cut at its first ".", so
        // "45.0" is stored as "45". The WiFi case stores no uptype or downloaded version. Versions
        // are cut between the first "V" and the last ".", in the same way as in
        // queryFirmwareVersions.
        int moduleFlag = bean.getModelFlag();

        switch (moduleFlag) {
            case 1:

                bean.mAllUpdatePerMap.put(moduleFlag,
                        result.getHidFirmwarePer().substring(0, result.getHidFirmwarePer().indexOf(".")));
                bean.setHidCurrentversion(result.getHidCurVersion().substring(result.getHidCurVersion().indexOf("V") + 1,
                        result.getHidCurVersion().lastIndexOf(".")));
                break;
            case 2:
                bean.mAllUpdatePerMap.put(moduleFlag,
                        result.getInHidFirmwarePer().substring(0, result.getInHidFirmwarePer().indexOf(".")));
                bean.setInboardUptype(result.getInduptype());
                bean.setInHidCurrentversion(result.getInHidCurVersion()
                        .substring(result.getInHidCurVersion().indexOf("V") + 1, result.getInHidCurVersion().lastIndexOf(".")));
                bean.setDevinhidownver(result.getDevinhidownver());
                break;
            case 3:
                bean.mAllUpdatePerMap.put(moduleFlag,
                        result.getoEEPHidFirmwarePer().substring(0, result.getoEEPHidFirmwarePer().indexOf(".")));
                bean.setOutboardUptype(result.getOutduptype());
                bean.setoEEPHidCurrentversion(result.getoEEPHidCurVersion()
                        .substring(result.getoEEPHidCurVersion().indexOf("V") + 1, result.getoEEPHidCurVersion().lastIndexOf(".")));
                bean.setDeveephidownver(result.getDeveephidownver());
                break;
            // The gCloud case has no break and falls into the empty default, so its result is the
            // same as with a break.
            case 4:
                bean.mAllUpdatePerMap.put(moduleFlag,
                        result.getgCldHidFirmwarePer().substring(0, result.getgCldHidFirmwarePer().indexOf(".")));
                bean.setgCloudUptype(result.getgClduptype());
                bean.setDevgCloudHiddownver(result.getGcldhidownver());
                bean.setgCloudHidCurrentversion(result.getgCldHidCurVersion().substring(result.getgCldHidCurVersion().indexOf("V") + 1,
                        result.getgCldHidCurVersion().lastIndexOf(".")));
            default:
                break;
        }
    }

    /**
     * Percentage of matching data includes error percentages 100% completed 400 upgrade failed
     */
    private int parseProgress(FirmwareUpdateStatusBean bean) {
        // Reads the percentage stored by applyModuleProgress for the current module. A missing or
        // non-numeric value makes parseInt throw NumberFormatException, which yields 0.
        int moduleFlag = bean.getModelFlag();
        String mode = bean.mAllUpdatePerMap.get(moduleFlag);

        int per = 0;
        try {
            per = Integer.parseInt(mode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return per;
    }

    /**
     * Is upgrade allowed
     *
     * @param per
     */
    private boolean isUpgradeAllowed(int per, FirmwareUpdateStatusBean bean) {
        // Values from 0 to 99 allow the upgrade. 400 (failure) refuses it. Exactly 100 allows it
        // only when any of the three module uptypes is "1.0", and that need not be the current
        // module's. Any other negative value or value of 100 or more refuses it.
        boolean tag = true;/* Allow Upgrade*/
        String inboardUptype = "";
        String outboardUptype = "";
        String gCloudUptyype = "";
        if (bean != null) {
            inboardUptype = bean.getInboardUptype();
            outboardUptype = bean.getOutboardUptype();
            gCloudUptyype = bean.getgCloudUptype();
        }
        if (per < 0 || per >= 100) {
            if (400 == per) {
                tag = false;
            } else if ((100 == per && "1.0".equals(inboardUptype)) ||
                    (100 == per && "1.0".equals(outboardUptype)) ||
                    (100 == per && "1.0".equals(gCloudUptyype))) {
                tag = true;
            } else {
                tag = false;
            }
        }
        return tag;
    }

    /**
     * Check and start upgrade
     */
    private Boolean checkAndUpgrade(FirmwareUpdateStatusBean bean, String mac, FirmwareUpdateResultBean result, String json) {
        // Picks the first outdated module in the order WiFi, inboard, outboard, gCloud, skipping
        // modules marked "?". For that module it sends the command, queries progress again, makes
        // it the current module and judges its percentage. When nothing is outdated, the result is
        // false and modelFlag is left as it was.
        Logger.error(TAG, "Check if upgrade is required and notify module upgrade if necessary");

        Boolean isUp = false;
        if (!NO_VERSION.equals(bean.getHidServerVersion()) &&/* WiFi module*/
                isVersionOlder(bean.getHidCurrentversion(), bean.getHidServerVersion())) {

            // The command is sent before the progress refresh. The refresh fills result with the
            // downloaded versions that startUrlUpgrade compares for the inboard and outboard cases
            // on the next pass.
            startUrlUpgrade(bean.getHidServerVersion(), bean.getHidFirmwareUrl(), mac, WIFI_MODULE, bean, result);
            // This is a second device query in the same loop round. startUpgrade has already
            // queried once before calling this method.
            refreshProgress(result, mac, json);
            bean.setModelFlag(WIFI_MODULE);
            applyModuleProgress(result, bean);
            isUp = isUpgradeAllowed(parseProgress(bean), bean);


        } else if (!NO_VERSION.equals(bean.getInHidServerVersion()) &&/*Internal module*/
                isVersionOlder(bean.getInHidCurrentversion(), bean.getInHidServerVersion())) {
            Logger.error(TAG, "Internal Firmware Upgrade.....");
            startUrlUpgrade(bean.getInHidServerVersion(), bean.getInHidFirmwareUrl(), mac, INBOARD_MODULE, bean, result);
            refreshProgress(result, mac, json);
            bean.setModelFlag(INBOARD_MODULE);
            applyModuleProgress(result, bean);
            isUp = isUpgradeAllowed(parseProgress(bean), bean);


        } else if (!NO_VERSION.equals(bean.getoEEPHidServerVersion()) &&/*External module*/
                isVersionOlder(bean.getoEEPHidCurrentversion(), bean.getoEEPHidServerVersion())) {
            startUrlUpgrade(bean.getoEEPHidServerVersion(), bean.getoEEPHidFirmwareUrl(), mac, OUTBOARD_MODULE, bean, result);
            refreshProgress(result, mac, json);
            bean.setModelFlag(OUTBOARD_MODULE);
            applyModuleProgress(result, bean);
            isUp = isUpgradeAllowed(parseProgress(bean), bean);


        } else if (!NO_VERSION.equals(bean.getgCloudHidServerVersion()) &&/*GCloud module*/
                isVersionOlder(bean.getgCloudHidCurrentversion(), bean.getgCloudHidServerVersion())) {
            startUrlUpgrade(bean.getgCloudHidServerVersion(), bean.getgCldHidFirmwareUrl(), mac, GCLOUD_MODULE, bean, result);
            refreshProgress(result, mac, json);
            bean.setModelFlag(GCLOUD_MODULE);
            applyModuleProgress(result, bean);
            isUp = isUpgradeAllowed(parseProgress(bean), bean);


        } else {
            // The round then continues with the previous modelFlag, so updateUpgradingFlags and
            // the emitted string still describe that earlier module.
            isUp = false;
        }

        Logger.error(TAG, isUp.toString());
        return isUp;
    }

    /**
     * Update upgrade markers
     */
    private int updateUpgradingFlags(FirmwareUpdateStatusBean bean) {
        // Returns the current module's percentage, or -1 when none is stored, or 0 when it is
        // unparsable, and updates that module's upgrading flag. The rules run in sequence and
        // later ones override earlier ones: a percentage from 0 to 99 forces the flag on, and
        // uptype "4.0" forces it on and resets retryCount.
        int moduleFlag = bean.getModelFlag();
        String inboardUptype = bean.getInboardUptype();
        String outboardUptype = bean.getOutboardUptype();
        String gCloudUptype = bean.getgCloudUptype();
        String mode = bean.mAllUpdatePerMap.get(moduleFlag);

        int percentage;
        // With no percentage stored, the module is treated as not upgrading. The -1 returned here
        // is what notifyProgress reports as completed for the outboard module.
        if (isEmpty(mode)) {
            if (1 == moduleFlag)
                bean.isUpdatingWifi = false;
            if (2 == moduleFlag)
                bean.isUpdatingInBoard = false;
            if (3 == moduleFlag)
                bean.isUpdatingOutBoard = false;
            if (4 == moduleFlag)
                bean.isUpdatinggCloud = false;
            percentage = -1;
        } else {
            try {
                percentage = Integer.parseInt(mode);
            } catch (NumberFormatException e) {
                percentage = 0;
                e.printStackTrace();
            }
        }

        // At 100% the WiFi module advances the counter by two per poll: 2, 4, 6. Its flag
        // therefore clears on the third poll, when the counter passes 5.
        if (percentage == 100 && 1 == moduleFlag) {
            retryCount++;
            retryCount++;
            if (retryCount > 5) {
                bean.isUpdatingWifi = false;
            } else {
                bean.isUpdatingWifi = true;
            }
        }
        // Uptype "1.0" clears the flag, but a percentage below 100 later in this method sets it
        // again.
        if (2 == moduleFlag && inboardUptype.equals("1.0")) {
            bean.isUpdatingInBoard = false;
        }
        if (3 == moduleFlag && outboardUptype.equals("1.0")) {
            bean.isUpdatingOutBoard = false;
        }
        if (4 == moduleFlag && gCloudUptype.equals("1.0")) {
            bean.isUpdatinggCloud = false;
        }

        // In "2.0" the flag stays on for five polls and clears on the sixth, when retryCount
        // passes 5. notifyProgress fires its success callback at the same threshold.
        if (2 == moduleFlag && inboardUptype.equals("2.0")) {
            retryCount++;
            if (retryCount > 5) {
                bean.isUpdatingInBoard = false;
            } else {
                bean.isUpdatingInBoard = true;
            }
        }
        if (3 == moduleFlag && outboardUptype.equals("2.0")) {
            retryCount++;
            if (retryCount > 5) {
                bean.isUpdatingOutBoard = false;
            } else {
                bean.isUpdatingOutBoard = true;
            }
        }
        if (4 == moduleFlag && gCloudUptype.equals("2.0")) {
            retryCount++;
            if (retryCount > 5) {
                bean.isUpdatinggCloud = false;
            } else {
                bean.isUpdatinggCloud = true;
            }
        }
        if (1 == moduleFlag && inboardUptype.equals("3.0")) {
            retryCount++;
            if (retryCount > 3) {
                bean.isUpdatingWifi = false;
            } else {
                bean.isUpdatingWifi = true;
            }
        }
        // In the failure state "3.0" the flag clears sooner, after the counter passes 3, matching
        // the threshold of the failure callbacks in notifyProgress.
        if (2 == moduleFlag && inboardUptype.equals("3.0")) {
            retryCount++;
            if (retryCount > 3) {
                bean.isUpdatingInBoard = false;
            } else {
                bean.isUpdatingInBoard = true;
            }
        }
        if (3 == moduleFlag && outboardUptype.equals("3.0")) {
            retryCount++;
            if (retryCount > 3) {
                bean.isUpdatingOutBoard = false;
            } else {
                bean.isUpdatingOutBoard = true;
            }
        }

        if (4 == moduleFlag && gCloudUptype.equals("3.0")) {
            retryCount++;
            if (retryCount > 3) {
                bean.isUpdatinggCloud = false;
            } else {
                bean.isUpdatinggCloud = true;
            }
        }

        // 5.0: upgrade clicked by the user has completed
        if (2 == moduleFlag && inboardUptype.equals("5.0")) {
            // Uptype "5.0" clears the flag, unless a percentage from 0 to 99 turns it on again
            // further down.
            bean.isUpdatingInBoard = false;
        }
        if (3 == moduleFlag && outboardUptype.equals("5.0")) {
            bean.isUpdatingOutBoard = false;
        }
        if (4 == moduleFlag && gCloudUptype.equals("5.0")) {
            bean.isUpdatinggCloud = false;
        }
        // Only the WiFi module turns a 400 percentage into a stopped flag here. For the other
        // modules, 400 leaves the flag as the uptype rules set it.
        if (percentage == 400 && 1 == moduleFlag) {
            bean.isUpdatingWifi = false;    //  Upgrade failed
        }
        // These rules run after all uptype rules, so any percentage from 0 to 99 marks its module
        // as upgrading, whatever the uptype says.
        if (percentage >= 0 && percentage < 100 && 1 == moduleFlag)/*WiFi模块*/ {
            bean.isUpdatingWifi = true;
        }
        if (percentage >= 0 && percentage < 100 && 2 == moduleFlag)/*内机模块*/ {
            bean.isUpdatingInBoard = true;
        }
        if (percentage >= 0 && percentage < 100 && 3 == moduleFlag)/*外机模块*/ {
            bean.isUpdatingOutBoard = true;
        }
        if (percentage >= 0 && percentage < 100 && 4 == moduleFlag)/*GCloud模块*/ {
            bean.isUpdatinggCloud = true;
        }
        // These checks run last, so "4.0" keeps the module upgrading even at 100% or 400, and each
        // poll in this state restarts the shared retry count.
        if (inboardUptype.equals("4.0") && 2 == moduleFlag)/*内机模块*/ {
            bean.isUpdatingInBoard = true;
            retryCount = 0;
        }
        if (outboardUptype.equals("4.0") && 3 == moduleFlag)/*外机模块*/ {
            bean.isUpdatingOutBoard = true;
            retryCount = 0;
        }
        if (gCloudUptype.equals("4.0") && 4 == moduleFlag) {
            bean.isUpdatinggCloud = true;
            retryCount = 0;
        }
        return percentage;
    }

    /**
     * Notify module upgrade if necessary
     *
     * @param firmwareCode
     * @param firmwareVersion
     * @param moduleFlag
     * @param bean
     */
    public void upgradeModuleIfCoded(String firmwareCode, String firmwareVersion, int moduleFlag, FirmwareUpdateStatusBean bean) {

        // An empty firmware code stops the module here, so it never gets server entries; otherwise
        // the version lookup runs.
        if (isEmpty(firmwareCode)) {
            // There is no encoding for firmware, so it will not be updated for the time being.
            Logger.error(TAG, "There is no firmware code  " + getModuleName(moduleFlag) + " on the server");
        } else {
            requestVersionList(firmwareCode, firmwareVersion, moduleFlag, bean);
        }
    }

    /**
     * Compare Server Version with Device Version
     *
     * @param currentVersion device version
     * @param serverVersion  server version
     */
    public boolean isVersionOlder(String currentVersion, String serverVersion) {
        // Compares as floats, so "2.1" against "3" is older and "3" against "3.0" is not. An empty
        // or "?" value on either side gives false. Text that is neither empty nor "?" but not
        // numeric makes parseFloat throw.
        Logger.error(TAG, "Compare device version with server version");
        if (!isEmpty(serverVersion) && !isEmpty(currentVersion)
                && !"?".equals(serverVersion) && !"?".equals(currentVersion)
                && Float.compare(Float.parseFloat(currentVersion), Float.parseFloat(serverVersion)) < 0) {
            return true;
        } else
            return false;
    }

    /**
     * Compare Server Version with Download Version
     *
     * @param currentVersion
     * @param serverVersion
     */
    public boolean isVersionEqual(String currentVersion, String serverVersion) {
        // Float equality lets a downloaded version such as "5.0" match a server version "5". An
        // empty or "?" value on either side gives false.
        Logger.error(TAG, "Compare the downloaded version with the server version.");
        if (!isEmpty(serverVersion) && !isEmpty(currentVersion)
                && !"?".equals(serverVersion) && !"?".equals(currentVersion)
                && Float.compare(Float.parseFloat(currentVersion), Float.parseFloat(serverVersion)) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Upgrading firmware programs by url address
     *
     * @param serviceVersion
     * @param url
     * @param mac
     * @param moduleFlag
     */

    public void startUrlUpgrade(String serviceVersion, String url, String mac, int moduleFlag, FirmwareUpdateStatusBean bean, FirmwareUpdateResultBean result) {
        // The device is addressed through the part after "@" when present. The URL is rewritten
        // and a command is sent for the given module, and each module has its own rule for when
        // the command is actually sent.
        Logger.error(TAG, "Upgrading firmware programs by url address");

        if (mac.contains("@")) {
            String[] strmac = mac.split("@");
            mac = strmac[1];
        }
        String urls;
        int forceUpdateCommandWifi = bean.getCompelUpgradeWifiCommand();
        int forceUpdateCommandIn = bean.getCompelUpgradeInboardCommand();
        int forceUpdateCommandOut = bean.getCompelUpgradeOutboardCommand();
        int forceUpdateCommandGcloud = bean.getCompelUpgradegCloudCommand();
        String forceUpdateType = "";
        // For URLs containing "com:", the text from the last ":" up to the next "/" is removed,
        // which drops a port after the host but keeps the path. When no "/" follows, everything
        // from that colon onward is removed.
        if (url.contains("com:")) {
            int portStart = url.lastIndexOf(":");
            int pathStart = url.indexOf("/", portStart);
            urls = url.substring(0, portStart) + (pathStart < 0 ? "" : url.substring(pathStart));
        } else {
            urls = url;
        }
        // replaceFirst removes the first "s" in the text. For a URL starting with the https
        // scheme, that is the "s" of the scheme, because "http" contains none.
        if (url.contains("https")) {
            urls = urls.replaceFirst("s", "");

        }

        switch (moduleFlag) {
            case 1:  //wifi
                forceUpdateType = getForcedUpgradeType(forceUpdateCommandWifi, bean);
                Logger.error(TAG, "User Click-Upgrade Wifi Module\n" +
                        "Forced upgrade type：" + forceUpdateType);
                // WiFi is commanded only on a user click, only while its uptype is not "4.0", and
                // only once per click session. installSent.add returns false for a module already
                // sent since startUpgrade last cleared the set.
                if (bean.isUserClickAction() && !"4.0".equals(bean.getWifiUptype()) && installSent.add(moduleFlag)) {
                    DeviceCommandApi.upgradeFirmware(serviceVersion, urls, mac, moduleFlag, forceUpdateType);
                }
                break;
            case 2://内机模块
                forceUpdateType = getForcedUpgradeType(forceUpdateCommandIn, bean);
                Logger.error(TAG, "User Click Operations - Upgrade the Internal Module\n" +
                        "Forced upgrade type：" + forceUpdateType);

                // While the downloaded inboard version differs from the server version, type "1"
                // is sent on every pass without the once-only check. Once the download matches,
                // only a user-clicked non-forced request (type "2") sends the command again, and
                // only once.
                if (!isVersionEqual(result.getDevinhidownver(), bean.getInHidServerVersion())) {
                    forceUpdateType = "1";  // Non-mandatory upgrade
                    DeviceCommandApi.upgradeFirmware(serviceVersion, urls, mac, moduleFlag, forceUpdateType);
                } else {
                    // When the download already matches, forced type "3" and plain type "1" send
                    // nothing here.
                    if ("2".equals(forceUpdateType) && installSent.add(moduleFlag)) {
                        DeviceCommandApi.upgradeFirmware(serviceVersion, urls, mac, moduleFlag, forceUpdateType);
                    }
                }
                break;
            case 3:// 外机模块

                forceUpdateType = getForcedUpgradeType(forceUpdateCommandOut, bean);
                Logger.error(TAG, "User Click Operation - Upgrade Outside Module\n" +
                        "Forced upgrade type：" + forceUpdateType);

                if (!isVersionEqual(result.getDeveephidownver(), bean.getoEEPHidServerVersion())) {
                    forceUpdateType = "1";  // Non-mandatory upgrade
                    DeviceCommandApi.upgradeFirmware(serviceVersion, urls, mac, moduleFlag, forceUpdateType);
                } else {
                    if ("2".equals(forceUpdateType) && installSent.add(moduleFlag)) {
                        DeviceCommandApi.upgradeFirmware(serviceVersion, urls, mac, moduleFlag, forceUpdateType);
                    }
                }
                break;
            case 4://gCloud模块
                forceUpdateType = getForcedUpgradeType(forceUpdateCommandGcloud, bean);
                Logger.error(TAG, "User Click-Upgrade GCloud Module\n" +
                        "Forced upgrade type：" + forceUpdateType);
                // The gCloud module uses the same click, "4.0" and once-only rule as WiFi, but
                // checks its own uptype.
                if (bean.isUserClickAction() && !"4.0".equals(bean.getgCloudUptype()) && installSent.add(moduleFlag)) {
                    DeviceCommandApi.upgradeFirmware(serviceVersion, urls, mac, moduleFlag, forceUpdateType);
                }
                break;
            default:
                break;
        }
    }


    public void refreshUpgradingState(String mac) {

        // When no module is upgrading any more, the device is marked as not upgrading and the
        // subscription reference is dropped, so the next startUpgrade call can build a new loop.
        // Both device lookups assume the device exists.
        if (GreeApplaction.getFirmwareUpdateController().getStatus(mac) != null) {
            FirmwareUpdateStatusBean bean = GreeApplaction.getFirmwareUpdateController().getStatus(mac);
            if (bean.isUpdatingWifi || bean.isUpdatingOutBoard || bean.isUpdatingInBoard || bean.isUpdatinggCloud) {
                GreeApplaction.getDeviceManager().getDevice(mac).setUpgrade(true);
                Logger.error(TAG, "Firmware upgrade is in progress...");
            } else {
                GreeApplaction.getDeviceManager().getDevice(mac).setUpgrade(false);
                upgradeSubscription = null;
                Logger.error(TAG, "All module firmware upgrades are completed");
            }
        }
    }

    /**
     * Detect firmware update status
     */
    @Override
    public void startUpgrade(final FirmwareUpdateStatusBean bean) {
        // Runs the polling loop on a new thread and delivers each emitted string to the main
        // thread. There it is stored with putStatus and interpreted by notifyProgress.
        Logger.error(FirmwareUpdateManager.TAG, "Start firmware upgrade program");
        // The retry counter is shared, so restarting here also resets any count built up by a loop
        // for another device.
        retryCount = 0;
        final String mac = bean.getMac();
        final FirmwareUpdateResultBean result = new FirmwareUpdateResultBean();
        // The query JSON is built once and reused by every round, so the column list is fixed for
        // the life of this loop.
        final String json = JsonUtil.toJson2(buildQueryParams(mac));
        // 用户点了升级: 这一次确认升级列出的每个模块 (每轮上报进度时会清掉 bean 上的点击, 每轮再点上; 升级命令每个模块只发一次)
        final boolean userClick = bean.isUserClickAction();
        // A click starts a new session in which each module may be sent its install command once
        // again.
        if (userClick) {
            installSent.clear();
        }
        upgrading = true;

        // Without a click, a loop that is already registered is left running and no second loop is
        // created.
        if (upgradeSubscription == null || bean.isUserClickAction()) {
            // Start upgrades
            upgradeSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // A multi-module server version contains "-"; an empty one does not. For a
                    // single-module device, the only thing emitted is the WiFi current version.
                    if (bean.getServerDevicesVersion().contains("-")) {
                        // Emits "<percentage>+<current version>F<module flag>"
                        do {
                            // stopUpgrade takes effect here, at the start of the next round.
                            if (!upgrading) {
                                subscriber.onCompleted();
                                return;
                            }
                            try {
                                refreshProgress(result, mac, json);
                                // The click is restored every round because each emission below
                                // clears it on the bean. startUrlUpgrade and getForcedUpgradeType
                                // therefore see the click for the whole session, while installSent
                                // keeps each command to one send.
                                bean.setUserClickAction(userClick);
                                // This must run before updateUpgradingFlags, because it sets
                                // modelFlag and the percentage that the flag rules read.
                                Boolean needUpdate = checkAndUpgrade(bean, mac, result, json);
                                int per = updateUpgradingFlags(bean);
                                // Both branches emit the same "<percent>+<version>F<flag>" string
                                // for the current module. For example, 45% on the inboard module
                                // at "V5.0" gives "45+5F2". Only the inboard branch for modules
                                // that no longer need updating also rebuilds the current version
                                // first.
                                if (needUpdate) {
                                    if (1 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        subscriber.onNext(per + "+" + result.getHidCurVersion().substring(result.getHidCurVersion().indexOf("V") + 1,
                                                result.getHidCurVersion().lastIndexOf(".")) + "F1");

                                        Logger.error(TAG, "mac:" + mac + " wifi：" + per);

                                    }
                                    if (3 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        subscriber.onNext(per + "+" + result.getoEEPHidCurVersion().substring(result.getoEEPHidCurVersion().indexOf("V") + 1,

                                                result.getoEEPHidCurVersion().lastIndexOf(".")) + "F3");

                                        Logger.error(TAG, "mac:" + mac + " External machine: " + per);
                                    }

                                    if (2 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        subscriber.onNext(per + "+" + result.getInHidCurVersion().substring(result.getInHidCurVersion().indexOf("V") + 1,
                                                result.getInHidCurVersion().lastIndexOf(".")) + "F2");
                                        Logger.error(TAG, "mac:" + mac + " Internal machine:" + per);
                                    }
                                    if (4 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        subscriber.onNext(per + "+" + result.getgCldHidCurVersion().substring(result.getgCldHidCurVersion().indexOf("V") + 1,
                                                result.getgCldHidCurVersion().lastIndexOf(".")) + "F4");
                                        Logger.error(TAG, "mac:" + mac + " gcloud machine:" + per);

                                    }
                                }
                                if (!needUpdate) {
                                    if (1 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        subscriber.onNext(per + "+" + result.getHidCurVersion().substring(result.getHidCurVersion().indexOf("V") + 1,
                                                result.getHidCurVersion().lastIndexOf(".")) + "F1");

                                        Logger.error(TAG, "mac:" + mac + " wifi：" + per);

                                    }
                                    if (3 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);

                                        subscriber.onNext(per + "+" + result.getoEEPHidCurVersion().substring(result.getoEEPHidCurVersion().indexOf("V") + 1,
                                                result.getoEEPHidCurVersion().lastIndexOf(".")) + "F3");

                                        Logger.error(TAG, "mac:" + mac + " External machine: " + per);
                                    }

                                    if (2 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        // Refreshes the combined current version after the inboard
                                        // module has been reported as up to date.
                                        buildCurrentVersion(bean);
                                        subscriber.onNext(per + "+" + result.getInHidCurVersion().substring(result.getInHidCurVersion().indexOf("V") + 1,
                                                result.getInHidCurVersion().lastIndexOf(".")) + "F2");

                                        Logger.error(TAG, "mac:" + mac + " Internal machine: " + per);

                                    }
                                    if (4 == bean.getModelFlag()) {
                                        bean.setUserClickAction(false);
                                        subscriber.onNext(per + "+" + result.getgCldHidCurVersion().substring(result.getgCldHidCurVersion().indexOf("V") + 1,
                                                result.getgCldHidCurVersion().lastIndexOf(".")) + "F4");

                                        Logger.error(TAG, "mac:" + mac + " Internal machine:" + per);

                                    }
                                }

                                // Sets the poll interval. Each round also includes one or two
                                // device queries of up to three attempts each.
                                Thread.sleep(6000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The red dot is refreshed before the end check below, which reads it.
                            updateRedDot(bean);
                            refreshUpgradingState(mac);
                            // 用户点的升级在还有模块比服务器版本旧时继续 (安装命令还没到设备，或下一个模块), 模块报告失败 (400) 时结束
                            if (!bean.isUpdatingWifi && !bean.isUpdatingOutBoard && !bean.isUpdatingInBoard && !bean.isUpdatinggCloud
                                    && !(userClick && RED_DOT_SHOW == bean.getRedDotInfo() && 400 != parseProgress(bean))) {
                                subscriber.onCompleted();
                                return;
                            }
                        } while (!isNetworkUnstable(mac));
                        // Reached only when isNetworkUnstable stops the loop. The listener is
                        // notified of the connection problem and the stream then completes.
                        editCallback.netConnectExp();
                    } else {
                        // The else branch emits a bare version with no "+" or "F".
                        subscriber.onNext(bean.getHidCurrentversion());
                    }
                    subscriber.onCompleted();
                }

            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(String s) {
                            handleResult(s);
                        }

                        private void handleResult(String s) {
                            // The bean is stored in the shared map here, on the main thread,
                            // before the progress is interpreted.
                            putStatus(mac, bean);
                            notifyProgress(s, bean, mac);
                        }
                    });
        }
    }

    @Override
    public void stopUpgrade() {
        // Only clears the reference and the running flag. The loop itself notices the flag at its
        // next round.
        if (upgradeSubscription != null) {
            upgradeSubscription = null;
            upgrading = false;
        }
    }

    @Override
    public void setEditCallback(FirmwareUpdateListener editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void clearEditCallback() {
        this.editCallback = null;
    }

    /**
     * Notify module upgrade and determine if the upgrade is completed
     *
     * @param ModelPerMap "<percentage>+<current version>F<module flag>"
     */
    public void notifyProgress(String ModelPerMap, FirmwareUpdateStatusBean bean, String mac) {

        // Splits "45+5F2" into progress "45" and flag "2", the text after the first "F". The
        // version in the middle is not used.
        String progress = ModelPerMap.substring(0, ModelPerMap.indexOf("+"));
        ModelPerMap.substring(ModelPerMap.indexOf("+") + 1, ModelPerMap.indexOf("F"));
        String F = ModelPerMap.substring(ModelPerMap.indexOf("F") + 1, ModelPerMap.length());
        String waterVersion = bean.getInHidServerVersion();
        String gu_inHidCurVersion = bean.getInHidCurrentversion();
        String gu_hidVersion = bean.getHidServerVersion();
        String gu_HidCurVersion = bean.getHidCurrentversion();
        bean.getgCloudHidServerVersion();
        bean.getgCloudHidCurrentversion();
        int currentPer;
        // A non-numeric progress counts as 0, which falls into the progress branch at the end.
        try {
            currentPer = Integer.parseInt(progress);
        } catch (NumberFormatException e) {
            currentPer = 0;
            e.printStackTrace();
        }
        // 升级页面按红点判断是否还有模块要升级
        updateRedDot(bean);

        // The else-if chain stops at the first match, so a module whose current version already
        // equals the server version reports success even when its percentage or uptype says
        // otherwise. For WiFi, reaching 100% is enough.
        if (F.equals("1") && gu_HidCurVersion.equals(gu_hidVersion)) {

            String ModelSuccess = context.getResources().getString(R.string.GR_WiFi_Firmware_Update_Success);

            if (editCallback!= null) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (100 == currentPer && F.equals("1")) {

            String ModelSuccess = context.getResources().getString(R.string.GR_WiFi_Firmware_Update_Success);

            if (editCallback!= null) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (F.equals("2") && gu_inHidCurVersion.equals(waterVersion)) {

            String ModelSuccess = context.getResources().getString(R.string.GR_Indoor_Firmware_Update_Success);
            if (editCallback!= null) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (F.equals("3") && bean.getoEEPHidCurrentversion().equals(bean.getoEEPHidServerVersion())) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Outdoor_Firmware_Update_Success);
            if (editCallback!= null) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (F.equals("2") && "2.0".equals(bean.getInboardUptype()) && currentPer == 100) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Indoor_Firmware_Update_Success);

            if (editCallback!= null && retryCount > 5) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
                retryCount = 0;
            }
            Logger.error(TAG, ModelSuccess);
        } else if (F.equals("3") && "2.0".equals(bean.getOutboardUptype())) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Outdoor_Firmware_Update_Success);

            if (editCallback!= null && retryCount > 5) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
                retryCount = 0;
            }
            Logger.error(TAG, ModelSuccess);

        } else if (F.equals("4") && "2.0".equals(bean.getgCloudUptype()) && currentPer == 100) {
            String ModelSuccess = context.getResources().getString(R.string.GR_GcldHid_Firmware_Update_Success);

            if (editCallback!= null && retryCount > 5) {
                editCallback.onUpdatedSuccess(ModelSuccess, mac);
                retryCount = 0;
            }
            Logger.error(TAG, ModelSuccess);
        } else if (F.equals("2") && "3.0".equals(bean.getInboardUptype())) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Indoor_Firmware_Update_Failed);

            // A failed "3.0" state reports failure only after more than three polls, then resets
            // the shared counter.
            if (editCallback!= null && retryCount > 3) {

                editCallback.onFailed(ModelSuccess, mac);
                retryCount = 0;


            }
            Logger.error(TAG, ModelSuccess);

        } else if (F.equals("3") && "3.0".equals(bean.getOutboardUptype())) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Outdoor_Firmware_Update_Failed);

            if (editCallback!= null && retryCount > 3) {
                editCallback.onFailed(ModelSuccess, mac);
                retryCount = 0;

            }
            Logger.error(TAG, ModelSuccess);

        } else if (F.equals("4") && "3.0".equals(bean.getgCloudUptype())) {
            String ModelSuccess = context.getResources().getString(R.string.GR_GcldHid_Firmware_Update_Failed);

            if (editCallback!= null && retryCount > 3) {
                editCallback.onFailed(ModelSuccess, mac);
                retryCount = 0;

            }
            Logger.error(TAG, ModelSuccess);
        } else if (400 == currentPer && F.equals("1")) {
            String ModelSuccess = context.getResources().getString(R.string.GR_WiFi_Firmware_Update_Failed);

            if (editCallback!= null) {
                editCallback.onFailed(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (400 == currentPer && F.equals("2")) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Indoor_Firmware_Update_Failed);

            if (editCallback!= null) {
                editCallback.onFailed(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (400 == currentPer && F.equals("3")) {
            String ModelSuccess = context.getResources().getString(R.string.GR_Outdoor_Firmware_Update_Failed);

            if (editCallback!= null) {
                editCallback.onFailed(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (400 == currentPer && F.equals("4")) {
            String ModelSuccess = context.getResources().getString(R.string.GR_GcldHid_Firmware_Update_Failed);

            if (editCallback!= null) {
                editCallback.onFailed(ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (-1 == currentPer && F.equals("3"))
        {

            // A percentage of -1 means no percentage was stored. Only for the outboard module is
            // this shown as finished at 100 with a fixed text.
            String ModelSuccess = "Firmware Upgrade Completed";

            if (editCallback!= null) {
                editCallback.onUpdateUI(100, ModelSuccess, mac);
            }
            Logger.error(TAG, ModelSuccess);
        } else if (currentPer >= 0 && currentPer < 100) {
            // Any other percentage from 0 to 99 updates the progress bar with the module's
            // in-progress text. Values such as 100, or -1 for other modules, produce no callback
            // when no earlier branch matched.
            String Module = getProgressText(F);
            if (editCallback!= null) {
                editCallback.onUpdateUI(currentPer, Module, mac);
            }
            Logger.error(TAG, "Mac:" + bean.getMac() + " Current module: " + F + "   Upgrade Percentage: " + currentPer + "%");
        }
    }

    /**
     * Get upgrade progress text
     *
     * @param F
     */
    public String getProgressText(String F) {
        // Flags "1" to "4" select their module's resource string; any other flag gets a fixed
        // fallback text.
        String updateInWifi = context.getResources().getString(R.string.GR_WiFi_Firmware_Update_In_Process);
        String updateInBoard = context.getResources().getString(R.string.GR_Indoor_Firmware_Update_In_Process);
        String updateOutBoard = context.getResources().getString(R.string.GR_Outdoor_Firmware_Update_In_Process);
        String updateInGcloud = context.getResources().getString(R.string.GR_GcldHid_Firmware_Update_In_Process);
        String text = "";
        if ("1".equals(F)) {
            text = updateInWifi;
        } else if ("2".equals(F)) {
            text = updateInBoard;
        } else if ("3".equals(F)) {
            text = updateOutBoard;
        } else if ("4".equals(F)) {
            text = updateInGcloud;
        } else {
            text = "固件升级中...";
        }
        return text;
    }

    /**
     * Is the status bar red dot displayed?
     */

    public void updateRedDot(FirmwareUpdateStatusBean bean) {

        // Since isVersionOlder already returns false for "?" or empty values, the outcome is SHOW
        // exactly when at least one of the four modules has a current version below its server
        // version, and HIDE otherwise. The loop in startUpgrade keeps a user-clicked session alive
        // while the dot is shown.
        String inboardUptype = bean.getInboardUptype();
        String outboardUptype = bean.getOutboardUptype();
        String HidCurrentVersion = bean.getHidCurrentversion();
        String hidSV = bean.getHidServerVersion();
        String inHidCurVersion = bean.getInHidCurrentversion();
        String InHidSV = bean.getInHidServerVersion();
        String OEEPHidSV = bean.getoEEPHidCurrentversion();
        String ServerOEEPHidSV = bean.getoEEPHidServerVersion();
        String gCloudHidSV = bean.getgCloudHidCurrentversion();
        String gCloudServerHidSV = bean.getgCloudHidServerVersion();
        String inHidDownVersion = bean.getDevinhidownver();
        String outHidDownVersion = bean.getDeveephidownver();
        String inHidSV1 = bean.getInHidServerVersion() + ".0";
        String outHidSV1 = bean.getoEEPHidServerVersion() + ".0";
        // Each module is compared with its own server version. The outboard pair uses the current
        // outboard version despite its local name.
        if ((!NO_VERSION.equals(hidSV) && isVersionOlder(HidCurrentVersion, hidSV))
                || (!NO_VERSION.equals(ServerOEEPHidSV) && isVersionOlder(OEEPHidSV, ServerOEEPHidSV))
                || (!NO_VERSION.equals(InHidSV) && isVersionOlder(inHidCurVersion, InHidSV))
                || (!NO_VERSION.equals(gCloudServerHidSV) && isVersionOlder(gCloudHidSV, gCloudServerHidSV))) {
            if (isVersionOlder(HidCurrentVersion, hidSV)) {
                bean.setRedDotInfo(RED_DOT_SHOW);
            } else if (isVersionOlder(gCloudHidSV, gCloudServerHidSV)) {
                bean.setRedDotInfo(RED_DOT_SHOW);
            } else if (isVersionOlder(inHidCurVersion, InHidSV)) {
                bean.setRedDotInfo(RED_DOT_SHOW);
            } else if (isVersionOlder(OEEPHidSV, ServerOEEPHidSV)) {
                bean.setRedDotInfo(RED_DOT_SHOW);
            } else if (inboardUptype.equals("4.0") || outboardUptype.equals("4.0")) {
                bean.setRedDotInfo(RED_DOT_HIDE);
            } else {
                if (inHidDownVersion.equals(inHidSV1) || outHidDownVersion.endsWith(outHidSV1)) {
                    bean.setRedDotInfo(RED_DOT_SHOW);
                } else {
                    bean.setRedDotInfo(RED_DOT_HIDE);
                }
            }

        } else {
            bean.setRedDotInfo(RED_DOT_HIDE);
        }
    }

    private void saveFirmwareInfo(final String firmwareCode, final String firmwareVersion, final int moduleFlag, FirmwareUpdateStatusBean _bean) {

        // Sends the bean's firmware info list and, only on a successful reply, continues with the
        // version lookup for the module. An empty reply only logs, so that module never gets
        // server entries.
        final FirmwareUpdateStatusBean bean = _bean;

        SaveDevFirmwareInfoBean saveDevFirmwareInfoBean = new SaveDevFirmwareInfoBean();
        saveDevFirmwareInfoBean.setApi(GreeApplaction.getCoreLib().getApiManager().getAPIinfo(RequestManager.getUtcTime()));
        saveDevFirmwareInfoBean.setHomeId(GreeApplaction.getHomeManager().getCurrentHome().getId());
        saveDevFirmwareInfoBean.setToken(GreeApplaction.getUserManager().getUserToken());
        saveDevFirmwareInfoBean.setUid(GreeApplaction.getUserManager().getUserId());
        saveDevFirmwareInfoBean.setMac(bean.getMac());
        saveDevFirmwareInfoBean.setSubMac(bean.getSubMac());
        saveDevFirmwareInfoBean.setFirmwareInfo(bean.getList());
        // The check field is an MD5 digest of a fixed prefix followed by the token, uid, home id
        // and mac, joined by "_", so it must be computed after those four fields are set.
        saveDevFirmwareInfoBean.setDatVc(Md5Util.md5("YOUR_API_SECRET_" + saveDevFirmwareInfoBean.getToken() + "_" + saveDevFirmwareInfoBean.getUid() + "_" + saveDevFirmwareInfoBean.getHomeId() + "_" + saveDevFirmwareInfoBean.getMac()));
        GreeApplaction.getCoreLib().getApiManager().saveDevFirmwareInfo(saveDevFirmwareInfoBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                // Runs on the request's callback, so the inboard lookup always comes after the
                // save and may arrive after the other modules' answers.
                upgradeModuleIfCoded(firmwareCode, firmwareVersion, moduleFlag, bean);

            }

            @Override
            public void onEmpty() {
                Logger.error(TAG, "Network is timeout");
            }
        });
    }


    private QueryDeviceStateParamBean buildQueryParams(String _mac) {
        String wifimac;
        // For "a@b", the query parameter carries the part before "@", while refreshProgress sends
        // the query through the part after it.
        DeviceBean device = GreeApplaction.getDeviceManager().getDevice(_mac);
        if (_mac.contains("@")) {
            String[] strmac = _mac.split("@");
            wifimac = strmac[1];
            _mac = strmac[0];
        }
        QueryDeviceStateParamBean param = new QueryDeviceStateParamBean();
        param.setMac(_mac);
        // The order of the columns added here is the order of the indices read in refreshProgress.
        // Adding, removing or reordering a column shifts every value read there.
        if (device.getMid().equals("6000")) {
            param.getCols().add(GreeAcFieldBean.deviceVersion);
            param.getCols().add(GreeAcFieldBean.acOutEEVersion);
            param.getCols().add(GreeAcFieldBean.acInBoardVersion);
            param.getCols().add(GreeAcFieldBean.gCloudVersion);
            param.getCols().add(GreeAcFieldBean.HidDownPer);
            param.getCols().add(GreeAcFieldBean.OEEPHidDownPer);
            param.getCols().add(GreeAcFieldBean.InHidDownPer);
            param.getCols().add(GreeAcFieldBean.GcldHidDownPer);
            param.getCols().add(GreeAcFieldBean.induptype);
            param.getCols().add(GreeAcFieldBean.outduptype);
            param.getCols().add(GreeAcFieldBean.gclduptype);
            param.getCols().add(GreeAcFieldBean.devinhidownver);
            param.getCols().add(GreeAcFieldBean.deveephidownver);
            param.getCols().add(GreeAcFieldBean.gcldhidownver);
        } else {
            param.getCols().add(GreeAcFieldBean.deviceVersion);
            param.getCols().add(GreeAcFieldBean.acOutEEVersion);
            param.getCols().add(GreeAcFieldBean.acInBoardVersion);
            param.getCols().add(GreeAcFieldBean.HidDownPer);
            param.getCols().add(GreeAcFieldBean.OEEPHidDownPer);
            param.getCols().add(GreeAcFieldBean.InHidDownPer);
            param.getCols().add(GreeAcFieldBean.induptype);
            param.getCols().add(GreeAcFieldBean.outduptype);
            param.getCols().add(GreeAcFieldBean.devinhidownver);
            param.getCols().add(GreeAcFieldBean.deveephidownver);
        }

        return param;
    }

    private int parseIntOrZero(String s) {
        // Maps "null" and "" to 0; any other non-numeric text makes Integer.valueOf throw.
        if (s.equals("null") || s.equals(""))
            return 0;
        else
            return Integer.valueOf(s);
    }


}
