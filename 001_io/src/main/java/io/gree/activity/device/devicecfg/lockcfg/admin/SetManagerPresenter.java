/*
 * Runs the admin setup of a door lock over Bluetooth. It sends one-byte requests to the lock, and
 * a listener registered for this mac in the constructor passes write confirmations and lock
 * replies on to the UI callback. The usual path is: set or verify the password, enrol the vein
 * with progress reports, send an identity command carrying the main device's random id or the user
 * id, then bind on the server. When the server accepts the bind, a completion command goes to the
 * lock. The password and vein bytes returned by the lock are kept in fields and reused by later
 * commands, the authorize string and the time sync.
 */
package io.gree.activity.device.devicecfg.lockcfg.admin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.BaseBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;

import com.ralbevik.ble.connection.BleConnection;

import io.gree.activity.device.devicecfg.lockcfg.callback.LockManagerCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.CodeCommand;
import io.gree.ble.doorlocklayer.command.DateTimeCommand;
import io.gree.ble.doorlocklayer.command.SingleByteCommand;
import io.gree.ble.doorlocklayer.command.TimestampCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.CommandFrame;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One instance serves one lock mac. Its listener stays registered with the shared manager
 * singleton until removeListener runs.
 */
public class SetManagerPresenter {
    private static final String TAG = SetManagerPresenter.class.getSimpleName();
    private LockManagerCallback callback;
    /**
     * Bluetooth address of the lock. It is the key for every send, for the listener registration
     * and for the local save.
     */
    private String mac;
    private BleDataListener listener;
    private DoorLockBleManager bleManager;
    /**
     * Model id sent to the server and saved locally. It is also used to look up the device's
     * display name.
     */
    private String mid;
    /**
     * Element at index 1 of the main device's status JSON array, read once in the constructor. It
     * stays null when mainMac is null or the parse throws a caught exception, and a null value
     * makes vein completion report failure for a sub-device.
     */
    private String randomId;
    /**
     * 主设备mac
     */
    private String mainMac;
    /**
     * 管理员密码
     */
    private byte[] managerPassword;
    /**
     * 管理员指静脉
     */
    private byte[] veinData;
    /**
     * 上下文
     */
    private Context context;

    public SetManagerPresenter(LockManagerCallback callback, String mac, String mid, String mainMac, Context context) {
        this.callback = callback;
        this.mac = mac;
        this.context = context;
        this.mid = mid;
        this.mainMac = mainMac;
        if (mainMac != null) {
            DeviceBean mainDeviceBean = GreeApplaction.getDeviceManager().getDevice(mainMac);
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(mainDeviceBean.getStatusJsonForH5());
                // Index 1 is cast straight to String; a JSON or null-pointer failure is only
                // logged, and construction carries on.
                String randomId = (String) jsonArray.get(1);
                this.randomId = randomId;
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
                Logger.error(TAG, "get random identity error");
            }
        }

