/*
 * Drives the Bluetooth exchange that adds a normal-user password on a door lock. Every command
 * goes through the shared DoorLockBleManager for one MAC, and the BleCallback registered in the
 * constructor routes write confirmations and lock replies by their third and fourth frame bytes.
 * The steps run in order: sendAddNormalUserPswCmd, then the lock's reply stores the password bytes
 * in savedPswBytes. startSavePsw then sends 0x33, its confirmed write triggers the password
 * command, and the lock's reply ends in onSavePswAttributeFinish. Results go to the
 * PswOperationCallback, and unregisterListener detaches the listener.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswOperationCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.ShortCommand;
import io.gree.ble.doorlocklayer.command.TimeLimitCommand;
import io.gree.ble.doorlocklayer.command.ValidityCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.ResponseFrame;
import io.gree.ble.doorlocklayer.frame.SimpleFrame;

/**
 * 蓝牙通信协议相关的类
 *
 */
public class DoorLockPswManager {
    private static final String TAG = DoorLockPswManager.class.getSimpleName();

    private PswOperationCallback lockView;

    private String deviceMac;
    /**
     * The key is looked up once per MAC at construction and passed into every command built here,
     * so a key changed later is not picked up.
     */
    private final byte[] deviceKey;

    private DoorLockBleManager bleManager;
    /**
     * Kept so unregisterListener removes exactly the instance added in the constructor.
     */
    private BleCallback bleListener;

    public DoorLockPswManager(PswOperationCallback lockView, String deviceMac) {
        this.lockView = lockView;
        this.deviceMac = deviceMac;
        deviceKey = DoorLockManager.getInstance().getSecretKey(deviceMac);
        bleManager = DoorLockBleManager.getInstance();
        bleListener = new BleCallback();
        // Registering here means events for this MAC start arriving before any command is sent, so
        // each instance should be paired with a call to unregisterListener.
        bleManager.addDeviceListener(deviceMac, bleListener);
    }

    public void unregisterListener() {
        bleManager.removeDeviceListener(deviceMac, bleListener);
    }

    /**
     * 通知门锁“进入普通用户密码输入界面”
     */
    public void sendAddNormalUserPswCmd() {
        // This is a single-byte command 0x31. Its write confirmation and the lock's reply both
        // come back with byte 4 equal to 49, which is 0x31.
        ShortCommand shortCommand = new ShortCommand((byte) 0x31, deviceKey);
        bleManager.sendData(deviceMac, shortCommand.toBytes());
    }

    /**
     * 通知门锁“放弃输入普通用户密码”
     */
    public void sendGiveUpInputPsw() {
        ShortCommand shortCommand = new ShortCommand((byte) 0x35, deviceKey);
        bleManager.sendData(deviceMac, shortCommand.toBytes());
    }

    /**
     * savedPswBytes is filled by handleInputPswResponse, and pswCode and pswValue by startSavePsw.
     * All three are read in onDataWritten when the 0x33 write completes, so the input reply must
     * arrive before startSavePsw is used.
     */
    private byte[] savedPswBytes;
    private String pswCode, pswValue;

    /**
     * 开始保存普通用户密码、密码有效期
     */
    public void startSavePsw(String pswCode, String pswValue) {
        this.pswCode = pswCode;
        this.pswValue = pswValue;
        // Only the first step is sent here; the password command follows from onDataWritten once
        // this write is confirmed.
        sendSetValidityCmd();
    }


    /**
     * 第一步：发送“设置普通用户的有效时间”指令至门锁
     */
    private void sendSetValidityCmd() {
        Logger.info(TAG, "通知门锁“保存密码到服务器成功”");
        ShortCommand shortCommand = new ShortCommand((byte) 0x33, deviceKey);
        bleManager.sendData(deviceMac, shortCommand.toBytes());
    }

    /**
     * 第二步：发送用户密码保存指令至门锁
     */
    private void sendAddPswCmd(String mac, byte[] key, byte[] password, String pswCode, String pswValue) {
        long currentTimeMillis = System.currentTimeMillis();
        // Devices whose getMid() equals that literal get a ValidityCommand, and every other device
        // gets a TimeLimitCommand with type 0. Both carry the timestamp taken just above.
        if ("70101".equals(GreeApplaction.getDataManager().getDevice(mac).getMid())) {
            ValidityCommand validityCommand = new ValidityCommand(key, password, currentTimeMillis, pswValue, pswCode);
            bleManager.sendData(mac, validityCommand.toBytes());
        } else {
            //有效时长类型
            int pswType = 0;
            TimeLimitCommand timeCommand = new TimeLimitCommand(key, password, currentTimeMillis, pswValue, pswCode, pswType);
            bleManager.sendData(mac, timeCommand.toBytes());
        }
    }

