/*
 * Fans one BLE connection's callbacks out to many listeners per MAC, on top of
 * BleConnectionManager, which holds only one listener per MAC. The first addListener for a MAC
 * registers a BroadcastListener in the manager's slot, and every connect does so too. That
 * listener checks each frame's first two bytes: frames without the protocol's magic bytes go to
 * every listener in the MAC's set. Frames that begin with them go to the single callback
 * CallbackRegistry holds for the frame's callback id. Key, send and disconnect calls are passed
 * straight through to the manager.
 */
package io.gree.ble.device;

import android.bluetooth.BluetoothProfile;

import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.BleProtocolIds;
import com.ralbevik.ble.connection.BleConnection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 按mac地址分发蓝牙连接回调
 */
public class BleEventDispatcher {
    private static final String logTag = BleEventDispatcher.class.getSimpleName();
    private static final BleEventDispatcher INSTANCE = new BleEventDispatcher();

    private final BleConnectionManager connectionManager;
    private final DeviceRegistry deviceRegistry;
    /**
     * Listener sets per MAC, ordered by ListenerHashComparator so that adding the same object
     * twice is detected.
     */
    private final Map<String, Set<BleConnection.ConnectionListener>> listenersByMac;

    private final CallbackRegistry callbackRegistry;

    public static BleEventDispatcher getInstance() {
        return INSTANCE;
    }

    private BleEventDispatcher() {
        connectionManager = BleConnectionManager.getInstance();
        deviceRegistry = DeviceRegistry.getInstance();
        listenersByMac = new HashMap<>();
        callbackRegistry = CallbackRegistry.getInstance();
    }

    public void addListener(String mac, BleConnection.ConnectionListener listener) {
        if (listener == null) {
            Logger.info(logTag, "传入参数为空");
            return;
        }

        // 将其监听器添加到转发列表中
        Set<BleConnection.ConnectionListener> listeners = listenersByMac.get(mac);
        if (listeners == null) {
            // A new set is created only when none exists, so the manager registration below runs
            // once per MAC until removeListener or disconnectAndRelease drops the set.
            listeners = new TreeSet<>(new ListenerHashComparator());
            listenersByMac.put(mac, listeners);

            // 该mac首次添加监听器时，向连接管理注册转发监听器
            connectionManager.addDeviceListener(mac, new BroadcastListener());
        }

        boolean added = listeners.add(listener);
        // TreeSet.add returns false when the comparator reports 0, which ListenerHashComparator
        // does only for the identical object.
        if (!added) {
            Logger.info(logTag, "该监听器对象已经添加过了，请不要重复添加");
        }
    }

    public void removeListener(String mac, BleConnection.ConnectionListener listener) {
        // 移除监听器
        if (mac == null) {
            Logger.info(logTag, "传入参数为空");
            return;
        }

        // 列表中有该设备，则移除
        if (listenersByMac.containsKey(mac)) {
            Set<BleConnection.ConnectionListener>  listeners = listenersByMac.get(mac);
            listeners.remove(listener);
            // When the last listener goes, the MAC's set is dropped. The BroadcastListener stays
            // registered with the manager and finds no set, and the next addListener registers a
            // new one in its place.
            if (listeners.size() == 0) {
                listenersByMac.remove(mac);
            }
        }
    }

    /**
     * 设置加密密钥
     *
     * @param mac: mac地址
     * @param secret: 密钥
     */
    public void setSecret3(String mac, byte[] secret) {
        if (mac == null || secret == null) {
            Logger.info(logTag, "setSecret()参数异常");
            return;
        }

        // A null argument is logged here, and the manager is not called.
        connectionManager.setSecret2(mac, secret);
    }

    /**
     * 获取已经设置当加密密钥
     * @param mac: mac地址
     * @return 加密密钥
     */
    public byte[] getSecret(String mac) {
        return connectionManager.getSecret(mac);
    }

    public void connect(String mac) {
        // 先将方法回调进行托管
        connectionManager.addDeviceListener(mac, new BroadcastListener());

        // 常规连接
        connectionManager.connect(mac);
    }

    public void disconnect(String mac) {
        // 断开连接
        connectionManager.disconnect(mac);
    }