        bleManager = DoorLockBleManager.getInstance();
        listener = new BleDataListener();
        // Events for this mac reach this presenter from now on, whichever screen triggered them,
        // so callers pair this with removeListener.
        bleManager.addDeviceListener(mac, listener);
    }

    public void removeListener() {
        bleManager.removeDeviceListener(mac, listener);
    }

    public void disconnectAndRelease() {
        // The abandon confirmations and the bind failures release the link through the same
        // manager call.
        bleManager.disconnectAndRelease(mac);
    }

    /**
     * 发送设置管理员信息
     */
    public void sendSetManagerCommand(String id) {
        byte[] bytes;
        bytes = HexUtil.decodeHex(id);
        // Opcode 0x60 carries whatever managerPassword holds at call time, set by an earlier
        // password set or verify reply. The lock's answer is handled by the 0x60 branch of
        // onDataReceived.
        CodeCommand command = new CodeCommand((byte) 0x60, managerPassword, bytes);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 请求设置管理员密码
     */
    public void requestSetManagerPsw() {
        // Each request is a one-byte frame. Its write confirmation comes back through
        // onDataWritten and the lock's answer through onDataReceived, both matched on the same
        // opcode in byte 4.
        SingleByteCommand command = new SingleByteCommand((byte) 0x21);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 请求验证管理员密码
     */
    public void requestVerifyManagerPsw() {
        SingleByteCommand command = new SingleByteCommand((byte) 0x24);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 请求设置管理员指静脉
     */
    public void requestSetManagerVein() {
        SingleByteCommand command = new SingleByteCommand((byte) 0x22);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 告诉门锁放弃录入管理员密码
     */
    public void giveUpSetManagerPsw() {
        // Once this write is confirmed, the 0x35 branch of onDataWritten releases the link before
        // notifying the callback.
        SingleByteCommand command = new SingleByteCommand((byte) 0x35);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 告诉门锁放弃录入管理员指静脉
     */
    public void giveUpSetManagerVein() {
        // Confirmation of this write is handled by the 0x34 branch, which also releases the link.
        SingleByteCommand command = new SingleByteCommand((byte) 0x34);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 告诉门锁放弃验证管理员
     */
    public void giveUpVerifyManager() {
        // Confirmation of this write is handled by the 0x36 branch, which also releases the link.
        SingleByteCommand command = new SingleByteCommand((byte) 0x36);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * 上传给绑定信息到服务器
     */
    public void bindDeviceToServer(int homeId) {
        // Builds one record with the lock as mac and the main device as parent. The parent may be
        // null for a standalone lock.
        SyncHomeDevice device = new SyncHomeDevice();
        device.setMac(mac);
        device.setPmac(mainMac);
        device.setName(GreeApplaction.getDeviceManager().getDeviceName(mid));
        device.setBrand("gree");
        device.setCatalog("");
        device.setMid(mid);
        device.setHomeId(homeId);
        device.setVender("2");
        // Key is the manager's secret for this mac as UTF-8 text.
        device.setKey(toKeyString(mac));
        // Both parts go into one "password;vein" hex string. If the vein is not yet recorded, the
        // second part depends on how HexUtil handles null.
        String authorize = buildAuthorize(managerPassword, veinData);
        device.setAuthorize(authorize);

        List<SyncHomeDevice> list;
        list = new ArrayList<>(1);
        list.add(device);

        SyncHomeDeviceBean bean = new SyncHomeDeviceBean();
        bean.setUid(GreeApplaction.getUserInfo().getUserId());
        bean.setToken(GreeApplaction.getUserInfo().getUserToken());
        bean.setDevs(list);
        // On a parsed body with r equal to 200, the lock is told the bind is done. Any other
        // result, including a body that fails to parse, releases the link and reports failure with
        // the server message or an empty string.
        GreeApplaction.getCoreLib().getApiManager().bindDevHomeDeviceRequest(bean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtil.fromJson2(result, BaseBean.class);
                if (baseBean != null && baseBean.getR() == 200) {
                    Logger.info(TAG, "上传给绑定信息到服务器成功");
                    sendBindComplete();
                } else {
                    DoorLockBleManager.getInstance().disconnectAndRelease(mac);
                    callback.onBindDeviceToServerFinish(false, baseBean != null ? baseBean.getMsg() : "");
                }
            }

            @Override
            public void onEmpty() {
                // An empty response is reported to the UI as a request timeout.
                Logger.info(TAG, "上传绑定信息到服务器失败");
                DoorLockBleManager.getInstance().disconnectAndRelease(mac);
                callback.onBindDeviceToServerFinish(false, context.getString(R.string.GR_Warning_Request_Timeout));
            }
        });

    }

    /**
     * 告知门锁上传绑定信息到服务器完成
     */
    private void sendBindComplete() {
        Logger.info(TAG, "告知门锁上传绑定信息到服务器完成");
        // The write confirmation of 0x33 in onDataWritten triggers the local save, the time sync
        // and the disconnect.
        SingleByteCommand command = new SingleByteCommand((byte) 0x33);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * Both callbacks dispatch on bytes 3 and 4 read through BaseFrame. Only frames whose byte 3
     * equals 0x83 match a branch; all others are ignored.
     */
    private class BleDataListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String mac, int state) {

            // 2: 已连接, 0: 已断开, 1: 连接中
            if (state == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已连接");
            } else if (state == 0) {
                // A dropped link is reported with success through the give-up-verify callback.
                callback.onSendGiveUpVerifyManager(true, "");
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已断开");
            } else if (state == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，连接中");
            }

        }

        /**
         * 数据发送成功的回调
         */
        @Override
        public void onDataWritten(String mac, byte[] value) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + mac + "，数据发送成功");
            // Outgoing frames are matched the same way as incoming ones, so these branches fire
            // when a command has been written, before the lock answers.
            byte byteAt3 = BaseFrame.byteAt3(value);
            byte byteAt4 = BaseFrame.byteAt4(value);

            if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x21) {
                Logger.info(TAG, "“设置管理员密码”发送成功");
                callback.onSendSetManagerPswCmdFinish(true, "");
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x24) {
                Logger.info(TAG, "“验证管理员密码”指令应答");
                callback.onSendVerifyManagerPswCmdFinish(true, "");
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x22) {
                Logger.info(TAG, "“设置管理员指静脉”发送成功");
                callback.onSendSetManagerVeinFinish(true, "");
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x33) {
                Logger.info(TAG, "“保存管理员或普通用户信息成功”发送成功");
                saveDevice();
                callback.onBindDeviceToServerFinish(true, "");
                // Posted on the main looper 500 ms after the completion write. The time command is
                // built with managerPassword and the current epoch milliseconds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "发送同步时间指令");
                        String deviceMid = GreeApplaction.getDeviceManager().getDevice(SuffixUtils.appendSuffix(mac, mainMac)).getMid();
                        // A mid of 70101 gets a date-time frame; any other mid gets a timestamp
                        // frame.
                        if (deviceMid.equals("70101")) {
                            DateTimeCommand dateTimeCommand = new DateTimeCommand(managerPassword, System.currentTimeMillis());
                            bleManager.sendData(mac, dateTimeCommand.toBytes());
                        } else {
                            TimestampCommand timestampCommand = new TimestampCommand(managerPassword, System.currentTimeMillis());
                            bleManager.sendData(mac, timestampCommand.toBytes());
                        }
                    }
                }, 500);
                // The disconnect is posted 2000 ms after the completion write, so it comes after
                // the sync posted at 500 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "断开");
                        bleManager.disconnect(mac);
                    }
                }, 2000);
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x35) {
                Logger.info(TAG, "“放弃录入管理员密码”发送成功");
                // The link is released before the callback runs, so the UI is notified after the
                // session is closed.
                DoorLockBleManager.getInstance().disconnectAndRelease(mac);
                callback.onSendGiveUpSetManagerPsw(true, "");
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x34) {
                Logger.info(TAG, "“放弃录入管理员指静脉”发送成功");
                DoorLockBleManager.getInstance().disconnectAndRelease(mac);
                callback.onSendGiveUpSetManagerVein(true, "");
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x36) {
                Logger.info(TAG, "“放弃验证管理员指令”发送成功");
                DoorLockBleManager.getInstance().disconnectAndRelease(mac);
                callback.onSendGiveUpVerifyManager(true, "");
            }
        }

        @Override
        public void onDataReceived(String mac, byte[] value) {
            // While the entrance screen is active, every incoming frame is dropped here, including
            // replies to pending requests.
            if(callback.isEntranceFragment()) {
                return;
            }

            Logger.info(TAG, "蓝牙连接数据变化-->" + mac + "，收到数据");
            byte byteAt3 = BaseFrame.byteAt3(value);
            byte byteAt4 = BaseFrame.byteAt4(value);
            if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x21) {
                Logger.info(TAG, "“设置管理员密码”指令应答");
                handleSetManagerPswResponse(mac, value);
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte)0x24) {
                Logger.info(TAG, "“验证管理员密码”指令应答");
                handleVerifyManagerPswResponse(mac, value);
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x22) {
                Logger.info(TAG, "“设置管理员指静脉”指令应答");
                handleVeinResponse(mac, value);
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x35) {
                // These opcodes arriving from the lock mean the user cancelled on the device
                // itself, unlike the write confirmations of the same codes.
                Logger.info(TAG, "收到“放弃录入管理员密码”指令");
                callback.onGiveUpSetManagerPswOnDevice();
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x34) {
                Logger.info(TAG, "收到“放弃录入管理员指静脉”指令");
                callback.onGiveUpSetManagerVeinOnDevice();
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x36) {
                Logger.info(TAG, "收到“放弃放弃验证管理员”指令");
                callback.onGiveUpVerifyManagerOnDevice();
            } else if (byteAt3 == (byte) 0x83 && byteAt4 == (byte) 0x60) {
                // Byte 5 equal to 0x11 marks acceptance of the 0x60 identity command; the bind
                // to the server already follows the vein step, so acceptance is only reported.
                boolean success = value[5] == (byte) 0x11;
                if (success) {
                    callback.onSendRandomFinish();
                } else {
                    callback.onSetManagerPswFinish(false, veinData, "发送随机数失败");
                }
            }
        }
    }

    private void handleSetManagerPswResponse(String mac, byte[] value) {
        // The password is stored only when the checksum passes. On failure the field keeps its
        // earlier value and null goes to the callback.
        CommandFrame response = new CommandFrame(value);
        if (response.computeChecksum()) {
            managerPassword = response.getPayloadA();
            callback.onSetManagerPswFinish(true, response.getPayloadA(), "");
        } else {
            callback.onSetManagerPswFinish(false, null, "");
        }
    }

    private void handleVerifyManagerPswResponse(String mac, byte[] value) {
        CommandFrame response = new CommandFrame(value);
        if (response.computeChecksum()) {
            // Verification stores the returned payload as well, so the 0x60 command and the time
            // sync can follow a verify as they would a set.
            managerPassword = response.getPayloadA();
            callback.onVerifyManagerPswFinish(true, "");
        } else {
            callback.onVerifyManagerPswFinish(false, "");
        }
    }

    private void handleVeinResponse(String mac, byte[] value) {
        CommandFrame response = new CommandFrame(value);
        if (response.computeChecksum()) {
            // 返回已录入次数和需要录入的总次数
            byte paramA = response.getParamA();
            byte paramB = response.getParamB();
            Logger.info(TAG, "已录入次数-->" + paramA + "，需要录入次数-->" + paramB);
            // paramA enrolments have been done out of paramB; for example, 2 of 5 gives (2 / 5) *
            // 100 = 40. The bytes are signed, so counts above 127 compare as negatives.
            if (paramA < paramB) {
                callback.onSetManagerVeinProgressUpdate((int) (((double) paramA / (double) paramB) * 100));
            } else {
                callback.onSetManagerVeinProgressUpdate(100);
                // Vein bytes are kept only once the count reaches the total, and they feed the
                // authorize string built when binding.
                veinData = response.getPayloadB();
                // A sub-device sends the main device's random id, and a standalone lock sends the
                // account's user id as a decimal string.
                if (mainMac != null) {
                    if (randomId != null) {
                        sendSetManagerCommand(randomId);
                        callback.onSetManagerVeinFinish(true, response.getPayloadB(), null);
                    } else {
                        // No identity command goes out and failure is reported, though veinData is
                        // already stored.
                        callback.onSetManagerVeinFinish(false, response.getPayloadB(), null);
                    }
                } else {
                    sendSetManagerCommand(String.valueOf(GreeApplaction.getAccountManager().getUserId()));
                    callback.onSetManagerVeinFinish(true, response.getPayloadB(), null);
                }
            }
        } else {
            // A bad checksum reports failure with null data at any stage of enrolment.
            callback.onSetManagerVeinFinish(false, null, "");
        }
    }

    private String toKeyString(String mac) {
        // UTF-8 is a charset every Java platform must support, so the catch is not expected to run
        // and result then stays null.
        byte[] keyBytes = bleManager.getSecret(mac);
        String result = null;
        try {
            result = new String(keyBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.info(TAG, "私钥，字节数组转字符串异常");
        }
        return result;
    }

    private String buildAuthorize(byte[] password, byte[] vein) {
        String passwordStr = HexUtil.encodeHexBytes(password);
        String veinStr = HexUtil.encodeHexBytes(vein);
        // For example, if the password encodes to A1B2 and the vein to C3, the result is A1B2;C3.
        String authorize = passwordStr + ";" + veinStr;
        return authorize;
    }

    /**
     * Called from the 0x33 write confirmation, after the server bind has succeeded.
     */
    private void saveDevice() {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setMac(mac);
        deviceBean.setDeviceName(GreeApplaction.getDeviceManager().getDeviceName(mid));
        deviceBean.setPrivateKey(toKeyString(mac));
        deviceBean.setMid(mid);
        deviceBean.setBrand("gree");
        deviceBean.setMainMac(mainMac);
        deviceBean.setCatalog("");
        GreeApplaction.getDeviceManager().addDevice(deviceBean);
        // The door-lock manager keys a standalone lock by its plain mac and a sub-device by the
        // mac with the main mac suffix, the same form the delayed time sync uses for its lookup.
        if (TextUtils.isEmpty(mainMac)) {
            DoorLockManager.getInstance().addDevice(mac, deviceBean);
        } else {
            DoorLockManager.getInstance().addDevice(SuffixUtils.appendSuffix(mac, mainMac), deviceBean);
        }
    }

}