    // ************************************
    private class BleCallback implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String deviceMac, int newState) {
            //  2 连接成功 0 断开连接 1连接中
            if (newState == 2) { //2 连接成功
                Logger.info(TAG, "蓝牙连接状态变化-->" + deviceMac + "，已连接");
                lockView.onConnectStateChanged(2);
            } else if (newState == 0) { // 0 断开连接
                Logger.info(TAG, "蓝牙连接状态变化-->" + deviceMac + "，已断开");
                lockView.onConnectStateChanged(0);
            } else if (newState == 1) { //1 连接中
                Logger.info(TAG, "蓝牙连接状态变化-->" + deviceMac + "，连接中");
                lockView.onConnectStateChanged(1);
            }
        }

        @Override
        public void onDataWritten(String bleMac, byte[] data) {
            // Dispatch keys on two bytes: byte 3 is -125 in every branch, and byte 4 echoes the
            // command code (49 = 0x31, 51 = 0x33, 53 = 0x35). Any other combination is ignored.
            byte byteAt3 = BaseFrame.byteAt3(data);
            byte byteAt4 = BaseFrame.byteAt4(data);


            // 通用
            if (byteAt3 == -125 && byteAt4 == 49) {// “进入普通用户密码输入界面”发送成功
                lockView.onSendAddNormalUserPswCmdFinish(true, null);
            }
            // 保存
            else if (byteAt3 == -125 && byteAt4 == 51) {// “设置普通用户的有效时间”发送成功
                Logger.info(TAG, "发送“设置普通用户权限有效时长”指令");
                // Uses the MAC from the event, not the field, together with the stored password
                // bytes and the code and value from startSavePsw.
                sendAddPswCmd(bleMac, deviceKey, savedPswBytes, pswCode, pswValue);
            }
            // 关闭
            else if (byteAt3 == -125 && byteAt4 == 53) {// “放弃输入普通用户密码”发送成功
                lockView.onGiveUpInputPswOnApp();
            }
        }

        @Override
        public void onDataReceived(String bleMac, byte[] data) {
            byte byteAt3 = BaseFrame.byteAt3(data);
            byte byteAt4 = BaseFrame.byteAt4(data);

            // 控制类
            if (byteAt3 == -125 && byteAt4 == 49) {// “进入普通用户密码输入界面”应答
                handleInputPswResponse(bleMac, data);
            } else if (byteAt3 == -125 && byteAt4 == 53) {// “放弃输入普通用户密码”应答
                handleGiveUpResponse(bleMac, data);
            }

            // 保存类
            else if (byteAt3 == -125 && byteAt4 == 81) {// “设置普通用户有效时长”应答
                // The reply to the save step carries 81 (0x51) in byte 4, not the 51 seen in the
                // write confirmation.
                Logger.info(TAG, "“设置普通用户有效时长”指令应答");
                handleSaveAttrResponse(bleMac, data);
            }
        }
    }

    /**
     * 处理“进入普通用户密码输入界面”应答
     */
    private void handleInputPswResponse(String bleMac, byte[] data) {
        ResponseFrame responseFrame = new ResponseFrame(data);
        // Only a frame that passes its checksum updates savedPswBytes; a failed check keeps
        // whatever bytes were stored earlier.
        if (responseFrame.computeChecksum()) {
            savedPswBytes = responseFrame.getDataA();
            lockView.onInputPswFinish(true, responseFrame.getDataA(), null);
        } else {
            lockView.onInputPswFinish(false, null, "保存普通用户密码到门锁失败");
        }

    }

    /**
     * 处理“放弃输入普通用户密码”应答
     */
    private void handleGiveUpResponse(String bleMac, byte[] data) {
        lockView.onGiveUpInputPswOnDevice();
    }

    /**
     * 处理“设置普通用户有效时长”应答
     */
    private void handleSaveAttrResponse(String bleMac, byte[] data) {
        // Uses SimpleFrame rather than ResponseFrame, and only the checksum result is reported; no
        // payload is read.
        SimpleFrame simpleFrame = new SimpleFrame(data);
        if (simpleFrame.computeChecksum()) {
            lockView.onSavePswAttributeFinish(true, null);
        } else {
            lockView.onSavePswAttributeFinish(false, "修改门锁存储的普通用户密码属性失败");
        }

    }

}
