/*
 * Sends a vein record's validity attributes to a door lock and reports the outcome through
 * SaveVeinAttributeCallback. The constructor looks up a session key stored under the device
 * address joined with the account suffix. saveVeinAttribute passes the record's authorization and
 * ctime to sendAttribute, which turns ctime into epoch millis and picks a transport by the
 * device's mid. For "70101" it writes a ValidityCommand straight over BLE and waits in
 * BleSaveListener. For any other mid it sends a TimeLimitCommand through DeviceCommandApi and
 * handles the reply in an inline callback. In both paths a reply whose checksum verifies means
 * success. isExpired is a standalone date check.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.control;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.SaveVeinAttributeCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.TimeLimitCommand;
import io.gree.ble.doorlocklayer.command.ValidityCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.SimpleFrame;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 将指静脉属性下发给门锁
 */

public class VeinAttributeSaver {
    private static final String TAG = VeinAttributeSaver.class.getSimpleName();

    private SaveVeinAttributeCallback callback;
    private String deviceAddress;
    /**
     * Read once in the constructor, so a key stored after construction is not picked up by this
     * instance.
     */
    private byte[] sessionKey;
    private DoorLockBleManager bleManager;
    private String account;
    private LockPswOrDigitalVeinBean lockInfo;

    private BleSaveListener listener;

    /**
     * The listener for deviceAddress is registered when a command goes over BLE and removed when
     * its 0x51 reply arrives.
     */
    public VeinAttributeSaver(SaveVeinAttributeCallback callback, String deviceAddress, String account, LockPswOrDigitalVeinBean lockInfo) {
        this.callback = callback;
        this.deviceAddress = deviceAddress;
        this.account = account;
        this.lockInfo = lockInfo;

        // The same address-plus-account-suffix key later selects the device record whose mid
        // decides the transport.
        String key = SuffixUtils.appendSuffix(deviceAddress, account);
        sessionKey = DoorLockManager.getInstance().getSecretKey(key);
        bleManager = DoorLockBleManager.getInstance();
        listener = new BleSaveListener();
    }

    public void saveVeinAttribute(String userName, String vein) {
        // The authorization is held as a hex string and decoded to raw bytes before it goes into
        // either command.
        sendAttribute(deviceAddress, sessionKey,
                HexUtil.decodeHex(lockInfo.getAuthorize()), userName,
                vein, lockInfo.getCtime());
    }

    private void sendAttribute(String deviceAddress, byte[] sessionKey, byte[] authorizeValue,
                               String userName, String vein, String ctime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        // Stays 0 when ctime does not parse, and the command is still sent with that 0 timestamp.
        long millis = 0;
        try {
            date = simpleDateFormat.parse(ctime);
            millis = date.getTime();
        } catch (ParseException e) {
            Logger.info(TAG, "时间转时间戳异常");
        }

        // Only mid "70101" takes the direct BLE path; every other mid goes through
        // DeviceCommandApi.
        if (GreeApplaction.getDataManager().getDevice(SuffixUtils.appendSuffix(deviceAddress, account)).getMid().equals("70101")) {
            ValidityCommand command = new ValidityCommand(sessionKey, authorizeValue,
                    millis, vein, userName);
            // The listener is registered before the write so that the lock's reply cannot arrive
            // before anyone is listening.
            bleManager.addDeviceListener(deviceAddress, listener);
            bleManager.sendData(deviceAddress, command.toBytes());
        } else {
            TimeLimitCommand command = new TimeLimitCommand(sessionKey,
                    authorizeValue, millis, vein,
                    userName, 0);
            DeviceCommandApi.sendEncryptedToDevice(deviceAddress, account, command.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    // Success is decided only by the reply's checksum check; no other field of the
                    // reply is inspected.
                    SimpleFrame frame = new SimpleFrame(bytes);
                    boolean result = frame.computeChecksum();
                    if (result) {
                        callback.onSaveVeinAttributeSuccess();
                    } else {
                        callback.onSaveVeinAttributeFail("");
                    }
                }

                @Override
                public void onText(String s) {
                    // A text reply is always treated as a failure, with an empty message.
                    callback.onSaveVeinAttributeFail("");
                }
            });
        }
    }

    public boolean isExpired(String endTime) {
        // Only the text before the first space is kept, so "date" and "date time" inputs both
        // become that date at 23:59:59. An end date of today therefore counts as valid until the
        // last second of today.
        String endOfDay = endTime.split(" ")[0];
        endOfDay = endOfDay + " 23:59:59";
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        boolean expired = false;
        try {
            date = sdf.parse(endOfDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // The result is true only when the end-of-day moment is strictly before the current
            // time.
            expired = date.before(calendar.getTime());
        } catch (ParseException e) {
            // 无法解析的日期视为未过期
        }
        return expired;
    }

    private class BleSaveListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String address, int newState) {
            // State codes are only logged here; unlike the input controller, nothing is passed to
            // the callback.
            if (newState == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已连接");
            } else if (newState == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已断开");
            } else if (newState == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String address, byte[] data) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + address + "，数据发送成功");

            byte command = BaseFrame.byteAt4(data);
            if (command == 0x31) {

            }
        }

        @Override
        public void onDataReceived(String address, byte[] data) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + address + "，收到数据");

            byte command = BaseFrame.byteAt4(data);
            // Frames with any other command byte are ignored, and the listener stays registered
            // until a 0x51 frame arrives.
            if (command == 0x51) {
                // Removal uses the deviceAddress field rather than the address argument, so this
                // listener is detached from the address it was added under.
                bleManager.removeDeviceListener(deviceAddress, this);
                SimpleFrame frame = new SimpleFrame(data);
                boolean result = frame.computeChecksum();
                if (result) {
                    callback.onSaveVeinAttributeSuccess();
                } else {
                    callback.onSaveVeinAttributeFail("");
                }
            }
        }
    }
}
