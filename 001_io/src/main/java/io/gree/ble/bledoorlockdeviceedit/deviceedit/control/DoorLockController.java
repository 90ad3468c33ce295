/*
 * Drives one door lock's edit screen: it queries lock info and the current voice effect, unbinds
 * the device, and reports every result through DoorLockInfoCallback. Requests for model id "70102"
 * go through DeviceCommandApi's encrypted channel or the DoorLockManager cache, and all others go
 * over BLE through DoorLockBleManager. BLE replies arrive asynchronously in
 * DoorLockConnectionListener, so registerListener must run before sending for onDataReceived to
 * pass them on. Unbinding removes the device on the server and locally first; if the lock is still
 * linked, a BLE unbind command follows, and its acknowledgment is what reports success.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.talveren.lib.util.ToastHelper;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.gatt.BleScanner;
import io.gree.ble.model.SlotEntry;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.DoorLockInfoCallback;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.BatchCommand;
import io.gree.ble.doorlocklayer.command.LockCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.ConfigFrame;
import io.gree.ble.doorlocklayer.frame.RecordFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields set by replies (volume, lockData) start empty and are filled by handleDoorLockInfo, while
 * commandKey is fixed at construction and carried by every command this class builds.
 */
public class DoorLockController {
    private static final String TAG = DoorLockController.class.getSimpleName();
    private final Context context;
    private final String deviceId;
    /**
     * A shared singleton; the constructor installs this controller's BleStateListener on it, and
     * disconnect unregisters its state receiver.
     */
    final BleScanner bleManager;
    private DoorLockBleManager doorLockManager;
    private DoorLockConnectionListener connectionListener;
    private final DoorLockInfoCallback callback;
    private String deviceKey;
    private final String deviceSecret;

    /**
     * -1 means no value has been received yet; handleDoorLockInfo overwrites volume from the
     * frame's version field.
     */
    private float volume = -1;
    private float battery = -1;
    /**
     * Looked up once from DoorLockManager by deviceKey, so a key stored after construction is not
     * seen by this instance.
     */
    private byte[] commandKey;
    private boolean enabled = false;
    private byte[] lockData;

    /**
     * deviceKey (deviceId with deviceSecret appended by SuffixUtils) indexes the DoorLockManager
     * caches and the data manager, while the plain deviceId addresses the BLE link and cloud
     * commands.
     */
    public DoorLockController(Context context, DoorLockInfoCallback callback, String deviceId, String deviceSecret) {
        this.context = context;
        this.callback = callback;
        this.deviceId = deviceId;
        this.deviceSecret = deviceSecret;
        deviceKey = SuffixUtils.appendSuffix(deviceId, deviceSecret);
        commandKey = DoorLockManager.getInstance().getSecretKey(deviceKey);
        bleManager = BleScanner.getInstance();
        bleManager.setStateListener(new BleStateListener());
        doorLockManager = DoorLockBleManager.getInstance();
    }

    /**
     * Only detaches the Bluetooth state receiver; it neither closes the lock's BLE link nor
     * removes the connection listener, which needs unregisterListener.
     */
    public void disconnect() {
        bleManager.unregisterStateReceiver();
    }

    /**
     * The null check keeps at most one listener per controller registered; unregisterListener
     * clears the field so a later call can register again.
     */
    public void registerListener() {
        if (connectionListener == null && doorLockManager != null) {
            connectionListener = new DoorLockConnectionListener();
            doorLockManager.addDeviceListener(deviceId, connectionListener);
        }
    }

