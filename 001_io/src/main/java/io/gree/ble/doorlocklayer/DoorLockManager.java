/*
 * Keeps a record for each registered lock in two concurrent maps keyed by the device key passed to
 * addDevice: the DeviceBean, and a DeviceState holding keys, status bytes, version and voice
 * slots. The part of the key before "@" is the Bluetooth address used with DoorLockBleManager.
 * Depending on the device's mid, commands go either straight over BLE, with replies arriving
 * through BleListener, or encrypted through DeviceCommandApi, with replies arriving in callbacks.
 * Replies end in onDataReceived or updateStatus, which decode frames into DeviceState, rebuild the
 * status JSON on the DeviceBean, notify the StatusListener and send a local broadcast. addDevice
 * must run before any query for a lock, and start launches a thread that polls every registered
 * lock every 8 seconds.
 */
package io.gree.ble.doorlocklayer;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.model.SlotEntry;
import io.gree.ble.doorlocklayer.command.DateTimeCommand;
import io.gree.ble.doorlocklayer.command.LockCommand;
import io.gree.ble.doorlocklayer.command.StatusCommand;
import io.gree.ble.doorlocklayer.command.TimestampCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.ConfigFrame;
import io.gree.ble.doorlocklayer.frame.RecordFrame;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 门锁模块统一管理类
 */
public class DoorLockManager {
    private static final String TAG = DoorLockManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so the constructor fetches the BLE manager singleton
     * at that moment.
     */
    private static DoorLockManager sInstance = new DoorLockManager();

    public static DoorLockManager getInstance() {
        return sInstance;
    }

    /**
     * Action and extras of the local broadcast sent by updateStatus: the MAC extra carries
     * device.getMac(), the device-states extra the opCode passed to updateStatus (-1, 2 or 3), and
     * the JSON extra the short status string.
     */
    public static final String ACTION_LOCK_STATUS_CHANGED = "greeplus.intent.action.LOCK_STATUS_CHANGED";
    public static final String EXTRA_LOCK_STATUS_JSON = "greeplus.intent.extra.LOCK_STATUS_JSON";
    public static final String EXTRA_LOCK_MAC = "greeplus.intent.extra.LOCK_MAC";
    public static final String EXTRA_LOCK_DEVICE_STATES = "greeplus.intent.extra.LOCK_DEVICE_STATES";

    private StatusListener mStatusListener;

    /**
     * Both maps use the full device key, which may contain "@". Most getters test mDevices but
     * read mDeviceStates, so addDevice and removeDevice3 always fill and clear the two maps
     * together.
     */
    private final ConcurrentHashMap<String, DeviceBean> mDevices = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, DeviceState> mDeviceStates = new ConcurrentHashMap<>();
    private final DoorLockBleManager mBleManager;
    private BleListener mConnectionListener;

    private QueryThread mQueryThread;

    private DoorLockManager() {
        mBleManager = DoorLockBleManager.getInstance();
        mConnectionListener = new BleListener();
    }

    /**
     * A single instance is registered for every lock's Bluetooth address, so each callback must
     * tell locks apart by the mac argument.
     */
    private class BleListener implements BleConnection.ConnectionListener {

