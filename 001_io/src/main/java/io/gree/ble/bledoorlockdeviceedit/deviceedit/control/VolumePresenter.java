/*
 * Reads and changes a door lock's volume level from 0 to 3, kept in the lock's device-state byte
 * as (level + 1) * 4 (level 2 is 0x0C). The constructor derives lockId from the MAC address and
 * user id, loads the lock's secret key and registers a BLE listener that unregister removes.
 * setVolume sends a function-21 key command. For model id 70102 it goes through DeviceCommandApi
 * with the reply handled inline; for any other model it goes over BLE with the reply handled in
 * BleCallback.onDataReceived. Both reply paths store the returned sub-bits as the device state and
 * report the mapped level to the view.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import com.talveren.application.GreeApplaction;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.VolumeCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.KeyCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.StatusFrame;

public class VolumePresenter {
    private static final String TAG = VolumePresenter.class.getSimpleName();

    private VolumeCallback view;

    private String address;
    private String userId;
    private final String lockId;
    private byte[] key;

    private DoorLockBleManager bleManager;
    private BleCallback bleCallback;

    public VolumePresenter(VolumeCallback view, String macAddress, String userId) {
        this.view = view;
        this.address = macAddress;
        this.userId = userId;

        lockId = SuffixUtils.appendSuffix(address, userId);

        key = DoorLockManager.getInstance().getSecretKey(lockId);
        bleManager = DoorLockBleManager.getInstance();

        bleCallback = new BleCallback();
        bleManager.addDeviceListener(macAddress, bleCallback);

    }

    public void unregister() {
        bleManager.removeDeviceListener(address, bleCallback);
    }

    public boolean isConnected() {
        return DoorLockBleManager.getInstance().getConnectionState(address) == 2;
    }

    public String getMid() {
        return GreeApplaction.getDataManager().getDevice(lockId).getMid();
    }

    /**
     * 门锁音量等级 0-3
     **/
    public int getVolumeLevel() {
        // A byte matching none of the four values, such as 0x00, reads as level 3; the casts keep
        // each comparison in byte range.
        int mode = 3;
        byte subBit = DoorLockManager.getInstance().getDeviceState(lockId);
        if (subBit == (byte) 0x04) mode = 0;
        if (subBit == (byte) 0x08) mode = 1;
        if (subBit == (byte) 0x0C) mode = 2;
        if (subBit == (byte) 0x10) mode = 3;

        return mode;
    }

    public void setVolume(int mode) {
        byte subBit = 0;
        // Levels outside 0 to 3 are logged and dropped without sending anything or calling the
        // view.
        if (mode == 0) subBit = 0x04;
        else if (mode == 1) subBit = 0x08;
        else if (mode == 2) subBit = 0x0C;
        else if (mode == 3) subBit = 0x10;
        else {
            Logger.info(TAG, "传入参数异常");
            return;
        }
        // The level travels only in the sub-bit value; the function code and the key, read once in
        // the constructor, are fixed.
        KeyCommand keyCommand = new KeyCommand((byte) 21, key, subBit);
        // The branch order is the reverse of setDelayLock: here model id 70102 takes the
        // DeviceCommandApi route and every other model uses BLE.
        if (GreeApplaction.getDataManager().getDevice(lockId).getMid().equals("70102")) {
            DeviceCommandApi.sendEncryptedToDevice(address, userId, keyCommand.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    StatusFrame statusFrame = new StatusFrame(bytes);
                    {
                        // The sub-bits are stored for lockId before the view is told, then mapped
                        // back with the same table as getVolumeLevel.
                        byte subBit = statusFrame.getSubBits();
                        DoorLockManager.getInstance().setDeviceState(lockId, subBit);

                        int mode = 3;
                        if (subBit == (byte) 0x04) mode = 0;
                        if (subBit == (byte) 0x08) mode = 1;
                        if (subBit == (byte) 0x0C) mode = 2;
                        if (subBit == (byte) 0x10) mode = 3;
                        view.onSetVolume(true, mode, null);
                    }
                }

                @Override
                public void onText(String text) {
                    // Any text reply counts as failure and is reported with level -1.
                    view.onSetVolume(false, -1, "门锁音量设置失败");
                }
            });
        } else {
            // No result is reported from here; it arrives through BleCallback when the lock
            // answers.
            bleManager.sendData(address, keyCommand.toBytes());
        }

    }

    private class BleCallback implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String mac, int state) {
            if (state == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已连接");
            } else if (state == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已断开");
            } else if (state == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] datas) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + mac + "，数据发送成功");
            byte mode = BaseFrame.byteAt3(datas);
            if (mode == 114) {

            }
        }

        @Override
        public void onDataReceived(String mac, byte[] datas) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + mac + "，收到数据");
            byte mode = BaseFrame.byteAt3(datas);
            byte function = BaseFrame.byteAt4(datas);
            // Accepts only mode 114 status frames for function 21 as volume replies.
            if (mode == 114 && function == 21) {
                StatusFrame statusFrame = new StatusFrame(datas);
                if (statusFrame.computeChecksum()) {
                    byte subBit = statusFrame.getSubBits();
                    // A checksum failure reports level -1 and skips this store, leaving the cached
                    // device state as it was.
                    DoorLockManager.getInstance().setDeviceState(lockId, subBit);

                    int volumeLevel = 3;
                    if (subBit == (byte) 0x04) volumeLevel = 0;
                    if (subBit == (byte) 0x08) volumeLevel = 1;
                    if (subBit == (byte) 0x0C) volumeLevel = 2;
                    if (subBit == (byte) 0x10) volumeLevel = 3;
                    view.onSetVolume(true, volumeLevel, null);
                } else {
                    view.onSetVolume(false, -1, "门锁音量设置失败");
                }
            }

        }
    }
}
