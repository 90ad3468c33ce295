/*
 * Takes one BLE device from connect through service discovery, an MTU request and notification
 * setup, then sends and receives payloads through two GATT characteristics. connect starts the
 * BleGattClient, whose callbacks reach GattEventHandler. On discovery it resolves the
 * characteristics in checkServices and requests MTU 255; the MTU callback enables notifications,
 * and only the notify descriptor write sets connectionState to 2. Outgoing data is AES-encrypted
 * with the shared key field when one is set, and extended sends are then wrapped by
 * PacketTransform. Incoming values are unpacked for certain device names, decrypted and handed to
 * the ConnectionListener.
 */
package com.ralbevik.ble.connection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import android.gree.ktlib.codec.PacketTransform;

import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.BleProtocolIds;
import com.ralbevik.ble.gatt.BleGattClient;
import com.ralbevik.ble.gatt.BleScanner;
import com.ralbevik.ble.gatt.GattCharacteristicInfo;

import java.util.UUID;

/**
 * 针对一款设备的BLE连接管理类，处理这个BLE设备的整个连接生命周期，业务层面可使用本类
 */
public class BleConnection {
    private static final String TAG = BleConnection.class.getSimpleName();

    private final Context context;
    private final String mac;
    private final UUID serviceUuid;
    private final UUID altServiceUuid;
    private final UUID writeCharUuid;
    private final UUID notifyCharUuid;
    /**
     * Both are resolved in checkServices after discovery and stay null before that, which makes
     * every write method return early.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BleGattClient gattClient;
    private BleScanner bleConfig;
    private ConnectionListener listener;
    /**
     * Shared by all send and receive paths: when non-null, outgoing data is encrypted and incoming
     * data decrypted with it, so setting it changes both directions at once.
     */
    private byte[] key;
    private IntentFilter receiverFilter;
    /**
     * receiverFilter doubles as the already-registered flag, so connect registers this receiver at
     * most once; close unregisters it and clears both.
     */
    private BondStateReceiver receiver;
    // 0未连接，1连接中，2可进行数据收发
    private int connectionState = 0;
    /**
     * Records the isDelay flag of the last extended send; it stays null until the first one.
     */
    private Boolean aesMode;

    /**
     * 初始化BleConnection
     *
     * @param context       上下文，注意传入App的上下文避免泄露
     * @param mac           待连接设备MAC地址
     * @param serviceUuid   私有服务UUID
     * @param altServiceUuid Alt私有服务UUID
     * @param writeCharUuid 通过私有服务写入数据的UUID
     * @param notifyCharUuid 通过Alt服务接收数据用的UUID
     */
    public BleConnection(Context context, String mac, UUID serviceUuid, UUID altServiceUuid, UUID writeCharUuid, UUID notifyCharUuid) {
        // initGatt runs here, so gattClient and bleConfig are non-null from construction until
        // close clears gattClient.
        this.context = context;
        this.mac = mac;
        this.serviceUuid = serviceUuid;
        this.altServiceUuid = altServiceUuid;
        this.writeCharUuid = writeCharUuid;
        this.notifyCharUuid = notifyCharUuid;
        /**创建GATT客户端*/
        initGatt();
    }

    /**
     * 连接状态监听器，用于获取连接相关信息和接收设备传上来的数据
     *
     * @param listener 监听器
     */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置密钥，主要用于数据写入时加密，数据接收时解密
     *
     * @param key 密钥
     */
    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * 获取连接状态：0未连接，1连接中，2可进行数据收发
     *
     * @return 连接状态
     */
    public int getConnectionState() {
        return connectionState;
    }

