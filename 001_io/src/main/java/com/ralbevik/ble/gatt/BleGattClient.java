/*
 * Wraps one Android BluetoothGatt connection to a single remote device and passes its callbacks to
 * one GattListener on the main thread. The caller runs initialize first, then connect with a MAC
 * address in plain form. The GattEventCallback inner class receives the system events and updates
 * connection and service-discovery state in fields it shares with the outer methods. It hands each
 * event to a notify method, which posts it to a main-looper Handler. After each connection it
 * starts service discovery; if no successful result arrives within 5 s, it closes and reconnects
 * up to a bounded count before reporting a disconnect. Listener event codes are the profile states
 * plus the codes 4 to 8.
 */
package com.ralbevik.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.talveren.lib.util.Logger;

import java.lang.reflect.Method;
import java.util.UUID;

public class BleGattClient {
    private static final String TAG = BleGattClient.class.getSimpleName();

    private final Context context;
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the main thread; that
     * covers the listener notifications and the discovery timeout.
     */
    private final Handler handler;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The single live connection. close sets it to null and connect replaces it, so most methods
     * check it for null before using it.
     */
    private BluetoothGatt bluetoothGatt;
    private BluetoothManager bluetoothManager;
    /**
     * Kept in colon-separated upper-case form, e.g. AA:BB:CC:DD:EE:FF. connect sets it only after
     * connectGatt succeeds, and the notify methods convert it back to plain lower case.
     */
    private String deviceAddress;
    /**
     * The last state recorded here: connect sets CONNECTING, and the callback sets CONNECTED or
     * DISCONNECTED.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * 默认为-1，服务发现回调时记录其状态
     */
    private int servicesDiscoveredStatus = -1;
    /**
     * Created once in the constructor and passed to every connectGatt call, so every connection
     * reports to this client.
     */
    private final BluetoothGattCallback gattCallback;
    private GattListener gattListener;

    /**
     * Counts CONNECTED events whose service discovery gets checked. connect resets it to zero, so
     * the retry paths save it before calling connect and restore it afterwards.
     */
    private int reconnectCount = 0;
    /**
     * Counts retries after a disconnect with status 133. It survives reconnects the same way,
     * saved before connect and restored after.
     */
    private int refreshCount = 0;