    public void disconnectAndRelease(String mac) {
        Logger.info(logTag, "断开连接并释放资源");

        // 断开连接，释放资源
        connectionManager.disconnectAndRelease(mac);

        // 将存储匹配的监听器进行反注册
        listenersByMac.remove(mac);
    }

    public void sendData(String mac, byte[] data) {
        connectionManager.sendData(mac, data);
    }

    public void sendDataWithType(byte type, String mac, byte[] data) {
        connectionManager.sendDataWithType(type, mac, data);
    }

    public void forgetDevice(String mac) {
        // DeviceRegistry, when it holds this device, also clears the manager's listener slot for
        // the MAC; the listener sets kept here are not touched.
        deviceRegistry.removeDevice2(mac);
    }

    private class BroadcastListener implements BleConnection.ConnectionListener {
        @Override
        public void onConnectionStateChanged(String mac, int state) {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                Logger.info(logTag, "mac-->" + mac + "，已连接上");
            }
            else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.info(logTag, "mac-->" + mac + "，已断开");
            }

            if (listenersByMac.containsKey(mac)) {
                // The set is copied before iterating, so a listener that adds or removes listeners
                // during its callback does not disturb the loop.
                List<BleConnection.ConnectionListener> listeners = new ArrayList<>(listenersByMac.get(mac));
                for (BleConnection.ConnectionListener listener : listeners) {
                    listener.onConnectionStateChanged(mac, state);
                }
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
            Logger.info(logTag, "mac-->" + mac + "，发送字节" + "-->" + HexUtil.encodeHexBytes(data));

            // Frames that do not begin with BleProtocolIds.magicBytes go to every listener of the
            // MAC; frames that do go only to the callback registered for their id. data must hold
            // at least two bytes, or the indexing throws.
            if ((data[0] != BleProtocolIds.magicBytes[0] || data[1] != BleProtocolIds.magicBytes[1])) {
                if (listenersByMac.containsKey(mac)) {
                    // Iterates over a copy, like the state callback, so listeners may change the
                    // set while it runs.
                    List<BleConnection.ConnectionListener> listeners = new ArrayList<>(listenersByMac.get(mac));
                    for (BleConnection.ConnectionListener listener : listeners) {
                        listener.onDataWritten(mac, data);
                    }
                }
            }
            else {
                byte callbackId = CommandIdReader.getCallbackId(data);
                // getCallback returns null when no entry exists for the id, including after
                // CallbackRegistry's cleanup has dropped it; the frame then reaches no one.
                BleConnection.ConnectionListener listener = callbackRegistry.getCallback(callbackId);
                if (listener != null) {
                    listener.onDataWritten(mac, data);
                }
            }
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            Logger.info(logTag, "mac-->" + mac + "，收到字节" + "-->" + HexUtil.encodeHexBytes(data));

            // Incoming frames are routed the same way as in onDataWritten.
            if ((data[0] != BleProtocolIds.magicBytes[0] || data[1] != BleProtocolIds.magicBytes[1])) {
                if (listenersByMac.containsKey(mac)) {
                    List<BleConnection.ConnectionListener> listeners = new ArrayList<>(listenersByMac.get(mac));
                    for (BleConnection.ConnectionListener listener : listeners) {
                        listener.onDataReceived(mac, data);
                    }
                }
            }
            else {
                byte callbackId = CommandIdReader.getCallbackId(data);
                BleConnection.ConnectionListener listener = callbackRegistry.getCallback(callbackId);
                if (listener != null) {
                    listener.onDataReceived(mac, data);
                }
            }
        }
    }

    private class ListenerHashComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BleConnection.ConnectionListener listener1 = (BleConnection.ConnectionListener) o1;
            BleConnection.ConnectionListener listener2 = (BleConnection.ConnectionListener) o2;
            return compareByHash(listener1, listener2);
        }

        public int compareByHash(BleConnection.ConnectionListener object1, BleConnection.ConnectionListener object2) {
            int result = 0;
            // Returns 0 only for the same object. Distinct listeners are ordered by hashCode, so
            // two different objects are never treated as duplicates, even when their hashes are
            // equal.
            if(object1 == object2) {
                result = 0;
            } else if (object1.hashCode() < object2.hashCode()) {
                result = -1;
            } else {
                result = 1;
            }
            return result;
        }
    }
}
