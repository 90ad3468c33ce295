/*
 * Runs admin verification and binding of a door lock over BLE, then saves the lock locally. The
 * constructor registers a listener for the lock's mac on the shared DoorLockBleManager and, when
 * mainMac is given, reads randomIdentity from the main device's status JSON. requestVerify sends
 * code 0x23, and a valid reply stores verifyKey and verifySecret. With no mainMac the lock is
 * bound to the server at once; otherwise randomIdentity goes out as a 0x60 command first, and
 * binding follows only a 0x11 result. After the server accepts, confirmBind sends 0x33; once that
 * write is reported, the device is saved, time is synced after 1 s and the link is closed after 2
 * s.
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
import io.gree.activity.device.devicecfg.lockcfg.callback.AdminVerifyCallback;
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

public class AdminVerifier {


    private static final String TAG = AdminVerifier.class.getSimpleName();

    private Context context;

    private AdminVerifyCallback callback;

    private LockBleListener listener;

    private DoorLockBleManager bleManager;

    /**
     * Payload A of the lock's valid 0x23 reply; null until then, yet sendPassword and the time
     * sync commands encrypt or sign with it, so they depend on that reply.
     */
    private byte[] verifyKey;

    /**
     * Payload B of the same reply; used only in the callback and in the server authorization
     * string.
     */
    private byte[] verifySecret;

    private String mac;

    private String mid;

    /**
     * Non-null means the lock sits behind a main device: verification adds the random identity
     * step, and local storage keys get the main mac as suffix.
     */
    private String mainMac;

    /**
     * Second element of the main device's status JSON array; null if there is no mainMac or
     * reading failed, and then verification reports failure instead of binding.
     */
    private String randomIdentity;

    public AdminVerifier(Context context, AdminVerifyCallback callback, String mac, String mid, String mainMac) {
        this.context = context;
        this.callback = callback;
        this.mac = mac;
        this.mid = mid;
        this.mainMac = mainMac;

        if (mainMac != null) {
            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mainMac);

            try {
                // NullPointerException is caught as well, so a main device missing from the data
                // manager only logs and leaves randomIdentity null.
                JSONArray jsonArray = new JSONArray(deviceBean.getStatusJsonForH5More());
                randomIdentity = (String) jsonArray.get(1);

            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();

                Logger.error(TAG, "get random identity error");

            }
        }

        bleManager = DoorLockBleManager.getInstance();

        listener = new LockBleListener();

        // The listener is keyed by mac on a singleton, so this instance receives that lock's
        // frames until removeListener runs.
        bleManager.addDeviceListener(mac, listener);

    }

    public void removeListener() {

        bleManager.removeDeviceListener(mac, listener);

    }

    /**
     * 请求验证管理员
     */
    public void requestVerify() {
        // 0x23 opens verification; the lock's answer with the same code byte is handled in
        // onDataReceived.
        SingleByteCommand command = new SingleByteCommand((byte) 0x23);
        byte[] bytes = command.toBytes();
        bleManager.sendData(mac, bytes);
    }

    /**
     * 发送随机数给设备
     */
    public void sendPassword(String pwd) {

        // pwd is hex text; its decoded bytes go out under command 0x60 with verifyKey, so a valid
        // 0x23 reply must have arrived before this call.
        byte[] pwd_bytes = HexUtil.decodeHex(pwd);

        CodeCommand command = new CodeCommand((byte) 0x60, verifyKey, pwd_bytes);

        Logger.info(TAG, "管理员 ---- 密码");

        byte[] bytes = command.toBytes();
        bleManager.sendData(mac, bytes);

    }

    /**
     * 上传用户私有信息
     */
    private void bindToServer(int homeId, String mac, String pmac, byte[] key, byte[] secret) {
        // Builds a single entry; pmac is null for a directly bound lock and mainMac for one behind
        // a main device.
        SyncHomeDevice device = new SyncHomeDevice();
        device.setMac(mac);
        device.setPmac(pmac);
        device.setName(GreeApplaction.getDataManager().getDeviceName(mid));
        device.setBrand("gree");
        device.setCatalog("");
        device.setMid(mid);
        device.setHomeId(homeId);
        device.setVender("2");

        // 拼接私有信息
        device.setKey(getPrivateKeyString(mac));
        device.setAuthorize(buildAuthCode(key, secret));

        // 拼接成需要的信息
        List<SyncHomeDevice> devices = new ArrayList<>(1);
        devices.add(device);

        SyncHomeDeviceBean syncHomeDeviceBean = new SyncHomeDeviceBean();
        syncHomeDeviceBean.setUid(GreeApplaction.getAccount().getUserId());
        syncHomeDeviceBean.setToken(GreeApplaction.getAccount().getUserToken());
        syncHomeDeviceBean.setDevs(devices);

        // Only r == 200 continues the handshake with confirmBind; any other result or an empty
        // response ends it through onBindDeviceToServerFail, and nothing more is sent to the lock.
        GreeApplaction.getCoreLib().getApiManager().bindDevHomeDeviceRequest(syncHomeDeviceBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtil.fromJson2(result, BaseBean.class);

                if (baseBean != null && baseBean.getR() == 200) {
                    Logger.info(TAG, "保存管理员密码到服务器");

                    confirmBind();
                } else {
                    // msg stays null when the response could not be parsed into a BaseBean.
                    String msg = baseBean != null ? baseBean.getMsg() : null;
                    Logger.info(TAG, "上传绑定信息到服务器失败-->" + msg);
                    // 绑定到服务器失败
                    callback.onBindDeviceToServerFail(msg);
                }
            }

            @Override
            public void onEmpty() {
                // An empty response is reported with the request timeout text.
                Logger.info(TAG, "上传绑定信息到服务器失败");
                // 绑定到服务器失败
                callback.onBindDeviceToServerFail(context.getString(R.string.GR_Warning_Request_Timeout));
            }
        });
    }


    /**
     * 获取私钥的字符串形式
     */
    private String getPrivateKeyString(String mac) {
        // Decodes the secret the BLE manager holds for mac as UTF-8; the catch cannot run in
        // practice, since every Java platform supports UTF-8.
        byte[] temp = bleManager.getSecret(mac);
        String secretStr = null;
        try {
            secretStr = new String(temp, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.info(TAG, "私钥，字节数组转字符串异常");
        }
        return secretStr;
    }

    /**
     * 拼接授权数据
     *
     * @param key    设备管理员密码
     * @param secret 临时私钥
     */
    private String buildAuthCode(byte[] key, byte[] secret) {
        StringBuilder authCode = new StringBuilder(128);
        // Joins both parts as hex with a semicolon; key bytes 01 02 and secret byte AB give
        // 0102;AB, with letter case as encodeHexBytes writes it.
        authCode.append(HexUtil.encodeHexBytes(key)).append(";").append(HexUtil.encodeHexBytes(secret));
        return authCode.toString();
    }

    /**
     * 通知硬件,绑定完成
     */
    private void confirmBind() {
        // The write confirmation of 0x33 in onDataWritten, not a reply, drives saving, time sync
        // and disconnect.
        SingleByteCommand command = new SingleByteCommand((byte) 0x33);
        byte[] data = command.toBytes();
        bleManager.sendData(mac, data);
    }


    /**
     * 保存设备到数据库
     */
    private void saveDevice() {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setMac(mac);
        deviceBean.setDeviceName(GreeApplaction.getDataManager().getDeviceName(mid));
        // Same private key string that bindToServer sent as the device key.
        deviceBean.setPrivateKey(getPrivateKeyString(mac));
        deviceBean.setMid(mid);
        deviceBean.setMainMac(mainMac);
        deviceBean.setBrand("gree");
        deviceBean.setCatalog("");

        // The data manager stores the device before DoorLockManager does.
        GreeApplaction.getDataManager().addDevice(deviceBean);
        // 保存设备到doorLockManager
        if (TextUtils.isEmpty(mainMac)) {
            // Without a main device the plain mac is the key; otherwise the key
            // SuffixUtils.appendSuffix builds from both macs.
            DoorLockManager.getInstance().addDevice(mac, deviceBean);
        } else {
            DoorLockManager.getInstance().addDevice(SuffixUtils.appendSuffix(mac, mainMac), deviceBean);
        }


    }



    public void giveUpVerify() {

        // Cleanup runs on either path: the confirmed write of 0x36 (disconnect and callback after
        // 1 s) or the lock's 0x36 reply (at once), so onSendGiveUpVerifyManager can fire from
        // both.
        SingleByteCommand command = new SingleByteCommand((byte) 0x36);
        byte[] bytes = command.toBytes();
        bleManager.sendData(mac, bytes);

    }


    /**
     * Frames are matched by byte 3 equal to 0x83 and byte 4 as the command code; onDataWritten
     * sees this app's own writes, onDataReceived the lock's replies.
     */
    private class LockBleListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String address, int state) {
            // States 2, 0 and 1 are logged as connected, disconnected and connecting; other values
            // are ignored.
            if (state == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已连接");
            } else if (state == 0) {

                // Any disconnect, including the one after a finished bind, is reported through the
                // same give-up callback with success true.
                callback.onSendGiveUpVerifyManager(true, "");

                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已断开");
            } else if (state == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，连接中");
            }
        }

        @Override
        public void onDataWritten(final String address, byte[] data) {

            if (BaseFrame.byteAt3(data) == (byte) 0x83 && BaseFrame.byteAt4(data) == (byte) 0x23) {

            } else if (BaseFrame.byteAt3(data) == (byte) 0x83 && BaseFrame.byteAt4(data) == (byte) 0x33) {
                Logger.info(TAG, "“保存管理员或普通用户信息成功”发送成功");

                // 绑定硬件成功，保存到数据库
                saveDevice();

                // Success is reported right after the local save, before time sync and disconnect
                // have run.
                callback.onBindDeviceToServerSuccess();

                // Both tasks go to the main looper, sync at 1000 ms and disconnect at 2000 ms, so
                // the time command is sent before the link closes.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.info(TAG, "发送同步时间指令");
                        DeviceBean deviceBean;
                        // Lookup key is the plain address, or address@mainMac for a lock behind a
                        // main device.
                        if (TextUtils.isEmpty(mainMac)) {
                            deviceBean = GreeApplaction.getDataManager().getDevice(address);
                        } else {
                            deviceBean = GreeApplaction.getDataManager().getDevice(address + "@" + mainMac);
                        }

                        // Model id 70101 gets a DateTimeCommand and every other model a
                        // TimestampCommand; both take verifyKey and the current time in
                        // milliseconds.
                        if (deviceBean.getMid().equals("70101")) {
                            DateTimeCommand command = new DateTimeCommand(verifyKey, System.currentTimeMillis());
                            bleManager.sendData(address, command.toBytes());

                        } else {
                            TimestampCommand command = new TimestampCommand(verifyKey, System.currentTimeMillis());
                            bleManager.sendData(address, command.toBytes());

                        }
                    }
                },
                        1000);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 断开蓝牙连接
                        Logger.info(TAG, "断开");
                        bleManager.disconnect(address);
                    }
                }, 2000);

            } else if (BaseFrame.byteAt3(data) == (byte) 0x83 && BaseFrame.byteAt4(data) == (byte) 0x36) {
                // 放弃管理员验证指令发送成功

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 1000 ms the link is closed first, then the give-up is reported.
                        DoorLockBleManager.getInstance().disconnect(address);
                        callback.onSendGiveUpVerifyManager(true, "");
                    }
                }, 1000);


            }

        }


        @Override
        public void onDataReceived(String address, byte[] value) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + address + "，收到数据");
            if (BaseFrame.byteAt3(value) == (byte) 0x83 && BaseFrame.byteAt4(value) == (byte) 0x23) {
                // 验证管理员a/b密钥
                CommandFrame commandFrame = new CommandFrame(value);

                // A frame failing the checksum reports failure and leaves verifyKey and
                // verifySecret unchanged.
                if (commandFrame.computeChecksum()) {
                    verifyKey = commandFrame.getPayloadA();
                    verifySecret = commandFrame.getPayloadB();

                    // Reported before binding starts, so later binding failures arrive through
                    // other callbacks.
                    callback.onVerifyManagerSuccess(verifyKey, verifySecret);

                    // 开始绑定
                    if (mainMac != null) {
                        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mainMac);

                        // Behind a main device, binding waits for the lock's 0x60 result to the
                        // random identity sent here.
                        if (randomIdentity != null) {
                            sendPassword(randomIdentity);
                        } else {
                            callback.onVerifyManagerFail("验证失败");
                        }

                    } else {
                        // Direct binding uses the current home's id and no parent mac.
                        bindToServer(GreeApplaction.getHomeManager().getCurrentHome().getId(), address, null, verifyKey, verifySecret);
                    }

                    // 验证成功
                } else {
                    // 失败
                    callback.onVerifyManagerFail("验证失败");
                }

            } else if (BaseFrame.byteAt3(value) == (byte) 0x83 && BaseFrame.byteAt4(value) == (byte) 0x60) {
                // Byte 5 carries the result; only 0x11 counts as accepted, and then binding goes
                // to the server with mainMac as parent.
                byte result = value[5];
                if (result == (byte) 0x11) {

                    callback.onSendRandomFinish();

                    bindToServer(GreeApplaction.getHomeManager().getCurrentHome().getId(), address, mainMac, verifyKey, verifySecret);
                } else {
                    callback.onVerifyManagerFail("发送随机数失败");
                }
            } else if (BaseFrame.byteAt3(value) == (byte) 0x83 && BaseFrame.byteAt4(value) == (byte) 0x36) {
                // 放弃验证管理员指令发送成功
                Logger.info(TAG, "“放弃验证管理员指令”发送成功");

                // The lock confirmed the give-up: report first, then close the link.
                callback.onSendGiveUpVerifyManager(true, "");

                DoorLockBleManager.getInstance().disconnect(address);
            } else if (BaseFrame.byteAt3(value) == (byte) 0x83 && BaseFrame.byteAt4(value) == (byte) 0x35) {
                // 0x35 is only logged; no callback fires.
                Logger.info(TAG, "收到“放弃录入管理员密码”指令");
            } else if (BaseFrame.byteAt3(value) == (byte) 0x83 && BaseFrame.byteAt4(value) == (byte) 0x37) {
                // 验证管理员超时
                Logger.info(TAG, "收到“验证管理员超时”指令");

                // On timeout the caller is told to retry and the link is closed.
                callback.onSendVerifyManagerTimeout("验证管理员超时，请重试");

                DoorLockBleManager.getInstance().disconnect(address);
            } else if (BaseFrame.byteAt3(value) == (byte) 0x83 && BaseFrame.byteAt4(value) == (byte) 0x34) {
                // 0x34 is only logged, like 0x35.
                Logger.info(TAG, "收到“放弃录入管理员指静脉”指令");
            }
        }
    }

}
