/*
 * Drives finger-vein enrolment and saving on one door lock over BLE. The constructor fetches the
 * session key and registers a BleCallback with DoorLockBleManager, which release must remove.
 * Commands go out as ShortCommand frames, and BleCallback matches written and received frames by
 * byteAt3 and byteAt4 before reporting to the VeinInputCallback view. Saving is a chain:
 * saveVeinAttribute sends 0x33, confirmation of that write triggers a validity or time-limit
 * command carrying the enrolled vein data, and the lock's 0x83 0x51 reply ends the save.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.control;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.VeinInputCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.ShortCommand;
import io.gree.ble.doorlocklayer.command.TimeLimitCommand;
import io.gree.ble.doorlocklayer.command.ValidityCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.ResponseFrame;
import io.gree.ble.doorlocklayer.frame.SimpleFrame;

public class VeinPresenter {
    static final String TAG = VeinPresenter.class.getSimpleName();
    /**
     * Package-visible so SaveAttributeCallback can report save results directly.
     */
    VeinInputCallback view;

    private DoorLockBleManager bleManager;
    private BleCallback bleCallback;
    private String mac;
    /**
     * Read once in the constructor and used for every command frame built here.
     */
    private byte[] sessionKey;
    /**
     * Filled only when onInputVeinResponse sees a finished enrolment, then embedded in the
     * attribute command; it stays null if a save starts before that.
     */
    private byte[] veinData;
    /**
     * userName and veinAttribute are stored by saveVeinAttribute and read only after the 0x33
     * write is confirmed.
     */
    private String userName;
    private String veinAttribute;

    public VeinPresenter(VeinInputCallback view, String mac) {
        this.view = view;
        this.mac = mac;

        sessionKey = DoorLockManager.getInstance().getSecretKey(mac);
        bleManager = DoorLockBleManager.getInstance();
        bleCallback = new BleCallback();
        bleManager.addDeviceListener(mac, bleCallback);
    }

    public void release() {
        bleManager.removeDeviceListener(mac, bleCallback);
    }

    public void sendAddNormalUserVeinCmd() {
        // Starts enrolment. Both the write confirmation and the lock's progress replies are
        // matched as 0x83 0x32 in BleCallback.
        ShortCommand shortCommand = new ShortCommand((byte) 0x32, sessionKey);
        bleManager.sendData(mac, shortCommand.toBytes());
    }

    public void sendGiveUpInputVeinCmd() {
        ShortCommand shortCommand = new ShortCommand((byte) 0x34, sessionKey);
        bleManager.sendData(mac, shortCommand.toBytes());
    }

    public void saveVeinAttribute(String userName, String veinAttribute) {
        this.userName = userName;
        this.veinAttribute = veinAttribute;
        Logger.info(TAG, "开始保存指静脉属性到服务器");
        sendSaveVeinToServerCmd();
    }

    /**
     * Called by saveVeinAttribute and by SaveAttributeCallback after an r 200 reply. The attribute
     * command follows only once this write is confirmed in onDataWritten.
     */
    final void sendSaveVeinToServerCmd() {
        Logger.info(TAG, "开始发送“保存指静脉到服务器成功指令”");
        ShortCommand shortCommand = new ShortCommand((byte) 0x33, sessionKey);
        bleManager.sendData(mac, shortCommand.toBytes());
    }

    private void sendSetUserValidTimeCmd(String mac, byte[] sessionKey, byte[] veinData, String userName, String userAttribute) {
        long nowTimeStamp = System.currentTimeMillis();
        // mid is looked up by mac alone, and a missing device gives null. Only 70101 gets a
        // ValidityCommand; every other mid, including null, gets a TimeLimitCommand with a final
        // argument of 0.
        String mid = GreeApplaction.getDataManager().getDevice(mac) == null ? null
                : GreeApplaction.getDataManager().getDevice(mac).getMid();
        if ("70101".equals(mid)) {
            ValidityCommand validityCommand = new ValidityCommand(sessionKey, veinData, nowTimeStamp, userAttribute, userName);
            bleManager.sendData(mac, validityCommand.toBytes());
        } else {
            TimeLimitCommand timeLimitCommand = new TimeLimitCommand(sessionKey, veinData, nowTimeStamp, userAttribute, userName, 0);
            bleManager.sendData(mac, timeLimitCommand.toBytes());
        }
    }

    private class BleCallback implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String deviceMac, int status) {
            // Statuses 2, 0 and 1 are forwarded unchanged; any other value is ignored.
            if (status == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + deviceMac + "，已连接");
                view.onConnectStateChanged(2);
            } else if (status == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + deviceMac + "，已断开");
                view.onConnectStateChanged(0);
            } else if (status == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + deviceMac + "，连接中");
                view.onConnectStateChanged(1);
            }
        }

        /**
         * 数据发送成功回调
         */
        @Override
        public void onDataWritten(String deviceMac, byte[] data) {
            // Frames with any other pair of bytes are ignored.
            byte cmdHigh = BaseFrame.byteAt3(data);
            byte cmdLow = BaseFrame.byteAt4(data);
            if (cmdHigh == (byte) 0x83 && cmdLow == (byte) 0x32) {
                view.onSendAddNormalUserVeinCmdFinish(true, null);
            } else if (cmdHigh == (byte) 0x83 && cmdLow == (byte) 0x33) {
                //0x33指令发送成功后，再发送设置有效时长指令保存指静脉属性
                Logger.info(TAG, "“保存指静脉到服务器成功”指令发送成功");
                Logger.info(TAG, "发送“设置普通用户有效时长”指令");
                // Uses the mac of the written frame together with the values stored by
                // saveVeinAttribute and onInputVeinResponse.
                sendSetUserValidTimeCmd(deviceMac, sessionKey, veinData, userName, veinAttribute);
            } else if (cmdHigh == (byte) 0x83 && cmdLow == (byte) 0x34) {
                view.onGiveUpInputVeinOnApp();
            }
        }

        /**
         * 处理门锁应答的数据
         */
        @Override
        public void onDataReceived(String deviceMac, byte[] data) {
            byte cmdHigh = BaseFrame.byteAt3(data);
            byte cmdLow = BaseFrame.byteAt4(data);
            if (cmdHigh == (byte) 0x83 && cmdLow == (byte)0x32) {
                onInputVeinResponse(deviceMac, data);
            } else if (cmdHigh == (byte) 0x83 && cmdLow == (byte) 0x34) {
                onGiveUpResponse(deviceMac, data);
            } else if (cmdHigh == (byte) 0x83 && cmdLow == (byte) 0x51) {
                Logger.info(TAG, "“设置普通用户有效时长”指令应答");
                onSaveAttributeResponse(deviceMac, data);
            }
        }
    }

    private void onInputVeinResponse(String mac, byte[] data) {
        ResponseFrame frame = new ResponseFrame(data);
        // Only a frame that passes computeChecksum is read; a failed check ends enrolment with
        // failure. When buildFrame returns 3 and getStatusB returns 5, the view gets (int)(3 / 5.0
        // * 100) = 60. Once the first value reaches the second, 100 is reported and getDataB is
        // kept as veinData.
        if (frame.computeChecksum()) {
            byte atrribute = frame.buildFrame();
            byte progress = frame.getStatusB();
            if (atrribute < progress) {
                view.onInputVeinProgressUpdate((int)(atrribute / (double) progress * 100));
            } else {
                view.onInputVeinProgressUpdate(100);
                this.veinData = frame.getDataB();
                view.onInputVeinFinish(true, frame.getDataB(), null);
            }
        } else {
            view.onInputVeinFinish(false, null, "指静脉录入失败");
        }
    }

    private void onGiveUpResponse(String mac, byte[] data) {
        // The reply content is not examined; any 0x83 0x34 frame counts as the lock giving up.
        view.onGiveUpInputVeinOnDevice();
    }

    private void onSaveAttributeResponse(String mac, byte[] data) {
        SimpleFrame frame = new SimpleFrame(data);
        // The checksum alone decides whether the attribute save succeeded.
        if (frame.computeChecksum()) {
            view.onSaveVeinAttributeFinish(true, null);
        } else {
            view.onSaveVeinAttributeFinish(false, "修改门锁存储的普通用户指静脉属性失败");
        }
    }
}
