/*
 * Saves the validity time and custom name of a LockPswOrDigitalVeinBean entry on a lock. It builds
 * a command from the entry's authorize hex and ctime, sends it to the lock, and reports success or
 * failure to a PswAttributeCallback. The lock's mid picks the channel: one model goes through
 * DoorLockBleManager, with SaveBleListener waiting for the reply frame, and others go through
 * DeviceCommandApi with an inline DataCallback. Both paths judge the reply by its checksum alone.
 * isExpired is a separate date check that uses none of the instance's state.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswAttributeCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.ValidityCommand;
import io.gree.ble.doorlocklayer.command.TimeLimitCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.SimpleFrame;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PswAttributeSaver {
    private static final String TAG = PswAttributeSaver.class.getSimpleName();
    private PswAttributeCallback callback;
    private DoorLockBleManager bleManager;
    private SaveBleListener listener;
    private String mac;
    private String account;
    private LockPswOrDigitalVeinBean pswBean;
    /**
     * Looked up once in the constructor by the mac with the account suffix appended, and passed as
     * the key to every command this instance builds.
     */
    private byte[] authKey;

    public PswAttributeSaver(PswAttributeCallback callback, String mac, String account, LockPswOrDigitalVeinBean pswBean) {
        this.callback = callback;
        this.mac = mac;
        this.account = account;
        String macSuffix = SuffixUtils.appendSuffix(mac, account);
        this.authKey = DoorLockManager.getInstance().getSecretKey(macSuffix);
        this.pswBean = pswBean;
        bleManager = DoorLockBleManager.getInstance();
        // One listener instance is reused, so the add in sendAttribute and the remove on reply act
        // on the same object.
        listener = new SaveBleListener();
    }

    /**
     * Uses the entry's authorize hex string, decoded to bytes, as the id and its ctime as the time
     * to set, and passes accountPsw and customName through unchanged. The result arrives later
     * through the callback, not as a return value.
     */
    public void setAttribute(LockPswOrDigitalVeinBean pswBean, String accountPsw, String customName) {
        sendAttribute(mac, authKey, HexUtil.decodeHex(pswBean.getAuthorize()), accountPsw, customName, pswBean.getCtime());
    }

    private void sendAttribute(String mac, byte[] authKey, byte[] authId, String accountPsw, String customName, String mTime) {
        // mTime must match this pattern; on a ParseException time stays 0, and the command below
        // is still built and sent with it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(mTime).getTime();
        } catch (ParseException e) {
            Logger.info(TAG, "时间转时间戳异常");
        }
        // The lock is cached under its MAC with the gateway's appended (mac@pmac) when it has one;
        // getDevice or getMid returning null would throw here.
        String mid = GreeApplaction.getDataManager().getDevice(SuffixUtils.appendSuffix(mac, account)).getMid();
        // Model 70101 receives the command over the BLE connection directly
        if (mid.equals("70101")) {
            // No callback fires on this path directly; the result arrives as an 0x83/0x51 frame in
            // SaveBleListener.onDataReceived, which is listened for until it comes.
            ValidityCommand command = new ValidityCommand(authKey, authId, time, customName, accountPsw);
            bleManager.addDeviceListener(mac, listener);
            bleManager.sendData(mac, command.toBytes());
        } else {
            TimeLimitCommand command = new TimeLimitCommand(authKey, authId, time, customName, accountPsw, 0);
            // The reply bytes are wrapped in a SimpleFrame and only its checksum decides success;
            // a text reply in onText always counts as failure, and both failures pass an empty
            // message.
            DeviceCommandApi.sendEncryptedToDevice(mac, account, command.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    SimpleFrame response = new SimpleFrame(bytes);
                    if(response.computeChecksum()){
                        callback.onSavePswAttributeSuccess();
                    }else{
                        callback.onSavePswAttributeFail("");
                    }
                }

                @Override
                public void onText(String s) {
                    callback.onSavePswAttributeFail("");
                }
            });
        }
    }

    /**
     * Returns true once the end of ctime's day lies before the current time, with both read in the
     * default time zone. Only the text before the first space is used, so a date-only ctime works
     * as well. A ctime that doesn't parse returns false, the same as not expired.
     */
    public boolean isExpired(String ctime){
        boolean isExpired = false;
        // compare against the end of the given day
        String finalTime = ctime.split(" ")[0] + " 23:59:59";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date makeTime;
        try {
            makeTime = format.parse(finalTime);
        } catch (ParseException e) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        isExpired = makeTime.before(calendar.getTime());
        return isExpired;
    }

    /**
     * Used only on the BLE path: connection changes and written frames are only logged, and only a
     * received frame whose bytes read by BaseFrame.byteAt3 and byteAt4 are 0x83 and 0x51 ends the
     * wait.
     */
    private class SaveBleListener implements BleConnection.ConnectionListener{
        @Override
        public void onConnectionStateChanged(String s, int i) {
            if (i == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + s + "，已连接");
            } else if (i == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + s + "，已断开");
            } else if (i == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + s + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String s, byte[] bytes) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + s + "，数据发送成功");
            byte command2 = BaseFrame.byteAt4(bytes);
            if (command2 == 0x31) {
            }
        }

        @Override
        public void onDataReceived(String s, byte[] bytes) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + s + "，收到数据");
            byte command1 = BaseFrame.byteAt3(bytes);
            byte command2 = BaseFrame.byteAt4(bytes);
            if (command1 == (byte) 0x83 && command2 == 0x51) {
                // Unregistering before reporting means one save handles only one reply; frames
                // with other command bytes leave the listener attached.
                bleManager.removeDeviceListener(mac, this);
                SimpleFrame response = new SimpleFrame(bytes);
                if(response.computeChecksum()){
                    callback.onSavePswAttributeSuccess();
                }else{
                    callback.onSavePswAttributeFail("");
                }
            }
        }
    }
}
