/*
 * Keeps one BleConnection per MAC address, plus one registered listener and one encryption key per
 * MAC, in HashMaps that every method of this singleton shares. connect creates a connection on
 * first use, applies any stored key, and attaches a ForwardingListener. That listener looks up the
 * MAC's registered listener each time a callback arrives, so a listener added or replaced after
 * the connection exists still receives events. The send methods need a connection object for the
 * MAC. disconnect keeps that object for reuse, while disconnectAndRelease closes it and also drops
 * the listener and key.
 */
package io.gree.ble.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.BleProtocolIds;
import com.ralbevik.ble.connection.BleConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备直连管理
 */
public class BleConnectionManager {
    private static final String logTag = BleConnectionManager.class.getSimpleName();

    private static final BleConnectionManager INSTANCE = new BleConnectionManager();

    /**
     * Connection objects by MAC; an entry stays after disconnect and is removed only by
     * disconnectAndRelease.
     */
    private final Map<String, BleConnection> connections = new HashMap<>();
    /**
     * Holds at most one listener per MAC, so a second addDeviceListener for the same MAC replaces
     * the first.
     */
    private final Map<String, BleConnection.ConnectionListener> deviceListeners = new HashMap<>();
    /**
     * Keys are stored here even before a connection exists, so createConnection can apply them
     * when it builds one.
     */
    private final Map<String, byte[]> secrets = new HashMap<>();

    public static BleConnectionManager getInstance() {
        return INSTANCE;
    }

    private BleConnectionManager() {
    }

    /**
     * 设置蓝牙回调对象，以供添加到蓝牙库，收发数据时会有对应回调
     *
     * @param mac: mac地址
     * @param listener: 设备监听回调
     */
    public void addDeviceListener(String mac, BleConnection.ConnectionListener listener) {
        // Only a null listener is rejected; a null mac is not checked and is stored under the
        // HashMap null key.
        if (listener == null) {
            Logger.info(logTag, "putBleDeviceListener()传入参数为空");
            return;
        }

        deviceListeners.put(mac, listener);
    }

    public void removeDeviceListener(String mac) {
        // 移除监听器
        if (mac == null) {
            Logger.info(logTag, "传入参数为空");
            return;
        }

        // 列表中有该设备，则移除
        if (deviceListeners.containsKey(mac)) {
            deviceListeners.remove(mac);
        }
    }

    /**
     * 设置加密密钥，已存在的连接也会同步更新
     *
     * @param mac: mac地址
     * @param secret: 密钥
     */
    public void setSecret2(String mac, byte[] secret) {
        if (mac == null || secret == null) {
            Logger.info(logTag, "setSecret()参数异常");
            return;
        }

        // 重新设置密钥
        secrets.put(mac, secret);
        // The new key is also pushed into a live connection, so later traffic on it uses the new
        // key without reconnecting.
        if (connections.containsKey(mac)) {
            connections.get(mac).setKey(secret);
        }
    }

    /**
     * 获取已经设置当加密密钥
     * @param mac: mac地址
     * @return 加密密钥
     */
    public byte[] getSecret(String mac) {
        // Returns null when no key was set for this MAC, or after disconnectAndRelease cleared it.
        byte[] secret = null;
        if (secrets.containsKey(mac)) {
            secret = secrets.get(mac);
        }
        return secret;
    }

    public void connect(String mac) {
        if (mac == null) return;

        BleConnection connection = connections.get(mac);
        // On the first connect for a MAC, createConnection puts the new object into the map, which
        // is why the get on the next line finds it.
        if (connection == null) {
            createConnection(mac);
            connections.get(mac).connect();
            return;
        }

        Logger.info(logTag, "mac-->" + mac + "连接状态" + connection.getConnectionState());
        int state = connection.getConnectionState();
        // Only a fully disconnected connection is reconnected. With the BluetoothProfile values,
        // STATE_CONNECTING (1), STATE_CONNECTED (2) and STATE_DISCONNECTING (3) all return here
        // with just a log line.
        if (state != BluetoothProfile.STATE_DISCONNECTED) {
            Logger.info(logTag, "设备\"" + mac + "\"处于不可被连接状态");
            return;
        }
        connection.connect();
    }

    public void disconnect(String mac) {
        BleConnection connection = connections.get(mac);
        if (connection == null) return;

        Logger.info(logTag, "断开连接-->" + mac);
        // The connection stays in the map, so a later connect reuses it together with its key and
        // listener.
        connection.disconnect();
    }

    public void disconnectAndRelease(String mac) {
        BleConnection connection = connections.get(mac);
        if (connection == null) return;

        Logger.info(logTag, "断开连接并释放资源-->" + mac);
        // Closes the connection and forgets its listener and key. The next connect for this MAC
        // builds a fresh connection with no key unless setSecret2 is called again first.
        connection.close();
        connections.remove(mac);

        if (deviceListeners.containsKey(mac)) {
            deviceListeners.remove(mac);
        }

        if (secrets.containsKey(mac)) {
            secrets.remove(mac);
        }
    }