    /**
     * 同mac地址连接并初始化GATT，初始化完毕后，就可以进行数据收发了
     */
    public void connect() {
        // 1.判断MAC地址为空
        if (mac == null) {
            // The guards run in order: missing MAC, Bluetooth off, then already connecting or
            // ready. Each failed guard only logs and returns, without any listener callback.
            Logger.info(TAG, "mac地址为空");
            return;
        }

        // 2.判断蓝牙是否打开，未打开进行提示
        if (!bleConfig.isBluetoothEnabled()) {
            Logger.info(TAG, "蓝牙未打开，不允许进行连接");
            return;
        }

        // 3.连接达到数据传输状态，或正在连接，则不需要重新连接
        if (connectionState == 2 || connectionState == 1) {
            Logger.info(TAG, "已连接或正在连接，不需要重新连接");
            return;
        }

        // 4.监听绑定广播
        if (receiverFilter == null) {
            receiver = new BondStateReceiver();
            receiverFilter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            context.registerReceiver(receiver, receiverFilter);
        }

        // 5.蓝牙GATT客户端进行连接
        Logger.info(TAG, "开始连接");
        // The state becomes 1 only when the client accepts the request, so a false return leaves
        // it at 0 and connect can be retried. It reaches 2 only in onDescriptorWritten and drops
        // back to 0 in the disconnect callback.
        if (gattClient.connect(mac)) {
            connectionState = 1;
        } else {
            Logger.info(TAG, "没能成功开始连接");
        }
    }

    /**
     * 断开和设备间的连接并关闭GATT，不释放资源
     */
    public void disconnect() {
        Logger.info(TAG, "断开连接");
        // Unlike close, this keeps the gattClient reference and the receiver registration, and it
        // sets connectionState to 0 directly without waiting for a callback.
        gattClient.disconnect();
        gattClient.close();
        connectionState = 0;
    }

    /**
     * 断开设备间的连接，关闭BLE连接并释放资源
     */
    public void close() {
        // 1.判断GATT客户端是否不为空，不为空的话提示信息
        if (gattClient == null) {
            // close is what nulls gattClient, so a second call only logs here.
            Logger.info(TAG, "没有进行过连接");
            return;
        }

        Logger.info(TAG, "断开连接并释放资源");

        // 2.GATT客户端断开连接并关闭，清空GATT客户端并解除广播接收器，关闭后连接状态为未连接
        gattClient.disconnect();
        gattClient.close();
        gattClient.setGattListener(null);
        gattClient = null;

        // 广播接收器只在发起过连接时注册
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = null;
        receiverFilter = null;
        connectionState = 0;
    }

    /**
     * 写入数据
     *
     * @param data 数据字节
     */
    public void write(byte[] data) {
        // 1.设备未提供数据传输的Characteristic或传入数据为null，进行提示
        if (writeCharacteristic == null || data == null) {
            Logger.info(TAG, "设备没有写characteristic或者传入数据为null");
            return;
        }

        // 2.密钥不为null对数据进行加密，并设置给设备的Characteristic进行数据写入
        if (key != null) {
            // With a key set, the data becomes AES ciphertext padded to a multiple of 16 bytes: 5
            // bytes become 16, and 16 bytes become 32, because PKCS7 always adds padding.
            data = encryptData(data, key);
        }
        writeCharacteristic.setValue(data);
        gattClient.writeCharacteristic(writeCharacteristic);
    }

    /**
     * 发送数据，数据为有效数据，打包在加密和解密方法中实现
     *
     * @param data       数据字节
     * @param isExtended 是否是拓展数据
     * @param isDelay    是否延时
     */
    public void sendData(byte[] data, boolean isExtended, boolean isDelay) {
        // 1.设备未提供数据传输的Characteristic或传入数据为null，进行提示
        if (writeCharacteristic == null || data == null) {
            Logger.info(TAG, "设备没有写characteristic或者传入数据为null");
            return;
        }

        // 2.传入数据不是拓展数据，直接写入
        if (!isExtended) {
            // Non-extended sends skip the flag byte and the packet wrapper, but write still
            // encrypts them when a key is set.
            write(data);
            return;
        }

        // 3.是拓展数据，根据是否是延迟设置数据类型
        byte flag = isDelay ? (byte) (0xa2) : data[3];

        // 4.密钥不为空，将数据加密
        if (key != null) {
            data = encryptData(data, key);
        }

        aesMode = isDelay;

        // Wrapping is applied to the ciphertext, which is the reverse of the receive path, where
        // data is unpacked before it is decrypted. Delayed sends use packWithType and the others
        // use pack.
        data = isDelay ? encryptPacket(flag, data) : decryptPacket(flag, data);

        // 5.设置给设备的Characteristic进行数据写入
        writeCharacteristic.setValue(data);
        gattClient.writeCharacteristic(writeCharacteristic);
    }