    public BleGattClient(Context context) {
        gattCallback = new GattEventCallback();
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 连接设备结果的回调，由主线程调用，
     */
    public interface GattListener {
        /**
         * profileState: BluetoothProfile.STATE_CONNECTED;
         * :BluetoothProfile.STATE_CONNECTING;
         * :BluetoothProfile.STATE_DISCONNECTED;
         * :BluetoothProfile.STATE_DISCONNECTING;
         * :4 服务发现完成;
         */
        void onConnectionStateChanged(String address, int profileState);

        /**
         * state:5 读取characteristic成功；
         * 6 写入characteristic成功；
         * 7 收到characteristic通知；
         */
        void onCharacteristicEvent(String addres, int state, GattCharacteristicInfo characteristic);

        /**
         * state:8 描述符写入成功
         */
        void onDescriptorWritten(String deviceAddress, int state, BluetoothGattDescriptor descriptor);

        /**
         * 当MTU改变后，调用
         */
        void onMtuChanged2(int mtu, int state);
    }

    /**
     * 设置GATT连接监听器，同一个监听这只能一个，再次调用会覆盖之前的
     */
    public void setGattListener(GattListener gattListener) {
        // The field is read only when a posted notification runs, so whichever listener is set at
        // that moment receives the event.
        this.gattListener = gattListener;
    }

    /**
     * Must succeed before connect and the GATT operations, because they return early while
     * bluetoothAdapter is null. The manager is fetched once and cached; the adapter is fetched
     * again on every call.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.info(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.info(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * Returns true once a connection attempt has started, not once the device is connected; the
     * outcome arrives through the listener. Expects the address without colons, e.g. aabbccddeeff
     * becomes AA:BB:CC:DD:EE:FF here.
     */
    public boolean connect(String deviceAddress) {
        if (bluetoothAdapter == null || deviceAddress == null) {
            Logger.info(TAG, "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // A call from outside starts the retry budget afresh; the internal retries restore their
        // counts after calling this.
        reconnectCount = 0;
        refreshCount = 0;
        Logger.info(TAG, "初始化重新连接的次数 --》" + reconnectCount);
        String plainAddress = MacAddressUtils.toColonSeparated(deviceAddress);
        // Previously connected device.  Try to reconnect.
        if (this.deviceAddress != null && plainAddress.equals(this.deviceAddress)
                && bluetoothGatt != null) {
            Logger.info(TAG, "Trying to use an existing mBluetoothGatt for connection.");
            // Reusing the existing gatt only when the same address is requested again; a different
            // address falls through, closes the old gatt and replaces bluetoothGatt.
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(plainAddress);
        if (device == null) {
            Logger.info(TAG, "Device not found.  Unable to connect.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        close();
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
        if (bluetoothGatt == null) {
            Logger.info(TAG, "没有通过BluetoothDevice对象获取到BluetoothGatt对象");
            return false;
        }
        Logger.info(TAG, "Trying to create a new connection.");
        // The address is recorded only after connectGatt returns a gatt, so a failed attempt keeps
        // the previous address.
        this.deviceAddress = plainAddress;
        connectionState = BluetoothProfile.STATE_CONNECTING;
        return true;
    }

    /**
     * Only asks the remote side to disconnect. The gatt is kept, so a later connect with the same
     * address can reuse it, and the result arrives as a DISCONNECTED callback.
     */
    public void disconnect() {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.info(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * Releases the gatt and sets it to null, which makes the next connect build a new connection
     * even for the same address.
     */
    public void close() {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    /**
     * 获取已连接的设备
     */
    public BluetoothDevice getConnectedDevice() {
        return bluetoothGatt == null ? null : bluetoothGatt.getDevice();
    }

    /**
     * Sends whatever value the caller set on the characteristic beforehand. Success comes back
     * through onCharacteristicWrite.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.warn(TAG, "BluetoothAdapter not initialized");
            return;
        }
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Enables or disables notification on a give characteristic.
     *
     * @param characteristic Characteristic to act on.
     * @param enable         If true, enable notification.  False otherwise.
     */
    public void enableCharacteristicNotification(BluetoothGattCharacteristic characteristic,
                                                 boolean enable) {
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Logger.info(TAG, "BluetoothAdapter not initialized");
            return;
        }
        // Turns on local delivery of notifications; the remote device sends them only after its
        // CCCD descriptor is written below. Disabling clears the local flag only and writes no
        // descriptor.
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);
        if (enable) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattUuids.CCCD_UUID);
            if (descriptor == null) {
                Logger.info(TAG, "特征-->" + characteristic.getUuid() + "没有CCCD描述符");
            } else {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The write is asynchronous, and its success arrives through onDescriptorWrite.
                bluetoothGatt.writeDescriptor(descriptor);
            }
        }
    }

    public BluetoothGattService getService(UUID uuid) {
        return bluetoothGatt == null ? null : bluetoothGatt.getService(uuid);
    }

    /**
     * Needs bluetoothGatt to be set. The granted size arrives through onMtuChanged and reaches the
     * listener only on success. Below API 21 the request is skipped and nothing is reported.
     */
    public void requestMtu(int mtu) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Logger.info(TAG, "SDK版本过低，不能设置MTU大小");
        } else {
            bluetoothGatt.requestMtu(mtu);
        }
    }

    /**
     * 利用handler将回调切换到主线程
     */
    private void notifyConnectionState(final String plainMac, final int state) {
        // Runs on the main thread, and gattListener is read when the Runnable runs, not when it is
        // posted. The address goes out in plain lower case, e.g. AA:BB:CC:DD:EE:FF becomes
        // aabbccddeeff.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gattListener == null) {
                    Logger.info(TAG, "Gatt监听未创建");
                } else {
                    gattListener.onConnectionStateChanged(
                            MacAddressUtils.toPlainLowerCase(plainMac),
                            state);
                }
            }
        });
    }

    /**
     * 利用handler将回调切换到主线程
     *
     * @param state GATT操作的结果
     */
    private void notifyCharacteristic(final String plainMac, final int state,
                                      final GattCharacteristicInfo characteristic) {
        // Same main-thread hand-off as notifyConnectionState; with no listener set, the event is
        // dropped without logging.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gattListener != null) {
                    gattListener.onCharacteristicEvent(
                            MacAddressUtils.toPlainLowerCase(plainMac),
                            state,
                            characteristic);
                }
            }
        });
    }

    private void notifyDescriptor(final String plainMac, final int state,
                                  final BluetoothGattDescriptor descriptor) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gattListener != null) {
                    gattListener.onDescriptorWritten(
                            MacAddressUtils.toPlainLowerCase(plainMac),
                            state,
                            descriptor);
                }
            }
        });
    }

    private void notifyMtuChanged(final int mtu, final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gattListener != null) {
                    gattListener.onMtuChanged2(mtu, state);
                }
            }
        });
    }

    /**
     * 清空蓝牙内部缓存
     */
    public boolean refreshDeviceCache() {
        // Looks up the gatt's refresh method by name through reflection and returns its result. It
        // returns false when there is no gatt or when the lookup or the call throws.
        if (bluetoothGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = bluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass()
                        .getMethod("refresh", new Class[0]);
                if (localMethod != null) {
                    boolean bool = ((Boolean) localMethod.invoke(
                            localBluetoothGatt, new Object[0])).booleanValue();
                    return bool;
                }
            } catch (Exception localException) {
                Logger.info(TAG, "An exception occured while refreshing device");
            }
        }
        return false;
    }

    // Implements callback methods for GATT events that the app cares about.  For example,
    // connection change and services discovered.
    private class GattEventCallback extends BluetoothGattCallback {
        /**
         * Each branch reports the new state to the listener. The CONNECTED branch also starts
         * service discovery and schedules its timeout.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Logger.info(TAG, "GATT状态变化-->" + newState);
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Status 133 triggers up to three retries. refreshCount+1 is saved before connect,
                // which resets the counter to zero, and restored afterwards. Trace: 0 retries and
                // becomes 1, 1 becomes 2, 2 becomes 3, and at 3 no further retry starts.
                if (status == 133 && refreshCount < 3) {
                    Logger.error(TAG, "服务发现无响应，断开Gatt重新连接 次数" + refreshCount);
                    int refreshed = refreshCount + 1;
                    close();
                    connect(MacAddressUtils.toPlainLowerCase(deviceAddress));
                    refreshCount = refreshed;
                }

                // Even when a retry was started above, the code still sets the state to
                // DISCONNECTED, tells the listener and runs refreshDeviceCache on whatever gatt is
                // now held.
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                Logger.info(TAG, "Disconnected from GATT server.");
                notifyConnectionState(deviceAddress, BluetoothProfile.STATE_DISCONNECTED);

                Logger.info(TAG, "断开时清除缓存");
                refreshDeviceCache();
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                notifyConnectionState(deviceAddress, BluetoothProfile.STATE_CONNECTING);
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = BluetoothProfile.STATE_CONNECTED;
                notifyConnectionState(deviceAddress, BluetoothProfile.STATE_CONNECTED);

                Logger.info(TAG, "Connected to GATT server.");
                // Attempts to discover services after successful connection.
                try {
                    // Blocks this callback's thread for 500 ms before discovery starts. If the
                    // sleep is interrupted, both discovery and the timeout are skipped.
                    Thread.sleep(500);
                    boolean rb = bluetoothGatt.discoverServices();
                    Logger.info(TAG, "Attempting to start service discovery:" + rb);
                    // Reset here, so the check posted below counts as an answer only a
                    // GATT_SUCCESS status that onServicesDiscovered stores after this point.
                    servicesDiscoveredStatus = -1;

                    reconnectCount++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread 5000 ms after discovery starts. Trace of
                            // reconnectCount: the first connection makes it 1, the check fails,
                            // and since 1 < 3 it reconnects and keeps 1. The next connection makes
                            // it 2 and reconnects again. The third makes it 3; the check fails and
                            // 3 is not < 3, so it disconnects, closes and reports DISCONNECTED.
                            if (servicesDiscoveredStatus != BluetoothGatt.GATT_SUCCESS) {
                                Logger.error(TAG, "服务发现无响应，断开Gatt status = "
                                        + servicesDiscoveredStatus);
                                if (reconnectCount < 3) {
                                    Logger.error(TAG, "服务发现无响应，断开Gatt重新连接 次数" + reconnectCount);
                                    int reconnected = reconnectCount;
                                    close();
                                    connect(MacAddressUtils.toPlainLowerCase(deviceAddress));
                                    reconnectCount = reconnected;
                                } else {
                                    disconnect();
                                    close();
                                    notifyConnectionState(deviceAddress,
                                            BluetoothProfile.STATE_DISCONNECTED);
                                }
                            } else {
                                Logger.error(TAG, "已经发现服务");
                            }
                        }
                    }, 5000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                notifyConnectionState(deviceAddress, BluetoothProfile.STATE_DISCONNECTING);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Stored for every status, so the timeout check sees failures as well as success.
            servicesDiscoveredStatus = status;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.info(TAG, "服务发现完成");
                // 4 is an event code defined by this client, outside the profile states. It tells
                // the listener that getService can now find the device's services.
                notifyConnectionState(deviceAddress, 4);

            } else {
                Logger.info(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(
                BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic,
                int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The characteristic's fields are read here, inside the GATT callback, before the
                // event is posted to the main thread.
                GattCharacteristicInfo info = new GattCharacteristicInfo(characteristic);
                notifyCharacteristic(deviceAddress, 5, info);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.info(TAG, "写入characteristic");
                GattCharacteristicInfo info = new GattCharacteristicInfo(characteristic);
                notifyCharacteristic(deviceAddress, 6, info);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Logger.info(TAG, "收到characteristic");
            // Notifications carry no status, so every one is forwarded.
            GattCharacteristicInfo info = new GattCharacteristicInfo(characteristic);
            notifyCharacteristic(deviceAddress, 7, info);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            // Failed descriptor writes are not reported to the listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.info(TAG, "描述符写入成功");
                notifyDescriptor(deviceAddress, 8, descriptor);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Logger.info(TAG, "MTU修改成功，新MTU值-->" + mtu);
                notifyMtuChanged(mtu, status);
            }
        }
    }
}
