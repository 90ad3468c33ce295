/*
 * Runs the private-key exchange with a cube device over BLE, binds the device to the user's
 * current home on the server, and stores it locally. The constructor registers a BleKeyListener
 * for the MAC. requestPrivateKey sets the default key and sends a query packet one second later.
 * The reply arrives in onDataReceived, and its payload becomes the device secret that bindToServer
 * uploads. On a 200 response, onKeyDelivered sends the handshake command, and the confirmation of
 * that write in onDataWritten saves a DeviceBean and reports success. The int state field orders
 * these callbacks, every outcome ends in onPrivateKeyDispatchFinish, and release unregisters the
 * listener and drops the link.
 */
package io.gree.activity.device.devicecfg.cubecfg.keydispatch;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.BaseBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;
import io.gree.activity.device.devicecfg.cubecfg.callback.PrivateKeyDispatchListener;
import io.gree.ble.device.BleEventDispatcher;
import io.gree.ble.device.PacketCodec;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PrivateKeyDispatcher {

    private static final String tag = PrivateKeyDispatcher.class.getSimpleName();

    private BleEventDispatcher bleManager;
    private BleKeyListener bleListener;
    private final PrivateKeyDispatchListener callback;
    private final Context context;
    private final String mac;
    private final String productId;

    /**
     * Payload taken from the device's reply; passed to the callback when the dispatch succeeds.
     */
    private byte[] devicePrivateKey;
    // 0 idle, 1 waiting for key, 2 key received, 3 binding on server, 4 confirming with device
    private int state = 0;

    public PrivateKeyDispatcher(PrivateKeyDispatchListener callback, Context context, String mac, String productId) {
        this.callback = callback;
        this.context = context;
        this.mac = mac;
        this.productId = productId;
        bleManager = BleEventDispatcher.getInstance();
        bleListener = new BleKeyListener();
        bleManager.addListener(mac, bleListener);
    }

    /**
     * The listener is removed before the dispatcher is asked to disconnect and release the MAC.
     */
    public void release() {
        bleManager.removeListener(mac, bleListener);
        bleManager.disconnectAndRelease(mac);
    }

    public void requestPrivateKey() {
        // The query packet and the default key are both derived from the MAC bytes, e.g.
        // "AA:BB:CC:DD:EE:FF" decoded as hex into six bytes.
        byte[] macCode = HexUtil.decodeHex(mac.replace(":", ""));
        final byte[] packet = PacketCodec.buildPacket(macCode);
        byte[] key = PacketCodec.getDefaultKey(macCode);
        bleManager.setSecret3(mac, key);
        Logger.info(tag, "发送私钥查询命令");
        // The state is set before the delayed send, because onDataReceived accepts a reply only
        // while the state is 1.
        state = 1;

        // The default key is installed at once, but the query is sent one second later on the main
        // looper.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                bleManager.sendData(mac, packet);
            }
        }, 1000);
    }

    /**
     * Uploads one SyncHomeDevice with fixed model values and the user's id and token. A response
     * with r == 200 goes on to onKeyDelivered. Any other response, or an empty one, releases the
     * link and reports failure with the server message or a network warning.
     */
    private void bindToServer(int homeId) {
        Logger.info(tag, "上传绑定信息到服务器");
        SyncHomeDevice syncDevice = new SyncHomeDevice();
        String mac = PrivateKeyDispatcher.this.mac;
        String productId = PrivateKeyDispatcher.this.productId;
        syncDevice.setMac(mac);
        syncDevice.setPmac("");
        syncDevice.setName(context.getString(R.string.GR_Cube_Default_Name));
        syncDevice.setBrand("gree");
        syncDevice.setCatalog("");
        syncDevice.setMid("80201");
        syncDevice.setHomeId(homeId);
        syncDevice.setVender("2");
        // Reads the key back from the dispatcher, where onDataReceived installed the extracted
        // payload as the secret for this MAC.
        syncDevice.setKey(readPrivateKey(mac));
        syncDevice.setAuthorize("");
        List<SyncHomeDevice> list = new ArrayList<>(1);
        list.add(syncDevice);
        SyncHomeDeviceBean syncBean = new SyncHomeDeviceBean();
        syncBean.setUid(GreeApplaction.getUserInfo().getUserId());
        syncBean.setToken(GreeApplaction.getUserInfo().getUserToken());
        syncBean.setDevs(list);

        GreeApplaction.getCoreLib().getApiManager().bindDevHomeDeviceRequest(syncBean, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtil.fromJson2(result, BaseBean.class);
                // Only r == 200 counts as success; a body that fails to parse reports an empty
                // message.
                if (baseBean != null && baseBean.getR() == 200) {
                    Logger.info(tag, "上传给绑定信息到服务器成功");
                    onKeyDelivered(mac, productId);
                } else {
                    bleManager.disconnectAndRelease(mac);
                    callback.onPrivateKeyDispatchFinish(false, mac, productId, null, baseBean != null ? baseBean.getMsg() : "");
                }
            }

            @Override
            public void onEmpty() {
                Logger.info(tag, "上传绑定信息到服务器失败");
                bleManager.disconnectAndRelease(mac);
                callback.onPrivateKeyDispatchFinish(false, mac, productId, null, context.getString(R.string.GR_Warning_Network));
            }
        });

    }

    private void onKeyDelivered(String deviceMac, String productId) {
        byte[] packet = PacketCodec.getHandshakeCommand();
        Logger.info(tag, "向设备确认私钥分发完成");
        // The state is set before sending, so onDataWritten recognises the confirmation of this
        // write as the final step.
        state = 4;
        bleManager.sendData(deviceMac, packet);
    }

    /**
     * Called only from onDataWritten in state 4, after the server bind succeeded; the private key
     * stored is the dispatcher's secret decoded as text.
     */
    private void saveDevice(String deviceMac) {
        DeviceBean device = new DeviceBean();
        device.setMac(deviceMac);
        device.setDeviceName(context.getString(R.string.GR_Cube_Default_Name));
        device.setPrivateKey(readPrivateKey(deviceMac));
        device.setMid("80201");
        device.setBrand("gree");
        device.setCatalog("");
        GreeApplaction.getDataManager().addDevice(device);
    }

    /**
     * Decodes the stored secret bytes as UTF-8; if the encoding exception is caught, it returns
     * null.
     */
    private String readPrivateKey(String deviceMac) {
        byte[] secret = bleManager.getSecret(deviceMac);
        String privateKey = null;
        try {
            privateKey = new String(secret, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.info(tag, "私钥，字节数组转字符串异常");
        }
        return privateKey;
    }

    private class BleKeyListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String deviceMac, int newState) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                Logger.info(tag, "蓝牙连接状态变化-->" + deviceMac + "，已连接");
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                Logger.info(tag, "蓝牙连接状态变化-->" + deviceMac + "，已断开");
                // The failure is reported whatever the current state is, and the state returns to
                // idle.
                state = 0;
                callback.onPrivateKeyDispatchFinish(false, deviceMac, productId, null, context.getString(R.string.GR_Ble_Disconnected_Tips));
            } else if (newState == BluetoothGatt.STATE_CONNECTING) {
                Logger.info(tag, "蓝牙连接状态变化-->" + deviceMac + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String deviceMac, byte[] data) {
            Logger.info(tag, "蓝牙连接数据变化-->" + deviceMac + "，数据发送成功");
            // Writes for other MACs are ignored. An earlier write such as the key query is only
            // logged; only the write confirmed in state 4 completes the dispatch.
            if (deviceMac.equals(mac)) {
                //等待完成状态
                if (state == 4) {
                    saveDevice(deviceMac);
                    callback.onPrivateKeyDispatchFinish(true, deviceMac, productId, devicePrivateKey, null);
                    state = 0;
                }
            }
        }

        @Override
        public void onDataReceived(String deviceMac, byte[] data) {
            Logger.info(tag, "收到来自\"" + deviceMac + "\"的数据");
            if (deviceMac.equals(mac)) {
                // Only the first reply in state 1 is handled; once the state moves on, further
                // data is only logged. A null reply ends the dispatch with an empty message.
                if (state == 1) {// 等待私钥
                    if (data == null) {
                        state = 0;
                        callback.onPrivateKeyDispatchFinish(false, deviceMac, productId, null, "");
                    } else {
                        state = 2;
                        // State 2 holds only while the payload is extracted and installed as this
                        // MAC's secret in place of the default key; the state then moves to 3
                        // before the server bind starts.
                        devicePrivateKey = PacketCodec.extractPayload(data);
                        bleManager.setSecret3(deviceMac, devicePrivateKey);
                        state = 3;
                        // The device is bound to whatever home is current when the reply arrives.
                        bindToServer(GreeApplaction.getHomeManager().getCurrentHome().getId());
                    }
                }
            }
        }

    }
}