    /**
     * 支持指定类型头
     *
     * @param flag       数据类型
     * @param data       有效数据
     * @param isExtended 是否为拓展数据
     * @param isDelay    是否为延迟数据
     */
    public void sendDataWithFlag(byte flag, byte[] data, boolean isExtended, boolean isDelay) {
        // 1.设备未提供数据传输的Characteristic或传入数据为null，进行提示
        if (writeCharacteristic == null || data == null) {
            Logger.info(TAG, "设备没有写characteristic或者传入数据为null");
            return;
        }

        // 2. 如果非拓展数据，直接写入
        if (!isExtended) {
            write(data);
            return;
        }

        // This has the same steps as sendData, except the caller gives the flag, so there is no
        // data[3] read and no length requirement. It also logs the payload at each stage.
        Logger.verbose(TAG, "发送data出去" + HexUtil.encodeHex(data));

        // 3.密钥不为null对数据进行加密，并设置给设备的Characteristic进行数据写入
        if (key != null) {
            // 4.将数据加密
            data = encryptData(data, key);
        }
        // 5.打印加密后数据
        Logger.verbose(TAG, "发送加密data出去" + HexUtil.encodeHex(data));

        aesMode = isDelay;

        data = isDelay ? encryptPacket(flag, data) : decryptPacket(flag, data);
        Logger.verbose(TAG, "发送加壳成功出去" + HexUtil.encodeHex(data));

        // 6.加壳后的数据进行写入
        writeCharacteristic.setValue(data);
        gattClient.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Both helpers only forward to PacketTransform.instance, choosing packWithType or pack;
     * neither calls AesCipher.
     */
    private byte[] encryptPacket(byte flag, byte[] data) {
        return PacketTransform.instance.packWithType(flag, data);
    }

    private byte[] decryptPacket(byte flag, byte[] data) {
        return PacketTransform.instance.pack(flag, data);
    }

    /**
     * Only a device whose name contains one of the two fixed strings gets unpack applied. A null
     * device, a null name or any other name passes the bytes through unchanged.
     */
    private byte[] applyDeviceTransform(byte[] original) {
        String deviceName;
        if (this.getDevice() != null) {
            deviceName = this.getDevice().getName();

            if (deviceName != null && (deviceName.contains("GR-Lock_70102") || deviceName.contains("GR-Cube_80202"))) {
                return PacketTransform.instance.unpack(original);
            }
        }
        return original;
    }

    /**
     * 获取连接的设备句柄
     *
     * @return 设备句柄
     */
    public BluetoothDevice getDevice() {
        // Returns null once close has cleared gattClient; otherwise it returns whatever the client
        // reports.
        return gattClient == null ? null : gattClient.getConnectedDevice();
    }

    /**
     * 初始化GATT的相关设备和回调
     */
    private void initGatt() {
        gattClient = new BleGattClient(context);
        gattClient.setGattListener(new GattEventHandler());
        gattClient.initialize();
        // bleConfig is used only by connect, for the Bluetooth-enabled check.
        bleConfig = BleScanner.getInstance();
    }

    /**
     * 加密
     *
     * @param data 待加密数据
     * @param key  加密密钥
     * @return 加密后数据
     */
    private byte[] encryptData(byte[] data, byte[] key) {
        // Any exception is logged and becomes a null return instead of propagating.
        byte[] encryptedArray = null;
        try {
            encryptedArray = AesCipher.encrypt(data, key);
        } catch (Exception e) {
            Logger.info(TAG, "数据加密异常-->" + e.getMessage());
        }
        return encryptedArray;
    }

    /**
     * 解密
     *
     * @param data 待解密的数据
     * @param key  解密密钥
     * @return 解密后数据
     */
    private byte[] decryptData(byte[] data, byte[] key) {
        // A null return here, for example from ciphertext that is not a multiple of 16 bytes, is
        // what the notification path checks to drop data.
        byte[] decryptData = null;
        try {
            decryptData = AesCipher.decrypt(data, key);
        } catch (Exception e) {
            Logger.info(TAG, "数据解密异常-->" + e.getMessage());
        }
        return decryptData;
    }

    /**
     * 检查GATT服务等是否都找到了
     *
     * @return 是否找到
     */
    private boolean checkServices() {
        // Each service falls back separately to BleProtocolIds.serviceUuid when its own UUID is
        // missing, so a device exposing only that default service serves both roles.
        BluetoothGattService service = gattClient.getService(serviceUuid);
        BluetoothGattService altService = gattClient.getService(altServiceUuid);

        // 未找到时使用默认服务
        if (altService == null) {
            altService = gattClient.getService(BleProtocolIds.serviceUuid);
        }

        if (service == null) {
            service = gattClient.getService(BleProtocolIds.serviceUuid);
        }

        if (service == null || altService == null) {
            Logger.info(TAG, "设备没有提供数据传输用的Service");
            return false;
        }

        writeCharacteristic = service.getCharacteristic(writeCharUuid);
        notifyCharacteristic = altService.getCharacteristic(notifyCharUuid);
        // The check fails only when both are missing, so on a true result one of the two
        // characteristics can still be null.
        if (writeCharacteristic == null && notifyCharacteristic == null) {
            Logger.info(TAG, "设备没有提供数据传输用的Characteristic");
            return false;
        }

        return true;
    }

    /**
     * 连接状态监听器，连接和接收数据
     */
    public interface ConnectionListener {
        /**
         * 连接状态变更时调用
         *
         * @param deviceId mac地址
         * @param state    连接状态：0已断开，1连接中，2可进行数据收发，3断开中
         */
        void onConnectionStateChanged(String deviceId, int state);

        /**
         * 收到设备发过来的通知数据时调用
         *
         * @param deviceId mac地址
         * @param data     收到的数据字节
         */
        void onDataReceived(String deviceId, byte[] data);

        /**
         * 写入数据到设备时调用
         *
         * @param deviceId mac地址
         * @param data     写入的数据字节
         */
        void onDataWritten(String deviceId, byte[] data);
    }

    private class GattEventHandler implements BleGattClient.GattListener {

        @Override
        public void onConnectionStateChanged(String deviceId, int state) {

            // 1.GATT连接断开，连接状态改变为未连接，通知监听器并关闭GATT
            if (state == 0) {
                // Client state 0 resets connectionState and closes the client but keeps the
                // reference, so connect can be called again on the same object.
                connectionState = 0;
                Logger.info(TAG, "mac-->" + deviceId + "，GATT已断开");

                if (listener != null) {
                    listener.onConnectionStateChanged(deviceId, 0);
                }

                Logger.info(TAG, "mac-->" + deviceId + "，关闭GATT，下次连接重新创建GATT");
                gattClient.disconnect();
                gattClient.close();

                // 2.GATT连接中，通知监听器
            } else if (state == 1) {
                Logger.info(TAG, "mac-->" + deviceId + "，GATT连接中");

                if (listener != null) {
                    listener.onConnectionStateChanged(deviceId, 1);
                }

                // 3.GATT已连接，可以开始进行后续连接
            } else if (state == 2) {
                // A link-level connection alone is not reported; the listener first sees 2 after
                // notifications are enabled in onDescriptorWritten.
                Logger.info(TAG, "mac-->" + deviceId + "，GATT已连接");
                // 4.GATT断开连接中，通知监听器
            } else if (state == 3) {
                Logger.info(TAG, "mac-->" + deviceId + "，GATT断开中");

                if (listener != null) {
                    listener.onConnectionStateChanged(deviceId, 3);
                }

                // 5.服务发现完成，设置MTU
            } else if (state == 4) {
                Logger.info(TAG, "mac-->" + deviceId + "，服务发现已经完成");

                // 5.1检查各个Service，如果通过进行后续连接，未通过回调连接断开状态
                if (checkServices()) {
                    gattClient.requestMtu(255);
                } else {
                    // A failed service check tears down the connection through the outer
                    // disconnect and reports 0 to the listener itself.
                    BleConnection.this.disconnect();
                    if (listener != null) {
                        listener.onConnectionStateChanged(deviceId, 0);
                    }
                }
            }
        }

        @Override
        public void onCharacteristicEvent(String deviceId, int event, GattCharacteristicInfo characteristic) {
            // 1.收到Characteristic，回送数据出去
            if (event == 7) {
                Logger.info(TAG, "收到characteristic");
                if (listener != null) {
                    // The order is unpack, then decrypt, then deliver. With a key set, data that
                    // fails to decrypt is dropped without calling onDataReceived.
                    byte[] rawData = characteristic.getValue();
                    // 1.1 处理打包传输设备，先解打包
                    rawData = applyDeviceTransform(rawData);

                    // 1.2打印解密前数据
                    Logger.info(TAG + "收到解密前数据", HexUtil.encodeHex(rawData));

                    // 1.3密钥不为空，解密
                    if (key != null) {
                        rawData = decryptData(rawData, key);
                    }

                    // 1.4解密异常，不回调数据
                    if (rawData == null) {
                        Logger.info(TAG, "解密异常，解密后数据为空");
                        return;
                    }

                    Logger.info(TAG + "收到解密后数据", HexUtil.encodeHex(rawData));
                    // 2.正常返回打印信息和解密之后数据
                    listener.onDataReceived(deviceId, rawData);
                }
                // 2.写入Characteristic，回送数据出去
            } else if (event == 6) {
                byte[] rawData = characteristic.getValue();
                Logger.info(TAG, "写入characteristic");

                if (listener != null) {
                    rawData = applyDeviceTransform(rawData);

                    Logger.info(TAG + "写入打包后数据", HexUtil.encodeHex(rawData));

                    if (key != null) {
                        rawData = decryptData(rawData, key);

                        if (rawData != null) {
                            Logger.info(TAG + "写入解密后数据", HexUtil.encodeHex(rawData));
                        }
                    }

                    if (rawData != null) {
                        Logger.info(TAG + "最终写入数据", HexUtil.encodeHex(rawData));
                    }

                    // Unlike the notification path, a failed decryption still reaches
                    // onDataWritten, with null as the data.
                    listener.onDataWritten(deviceId, rawData);
                }
            }
        }

        @Override
        public void onDescriptorWritten(String deviceId, int event,
                                        BluetoothGattDescriptor descriptor) {
            // 1.GATT服务描述符写入，说明通知特征CCCD描述符写入完毕，更新连接状态等
            if (descriptor.getCharacteristic().equals(notifyCharacteristic)) {
                Logger.info(TAG, "通知特征CCCD描述符写入完毕，可以进行数据收发");
                connectionState = 2;

                if (listener != null) {
                    listener.onConnectionStateChanged(deviceId, 2);
                }
            }
        }

        /**设置MTU后设置通知特性*/
        @Override
        public void onMtuChanged2(int mtu, int status) {
            Logger.info(TAG, "设置通知Characteristic和CCCD描述符");
            // This runs on every MTU callback, whatever the status or the granted value, so a
            // rejected MTU request still goes on to notification setup.
            gattClient.enableCharacteristicNotification(notifyCharacteristic, true);
        }
    }

    /**
     * 绑定状态广播接收器
     */
    private class BondStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }
}