    public void unregisterListener() {
        if (connectionListener != null && doorLockManager != null) {
            doorLockManager.removeDeviceListener(deviceId, connectionListener);
            connectionListener = null;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Reports whether the phone's Bluetooth adapter is on, not whether this lock is linked;
     * isConnected answers that.
     */
    public boolean isBleConnected() {
        return bleManager.isBluetoothEnabled();
    }

    public void connectBle() {
        bleManager.enableBluetooth();
    }

    /**
     * State 2 is the same code the connection listener logs as connected.
     */
    public boolean isConnected() {
        // 2: connected
        return DoorLockBleManager.getInstance().getConnectionState(deviceId) == 2;
    }

    /**
     * A positive battery value cached in DoorLockManager is taken as proof that lock data was
     * loaded before; zero or a negative value counts as none.
     */
    public boolean hasCachedData() {
        return DoorLockManager.getInstance().getBattery(deviceKey) > 0;
    }


    public void queryDoorLockInfo() {
        Logger.info(TAG, "发送“查询门锁信息”指令");

        // 2: query lock info
        LockCommand command = new LockCommand((byte) 2, commandKey, (byte) 0);
        // Precondition: the device must be in the data manager under deviceKey, because getMid is
        // called on the result without a check.
        DeviceBean devBean = GreeApplaction.getDataManager().getDevice(deviceKey);
        if (devBean.getMid().equals("70102")) {
            // The cloud reply bytes go straight to handleDoorLockInfo; a text reply is ignored, so
            // no callback fires in that case.
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceSecret,
                    command.toBytes(), true, new DataCallback() {
                        @Override
                        public void onText(String text) {

                        }

                        @Override
                        public void onBytes(byte[] result) {
                            handleDoorLockInfo(result);
                        }
                    });
        } else {
            // Only sends here; the reply comes back in onDataReceived as type 0x66, command 2, and
            // reaches the same handleDoorLockInfo.
            doorLockManager.sendData(deviceId, command.toBytes());
        }

    }


    /**
     * On the BLE path index is carried in the command, and the reply is handled in onDataReceived
     * under command 5. On the "70102" path index is unused and page 0 is queried instead.
     */
    public void queryVoiceEffect(final int index) {
        Logger.info(TAG, "发送“查询门锁音效信息Deviceedit”指令");

        // 5: query voice effect
        LockCommand command = new LockCommand((byte) 5, commandKey, (byte) index);
        DeviceBean devBean = GreeApplaction.getDataManager().getDevice(deviceKey);
        if (devBean.getMid().equals("70102")) {
            // Reports the cached value at once, then refreshes the cache and reports again whether
            // the refresh returns data or not, so the callback can fire twice.
            notifyVoiceEffectInfo();
            DoorLockManager.getInstance().queryVoiceBeans(deviceKey, 0, new EmptyOrStringCallback() {
                @Override
                public void onEmpty() {
                    notifyVoiceEffectInfo();
                }

                @Override
                public void onSuccess(String result) {
                    Logger.info(TAG, "收到“查询门锁音效信息”指令EditDevice");
                    notifyVoiceEffectInfo();
                }
            });

        } else {
            doorLockManager.sendData(deviceId, command.toBytes());
        }

    }

    /**
     * Reports every cached slot whose type equals the selected voice index, decoding its data up
     * to its stated length; a null list produces no callback at all.
     */
    public void notifyVoiceEffectInfo() {
        int voiceIndex = DoorLockManager.getInstance().getVoiceIndex(deviceKey);
        List<SlotEntry> voiceList = DoorLockManager.getInstance().getVoiceList(deviceKey);
        if (voiceList != null) {
            for (SlotEntry slotEntry : voiceList) {
                if (slotEntry.getType() == voiceIndex) {
                    callback.onQueryVoiceEffectInfo(true, slotEntry.decodeString(slotEntry.getData(), slotEntry.getLength()));
                }
            }
        }
    }


    public float getVolume() {
        return volume;
    }

    public byte[] getLockData() {
        return lockData;
    }


    /**
     * Picks the identifier to unbind: a sub-device with a main device uses "mac@mainMac" (mac
     * "aa", mainMac "bb" gives "aa@bb"), and anything else uses deviceId. It is sent as a
     * one-element list.
     */
    public void unbindDevice() {
        List<String> macList = new ArrayList<String>();
        String mac;
        final DeviceBean devBean = GreeApplaction.getDataManager().getDevice(deviceKey);
        if (devBean.getMainMac() != null && !"".equals(devBean.getMainMac())) {
            mac = devBean.getMac() + "@" + devBean.getMainMac();
            macList.add(mac);
        } else {
            mac = deviceId;
            macList.add(mac);
        }


        // With no current home there is no server call; removal is purely local, and success waits
        // for the BLE acknowledgment if the lock is linked.
        if (GreeApplaction.getHomeManager().getCurrentHome() == null) {
            GreeApplaction.getDataManager().removeDevice(mac);
            Logger.info(TAG, "服务端解绑完成");
            DoorLockManager.getInstance().removeDevice3(mac);
            if (isConnected()) {
                sendUnbindCommand();
            } else {
                callback.onUnBindSuccess();
            }
        } else {
            // Sub-device branch: on success it only removes the data-manager entry and reports
            // success directly, with no database deletion or BLE unbind command. A response that
            // fails to parse shows a toast and fires no callback.
            if (devBean.getMainMac() != null && !"".equals(devBean.getMainMac())) {
                final String mac2 = mac;
                GreeApplaction.getCoreLib().getApiManager().unBindSubDevHomeDeviceRequest(GreeApplaction.getUserManager().getUserToken(), GreeApplaction.getUserManager().getUserId(), GreeApplaction.getHomeManager().getCurrentHome().getId(), macList, new EmptyOrStringCallback() {

                    @Override
                    public void onEmpty() {
                        callback.onUnBindFail(context.getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                    }

                    @Override
                    public void onSuccess(String result) {
                        JsonObject jo = JsonUtil.fromJson2(result, JsonObject.class);
                        if (jo == null) {
                            ToastHelper.showLongToastRes(context, R.string.GR_My_Warning_Network_Timeout);
                        } else {

                            JsonArray ja = jo.getAsJsonArray("macs");
                            JsonElement ele = jo.get("r");
                            // Success needs both r equal to 200 and a non-empty macs array;
                            // anything else, including a missing r, reports failure.
                            if (ele != null && ele.getAsInt() == 200 && ja != null && ja.size() > 0) {
                                // 解绑成功
                                GreeApplaction.getDataManager().removeDevice(mac2);
                                callback.onUnBindSuccess();
                            } else {
                                // 解绑失败
                                callback.onUnBindFail(context.getResources().getString(R.string.GR_UnBind_Failed));
                            }


                        }
                    }
                });
            } else {
                // 解绑主设备
                final String mac2 = mac;

                // Main-device branch: success clears the data manager, the database row and the
                // DoorLockManager cache, then finishes like the no-home path.
                GreeApplaction.getCoreLib().getApiManager().unBindDevHomeDeviceRequest(GreeApplaction.getUserManager().getUserToken(), GreeApplaction.getUserManager().getUserId(),
                        GreeApplaction.getHomeManager().getCurrentHome().getId(), macList, new EmptyOrStringCallback() {

                            @Override
                            public void onEmpty() {
                                callback.onUnBindFail(context.getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                            }

                            @Override
                            public void onSuccess(String result) {
                                JsonObject jo = JsonUtil.fromJson2(result, JsonObject.class);
                                if (jo == null) {
                                    callback.onUnBindFail(context.getResources().getString(R.string.GR_My_Warning_Network_Timeout));
                                } else {
                                    JsonArray ja = jo.getAsJsonArray("macs");
                                    JsonElement ele = jo.get("r");
                                    if (ele != null && ele.getAsInt() == 200 && ja != null && ja.size() > 0) {
                                        Logger.info(TAG, "服务端解绑完成");
                                        // The id is read from devBean, which was captured before
                                        // removal, so it stays valid after removeDevice.
                                        int id = devBean.getId();
                                        // 解绑成功
                                        GreeApplaction.getDataManager().removeDevice(mac2);
                                        GreeApplaction.getDbManager().deleteDevice(id);
                                        DoorLockManager.getInstance().removeDevice3(mac2);
                                        if (isConnected()) {
                                            sendUnbindCommand();
                                        } else {
                                            callback.onUnBindSuccess();
                                        }
                                    } else {
                                        // 解绑失败
                                        callback.onUnBindFail(context.getResources().getString(R.string.GR_UnBind_Failed));
                                    }
                                }
                            }
                        });

            }
        }
    }

    /**
     * Batch command 67 carries no payload. The result is reported only when the lock answers in
     * onDataReceived (type 0x83, command 67), so a lock that never answers leaves the unbind with
     * no callback.
     */
    private void sendUnbindCommand() {
        Logger.info(TAG, "发送“解绑设备”指令");
        // 67: unbind device
        BatchCommand command = new BatchCommand((byte) 67, commandKey, null);
        doorLockManager.sendData(deviceId, command.toBytes());
    }

    /**
     * lockData and volume are updated even when the checksum fails; the checksum result only sets
     * the success flag passed to the callback.
     */
    private void handleDoorLockInfo(byte[] received) {
        ConfigFrame lockFrame = new ConfigFrame(received);
        lockData = lockFrame.getAddress();
        volume = lockFrame.getVersion();
        if (lockFrame.computeChecksum()) {
            callback.onQueryDoorLockInfo(true, lockData, volume, battery);
        } else {
            callback.onQueryDoorLockInfo(false, lockData, volume, battery);
        }
    }

    /**
     * Connection state changes (0 disconnected, 1 connecting, 2 connected) are only logged and
     * never forwarded to the callback.
     */
    private class DoorLockConnectionListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String address, int state) {
            switch (state) {
                case 2:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已连接");
                    break;
                case 0:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，已断开");
                    break;
                case 1:
                    Logger.info(TAG, "蓝牙连接状态变化-->" + address + "，连接中");
                    break;
            }
        }

        @Override
        public void onDataWritten(String address, byte[] data) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + address + "，数据发送成功");
            Logger.info(TAG, "指令----->" + HexUtil.encodeHex(data));
            // The try keeps a short or malformed written frame from throwing out of the BLE
            // callback; failures are only logged.
            try {
                byte typeByte = BaseFrame.byteAt3(data);
                byte cmdByte = BaseFrame.byteAt4(data);

                if (typeByte == (byte) 0x83 && cmdByte == 67) {
                    Logger.info(TAG, "“解绑设备”指令发送成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.info(TAG, "指令----->" + HexUtil.encodeHex(data) + "异常");
            }
        }

        @Override
        public void onDataReceived(String address, byte[] data) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + address + "，收到数据");


            byte typeByte = BaseFrame.byteAt3(data);
            byte cmdByte = BaseFrame.byteAt4(data);
            if (typeByte == (byte) 0x83 && cmdByte == 67) {
                Logger.info(TAG, "“解绑设备”指令应答");
                // The link is released before success is reported, since the lock is no longer
                // bound after acknowledging.
                DoorLockBleManager.getInstance().disconnectAndRelease(address);
                callback.onUnBindSuccess();
            } else if (typeByte == (byte) 0x66 && cmdByte == 2) {
                // 查询门锁信息
                handleDoorLockInfo(data);
            } else if (typeByte == (byte) 0x66 && cmdByte == 5) {
                // Reports only the first slot whose type equals buildFrame's value, passing
                // getSlotIndex as the decode length. If no slot matches, nothing is reported.
                RecordFrame lockFrame = new RecordFrame(data);
                for (int i = 0; i < lockFrame.getSlots().size(); ++i) {
                    if (lockFrame.buildFrame() == lockFrame.getSlotType(i)) {
                        callback.onQueryVoiceEffectInfo(lockFrame.computeChecksum(), lockFrame.decodeString(lockFrame.getSlotData(i), lockFrame.getSlotIndex(i)));
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Only the transition to STATE_ON is reported, which completes the flow that connectBle starts
     * by asking to enable Bluetooth; turning off and intermediate states are ignored.
     */
    private class BleStateListener implements BleScanner.ScanStateListener {

        @Override
        public void onStateChanged(int state) {
            if (state == BluetoothAdapter.STATE_ON) {
                // 蓝牙已开启
                callback.onBleOpened();
            }
        }
    }
}
