/*
 * Drives vein enrollment on a door lock over BLE and relays its progress to PswInputCallback. The
 * constructor fetches the secret and auth keys for the device address and registers
 * BleInputListener straight away. startVeinInput sends command 0x55 with both keys, and
 * sendCancelCommand sends 0x34 with the secret key only. The listener matches written and received
 * frames on type byte 0x83 plus a command byte. A received 0x55 reports progress or completion, a
 * received 0x35 means the user gave up on the device, and a written 0x34 means the app cancelled.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.control;

import android.content.Context;

import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.PswInputCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.DeviceCommand;
import io.gree.ble.doorlocklayer.command.ShortCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.CommandFrame;

/**
 * 指静脉录入控制器
 */

public class VeinInputController {
    private static final String TAG = VeinInputController.class.getSimpleName();

    private PswInputCallback callback;
    private String deviceAddress;
    private DoorLockBleManager bleManager;

    private Context context;

    private final byte[] secretKey;
    private final byte[] authKey;
    private BleInputListener listener;

    public VeinInputController(PswInputCallback callback, String deviceAddress, Context context) {
        this.callback = callback;
        this.deviceAddress = deviceAddress;
        this.context = context;

        // Keys are looked up by the bare device address, with no account suffix, and are fixed for
        // the controller's lifetime.
        secretKey = DoorLockManager.getInstance().getSecretKey(deviceAddress);
        authKey = DoorLockManager.getInstance().getAuthCode(deviceAddress);

        bleManager = DoorLockBleManager.getInstance();
        listener = new BleInputListener();
        // Because registration happens here, unregisterListener must be called when the screen is
        // done, or the listener keeps receiving this address's events.
        bleManager.addDeviceListener(deviceAddress, listener);
    }

    public void unregisterListener() {
        bleManager.removeDeviceListener(deviceAddress, listener);
    }

    public void startVeinInput() {
        DeviceCommand command = new DeviceCommand((byte) 0x55, secretKey, authKey);
        byte[] data = command.toBytes();
        bleManager.sendData(deviceAddress, data);
    }

    public void sendCancelCommand() {
        ShortCommand command = new ShortCommand((byte) 0x34, secretKey);
        byte[] data = command.toBytes();
        bleManager.sendData(deviceAddress, data);
    }

    private void handleGiveUp(String address, byte[] data) {
        callback.onGiveUpInputPswOnDevice();
    }

    private class BleInputListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String address, int newState) {
            if (newState == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已连接");
                // The raw state code is forwarded unchanged, so the callback sees 2, 0 or 1
                // exactly as the connection reported it.
                callback.onConnectStateChanged(2);
            } else if (newState == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已断开");
                callback.onConnectStateChanged(0);
            } else if (newState == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，连接中");
                callback.onConnectStateChanged(1);
            }
        }

        @Override
        public void onDataWritten(String address, byte[] data) {
            // Both written and received frames are classified by these two bytes. Only type 0x83
            // frames trigger any action.
            byte type = BaseFrame.byteAt3(data);
            byte command = BaseFrame.byteAt4(data);

            if (type == (byte) 0x83 && command == 0x32) {

            } else if (type == (byte) 0x83 && command == 0x33) {
                // Command 0x33 is only logged; no callback is made for it.
                Logger.info(TAG, "发送“设置普通用户权限有效时长”指令");
            } else if (type == (byte) 0x83 && command == 0x34) {
                //终止录入指令已发送
                callback.onGiveUpInputPswOnApp();
            }
        }

        @Override
        public void onDataReceived(String address, byte[] data) {
            byte type = BaseFrame.byteAt3(data);
            byte command = BaseFrame.byteAt4(data);
            if (type == (byte) 0x83 && command == 0x55) {
                //录入过程或录入结束状态
                CommandFrame frame = new CommandFrame(data);
                // A frame that fails its checksum ends enrollment at once as unsuccessful; a valid
                // one is classified by comparing its two result bytes.
                boolean result = frame.computeChecksum();
                if (result) {
                    // onResponse receives the pair in both branches below, so the callback sees
                    // the final values as well as the intermediate ones before the finish call.
                    byte requestB = frame.buildFrame();
                    byte responseB = frame.getResultB();

                    if (requestB == responseB) {
                        //录入完成
                        callback.onResponse(requestB, responseB);
                        // The controller's secret key is handed to the callback along with the
                        // success flag.
                        callback.onInputVeinFinish(true, secretKey, "");
                    } else {
                        //录入过程中
                        callback.onResponse(requestB, responseB);
                    }
                } else {
                    //录入失败
                    callback.onInputVeinFinish(false, secretKey, "");
                }
            } else if (type == (byte) 0x83 && command == 0x35) {
                // A device-side give-up only notifies the callback; the listener stays registered.
                handleGiveUp(address, data);
            }
        }
    }
}
