/*
 * Reads and changes a door lock's delay-lock mode, which is kept as a sub-state byte where each
 * mode from 2 to 6 equals the mode times 0x20 (mode 3 is 0x60). The constructor derives lockId
 * from the MAC address and user id, loads that lock's secret key and registers a BLE listener on
 * the address, so unregister has to be called when the presenter is dropped. setDelayLock sends a
 * function-21 key command in one of two ways. For model id 70102 it goes through DeviceCommandApi
 * and the answer is handled by an inline DataCallback; for any other model it goes straight over
 * BLE and the answer arrives in BleCallback.onDataReceived. Both answer paths store the returned
 * byte for lockId and report the mapped mode to the view.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import com.talveren.application.GreeApplaction;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.DelayLockCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.KeyCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.StatusFrame;

public class DelayLockPresenter {
    private static final String TAG = DelayLockPresenter.class.getSimpleName();

    private String address;
    private String userId;
    /**
     * Key under which DoorLockManager and the data manager hold this lock's secret key, sub-state
     * and device record, combining the address with the user id.
     */
    private final String lockId;
    private byte[] key;

    private DelayLockCallback view;

    private DoorLockBleManager bleManager;

    private BleCallback bleCallback;

    public DelayLockPresenter(DelayLockCallback view, String macAddress, String userId) {
        this.view = view;
        this.address = macAddress;
        this.userId = userId;

        lockId = SuffixUtils.appendSuffix(address, userId);

        key = DoorLockManager.getInstance().getSecretKey(lockId);

        bleManager = DoorLockBleManager.getInstance();

        bleCallback = new BleCallback();
        // The same bleCallback instance is handed to removeDeviceListener in unregister, so it
        // must not be replaced after registration.
        bleManager.addDeviceListener(macAddress, bleCallback);

    }

    public void unregister() {
        bleManager.removeDeviceListener(address, bleCallback);
    }

    public boolean isConnected() {
        // State 2 is the value the listener below logs as connected; 0 and 1 both count as not
        // connected here.
        return DoorLockBleManager.getInstance().getConnectionState(address) == 2;
    }

    public String getMid() {
        return GreeApplaction.getDataManager().getDevice(lockId).getMid();
    }

    /**
     * 2,延时上锁模式2
     * 3,延时上锁模式3
     * 4,延时上锁模式4
     * 5,延时上锁模式5
     * 6,延时上锁模式6
     **/
    public int getDelayLockMode() {
        // Any byte outside the five known values, an unset 0x00 included, reads as mode 6, the
        // same as 0xC0.
        int mode = 6;

        byte subBit = DoorLockManager.getInstance().getSubState(lockId);

        if (subBit == (byte) 0x40) mode = 2;
        if (subBit == (byte) 0x60) mode = 3;
        // The (byte) casts matter from 0x80 up: as an int 0x80 is 128, while the stored byte is
        // -128, so an uncast comparison would never match.
        if (subBit == (byte) 0x80) mode = 4;
        if (subBit == (byte) 0xA0) mode = 5;
        if (subBit == (byte) 0xC0) mode = 6;

        return mode;
    }

    public void setDelayLock(int mode) {
        // A mode outside 2 to 6, such as 1 or 7, is logged and dropped, so nothing is sent and the
        // view receives no callback.
        byte subBit = 0;
        if (mode == 2) subBit = 0x40;
        else if (mode == 3) subBit = 0x60;
        else if (mode == 4) subBit = (byte) 0x80;
        else if (mode == 5) subBit = (byte) 0xA0;
        else if (mode == 6) subBit = (byte) 0xC0;
        else {
            Logger.info(TAG, "传入参数异常");
            return;
        }
        // The key was read once in the constructor, so a key changed later for this lockId is not
        // seen by this presenter.
        KeyCommand keyCommand = new KeyCommand((byte) 21, key, subBit);

        // For every model id other than 70102 the command goes over the direct BLE link and the
        // result reaches the view later through BleCallback, not from this method.
        if (!GreeApplaction.getDataManager().getDevice(lockId).getMid().equals("70102")) {
            bleManager.sendData(address, keyCommand.toBytes());
        } else {
            DeviceCommandApi.sendEncryptedToDevice(address, userId, keyCommand.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    // A bad checksum reports failure with mode -1; a good one stores the byte for
                    // lockId before the view is told.
                    StatusFrame statusFrame = new StatusFrame(bytes);
                    if (statusFrame.computeChecksum()) {
                        byte subBit = statusFrame.buildFrame();
                        DoorLockManager.getInstance().setSubState(lockId, subBit);

                        int mode = 6;
                        if (subBit == (byte) 0x40) mode = 2;
                        if (subBit == (byte) 0x60) mode = 3;
                        if (subBit == (byte) 0x80) mode = 4;
                        if (subBit == (byte) 0xA0) mode = 5;
                        if (subBit == (byte) 0xC0) mode = 6;
                        view.onSetDelayLock(true, mode, null);
                    } else {
                        view.onSetDelayLock(false, -1, "延时上锁设置失败");
                    }
                }

                @Override
                public void onText(String text) {
                    // Any text reply is treated as failure, whatever its content.
                    view.onSetDelayLock(false, -1, "延时上锁设置失败");
                }
            });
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
            // Accepts only mode 114 status frames for function 21 as delay-lock replies.
            if (mode == 114 && function == 21) {
                StatusFrame statusFrame = new StatusFrame(datas);
                if (statusFrame.computeChecksum()) {
                    byte subBit = statusFrame.buildFrame();
                    DoorLockManager.getInstance().setSubState(lockId, subBit);

                    int delayLevel = 6;
                    if (subBit == (byte) 0x40) delayLevel = 2;
                    if (subBit == (byte) 0x60) delayLevel = 3;
                    if (subBit == (byte) 0x80) delayLevel = 4;
                    if (subBit == (byte) 0xA0) delayLevel = 5;
                    if (subBit == (byte) 0xC0) delayLevel = 6;
                    view.onSetDelayLock(true, delayLevel, null);
                } else {
                    view.onSetDelayLock(false, -1, "延时上锁设置失败");
                }
            }

        }
    }
}
