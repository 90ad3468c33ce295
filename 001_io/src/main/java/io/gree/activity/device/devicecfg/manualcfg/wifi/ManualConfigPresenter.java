/*
 * Runs manual Wi-Fi provisioning of a device through its own hotspot on a background thread, and
 * reports progress text and the final result to the ResultCallback view. The worker connects the
 * phone to the device hotspot and looks the device up by the last four characters of the hotspot
 * name. It then sends the router's name and password to the device, switches the phone back to the
 * router, and waits until the device shows up either in the local device list or through an online
 * query to the server. Instance fields carry state between these steps and between the worker
 * thread and the network callback: apConnected, sendTime, mac, privateKey, mid and apDevice are
 * written by earlier steps and read by later ones, while cancelled and finished stop the loops
 * from outside. Success is reported as the list of configured MACs, failure as null.
 */
package io.gree.activity.device.devicecfg.manualcfg.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.ConfigReceiveBean;
import com.talveren.helper.WifiAdmin;
import com.talveren.helper.WifiConnector;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.QueryDeviceOnlineParamBean;
import com.talveren.corelibrary.Bean.QueryDeviceOnlineResultBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.c.JsonUtil;
import com.talveren.util.ResourceUtil;
import io.gree.activity.device.devicecfg.manualcfg.view.ResultCallback;
import io.gree.activity.device.devicecfg.model.WifiConfigProvider;
import io.gree.activity.device.devicecfg.model.WifiConfigProviderImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManualConfigPresenter {


    /**
     * 配网成功的设备 mac 列表
     */
    private List<String> macList;

    private static String TAG = "ManualCommitPresent";
    /**
     * Password used every time the phone joins the device hotspot in tryConnectModel.
     */
    public final String DEFAULT_PASSWORD = "12345678";
    private WifiConnector wifiHelper;

    private WifiConfigProvider configSender;

    /**
     * Set by cancel() from the caller's thread and polled by each wait loop of the worker;
     * startConfig resets it to false.
     */
    boolean cancelled = false;


    /**
     * Cleared by switchBackToRouter and set by waitForScan; only the !scanStarted branch of the
     * router poll counts attempts.
     */
    boolean scanStarted=false;
    /**
     * Becomes true once scanModelDevice finds the device with a non-empty private key; while true,
     * later rounds skip the rescan, and waitForScan also asks the server whether the device is
     * online.
     */
    boolean apConnected=false;

    String modelSsid;
    int apType;
    String routeSsid;

    DeviceBean apDevice;
    /**
     * Ends the bind loop in ConfigTask; it is set by bindDeviceToServer on success, by cancel(),
     * or through setFinished.
     */
    boolean finished=false;
    /**
     * Written from the online-query callback; once true, waitForScan stops polling and returns 1
     * because that callback has already reported the result.
     */
    boolean onlineFound=false;
    DeviceBean scannedDevice = null;
    /**
     * Time the router credentials were accepted; the online check only counts a device whose
     * server connect time is later than this.
     */
    private long sendTime = 0;


    /**
     * MAC of the hotspot device, filled by scanModelDevice and refreshed by waitForScan; while it
     * is empty, queryOnline does nothing.
     */
    String mac="";
    boolean macFound;
    String modelMac;
    String ssid;
    /**
     * privateKey, mid and apDevice come from the hotspot scan and are handed to the single-device
     * status query in queryOnlineStatus.
     */
    String privateKey;
    String mid="";
    String barCode;
    String boundMac="";

    String routePassword;
    int routeType;

    private ResultCallback view;

    /**
     * The view must also be a Context, since it is cast to one to build the Wi-Fi helper. The
     * hotspot name doubles as modelMac, so device lookups match on its last four characters.
     */
    public ManualConfigPresenter(ResultCallback view, String modelSsid, int apType,
                                 String routeSsid, String routePassword, int routeType) {
            this.macList = new ArrayList<>();
        this.view=view;
        this.configSender = new WifiConfigProviderImpl();
        this.modelSsid=modelSsid;
        this.apType=apType;
        this.routeSsid=routeSsid;
        this.routePassword=routePassword;
        this.routeType=routeType;
        modelMac=modelSsid;
        initWifiHelper();
    }

    private void initWifiHelper() {
        this.wifiHelper = new WifiConnector((Context) view);
    }

    /**
     * Returns at once; the work runs on a new thread and reports back only through the view.
     * Clearing cancelled lets the presenter be started again after a cancel.
     */
    public void startConfig() {
        Logger.error(TAG, "1：连接模块");
        cancelled=false;
        Runnable task = new ConfigTask();
        new Thread(task).start();
    }


    private class ConfigTask implements Runnable {

        /**
         * Runs in three phases. First it loops until the config packet is sent (result 0) or given
         * up (1), reconnecting to the hotspot whenever sendConfigData reports the hotspot lost
         * (2). Next it returns to the router and waits for the device, repeating both when
         * waitForScan returns 2 because the phone left the router. Finally, only after a
         * local-list hit (scan result 0), it retries bindDeviceToServer every five seconds until
         * finished is set.
         */
        @Override
        public void run() {
            int sendResult = -1;
            int switchResult;
            long startTime=System.currentTimeMillis();
            do{


                // Drops any saved profile for the hotspot so each round joins it afresh.
                wifiHelper.removeWifiBySsid(modelSsid);

                // The device is only looked up on the hotspot until it has been found once; later
                // rounds just reconnect and resend.
                if (!apConnected){
                    WifiAdmin.setConfigNetStatusWifi(GreeApplaction.getInstance());
                    tryConnectModel();
                    scanModelDevice();
                }
                WifiAdmin.setConfigNetStatusWifi(GreeApplaction.getInstance());

                tryConnectModel();
                sendResult=sendConfigData();
                if (sendResult==0 || sendResult==1)
                    break;
            }
            while (true);

            if (sendResult==0){
                int scanResult = -1;
                do{
                    switchResult = switchBackToRouter();
                    Logger.verbose("WifiAdminHelperTry", "res2=" + switchResult);
                    if (switchResult==0){
                        scanResult = waitForScan();
                        String str = String.format("设备是否已经配过网(" + scanResult + ")("+apConnected+")");
                        view.showSeacherTip(str);
                        if (scanResult==0 || scanResult==1 || scanResult==3)
                            break;
                    }
                    else
                        break;
                }
                while (true);

                // A scan result of 1 covers cancel, timeout and the case where the online callback
                // already reported success, so binding runs only on 0.
                if(scanResult==0){
                    while(!finished){
                        bindDeviceToServer();
                        try {
                            Thread.sleep(5000L);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            long endTime=System.currentTimeMillis();
            Logger.verbose("WifiAdminHelperTry", "-------配网用时-----" +(endTime-startTime));
        }
    }

    /**
     * Besides ending all loops through cancel(), also stops the Wi-Fi helper.
     */
    public void stop() {
        cancel();
        wifiHelper.stop();
    }

    /**
     * Setting finished as well ends the five-second bind loop, which never checks cancelled.
     */
    public void cancel() {
        cancelled = true;
        this.finished = true;
    }

    /**
     * Blocks until the phone is on the hotspot or the task is cancelled; there is no attempt
     * limit.
     */
    private void tryConnectModel(){
        Logger.verbose("WifiAdminHelperTry", "-------尝试联网-----model_ssid=" + modelSsid);

        int time=1;
        String str = "连接热点(" + modelSsid+")("+apConnected+")";
        view.showSeacherTip(str);
        wifiHelper.connectWifi(modelSsid, DEFAULT_PASSWORD,apType);

        try {
            Thread.sleep(1500L);
            int n=1;
            while(!cancelled){
                Logger.error("WifiAdminHelperTry", "-------检测-----time=" +time);
                if(wifiHelper.isConnectedTo(modelSsid)){
                    Logger.error(TAG, "2：连接模块成功");
                    String tip = "模块热点连接成功(" + modelSsid+")("+apConnected+")";
                    view.showSeacherTip(tip);
                    break;
                }

                // n % 4 == 2 already covers n == 2, so the connect request is repeated on polls 2,
                // 6, 10 and so on, about every six seconds at 1.5 s per poll.
                if (n ==2 || n % 4 == 2) {
                    time=time+1;
                    Logger.error("WifiAdminHelperTry", "-------强制断网-----time=" +time);

                    Logger.verbose("WifiAdminHelperTry", "-------尝试联网-----model_ssid=" + modelSsid);
                    String tip = "再次连接热点(" + modelSsid +")("+apConnected+")";
                    view.showSeacherTip(tip);
                    wifiHelper.connectWifi(modelSsid, DEFAULT_PASSWORD,apType);
                }
                n=n+1;
                Thread.sleep(1500L);
                }

        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    /***
     * 此方法不要放在主线程
     */
    private boolean scanModelDevice() {
        // Sleeps between lookups, so it must run off the main thread. Each of up to eight passes
        // asks the device library to bind by the hotspot name, then reads the local list by the
        // name's last four characters, e.g. "AC-1a2b" gives "1a2b". Returns true from the fourth
        // pass on once the device is found, returns apConnected early if the phone dropped off the
        // hotspot, and returns false after eight passes; ConfigTask ignores the result and reads
        // apConnected instead.
        apConnected=false;
        for (int i = 0; i < 8; i++) {

            GreeApplaction.getCoreLib().getDeviceLibInstance().reApBindDeviceByLikeMac(modelMac);

            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (modelMac.length() == 4) {
                scannedDevice = GreeApplaction.getDataManager().getDeviceByMacSuffix(modelMac);
                Logger.debug(TAG, "2.bean1= " + scannedDevice);
            } else {
                scannedDevice = GreeApplaction
                        .getDataManager().getDeviceByMacSuffix(
                                modelMac.substring(modelMac.length() - 4,
                                        modelMac.length()));
                Logger.debug(TAG, "2.bean2= " + scannedDevice);
            }

            if (scannedDevice != null) {
                // A device without a private key does not count as found, so the next pass tries
                // again.
                if (scannedDevice.getPrivateKey() == null || scannedDevice.getPrivateKey().isEmpty()) {
                    continue;
                }
                Logger.debug(TAG, "mDeviceBean.getPrivateKey() obtained");
                barCode = GreeApplaction.getDataManager().formatBarCode(scannedDevice.getBarCode());
                scannedDevice.setBarCode(barCode);
                Logger.error(TAG, "hid_getDeviceByLikeMac3:" + ssid);
                Logger.error(TAG, "hid_getDeviceByLikeMac3 mBc:" + barCode);
                mac =scannedDevice.getMac();
                macFound=false;

                // Saves the found device's details in preferences; string concatenation turns a
                // null field into the text "null".
                PreferenceUtil.putValue(GreeApplaction.getInstance(), "APScan_mac", scannedDevice.getMac() + "");
                PreferenceUtil.putValue(GreeApplaction.getInstance(), "APScan_name", scannedDevice.getDeviceName() + "");
                PreferenceUtil.putValue(GreeApplaction.getInstance(), "APScan_key", scannedDevice.getPrivateKey() + "");
                PreferenceUtil.putValue(GreeApplaction.getInstance(), "APScan_mid", scannedDevice.getMid() + "");
                PreferenceUtil.putValue(GreeApplaction.getInstance(), "APScan_bc", scannedDevice.getBarCode() + "");
                privateKey = scannedDevice.getPrivateKey();
                apDevice = scannedDevice;

                mid = scannedDevice.getMid();

                Logger.debug(TAG, "APScan mac " + mac);

                apConnected=true;
                // On passes 0 to 2 a hit does not end the loop; the bind request and lookup repeat
                // and the fields are overwritten with the latest result.
                if(i>2)
                    return true;
            }
            if(!wifiHelper.isConnectedTo(modelSsid)){
                Logger.error(TAG, "3：发包不成功2");
                return apConnected;
            }
        }
        return false;

    }

    /**
     * Sends the router name and password to the device through configSender, up to 30 attempts one
     * second apart. Returns 0 once a non-null reply arrives, recording sendTime. Returns 2 at once
     * if a failed send finds the phone off the hotspot, and 1 on cancel or after 30 failures, the
     * latter also reporting null to the view.
     */
    private int sendConfigData() {

        int res = 1;
        int count=0;
        int res2 = 1;
        while (res2!=0 && !cancelled) {
            Logger.verbose("WifiAdminHelperTry", "-------sendConfigData-----route_ssid=" + routeSsid);
            ConfigReceiveBean bean = configSender.configureDevice(routeSsid, routePassword);
            if(cancelled)
                break;

            if (bean!= null) {
                Logger.error(TAG, "3：发包成功");
                String str = String.format("发包成功("+ apConnected+")");
                view.showSeacherTip(str);
                sendTime = System.currentTimeMillis();
                res2=0;
            } else {
                String failTip = String.format("发包不成功("+ apConnected+")");
                view.showSeacherTip(failTip);
                Logger.error(TAG, "3：发包不成功");
                if (!wifiHelper.isConnectedTo(modelSsid)) {
                    Logger.error(TAG, "3：发包不成功2");
                    String hotspotLostTip = String.format("发包不成功2("+ apConnected+")");
                    view.showSeacherTip(hotspotLostTip);
                    return 2;
                }
            }
            if(res2==0){
                res=0;
                break;
            }

                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

            count=count+1;
            if(cancelled)
                break;
            // count grows only after a failed attempt, so the 30th failure ends the method after
            // roughly 30 seconds of sleeps.
            if(count>=30){
                view.configResult(null);
                break;
            }
        }

        return res;

    }

    /**
     * Asks the phone to join the router, waits a second, then polls every 1.5 s up to 40 times,
     * about a minute. Returns 0 as soon as the phone is on the router, or 1 on cancel or timeout;
     * only the timeout reports null to the view.
     */
    private int switchBackToRouter() {

        Logger.error(TAG, "4：连接路由器");
        int res=1;
        scanStarted=false;

        int n1 = 1;

        Logger.error("WifiAdminHelperTry", "-------切回路由-----route_ssid=" + routeSsid);

        String tip = "连接家庭wifi(" + routeSsid+")("+ apConnected+")";
        view.showSeacherTip(tip);
        wifiHelper.connectWifi(routeSsid, routePassword,routeType);

        Logger.error("WifiAdminHelperTry", "-------切回路由-----time=" +n1);
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        int pollCount=0;
        int time=1;
        int n=1;
        do {
            // scanStarted is cleared on entry, so every call counts its attempts and gives up
            // after about 40 polls.
            if (!scanStarted) {
                pollCount=pollCount+1;
                Logger.error(TAG, "route_ssid = " + routeSsid);
                if(wifiHelper.isConnectedTo(routeSsid)){
                    Logger.error(TAG, "5.2：启动扫描");
                    Logger.error(TAG, "phone connect route_ssid success ");
                    Logger.error("WifiAdminHelperTry", "-------启动扫描-----time=" +time);

                    String scanTip = String.format("启动扫描("+ apConnected+")");
                    view.showSeacherTip(scanTip);
                    WifiAdmin.setConfigNetStatusWifi(GreeApplaction.getInstance());
                    return 0;
                }

                // Repeats the connect request on polls 2, 6, 10 and so on.
                if (n % 4 == 2) {
                    time = time + 1;
                    Logger.error("WifiAdminHelperTry", "-------强断回路-----time=" +time);
                    String retryTip = "再次连接家庭wifi(" + routeSsid + ")("+ apConnected+")";
                    view.showSeacherTip(retryTip);
                    wifiHelper.connectWifi(routeSsid, routePassword,routeType);
                }
                n=n+1;
            }
            try {
                Thread.sleep(1500L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            if (cancelled)
                return res;
        } while (pollCount < 40);

        view.configResult(null);
        return res;

    }

    /**
     * Clears any earlier record of this device, then polls from the router side for up to a
     * minute. Returns 0 when the device appears in the local list by MAC suffix and 2 if the phone
     * is no longer on the router. Returns 1 on cancel, on timeout after reporting null, or when
     * the online callback has already set onlineFound.
     */
    private int waitForScan() {
        this.scanStarted = true;
        onlineFound = false;

        long startTime = System.currentTimeMillis();

        // Marks the device with status -1 and removes it with its sub-devices; otherwise the
        // suffix check below would match the old entry at once.
        GreeApplaction.getDataManager().setDeviceStatus(modelMac, -1);
        DeviceBean oldDevice = getDeviceBean(modelMac);
        if (oldDevice != null) {
            if (oldDevice.getSubCnt() > 0) {
                List<DeviceBean> deviceBeanList = GreeApplaction
                        .getDataManager().getSubDevices(oldDevice.getMac());
                for (DeviceBean deviceBean : deviceBeanList) {
                    // Sub-devices are stored under the key "subMac@parentMac".
                    GreeApplaction
                            .getDataManager()
                            .removeDevice(deviceBean.getMac()
                                    + "@" + oldDevice.getMac());
                }
            }
            GreeApplaction.getDataManager().removeDevice(oldDevice.getMac());
            String str = String.format(
                    ResourceUtil
                            .getStringById(R.string.GR_ConfigSuccess_HouseHold),
                    1);
            view.showSeacherTip(str);
        }
        while (true) {
            try {
                if (!onlineFound) {

                    if (!wifiHelper.isConnectedTo(routeSsid)) {
                        return 2;
                    }
                    Logger.error(TAG, "6：扫描");

                    // The server online check needs the MAC from the hotspot scan, so it only runs
                    // when that scan found the device.
                    if (apConnected) {
                        Logger.error(TAG, "在线监测");
                        queryOnline(mac);
                        Logger.error(TAG, "queryOnlineRequest:" + modelMac);
                    }
                    GreeApplaction.getCoreLib().getDeviceLibInstance().reBindDeviceByLikeMac(modelMac);
                    Logger.debug(TAG, "model_mac= " + modelMac + ",queryOnline:" + onlineFound);

                    Thread.sleep(3000L);
                    scannedDevice = getDeviceBean(modelMac);
                    Logger.debug(TAG, "model_mac= " + modelMac + ",没有找到");

                    if (scannedDevice != null && !onlineFound) {
                        mac = scannedDevice.getMac();
                        String tip = String.format(
                                ResourceUtil
                                        .getStringById(R.string.GR_ConfigSuccess_HouseHold),
                                1);
                        view.showSeacherTip(tip);
                        Logger.error(TAG, "search one device");
                        GreeApplaction.getCoreLib().getDeviceLibInstance().queryBarCode(scannedDevice.getMac());
                        Thread.sleep(1500L);
                    }

                    if (cancelled)
                        return 1;

                    // Within the first 60 000 ms a miss loops back to the top; after that the view
                    // gets null and the method returns 1.
                    if (System.currentTimeMillis() - startTime < 1000 * 60) {
                        boolean isAdd = false;
                        // A modelMac shorter than four characters never matches here, so such a
                        // run can end only by timeout, cancel or the online path.
                        if (!(modelMac.length() < 4)) {
                            if (modelMac.length() == 4) {
                                isAdd = GreeApplaction.getDataManager().getDeviceByMacSuffix(modelMac) != null;
                            } else {
                                isAdd = GreeApplaction.getDataManager().getDeviceByMacSuffix(modelMac.substring(modelMac.length() - 4, modelMac.length())) != null;
                            }
                        }
                        Logger.error(TAG, "scan device isAdd:" + isAdd);
                        if (isAdd) {
                            Logger.error(TAG, "扫描完成绑定");
                            return 0;
                        }
                        continue;
                    }
                    view.configResult(null);
                    Logger.error(TAG, "超时");
                }
                // Also reached when onlineFound is already true at the top of the loop.
                return 1;
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Binds only when the device is in the local list. It stops the bind loop, reports the MAC
     * list, sends the device a time command and removes the saved hotspot profile.
     */
    private void bindDeviceToServer() {
        DeviceBean deviceBean = getDeviceBean(modelMac);

        if (deviceBean!=null){
            String str = "绑定设备信息到服务器("+ modelMac+")("+ apConnected+")";
            view.showSeacherTip(str);
            finished = true;
                    boundMac = deviceBean.getMac();
                    macList.add(boundMac);
                    view.configResult(macList);
                    // JSON command of type cmd that sets the device's time option to the phone's
                    // current time.
                    String opt = "{\"t\":\"cmd\",\"opt\":[\"time\"],\"p\":[\"" + StringUtils.getCurrentTime() + "\"]}";
                    GreeApplaction.getDataManager().query(boundMac, opt);

                    Logger.verbose(TAG, "model_ssid = " + modelSsid);

                    // 删除旧wifi配置
                    configSender.removeWifiConfig(modelSsid);
                    deviceBean.setBarCode(barCode);
                    Logger.error(TAG, "AP_Cfg " + deviceBean);
        }
    }


    /**
     * Returns null for names shorter than four characters; otherwise it looks up by the last four,
     * so any device sharing that suffix matches.
     */
    private DeviceBean getDeviceBean(String mac){
        if (mac.length() < 4)
            return null;
        return mac.length() == 4 ? GreeApplaction.getDataManager().getDeviceByMacSuffix(mac) : GreeApplaction.getDataManager().getDeviceByMacSuffix(mac.substring(mac.length() - 4, mac.length()));
    }

    /**
     * Sends an asynchronous online query for one MAC with the user's token and id. The callback
     * accepts the device only if the server answered 200, a record matches targetMac, its connect
     * time is after sendTime, and a direct status query through its server returns non-empty text.
     * On acceptance it adds the MAC, sets onlineFound, sends the time command and reports the
     * list.
     */
    private void queryOnline(final String targetMac){
        if (targetMac.equals("") || targetMac.equals(null))
            return;
        ArrayList<String> macs = new ArrayList<>();
        macs.add(targetMac);
        QueryDeviceOnlineParamBean param = new QueryDeviceOnlineParamBean();
        param.macs = macs;
        param.token = GreeApplaction.getUserInfo().getUserToken();
        param.uid = GreeApplaction.getUserInfo().getUserId();
        GreeApplaction.getCoreLib().getApiManager().queryOnlineRequest(param, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String result) {
                QueryDeviceOnlineResultBean bean = JsonUtil.fromJson2(result,
                        QueryDeviceOnlineResultBean.class);
                Logger.error(TAG, "online 状态:" + result);
                if (bean != null && bean.r == 200) {
                    for (QueryDeviceOnlineResultBean.OnlineMac online : bean.online) {
                        if (targetMac.equals(online.mac)) {
                            String mac = online.mac;
                            List<String> onLineMacs = new ArrayList<>();
                            String ctime = online.ctime;
                            Date date = StringUtils.parseDate(ctime);
                            if (date != null) {
                                // A positive difference means the device reached the server after
                                // the credentials were sent, so an earlier session is not taken as
                                // success.
                                long dTime = date.getTime() - sendTime;
                                Logger.error(TAG, "online 状态: dTime = " + dTime);

                                if (dTime > 0) {
                                    // svr has the form host:port, e.g. "h:5000" gives host "h" and
                                    // port 5000.
                                    String svr = online.svr;
                                    String host = svr.split(":")[0];
                                    int port = Integer.valueOf(svr.split(":")[1]);
                                    String subDevice = queryOnlineStatus(mac, mid, svr, host, port);
                                    if (!TextUtils.isEmpty(subDevice)) {
                                        macList.add(mac);
                                        onlineFound = true;
                                        String opt = "{\"t\":\"cmd\",\"opt\":[\"time\"],\"p\":[\"" + StringUtils.getCurrentTime() + "\"]}";
                                        String markTime = GreeApplaction.getDataManager().query(mac, opt);
                                        Logger.error(TAG, "online bindHomeDevice markTime:" + markTime);
                                        view.configResult(macList);
                                        Logger.error(TAG,
                                               "online bindHomeDevice mListMac:" + macList);
                                        Logger.error(TAG, "online_Cfg bc:" + barCode);
                                    }
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Passes the private key, mid and device found on the hotspot to the device library; the
     * caller treats a null or empty result as not online.
     */
    public String queryOnlineStatus(String mac, String mMid, String serverHosts, String host, int port) {
        // 连接服务器
        String result = GreeApplaction.getCoreLib().getDeviceLibInstance().queryStatuesSingleOnline(mac, mMid, serverHosts, host, port, privateKey, apDevice, GreeApplaction.getInstance());
        Logger.error(TAG, "online statue:" + result);
        return result;

    }

    /**
     * Lets the caller end or re-arm the bind loop from outside.
     */
    public void setFinished(boolean b){
        finished=b;
    }
}