    public void sendData(String mac, byte[] data) {
        if (mac == null || data == null) {
            Logger.info(logTag, "sendDataToDevice()参数异常");
            return;
        }

        BleConnection connection = connections.get(mac);
        // This is reached only when connect was never called or the MAC was released; a connection
        // that is merely disconnected gets past this check.
        if (connection == null) {
            Logger.info(logTag, "sendDataToDevice()设备未连接，不能发送数据");
            return;
        }

        BluetoothDevice bluetoothDevice = getDevice(mac);
        String deviceName = bluetoothDevice.getName();
        // Devices whose name contains "70101" or "80201" get a raw write. All others, including
        // devices with a null name, go through sendData with both flags true.
        if (deviceName != null && (deviceName.contains("70101") || deviceName.contains("80201"))) {
            connection.write(data);
        } else {
            connection.sendData(data, true, true);
        }
    }

    public void sendDataWithType(byte type, String mac, byte[] data) {
        if (mac == null || data == null) {
            Logger.info(logTag, "sendDataToDevice()参数异常");
            return;
        }

        BleConnection connection = connections.get(mac);
        if (connection == null) {
            Logger.info(logTag, "sendDataToDevice()设备未连接，不能发送数据");
            return;
        }

        // The type byte is passed to sendDataWithFlag; unlike sendData, there is no name-based
        // choice of write method here.
        connection.sendDataWithFlag(type, data, true, true);
    }

    public BluetoothDevice getDevice(String mac) {
        BluetoothDevice retDevice;
        // Returns null and logs when no connection exists for the MAC; otherwise returns the
        // device object held by the connection.
        if (!connections.containsKey(mac)) {
            retDevice = null;
            Logger.info(logTag, "没有指定设备对象");
        }
        else {
            BleConnection connection = connections.get(mac);
            retDevice = connection.getDevice();
        }

        return retDevice;
    }

    /**
     * 创建直连连接
     * @param mac: mac地址
     */
    private void createConnection(String mac) {
        BleConnection connection;

        // Looks the device up in the application's data manager; a null bean falls through to the
        // default branch.
        DeviceBean device = GreeApplaction.getDataManager().getDevice(mac);
        // For mid "80201", the first two UUID arguments are serviceUuid; every other device gets
        // notifyCharUuid there. The write and read characteristic UUIDs are the same in both
        // branches.
        if (device != null && device.getMid().equals("80201")) {
            connection = new BleConnection(GreeApplaction.getInstance(), mac,
                    BleProtocolIds.serviceUuid,
                    BleProtocolIds.serviceUuid,
                    BleProtocolIds.writeCharUuid,
                    BleProtocolIds.readCharUuid);
        } else {
            connection = new BleConnection(GreeApplaction.getInstance(), mac,
                    BleProtocolIds.notifyCharUuid,
                    BleProtocolIds.notifyCharUuid,
                    BleProtocolIds.writeCharUuid,
                    BleProtocolIds.readCharUuid);
        }

        // Applies a key that setSecret2 stored before connect was called, when no connection
        // existed yet to receive it.
        if (secrets.containsKey(mac)) {
            byte[] secret = secrets.get(mac);
            connection.setKey(secret);
        }
        connections.put(mac, connection);

        // 给每一个新创建的连接设置监听器对象
        connection.setListener(new ForwardingListener());
    }


    /**
     * 将连接回调转发给按mac登记的设备监听器。
     */
    private class ForwardingListener implements BleConnection.ConnectionListener {
        @Override
        public void onConnectionStateChanged(String mac, int state) {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                Logger.info(logTag, "mac-->" + mac + "，已连接上");
            }
            else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.info(logTag, "mac-->" + mac + "，已断开");
            }

            // The listener is looked up on each callback rather than captured, so a removed
            // listener stops receiving events at once, and a MAC with no listener is skipped.
            if (deviceListeners.containsKey(mac)) {
                BleConnection.ConnectionListener listener = deviceListeners.get(mac);
                listener.onConnectionStateChanged(mac, state);
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
            Logger.info(logTag, "mac-->" + mac + "，发送字节数据成功");

            if (deviceListeners.containsKey(mac)) {
                BleConnection.ConnectionListener listener = deviceListeners.get(mac);
                listener.onDataWritten(mac, data);
            }
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            Logger.info(logTag, "mac-->" + mac + "，收到字节数据");

            if (deviceListeners.containsKey(mac)) {
                BleConnection.ConnectionListener listener = deviceListeners.get(mac);
                listener.onDataReceived(mac, data);
            }
        }
    }
}
