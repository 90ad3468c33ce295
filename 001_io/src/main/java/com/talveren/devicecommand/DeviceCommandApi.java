/*
 * Builds device commands, turns them into JSON and sends them through the application's data
 * manager, then hands each reply to a callback on the Android main thread. Many methods go through
 * sendAndNotify, which wraps getCachedValue: the blocking query runs on an RxJava io scheduler,
 * and an empty reply becomes null, which the callback receives as onEmpty. Timer methods build
 * set, update, delete and query commands, and loadTimers hands a TimerListLoader to an Observable.
 * Firmware methods query versions or send upgrade commands, with polling loops that sleep on a new
 * thread between queries. The two encrypted-send methods look up the target and its main device,
 * refuse devices marked offline, encode bytes with BinPackCodec, and decode the reply with the
 * device's private key or the door-lock BLE secret.
 */
package com.talveren.devicecommand;

import android.gree.ktlib.codec.BinPackCodec;
import android.text.TextUtils;

import com.talveren.callback.TimerListCallback;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.DeviceEditSaveReBean;
import com.talveren.bean.GreeAcFieldBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.helper.BackgroundExecutor;
import com.talveren.lib.bean.CmdJsonCommonBean;
import com.talveren.lib.bean.DeleteTimerParamBean;
import com.talveren.lib.bean.DeviceControlParamBean;
import com.talveren.lib.bean.DeviceUpdateParamBean;
import com.talveren.lib.bean.QueryDeviceStateParamBean;
import com.talveren.lib.bean.SetTimerInfoParamBean;
import com.talveren.lib.bean.TimerCommadInfoBean;
import com.talveren.lib.bean.TimerInfoBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.activity.device.timer.timer.task.TimerItem;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.frame.BaseFrame;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeviceCommandApi  {

    /**
     * Used as the log tag by pollFirmwareVersion and the two encrypted-send methods.
     */
    private static final String logTag = DeviceCommandApi.class.getSimpleName();

    /**
     * Despite its name, this makes a full query round trip: it sends value to key through the data
     * manager on an io thread and delivers exactly one onNext on the main thread, followed by
     * onCompleted. Null and empty replies are both delivered as null.
     */
    public static void getCachedValue(String key, Object value, Subscriber<String> subscriber) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The value is serialized here, inside call(), so the JSON conversion also happens
                // off the main thread; a command already given as JSON text is sent as it is.
                String message = value instanceof String ? (String) value : JsonUtil.toJson2(value);
                // query blocks until the device answers, which is why the work is subscribed on
                // Schedulers.io(). Every caller in this class passes a device mac, or the part of
                // a mac after '@', as the key.
                String data = GreeApplaction.getDataManager().query(key, message);
                // TextUtils.isEmpty is true for both null and "", so both cases reach
                // onNext(null). sendAndNotify turns that null into onEmpty.
                if (TextUtils.isEmpty(data)) {
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(data);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * serialize the value to JSON, send it for the given key and pass the reply to the callback
     */
    public static void sendAndNotify(String key, Object value, final EmptyOrStringCallback callback){
        // If the query throws, the exception reaches onError, which does nothing, so the callback
        // gets no call at all in that case.
        getCachedValue(key, value, new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // s is either null or a non-empty reply. handleResult maps null to onEmpty and
                // anything else to onSuccess, and skips both when the callback is null.
                this.handleResult(s);
            }

            private void handleResult(String data){
                if(data == null){
                    if(callback != null){
                        callback.onEmpty();
                    }
                }else{
                    if(callback != null){
                        callback.onSuccess(data);
                    }
                }
            }
        });
    }


    /**
     * Works the same way as getCachedValue, but the key string is sent as the message itself with
     * no JSON conversion, and the callback is wired in directly instead of through a Subscriber.
     */
    public static void readCachedValue(final String mac,final String key,final EmptyOrStringCallback callback){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String data = GreeApplaction.getDataManager().query(mac, key);
                if (TextUtils.isEmpty(data)) {
                    subscriber.onNext(null);
                } else {
                    subscriber.onNext(data);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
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
                        this.handleResult(s);
                    }

                    private void handleResult(String data){
                        if(data == null){
                            if(callback != null){
                                callback.onEmpty();
                            }
                        }else{
                            if(callback != null){
                                callback.onSuccess(data);
                            }
                        }
                    }
                });
    }



    /*
        Timer related methods.
     */

    public static void deleteTimer(String mac, int id, final EmptyOrStringCallback callback) {
        // The delete command carries only the timer id. The mac is used as the send key.
        DeleteTimerParamBean deleteTimer = new DeleteTimerParamBean();
        deleteTimer.setId(id);
        DeviceCommandApi.sendAndNotify(mac, deleteTimer, callback);
    }


    /**
     * query the device time and update it if necessary
     */
    public static void checkDeviceTime(final String mac, final EmptyOrStringCallback callback){
        // Asks the device for its clock. If the device time differs from the phone's by more than
        // three minutes, setDeviceTime runs and reports to the same callback; otherwise the
        // callback gets "success".
        QueryDeviceStateParamBean weekAndTime = new QueryDeviceStateParamBean();
        weekAndTime.setMac(mac);
        // getCols returns the bean's own list, so adding to it changes the command that is sent.
        List<String> cols = weekAndTime.getCols();
        cols.add(GreeAcFieldBean.deviceTime);

        DeviceCommandApi.sendAndNotify(mac, weekAndTime, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    callback.onEmpty();
                }else{
                    try {
                        // Drops two characters from each end of the reply and parses the rest as
                        // yyyy-MM-dd HH:mm:ss in the phone's default time zone. A reply shorter
                        // than four characters throws here, and the catch below turns that into
                        // onEmpty.
                        String timeText = data.substring(2,data.length()-2);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = dateFormat.parse(timeText);
                        //update the device time if it differs by more than 3 mins
                        if(Math.abs(date.getTime() - System.currentTimeMillis()) > (3 * 60 * 1000)){
                            setDeviceTime(mac, callback);
                        }else{
                            callback.onSuccess("success");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }


    /**
     * send set device time command
     */
    public static void setDeviceTime(String mac, final EmptyOrStringCallback callback){
        // The current phone time is formatted in the default time zone. The opt and p lists are
        // parallel: the field name at index 0 of opt is set to the value at index 0 of p.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTimeStr = dateFormat.format(new Date(System.currentTimeMillis()));
        DeviceControlParamBean<Object> timeControl = new DeviceControlParamBean<>();
        timeControl.setSub(mac);
        timeControl.getOpt().add(GreeAcFieldBean.deviceTime);
        timeControl.getP().add(currentTimeStr);

        DeviceCommandApi.sendAndNotify(mac, timeControl, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    callback.onEmpty();
                }else{
                    DeviceEditSaveReBean reBean = JsonUtil.fromJson2(data, DeviceEditSaveReBean.class);
                    // The reply is parsed as a status bean. Only r == 200 counts as success; any
                    // other code is reported as onEmpty.
                    if(reBean.getR() == 200){
                        callback.onSuccess("success");
                    }else{
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }
    /**
     * send set device time command
     */
    public static void setDeviceTimeCmd(String mac, final EmptyOrStringCallback callback){
        // Does the same job as setDeviceTime, but builds the command with CmdJsonCommonBean and
        // sets no sub field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTimeStr = dateFormat.format(new Date(System.currentTimeMillis()));
        CmdJsonCommonBean<Object> timeControl = new CmdJsonCommonBean<>();
        timeControl.getOpt().add(GreeAcFieldBean.deviceTime);
        timeControl.getP().add(currentTimeStr);

        DeviceCommandApi.sendAndNotify(mac, timeControl, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                if(TextUtils.isEmpty(data)){
                    callback.onEmpty();
                }else{
                    DeviceEditSaveReBean reBean = JsonUtil.fromJson2(data, DeviceEditSaveReBean.class);
                    if(reBean.getR() == 200){
                        callback.onSuccess("success");
                    }else{
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onEmpty() {
                callback.onEmpty();
            }
        });
    }

    /**
     * Maps a TimerItem to a timer command and sends it to mac. The timer's action is a single Pow
     * write: 1 if the timer should switch the device on, 0 otherwise.
     */
    public static void saveTimer(String mac,TimerItem timer, boolean isSet, EmptyOrStringCallback callback){
        SetTimerInfoParamBean infoBean = new SetTimerInfoParamBean();
        infoBean.setId(timer.getId());
        infoBean.setHr(timer.getHour());
        infoBean.setMin(timer.getMinute());
        infoBean.setSec(0);
        infoBean.setName("");
        // The enable field is written as 0 for an enabled timer and 1 for a disabled one.
        infoBean.setEnable(timer.isEnabled() ? 0 : 1);
        infoBean.setWeek(timer.getWeeks());

        TimerCommadInfoBean commadInfoBean = new TimerCommadInfoBean<>();
        // The command bean is created raw, so the mac, opt and p lists accept any object type.
        commadInfoBean.getMac().add(String.valueOf(mac));
        commadInfoBean.getOpt().add("Pow");
        commadInfoBean.getP().add(timer.isDeviceOpen() ? 1 : 0);

        List<TimerCommadInfoBean> cmdList = new ArrayList<>();
        cmdList.add(commadInfoBean);
        infoBean.setCmd(cmdList);
        // set parameter to local timezone
        infoBean.setTz(TimeZone.getDefault().getOffset(System.currentTimeMillis())/3600000);
        // isSet chooses "setT", used to create a timer, or "updateT", used to change one.
        infoBean.setT(isSet?"setT":"updateT");

        DeviceCommandApi.sendAndNotify(mac, infoBean, callback);
    }

    /**
     * load all timers from device side
     */
    public static void loadTimers(String mac, final TimerListCallback<List<TimerInfoBean>> callback){
        // TimerListLoader does its queries on an io thread but emits later from its own threads;
        // observeOn moves the result back to the main thread. A null list, meaning some index
        // never answered, becomes onFailure("").
        Observable.create(new TimerListLoader(mac))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TimerInfoBean>>() {
                    @Override
                    public void onNext(List<TimerInfoBean> timerInfoBeans) {
                        handleTimers(timerInfoBeans);
                    }

                    @Override
                    public void onCompleted() {
                        // Called each time a load completes, whether or not every timer came back.
                        BackgroundExecutor.getInstance().shutdown();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    private void handleTimers(List<TimerInfoBean> data){
                        if(data != null){
                            callback.onResult(data);
                        }else{
                            callback.onFailure("");
                        }
                    }
                });
    }




    /*
        Device firmware related methods.
     */


    /**
     * query current device's host
     */
    public static void queryDeviceHost(String mac, EmptyOrStringCallback callback){
        // Sends a state query that asks only for the device's host column.
        QueryDeviceStateParamBean deviceHostBean = new QueryDeviceStateParamBean();
        deviceHostBean.setMac(mac);
        List<String> hostCols = deviceHostBean.getCols();
        hostCols.add(GreeAcFieldBean.host);
        DeviceCommandApi.sendAndNotify(mac, deviceHostBean, callback);
    }

    /**
     * query firmware version that currently installed
     */
    public static void queryFirmwareVersion(String mac, EmptyOrStringCallback callback){
        // mac may have the form "a@b". The part before '@' goes into the query bean, and the part
        // after it is the send key. For example, "aa@bb" queries "aa" through "bb"; a plain mac is
        // used for both.
        QueryDeviceStateParamBean paramBeanModel = new QueryDeviceStateParamBean();
        String sendKey = mac;
        String sendMac = sendKey;
        if (mac.contains("@")){
            // With more than one '@', only the first two parts are used.
            String[] arr = mac.split("@");
            sendKey = arr[1];
            sendMac = arr[0];
        }
        paramBeanModel.setMac(sendMac);
        List<String> cols = paramBeanModel.getCols();
        cols.add(GreeAcFieldBean.deviceVersion);
        DeviceCommandApi.sendAndNotify(sendKey, paramBeanModel, callback);
    }

    /**
     * Get firmware version after firmware update.
     * @param newVersion The firmware version when firmware update complete.
     * @param upToSubType The subtype of upgrade device.
     */
    public static void updateFirmware(final String newVersion, final String upToSubType, final String mac, final EmptyOrStringCallback callback) {
        // Sends the upgrade command, waits 15 s, then polls the version up to 30 times at 3-second
        // intervals, so a match may take about 105 s plus query time. The callback gets the
        // matching version, or "" after the thirtieth try.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {//需要在子线程执行的任务
                //Poll the firmware version up to 30 times after upgrading.
                DeviceUpdateParamBean deviceUpdateParamBean = new DeviceUpdateParamBean(upToSubType);
                String updateSendStr = JsonUtil.toJson2(deviceUpdateParamBean);
                // The reply to the upgrade command itself is not read. Only the later version
                // polls decide the result.
                GreeApplaction.getDataManager().query(mac, updateSendStr);
                //Sleep to execute upgrade.
                try {
                    Thread.sleep(1000 * 15);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                QueryDeviceStateParamBean bean = new QueryDeviceStateParamBean();
                bean.setMac(mac);
                bean.getCols().add(GreeAcFieldBean.deviceVersion);
                String sendData = JsonUtil.toJson2(bean);
                for(int i=0; i<30; i++){
                    String result;
                    try {
                        Thread.sleep(1000 * 3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.debug("updateFirmware_data:", sendData);
                    result = GreeApplaction.getDataManager().query(mac, sendData);
                    Logger.debug("updateFirmware:", result);
                    if(TextUtils.isEmpty(result)) {
                        // An empty reply asks the core library to send a server request, and the
                        // loop then tries again on the next pass.
                        GreeApplaction.getCoreLib().getDeviceLibInstance().sendGetServerRequest();
                    }else{
                        // Takes the text from the first 'V' up to, but not including, the last
                        // '.'. For example, "V1.2.3" gives "V1.2". A reply without a 'V' makes
                        // substring throw, which ends the polling.
                        String forVer = result.substring(result.indexOf("V"), result.lastIndexOf("."));
                        Logger.debug("updateFirmware_version:", forVer);
                        if (forVer.equals(newVersion)) {
                            // A match needs string equality and then equal float values after the
                            // first character is dropped. For example, "V1.2" becomes 1.2f on both
                            // sides.
                            float v1 = Float.parseFloat(forVer.substring(1, forVer.length()));
                            float v2 = Float.parseFloat(newVersion.substring(1, newVersion.length()));
                            if (v1 == v2) {
                                subscriber.onNext(forVer);
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(result)){
                            subscriber.onNext("");
                        }
                    }
                    // On the last attempt without a match, "" is emitted. handleResult maps only
                    // null to onEmpty, so the caller receives onSuccess("").
                    if (i == 29){
                        subscriber.onNext("");
                    }

                }
            }
        })
                .subscribeOn(Schedulers.newThread())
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
                        this.handleResult(s);
                    }

                    private void handleResult(String str) {
                        Logger.error("升级返回结果", str);
                        if (str == null) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(str);
                        }
                    }
                });
    }

    /**
     * Poll the firmware versions of the device.
     */
    public static void pollFirmwareVersion(final String mac, final EmptyOrStringCallback callback) {
        // Queries the firmware version and the BT HID version every 3.5 s, up to 30 times, and
        // emits the first non-empty reply. If every reply is empty it emits "", so the callback
        // receives onSuccess("") and never onEmpty.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {//需要在子线程执行的任务
                //Query the firmware version up to 30 times.
                String result = "";
                QueryDeviceStateParamBean bean = new QueryDeviceStateParamBean();
                bean.setMac(mac);
                bean.getCols().add(GreeAcFieldBean.deviceVersion);
                bean.getCols().add(GreeAcFieldBean.btHidVersion);
                String sendData = JsonUtil.toJson2(bean);
                for(int i=0; i<30; i++){
                    Logger.verbose("firmwareUpdate123aa","i = "+i);

                    try {
                        // The sleep comes before each query, so the first request goes out about
                        // 3.5 s after the call.
                        Thread.sleep(1000 * 3 + 500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.verbose("firmwareUpdate123aa","mac = "+mac);
                    Logger.verbose("firmwareUpdate123aaa","请求版本 = "+sendData);
                    result = GreeApplaction.getDataManager().query(mac, sendData);
                    Logger.verbose("firmwareUpdate123aaa","版本返回 = "+result);
                    if(!TextUtils.isEmpty(result)){
                        subscriber.onNext(result);
                        break;
                    }
                }
                if (TextUtils.isEmpty(result)) {
                    subscriber.onNext("");
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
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
                        this.handleResult(s);
                    }

                    private void handleResult(String str) {
                        Logger.error(logTag, "升级返回结果" + str);
                        if (str == null) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(str);
                        }
                    }
                });
    }




    /**
     * @param newVersion 新版本号
     * @param upToSubType 当前升级的类型
     * @param mac 设备地址码
     * @param upgradeType 升级类型 1.设备本身，
     *                    2.内板，
     *                    3.外板，
     *                    4.Mesh ota（蓝牙）
     */
    public static void upgradeFirmware(String newVersion, String upToSubType,String mac,int upgradeType,String BinUrl){
        // The upgrade command is sent fire-and-forget, and nothing is reported back to the caller.
        Logger.error("firmwareUpdateManager","Firmware upgrade API (new version, WiFi, internal and external)");
        DeviceUpdateParamBean deviceUpdateParamBean = new DeviceUpdateParamBean(upToSubType);
        // upgradeType sets the command's mac field: 1 uses the device mac; 2 uses "1" with BinUrl
        // as the indoor type; 3 uses "2" with BinUrl as the outdoor type; 4 uses "5" with BinUrl
        // as the upgrade command. Any other value leaves the mac field unset and sends only the
        // version.
        switch (upgradeType){
            case 1:
                deviceUpdateParamBean.setMac(mac);
                break;
            case 2:
                deviceUpdateParamBean.setMac("1");
                deviceUpdateParamBean.setInduptype(BinUrl);
                break;
            case 3:
                deviceUpdateParamBean.setMac("2");
                deviceUpdateParamBean.setOutduptype(BinUrl);
                break;
            case 4:
                //Mesh ota固件升级(蓝牙升级）
                deviceUpdateParamBean.setMac("5");
                deviceUpdateParamBean.setUpgradecmd(BinUrl);
                break;
        }
        deviceUpdateParamBean.setVer(newVersion);
        String updateSendStr = JsonUtil.toJson2(deviceUpdateParamBean);
        // sendDataNoResult returns nothing here, so the upgrade's progress has to be followed with
        // a separate query such as pollFirmwareVersion.
        GreeApplaction.getDataManager().sendDataNoResult(mac, updateSendStr);

    }

    /**
     * Maps packType 1, 2 or 3 to a fixed firmware image address. Any other value returns "".
     */
    public static String getFirmwareUrl(int packType){
        String url = "";
        switch (packType){
            case 1:
                url = "http://firmware.example:88/wifiModule/image/10286/262144?fileName=raw_sdkshell-5611584283725445139.bin";
                break;
            case 2:
                url = "http://firmware.example:88/wifiModule/image/10273/57360?fileName=InDoorProgV3(encryption)-5399394524437410182-5297182386290592278.bin";
                break;
            case 3:
                url = "http://firmware.example:88/wifiModule/image/10274/2049?fileName=V5-4888824151603827088.bin";
                break;
        }
        return url;
    }




    /**
     * get all firmware versions that for this device
     */
    public static void queryFirmwareDetails(String mac, final EmptyOrStringCallback callback){
        QueryDeviceStateParamBean bean = new QueryDeviceStateParamBean();
        String sendMac = mac;

        // The device is looked up with the full mac string before it is split. If no device is
        // found, the bean is sent with no mac and no columns, and it goes to the unsplit mac.
        final DeviceBean device = GreeApplaction.getDataManager().getDevice(mac);
        if(device != null){
            // As in queryFirmwareVersion, for "aa@bb" the query names "aa" and is sent through
            // "bb".
            if (mac.contains("@")){
                String[] arr = mac.split("@");
                sendMac = arr[1];
                mac = arr[0];
            }

            bean.setMac(mac);
            List<String> cols = bean.getCols();
            cols.add(GreeAcFieldBean.deviceVersion);
            cols.add(GreeAcFieldBean.acInBoardVersion);
            cols.add(GreeAcFieldBean.acOutEEVersion);

            //devices with mid 6000 also report the gCloud version
            if(device.getMid().equals("6000")){
                cols.add(GreeAcFieldBean.gCloudVersion);
            }
        }

        DeviceCommandApi.sendAndNotify(sendMac, bean, callback);
    }


    /**
     * @param subType 子设备类型
     * @param mac   需要发送数据的mac
     * @param data 需要发送的数据
     * @param isDecrypt 为 false 时不发送数据
     * @param callback  接口回调
     */
    public static void sendEncryptedData(final byte subType, final String mac, final byte[] data, final boolean isDecrypt, final DataCallback callback){

        // The target is looked up first as a device and then as a sub-device. The command is sent
        // through its main device, so both records must exist and neither may have state -1.
        // Otherwise onText(null) is called right away on the caller's thread.
        DeviceBean temp = GreeApplaction.getDataManager().getDevice(mac);
        if (temp == null) {
            // a sub-device is cached under mac@pmac
            temp = GreeApplaction.getDataManager().getSubDevice(mac);
        }
        if(temp!=null){
            // The same private-key bytes are used to encode the request and to decode a reply that
            // comes back with r == 200.
            final byte[] key = temp.getPrivateKey().getBytes();
            /*发送编码*/
            final String mainMac = temp.getMainMac();
            DeviceBean mainDevice = GreeApplaction.getDataManager().getDevice(mainMac);
            if(mainDevice == null || temp == null){
                callback.onText((String)null);
            }else if(mainDevice.getDeviceState() == -1 || temp.getDeviceState() == -1) {
                Logger.info(logTag, "设备离线，不发送数据");
                callback.onText((String)null);
            }else {
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // When isDecrypt is false, nothing is sent and only onCompleted runs, so
                        // the callback receives no call.
                        if (isDecrypt) {
                            Logger.info(logTag, "远程发送数据data ---> " + HexUtil.encodeHex(data));
                            final String encodeData = BinPackCodec.instance.encodeWithType(subType,data, key, mac);
                            String reply = GreeApplaction.getDataManager().send(mainMac, encodeData,true);
                            if (TextUtils.isEmpty(reply)) {
                                subscriber.onNext(null);
                            } else {
                                subscriber.onNext(reply);
                            }
                        }
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                Logger.info(logTag, "onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.info(logTag, "onError:" + e.getMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                Logger.info(logTag, "onNext");
                                this.handleResult(s);
                            }

                            private void handleResult(String data) {
                                if (data == null) {
                                    if (callback != null) {
                                        callback.onText((String) null);
                                    }
                                } else if ("".equals(data)) {
                                    if (callback != null) {
                                        callback.onText((String) null);
                                    }
                                } else {
                                    if (callback != null) {
                                        //需要解密
                                        try {
                                            //解密
                                            JSONObject json = new JSONObject(data);
                                            // The reply must be JSON. With r == 200 it is decoded
                                            // with the device key. With no "r" field it is decoded
                                            // with the BLE secret for mac. Any other r gives the
                                            // request-failed text.
                                            if (json.has("r") && json.getInt("r") == 200) {
                                                byte[] resultData = BinPackCodec.instance.decode(data, key);
                                                if (resultData == null) {
                                                    Logger.info(logTag, "解密错误，数据为空");
                                                    callback.onText("解密错误，数据为空");
                                                } else {
                                                    Logger.info(logTag, "远程接收数据data ---> " + HexUtil.encodeHex(resultData));
                                                    callback.onBytes(resultData);
                                                }
                                            } else if (!json.has("r")) {//兼容直接走蓝牙
                                                byte[] resultData = BinPackCodec.instance.decode(data, DoorLockBleManager.getInstance().getSecret(mac));
                                                if (resultData == null) {
                                                    callback.onText("解密错误，数据为空");
                                                    Logger.info(logTag, "解密错误，数据为空");
                                                } else {
                                                    Logger.info(logTag, "远程接收数据data r ---> " + HexUtil.encodeHex(resultData));
                                                    callback.onBytes(resultData);
                                                }
                                            } else {
                                                callback.onText("请求失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }


    /**
     * @param mac   需要发送数据的设备mac
     * @param pmac   主设备mac
     * @param data 需要发送的数据
     * @param isDecrypt 是否要解密
     * @param callback  接口回调
     */
    public static void sendEncryptedToDevice(final String mac, final String pmac, final byte[] data, final boolean isDecrypt, final DataCallback callback){
        // The target is cached under the key built by SuffixUtils from mac and pmac, and the main
        // device is cached under pmac@pmac. When pmac is null the main device stays null, which is
        // allowed only when isDecrypt is false.
        final String sendMac = SuffixUtils.appendSuffix(mac, pmac);
        final DeviceBean device = GreeApplaction.getDataManager().getDevice(sendMac);
        DeviceBean mainDevice = null;
        if(pmac != null){
            mainDevice = GreeApplaction.getDataManager().getDevice(pmac+"@" + pmac);
        }
        // The main device is checked only on the encrypted path. For example, with isDecrypt
        // false, a null pmac and an online target, the data goes over BLE.
        if((isDecrypt && mainDevice == null) || device == null){
            callback.onText((String)null);
        }else if((isDecrypt && mainDevice.getDeviceState() == -1) || device.getDeviceState() == -1) {
            Logger.info(logTag, "设备离线，不发送数据");
            callback.onText((String)null);
        }else if(!isDecrypt){
            // Without decryption the data goes to the lock over BLE (70101); the lock's reply to
            // it (same type and command) goes to the callback.
            DoorLockBleManager.getInstance().addDeviceListener(mac, new BleConnection.ConnectionListener() {
                @Override
                public void onConnectionStateChanged(String address, int state) {
                }

                @Override
                public void onDataWritten(String address, byte[] written) {
                }

                @Override
                public void onDataReceived(String address, byte[] reply) {
                    // A reply is matched to the request by comparing bytes 3 and 4 of both frames.
                    // Frames that do not match leave the listener registered, and the listener is
                    // removed only after a match.
                    if (BaseFrame.byteAt3(reply) == BaseFrame.byteAt3(data) && BaseFrame.byteAt4(reply) == BaseFrame.byteAt4(data)) {
                        DoorLockBleManager.getInstance().removeDeviceListener(mac, this);
                        callback.onBytes(reply);
                    }
                }
            });
            // The listener is registered before sending, so a fast reply cannot arrive before
            // anything is listening.
            DoorLockBleManager.getInstance().sendData(mac, data);
        }else {

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    /*发送编码*/
                    if (isDecrypt) {
                        Logger.info(logTag, "远程发送数据data ---> " + HexUtil.encodeHex(data));
                        // Encodes without a subtype using the target's private key, and sends
                        // through the main device mac pmac.
                        final String encodeData = BinPackCodec.instance.encode(data, device.getPrivateKey().getBytes(),mac);
                        String reply = GreeApplaction.getDataManager().send(pmac, encodeData, false);
                        if(TextUtils.isEmpty(reply)){
                            subscriber.onNext(null);
                        }else {
                            subscriber.onNext(reply);
                        }
                    }
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike sendEncryptedData, a failure in the send path is reported
                            // here as onText(null).
                            callback.onText((String)null);
                        }

                        @Override
                        public void onNext(String s) {
                            this.handleResult(s);
                        }

                        private void handleResult(String data){
                            if(data == null){
                                if(callback != null){
                                    callback.onText((String)null);
                                }
                            }else if("".equals(data)){
                                if(callback != null){
                                    callback.onText((String)null);
                                }
                            }else{
                                if(callback != null){
                                    try {
                                        JSONObject json = new JSONObject(data);
                                        // The same three-way branch on "r" as in
                                        // sendEncryptedData. The difference is that a JSON parse
                                        // failure here also reports onText(null).
                                        if(json.has("r") && json.getInt("r") == 200){
                                            Logger.info(logTag, "远程接收原始数据data ---> " + data + " mac："+mac+ " pmac:" + pmac);
                                            byte[] resultData = BinPackCodec.instance.decode(data, device.getPrivateKey().getBytes());
                                            if(resultData == null){
                                                Logger.info(logTag, "解密错误，数据为空");
                                                callback.onText("解密错误，数据为空");
                                            }else {
                                                Logger.info(logTag, "远程接收数据data ---> " + HexUtil.encodeHex(resultData));
                                                callback.onBytes(resultData);
                                            }
                                        }else if(!json.has("r")){//兼容直接走蓝牙
                                            byte[] resultData = BinPackCodec.instance.decode(data,DoorLockBleManager.getInstance().getSecret(mac));
                                            if(resultData == null){
                                                callback.onText("解密错误，数据为空");
                                                Logger.info(logTag, "解密错误，数据为空");
                                            }else {
                                                Logger.info(logTag, "远程接收数据data ---> " + HexUtil.encodeHex(resultData));
                                                callback.onBytes(resultData);
                                            }
                                        }else{
                                            callback.onText("请求失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        callback.onText((String)null);
                                    }

                                }
                            }
                        }
                    });
        }
    }





    /**
     * 请求蓝牙ota
     * @param mac 设备mac地址
     * @param callback  接口回调
     */
    public static void requestBleOta(String mac, final EmptyOrStringCallback callback){
        // Makes up to 3 attempts, each after a 3.5 s sleep, to send a fixed Meshota OTA command
        // synchronously to the device. The first non-empty reply goes to onSuccess. Because
        // handleResult checks with isEmpty, the "" sent after three empty replies reaches onEmpty.
        final String sendMac = mac;
        Logger.verbose("firmwareUpdate123aaa","0请求ota");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {//需要在子线程执行的任务
                //Request the ota name up to 3 times.
                String result = "";

                for(int i=0; i<3; i++){
                    Logger.verbose("firmwareUpdate123aa","i = "+i);
                    try {
                        Thread.sleep(1000 * 3 + 500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Logger.verbose("firmwareUpdate123aaa","老套路 请求ota名字 30次");
                    result = GreeApplaction.getCoreLib().getDeviceLibInstance().SendDataToDeviceSync(sendMac,"{\"t\":\"cmd\",\"opt\":[\"Meshota\"],\"p\":[\"OTA\"]}");
                    Logger.verbose("firmwareUpdate123aaa","蓝牙ota名字..... = "+result);
                    if(!TextUtils.isEmpty(result)){
                        subscriber.onNext(result);
                        break;
                    }
                }
                if (TextUtils.isEmpty(result)) {
                    subscriber.onNext("");
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.newThread())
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
                        this.handleResult(s);
                    }

                    private void handleResult(String str) {
                        Logger.error("firmwareUpdate123aaa", "升级返回结果 = " + str);
                        if (TextUtils.isEmpty(str)) {
                            callback.onEmpty();
                        } else {
                            callback.onSuccess(str);
                        }
                    }
                });

    }







}
