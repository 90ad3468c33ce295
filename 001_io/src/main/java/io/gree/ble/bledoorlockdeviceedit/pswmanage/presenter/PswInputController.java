/*
 * Drives password entry on a lock over BLE and relays each outcome to a PswInputCallback. The
 * constructor registers InputBleListener at once. Each later step is a command sent with sendData,
 * and the listener turns its written echo or received reply into the next action. A written 0x33
 * frame triggers the timed-password command, a received 0x54 reply reports the input result, and a
 * 0x35 frame reports a give-up from either the app or the lock. Shared state is the mac, the key
 * and the stored password value and remark.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter;

import android.content.Context;

import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswInputCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.DeviceCommand;
import io.gree.ble.doorlocklayer.command.ShortCommand;
import io.gree.ble.doorlocklayer.command.ValidityCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.CommandFrame;

public class PswInputController {
    private static final String TAG = PswInputController.class.getSimpleName();
    private Context context;
    private PswInputCallback callback;
    private DoorLockBleManager bleManager;
    private InputBleListener listener;

    /**
     * Fetched by the bare mac, without the account suffix that PswAttributeSaver appends. It is
     * the key for every command here, and sendDeviceCheck also passes it as the second argument.
     */
    private final byte[] deviceKey;
    private String mac;
    private String pswValue;
    private String pswRemark;
    private byte[] sendKey;


    public PswInputController(PswInputCallback callback, String mac, Context context) {
        this.callback = callback;
        this.mac = mac;
        this.context = context;
        this.deviceKey = DoorLockManager.getInstance().getSecretKey(mac);
        bleManager = DoorLockBleManager.getInstance();
        listener = new InputBleListener();
        bleManager.addDeviceListener(mac, listener);
    }

    /**
     * Only this removes the listener; it stays attached after any result, so until this is called
     * the controller keeps receiving the device's frames.
     */
    public void cancelInput() {
        bleManager.removeDeviceListener(mac, listener);
    }

    public void sendDeviceCheck() {
        DeviceCommand command = new DeviceCommand((byte) 0x54, deviceKey, deviceKey);
        bleManager.sendData(mac, command.toBytes());
    }

    public void sendGiveUpCommand() {
        ShortCommand command = new ShortCommand((byte) 0x35, deviceKey);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * The value and remark must be stored before the 0x33 command goes out, because the listener
     * reads them when that command's write completes to build the timed-password command.
     */
    public void setPswData(String pswValue, String pswRemark) {
        this.pswValue = pswValue;
        this.pswRemark = pswRemark;
        sendSaveCommand();
    }

    private void sendSaveCommand() {
        Logger.info(TAG, "通知门锁“保存密码到服务器成功”");
        ShortCommand command = new ShortCommand((byte) 0x33, deviceKey);
        bleManager.sendData(mac, command.toBytes());
    }

    /**
     * The time put into the command is the current clock at the moment the 0x33 write completes,
     * not a time supplied by the caller.
     */
    private void sendTimedPsw(String mac, byte[] deviceKey, byte[] sendKey, String accountPsw, String customName) {
        long currentTime = System.currentTimeMillis();
        ValidityCommand command = new ValidityCommand(deviceKey, sendKey, currentTime, customName, accountPsw);
        bleManager.sendData(mac, command.toBytes());
    }

    private void onGiveUp(String mac, byte[] bytes) {
        callback.onGiveUpInputPswOnDevice();
        return;
    }

    /**
     * Frames are matched by the bytes that BaseFrame.byteAt3 and byteAt4 read; a 0x83 frame with
     * an unlisted second byte is ignored.
     */
    private class InputBleListener implements BleConnection.ConnectionListener {
        @Override
        public void onConnectionStateChanged(String s, int i) {
            // Only states 0, 1 and 2 are forwarded to the callback; any other value is dropped
            // without logging.
            if (i == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + s + "，已连接");
                callback.onConnectStateChanged(2);
            } else if (i == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + s + "，已断开");
                callback.onConnectStateChanged(0);
            } else if (i == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + s + "，连接中");
                callback.onConnectStateChanged(1);
            }
        }

        @Override
        public void onDataWritten(String s, byte[] bytes) {
            // Written frames are told apart the same way as received ones: a completed 0x33 write
            // chains the timed-password send, and a completed 0x35 write means the app's own
            // give-up went out.
            byte command1 = BaseFrame.byteAt3(bytes);
            byte command2 = BaseFrame.byteAt4(bytes);
            if (command1 == (byte) 0x83 && command2 == 0x31) {
                return;
            }
            if (command1 == (byte) 0x83 && command2 == 0x33) {
                Logger.info(TAG, "发送“设置普通用户权限有效时长”指令");
                sendTimedPsw(s, deviceKey, sendKey, pswValue, pswRemark);
                return;
            }
            if (command1 == (byte) 0x83 && command2 == 0x35) {
                callback.onGiveUpInputPswOnApp();
                return;
            }
        }

        @Override
        public void onDataReceived(String s, byte[] bytes) {
            byte command1 = BaseFrame.byteAt3(bytes);
            byte command2 = BaseFrame.byteAt4(bytes);
            if (command1 == (byte) 0x83 && command2 == 0x54) {
                CommandFrame response = new CommandFrame(bytes);
                // Whether input succeeded rests only on the reply's checksum, and both outcomes
                // pass the deviceKey and an empty message.
                if(response.computeChecksum()){
                    callback.onInputPswFinish(true, deviceKey, "");
                }else{
                    callback.onInputPswFinish(false, deviceKey, "");
                }
            }
            // A 0x35 frame received from the lock, as opposed to one written by sendGiveUpCommand,
            // is reported as a give-up on the device.
            if (command1 == (byte) 0x83 && command2 == 0x35) {
                onGiveUp(s, bytes);
                return;
            }
        }
    }
}