        /**
         * State 2 means connected. The lookup uses the address reported by the BLE layer, so it
         * matches only locks registered under a key without an "@" suffix.
         */
        @Override public void onConnectionStateChanged(String mac, int state) {
            // 2: 已连接
            if (state == 2) {
                Logger.info(TAG, "" + mac + "");
                if (mDeviceStates.containsKey(mac) && !mDeviceStates.get(mac).upgrading) {
                    Logger.info(TAG, "连接成功，没有处于OTA升级状态，发送查询指令");
                    // The status query goes out at once, the version query after 500 ms and the
                    // time sync after 1000 ms, so the three writes are spaced apart. new Handler()
                    // binds to the looper of the thread delivering this callback, so that thread
                    // needs one.
                    queryStatus(mac);

                    final String macAddress = mac;
                    // 查询锁体软件版本信息
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            queryVersion(macAddress);
                        }
                    }, 500L);
                    // 同步锁体当前时间
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            sendStatusRequest(macAddress);
                        }
                    }, 1000L);
                }
            } else if (state == 0) {
                Logger.info(TAG, "" + mac + "");
            } else if (state == 1) {
                Logger.info(TAG, "" + mac + "");
            }
        }

        /**
         * Only logs. Bytes 3 and 4 of the written frame identify the command: 0x66/0x01 is the
         * status query and 0x83/0x52 the time sync.
         */
        @Override public void onDataWritten(String mac, byte[] data) {
            byte param3 = BaseFrame.byteAt3(data);
            byte param4 = BaseFrame.byteAt4(data);
            if (param3 == 0x66 && param4 == 0x1) {
                Logger.info(TAG, "" + mac + "”查询指令发送成功");
            } else if (param3 == (byte) 0x83 && param4 == (byte) 0x52) {
                Logger.info(TAG, "" + mac + "”同步时间指令发送成功");
            }
        }

        @Override public void onDataReceived(String mac, byte[] data) {
            // BLE replies carry no main address, so onDataReceived builds the map key from the
            // address alone.
            DoorLockManager.this.onDataReceived(mac, null, data);
        }
    }

    /**
     * Returns without registering when the mac, the device, its private key or its authorize
     * string is missing. authorize must hold two hex fields separated by ';', the session key and
     * then the auth code; with no ';', split[1] throws. Calling it again for a known key updates
     * the existing DeviceState in place, so the voice list, version and upgrading flag survive.
     */
    public void addDevice(String mac, DeviceBean device) {
        if (mac == null || device == null || TextUtils.isEmpty(device.getPrivateKey()) || TextUtils.isEmpty(device.getAuthorize())) {
            Logger.info(TAG, "");
            return;
        }
        String secondMac = mac;
        // Only the part before '@' is used as the Bluetooth address for the secret and the
        // listener.
        if (mac.contains("@")){
            secondMac = mac.split("@")[0];
            String threeMac = mac.split("@")[1];
        }
        Logger.info(TAG, "" + mac);
        mDevices.put(mac, device);
        try {
            byte[] byapasscode = device.getPrivateKey().getBytes("UTF-8");
            // The UTF-8 bytes of the private key become the BLE manager's secret for this address.
            mBleManager.setSecret4(secondMac, byapasscode);
        } catch (UnsupportedEncodingException e) {
            Logger.info(TAG, "");
        }

        String authorize = device.getAuthorize();
        String[] split = authorize.split(";");
        int battery = 0, lockState = 0, alarm = 0, owner = 0 ;
        // The stored JSON is read in the order [lockState, battery, alarm, owner]. For example
        // "[1,80,0,1]" gives lockStatus 1, battery 80, fault 0 and enabled true. If parsing fails
        // midway, the fields already read keep their values and the rest stay 0.
        if(device.getStatusJsonForH5More() != null){
            try {
                JSONArray jsonArray = new JSONArray(device.getStatusJsonForH5More());
                lockState = jsonArray.getInt(0);
                battery = jsonArray.getInt(1);
                alarm = jsonArray.getInt(2);
                owner = jsonArray.getInt(3);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        byte[] secretKey = HexUtil.decodeHex(split[0]);
        byte[] authCode = HexUtil.decodeHex(split[1]);

        if (mDeviceStates.containsKey(mac)) {
            DeviceState state = mDeviceStates.get(mac);
            state.secretKey = secretKey;
            state.authCode = authCode;
            state.lockStatus = (byte) lockState;
            state.battery = (byte) battery;
            state.fault = (byte) alarm;
            state.enabled = (owner == 1);
        } else {
            DeviceState state = new DeviceState();
            state.secretKey = secretKey;
            state.authCode = authCode;
            state.lockStatus = (byte) lockState;
            state.battery = (byte) battery;
            state.fault = (byte) alarm;
            state.enabled = (owner == 1);
            mDeviceStates.put(mac, state);
        }
        // The listener is registered last, once the DeviceState exists that the connect callback
        // checks.
        mBleManager.addDeviceListener(secondMac, mConnectionListener);
    }

    /**
     * Ignores keys that were never added. Otherwise it drops both map entries and then unregisters
     * the shared listener for the address.
     */
    public void removeDevice3(String mac) {
        if (mac == null) {
            Logger.info(TAG, "");
            return;
        }

        if (!mDevices.containsKey(mac)) {
            Logger.info(TAG, "removeDevice()，没有该mac对应的设备");
            return;
        }

        String secondeMac = mac;
        if (mac.contains("@")){
            secondeMac = mac.split("@")[0];
            String threeMac = mac.split("@")[1];
        }
        Logger.info(TAG, "" + mac);
        mDevices.remove(mac);
        mDeviceStates.remove(mac);
        mBleManager.removeDeviceListener(secondeMac, mConnectionListener);
    }

    /**
     * This setter and the ones below silently do nothing for keys not added with addDevice.
     */
    public void setEnabled(String mac, boolean enabled) {
        if (mDevices.containsKey(mac)) {
            mDeviceStates.get(mac).enabled = enabled;
        }
    }

    public void setDeviceState(String mac, byte state) {
        if (mDevices.containsKey(mac)) {
            mDeviceStates.get(mac).deviceState = state;
        }
    }

    /**
     * Returns -1 for an unknown key. The sub-state getter does the same.
     */
    public byte getDeviceState(String mac) {
        if (mDevices.containsKey(mac)) {
            return mDeviceStates.get(mac).deviceState;
        } else {
            return -1;
        }
    }

    public void setSubState(String mac, byte state) {
        if (mDevices.containsKey(mac)) {
            mDeviceStates.get(mac).subState = state;
        }
    }

    public byte getSubState(String mac) {
        if (mDevices.containsKey(mac)) {
            return mDeviceStates.get(mac).subState;
        } else {
            return -1;
        }
    }

    /**
     * Returns null for an unknown key, and so does getAuthCode. queryStatus refuses to send
     * without this key.
     */
    public byte[] getSecretKey(String mac) {
        return mDevices.containsKey(mac) ? mDeviceStates.get(mac).secretKey : null;
    }

    public byte[] getAuthCode(String mac) {
        return mDevices.containsKey(mac) ? mDeviceStates.get(mac).authCode : null;
    }

    public void setUpgrading(String mac, boolean upgrading) {
        if (mDevices.containsKey(mac)) {
            mDeviceStates.get(mac).upgrading = upgrading;
        }
    }

    public int getBattery(String mac) {
        return mDevices.containsKey(mac) ? mDeviceStates.get(mac).battery : -1;
    }

    public ArrayList<SlotEntry> getVoiceList(String mac) {
        return mDevices.containsKey(mac) ? mDeviceStates.get(mac).voiceList : null;
    }

    /**
     * Unlike the other getters this tests mDeviceStates, and it returns -1 when the key is absent.
     */
    public int getVoiceTotal(String mac) {
        return mDeviceStates.containsKey(mac) ? mDeviceStates.get(mac).voiceTotal : -1;
    }

    /**
     * Each call replaces the listener, but the poll thread is created only on the first call.
     * Later calls only swap the listener.
     */
    public void start(StatusListener listener) {
        Logger.info(TAG, "");
        mStatusListener = listener;
        if (mQueryThread == null) {
            mQueryThread = new QueryThread();
            mQueryThread.running = true;
            mQueryThread.start();
        }
    }

    public int getVoiceIndex(String mac){
        return mDeviceStates.get(mac).voiceIndex;
    }

    public void setVoiceIndex(String mac,int index){
        mDeviceStates.get(mac).voiceIndex = index;
    }

    /**
     * Mutable record for one lock. It is written from BLE callbacks, command callbacks and the
     * poll thread with no locking of its own.
     */
    public static class DeviceState {
        // 电子锁会话密钥
        byte[] secretKey;
        // 电子锁身份认证码
        byte[] authCode;
        // 子状态
        byte subState;
        // 设备状态
        byte deviceState;
        byte lockStatus; // 电子锁级别域
        boolean configEnabled; // 配置启用
        byte battery; // 电子锁电池电量
        byte fault; // 故障
        /**
         * param3 and param5 are copied from the status frame in updateStatus and are not read
         * anywhere in this class.
         */
        byte param3;
        byte param5;
        boolean enabled; // 是否启用
        boolean upgrading; // 是否正在升级
        // 电子锁软件版本信息
        float version;
        byte[] voiceData;

        /**
         * voiceList is indexed by the slot number carried in voice packets. voiceTotal is the slot
         * count the lock reports, and voiceIndex comes from the last voice packet.
         */
        ArrayList<SlotEntry> voiceList;
        int voiceIndex;
        int voiceTotal;
    }

    /**
     * The loop never exits. running is checked each round, and the 8-second sleep still follows an
     * interruption, so polling continues afterwards.
     */
    private class QueryThread extends Thread {

        // 控制线程是启用状态
        private boolean running = true;

        @Override public void run() {
            while (true) {
                // The whole round is skipped while the app is in the background, and keys added
                // during iteration may or may not be seen because the map's key view is weakly
                // consistent.
                if (running && AppUtil.isAppInForeground(GreeApplaction.getInstance())) {
                    for (String mac : mDevices.keySet()) {
                        String secondMac = mac;
                        if (mac.contains("@")){
                            secondMac = mac.split("@")[0];
                            String threeMac = mac.split("@")[1];
                        }
                        // The connection state is looked up by Bluetooth address, while the maps
                        // are read with the full key.
                        int connectionState = DoorLockManager.this.mBleManager.getConnectionState(secondMac);
                        // Together with the connected branch below, a status query goes out each
                        // round for every lock that is not upgrading, whatever its connection
                        // state.
                        if (connectionState != 2 && mDeviceStates.containsKey(mac) && !mDeviceStates.get(mac).upgrading) {
                            queryStatus(mac);
                        }
                        if (connectionState == 2) {
                            if (mDeviceStates.containsKey(mac) && !mDeviceStates.get(mac).upgrading) {
                                queryStatus(mac);
                            }
                        } else if (connectionState == 0) {
                            // For locks whose mid is not 70102, each round without a connection
                            // counts as a missed query (opCode -1). After six such misses
                            // updateStatus marks the device -1.
                            if (!mDevices.get(mac).getMid().equals("70102")) {
                                updateStatus(mac, null, -1);
                            }
                        } else if (connectionState == 1 || connectionState == 3) {
                            if (!mDevices.get(mac).getMid().equals("70102")) {
                                updateStatus(mac, null, -1);
                            }
                        }
                    }
                }
                try {
                    Thread.sleep(8000L);
                } catch (InterruptedException e) {
                    Logger.info(TAG, "QueryStatusThread,run()异常-->" + e.getMessage());
                }
            }
        }
    }

    /**
     * Callers pass opCode -1 for no reply (poll thread or a text reply), 2 for a status frame
     * received over BLE, and 3 for a status frame returned by DeviceCommandApi. Returns early
     * unless the key exists both here and in the data manager.
     */
    private void updateStatus(String mac, ConfigFrame frame, int opCode) {
        DeviceBean device = mDevices.get(mac);
        DeviceBean deviceInDb = GreeApplaction.getDataManager().getDevice(mac);
        if (device == null || deviceInDb == null) {
            Logger.error(TAG, "找不到设备无法设置状态");
            return;
        }
        // The miss counter is taken from the stored copy of the device, so counting continues from
        // the stored value and not from this bean's own count.
        device.queryCount = deviceInDb.queryCount;
        String deviceMac = device.getMac();

        String statusJsonForH5;
        String statusJsonForH5More;

        if(frame !=null){
            DeviceState deviceState = mDeviceStates.get(mac);
            // Each frame getter is copied into the matching DeviceState field. Battery and fault
            // come from param1 and param2.
            deviceState.subState = frame.buildFrame();
            deviceState.deviceState = frame.getSubBits();
            deviceState.lockStatus = frame.getLevelBits();
            deviceState.configEnabled = frame.isEnabled();
            deviceState.battery = frame.getParam1();
            deviceState.fault = frame.getParam2();
            deviceState.param3 = frame.getParam3();
            deviceState.param5 = frame.getParam5();


            // The lock state is "1" only when the level bits equal 2. For example, level bits 2,
            // param1 90, param2 0 and an owner user give "[1,0]" and "[1,90,0,1]", which is the
            // order addDevice parses back.
            String lockState = frame.getLevelBits() == 2 ? "1" : "0";
            String owner = GreeApplaction.getHomeManager().isOwner()?"1":"0";
            statusJsonForH5 = "[" + lockState + "," + frame.getParam2() + "]";
            statusJsonForH5More = "[" + lockState + "," + frame.getParam1() + "," + frame.getParam2() + ","+ owner+"]";

            Logger.info(TAG, "小卡片，顺序为上锁状态、故障-->" + statusJsonForH5);
            Logger.info(TAG, "H5，顺序为上锁状态、电量、故障、户主-->" + statusJsonForH5More);

        }else{
            // 没有状态帧时沿用设备原有状态
            statusJsonForH5 = device.getStatusJsonForH5();
            statusJsonForH5More = device.getStatusJsonForH5More();
        }


        device.setStatusJsonForH5(statusJsonForH5);
        device.setStatusJsonForH5More(statusJsonForH5More);

        // Each -1 adds one to the counter, capped at 6, and opCode 3 resets it to 0. opCode 2
        // leaves it unchanged. For example, five misses give 5, the sixth gives 6 and marks the
        // device -1, and a seventh stays at 6 and marks it -1 again.
        if(opCode == -1){
            device.queryCount++;
            device.queryCount = device.queryCount >6 ? 6 : device.queryCount;
            Logger.info(TAG,""+device.queryCount+"mac -- "+deviceMac);
        }else if(opCode == 3){
            device.queryCount = 0;
            Logger.info(TAG,""+device.queryCount+"mac -- "+deviceMac);
        }

        if(opCode == -1 && device.queryCount ==6){
            Logger.info(TAG,""+device.queryCount+"mac"+deviceMac);
            device.setDeviceStateByLock(-1);
        }else if(frame != null){
            Logger.info(TAG,""+device.queryCount+"mac"+deviceMac);
            device.setDeviceStateByLock(3);
        }


        // The listener and the broadcast both run on the thread that called updateStatus, which
        // may be the poll thread or a command callback thread.
        if (mStatusListener != null) {
            mStatusListener.onStatusChanged(device);
        }

        Intent intent = new Intent(ACTION_LOCK_STATUS_CHANGED);
        intent.putExtra(EXTRA_LOCK_MAC, deviceMac);
        intent.putExtra(EXTRA_LOCK_DEVICE_STATES, opCode);
        intent.putExtra(EXTRA_LOCK_STATUS_JSON, statusJsonForH5);
        LocalBroadcastManager.getInstance(GreeApplaction.getInstance()).sendBroadcast(intent);
    }

    /**
     * Sends status command type 2. For mid 70102 it goes encrypted through DeviceCommandApi and
     * the reply is routed to onDataReceived. For other models it goes straight over BLE and the
     * reply arrives through BleListener. Either way the version is stored only from a reply whose
     * bytes 3 and 4 are 0x66/0x02.
     */
    public void queryVersion(String mac) {
        DeviceState state = mDeviceStates.get(mac);
        DeviceBean device = mDevices.get(mac);
        if (state == null || device == null) {
            return;
        }
        String deviceMac = device.getMac();
        String mainMac = device.getMainMac();
        byte[] secretKey = state.secretKey;

        Logger.info(TAG, "发送“查询门锁软件版本信息”指令");
        StatusCommand command = new StatusCommand((byte) 0x2, secretKey);
        if(mDevices.get(mac).getMid().equals("70102")) {
            DeviceCommandApi.sendEncryptedToDevice(deviceMac, mainMac, command.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    DoorLockManager.this.onDataReceived(deviceMac, mainMac, bytes);
                }
                @Override
                public void onText(String json) {
                }
            });
        }else {mBleManager.sendData(deviceMac,command.toBytes());}
    }

    /**
     * Returns without calling the callback when the key is unknown. Otherwise it sends lock
     * command type 1, with blocking off only for mid 70101. A byte reply is recorded with opCode 3
     * before onSuccess(""). A text reply counts a miss and calls onEmpty.
     */
    public void requestLockStatus(final String mac, final EmptyOrStringCallback callback){
        final DeviceState state = mDeviceStates.get(mac);
        final DeviceBean device = mDevices.get(mac);
        if (state == null || device == null) {
            return;
        }
        final String deviceMac = device.getMac();
        final String mainMac = device.getMainMac();
        byte[] secretKey = state.secretKey;

        LockCommand command = new LockCommand((byte) 1, secretKey, (byte) 0);
        boolean blockSend = !device.getMid().equals("70101");
        DeviceCommandApi.sendEncryptedToDevice(deviceMac, mainMac, command.toBytes(), blockSend, new DataCallback() {
            @Override
            public void onBytes(byte[] bytes) {
                ConfigFrame frame = new ConfigFrame(bytes);
                updateStatus(mac, frame, 3);
                if (bytes != null) {
                    callback.onSuccess("");
                } else {
                    callback.onEmpty();
                }
            }
            @Override
            public void onText(String json) {
                updateStatus(mac, null, -1);
                callback.onEmpty();
            }
        });
    }

    /**
     * Does nothing when the key is unknown or has no session key. For mid 70101 the query goes
     * over BLE and its reply comes back through BleListener as a 0x66/0x01 frame, so it is
     * recorded with opCode 2. Other models get an encrypted lock command type 1, recorded with
     * opCode 3, or a counted miss on a text reply.
     */
    public void queryStatus(final String mac) {

        DeviceState state = mDeviceStates.get(mac);
        DeviceBean device = mDevices.get(mac);
        if (state == null || device == null) {
            return;
        }
        final String deviceMac = device.getMac();
        final String mainMac = device.getMainMac();
        byte[] secretKey = state.secretKey;
        if(secretKey == null){
            return;
        }

        if(mDevices.get(mac).getMid().equals("70101")){
            StatusCommand command = new StatusCommand((byte) 0x1, secretKey);
            mBleManager.sendData(deviceMac,command.toBytes());
        }else {
            DeviceCommandApi.sendEncryptedToDevice(deviceMac, mainMac, new LockCommand((byte) 1, secretKey, (byte) 0).toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    ConfigFrame frame = new ConfigFrame(bytes);
                    updateStatus(mac, frame, 3);
                }

                @Override
                public void onText(String json) {
                    Logger.info(TAG, "" + json);
                    updateStatus(mac, null, -1);
                }
            });
        }
    }


    /**
     * Syncs the lock's clock from System.currentTimeMillis() using the session key: mid 70101 gets
     * a date-time command over BLE, other models an encrypted timestamp command. Replies to the
     * encrypted command go to onDataReceived.
     */
    public void sendStatusRequest(final String mac){
        DeviceBean bean = mDevices.get(mac);
        if(bean == null){return;}
        final String beanMac = bean.getMac();
        final String threeMac = bean.getMainMac();

        if(bean.getMid().equals("70101")){
            DateTimeCommand dtc = new DateTimeCommand(getSecretKey(mac), System.currentTimeMillis());
            mBleManager.sendData(beanMac, dtc.toBytes());
        }else{
            TimestampCommand command = new TimestampCommand(getSecretKey(mac), System.currentTimeMillis());
            DeviceCommandApi.sendEncryptedToDevice(beanMac, threeMac, command.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    onDataReceived(beanMac, threeMac, bytes);
                }
                @Override
                public void onText(String json) {
                }
            });

        }

    }

    /**
     * The callback is stored only when it is non-null. The recursive fetchVoiceBeans calls
     * therefore reply to the same callback, which is shared by all locks.
     */
    public synchronized void queryVoiceBeans(final String mac, final int index, final EmptyOrStringCallback listener){
        if (listener != null) {
            this.listener = listener;
        }
        fetchVoiceBeans(mac, index);
    }

    private EmptyOrStringCallback listener;

    /**
     * index is the next slot wanted. When that slot is already cached, the method answers
     * onSuccess("") without sending anything. synchronized is reentrant, so the recursive call
     * made from a reply callback on another thread waits only for other callers.
     */
    public synchronized void fetchVoiceBeans(final String  mac, int index) {
        Logger.info(TAG, "" + index + "");
        final DeviceState state = mDeviceStates.get(mac);
        final DeviceBean device = mDevices.get(mac);
        if (state == null || device == null) {
            listener.onEmpty();
            return;
        }
        // 已有该下标的音效时不再查询，以已有的音效回复
        if(state.voiceList!=null){
            if(index<state.voiceList.size()){
                listener.onSuccess("");
                return;
            }
        }
        final String deviceMac = device.getMac();
        final String mainMac = device.getMainMac();

        byte[] secretKey = state.secretKey;

        LockCommand command = new LockCommand((byte) 5, secretKey, (byte) index);
        // Only mid 70102 replies are handled here. For other models the command goes over BLE and
        // the 0x66/0x05 reply is handled in onDataReceived.
        if(mDevices.get(mac).getMid().equals("70102")){
            DeviceCommandApi.sendEncryptedToDevice(deviceMac, mainMac, command.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    Logger.info(TAG, "查询音效收到指令");
                    RecordFrame frame = new RecordFrame(bytes);
                    // The total and index are recorded even when the checksum later fails.
                    state.voiceTotal = frame.getLockState();
                    state.voiceIndex = frame.buildFrame();
                    if(frame.computeChecksum()) {
                        if (state.voiceList == null) {
                            state.voiceList = new ArrayList<SlotEntry>();
                        }
                        for (int i = 0; i < frame.getSlots().size(); i++){
                            int slot = frame.getSlotFlags(i);
                            // Only slots up to the current list size are accepted. A slot equal to
                            // the size appends, and a lower slot replaces the entry there, so the
                            // list never has gaps. For example, with size 4, slots 4 and 5 in one
                            // frame are both appended, giving size 6.
                            if (slot < 0 || slot > state.voiceList.size()) {
                                continue;
                            }
                            if(state.voiceList.size()>frame.getSlotFlags(i) && state.voiceList.get(frame.getSlotFlags(i)) != null){
                                Logger.info(TAG,""+frame.getSlotFlags(i)+" bean大小 = " + state.voiceList.size());
                                state.voiceList.set(frame.getSlotFlags(i), frame.getSlots().get(i));
                            }else {
                                state.voiceList.add(frame.getSlotFlags(i), frame.getSlots().get(i));
                                Logger.info(TAG,""+frame.getSlotFlags(i)+" bean大小 = " + state.voiceList.size());
                            }
                        }
                        // Fetching is finished when the list size reaches the reported total.
                        // Otherwise the next request starts at the list size. For example, total
                        // 10 and size 6 fetch from index 6.
                        if (state.voiceTotal == state.voiceList.size()) {
                            Logger.info(TAG, "" + listener);
                            listener.onSuccess("");
                        } else {
                            Logger.info(TAG,""+(frame.getSlotFlags(0)+2)+"包" + "   listener=" + listener);
                            Logger.info(TAG,""+state .voiceTotal + " voicebeanSize = " + state.voiceList.size());
                            fetchVoiceBeans(mac,state.voiceList.size());
                        }
                    }else {
                        Logger.info(TAG, "");
                        listener.onEmpty();
                    }
                }

                @Override
                public void onText(String json) {
                    Logger.info(TAG, "");
                    listener.onEmpty();
                }
            });
        }else {
            mBleManager.sendData(deviceMac, command.toBytes());
        }
    }

    private void onDataReceived(String mac, String mainMac, byte[] bytes) {
        // The map key is rebuilt from the address and main address so it matches the key used in
        // addDevice.
        String deviceKey = SuffixUtils.appendSuffix(mac, mainMac);
        byte param3 = BaseFrame.byteAt3(bytes);
        byte param4 = BaseFrame.byteAt4(bytes);
        // Bytes 3 and 4 select the reply kind: 0x66/0x01 is a status frame, 0x66/0x02 version
        // data, and 0x66/0x05 a voice packet. Other frames are ignored.
        if (param3 == 0x66 && param4 == 0x1) {
            Logger.info(TAG, "" + mac + "");
            ConfigFrame frame = new ConfigFrame(bytes);
            updateStatus(deviceKey, frame, 2);
        } else if (param3 == 0x66 && param4 == 0x2) {
            ConfigFrame frame = new ConfigFrame(bytes);
            byte[] address = frame.getAddress();
            float version = frame.getVersion();
            if (frame.computeChecksum()) {
                DeviceBean device = mDevices.get(deviceKey);
                DeviceState state = mDeviceStates.get(deviceKey);
                // The version and the frame's address bytes are stored only when the checksum
                // matches.
                state.version = version;
                state.voiceData = address;
            }
        } else if (param3 == 0x66 && param4 == 0x5) {
            RecordFrame frame = new RecordFrame(bytes);
            DeviceState state = mDeviceStates.get(deviceKey);
            state.voiceTotal = frame.getLockState();
            state.voiceIndex = frame.buildFrame();
            if(frame.computeChecksum()){
                if (state.voiceList == null) {
                    // The initial capacity comes from the reported total, with negatives raised to
                    // 0.
                    state.voiceList = new ArrayList<SlotEntry>(Math.max(0, frame.getLockState()));
                }
                for (int i = 0; i < frame.getSlots().size(); i++){
                    int slot = frame.getSlotFlags(i);
                    if (slot < 0 || slot > state.voiceList.size()) {
                        continue;
                    }
                    if(state.voiceList.size()>frame.getSlotFlags(i) && state.voiceList.get(frame.getSlotFlags(i)) != null){
                        state.voiceList.set(frame.getSlotFlags(i), frame.getSlots().get(i));
                    }else {
                        state.voiceList.add(frame.getSlotFlags(i), frame.getSlots().get(i));
                    }
                }
                // 还有未收到的音效时继续查询下一包，全部收到后通知查询者
                if(state.voiceTotal>(frame.getSlotFlags(0)+frame.getSlots().size())){
                    Logger.info(TAG,"");
                    // The next request starts two past the packet's first slot, not at the list
                    // size. For example, total 10 with a packet starting at slot 4 and holding 4
                    // slots gives 10 > 8, so slot 6 is requested.
                    fetchVoiceBeans(mac,frame.getSlotFlags(0)+2);
                } else if (listener != null) {
                    // Only a callback stored earlier by queryVoiceBeans is told of completion.
                    listener.onSuccess("");
                }
            }
        }
    }

    /**
     * Called from updateStatus on whichever thread produced the status, before the local
     * broadcast.
     */
    public interface StatusListener {
        void onStatusChanged(DeviceBean device);
    }
}
