/*
 * Keeps one process-wide map from MAC to DeviceBean and routes each cube command. addDevice must
 * run first: it stores the bean and registers the bean's UTF-8 private key with BleEventDispatcher
 * under the BLE part of the MAC. sendCommand then looks the bean up by the same full MAC. Beans
 * with a main MAC go through DeviceCommandApi's encrypted send, and status replies update their H5
 * status strings. Unknown MACs, and beans without a main MAC, go straight to BleEventDispatcher.
 */
package io.gree.ble.device;

import android.text.TextUtils;

import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 魔方统一管理类：直连的魔方经蓝牙收发，网关下的魔方经网关转发
 */
public class BleCubeManager {
    private static final String TAG = BleCubeManager.class.getSimpleName();

    private static final BleCubeManager INSTANCE = new BleCubeManager();

    /**
     * Keyed by the full MAC exactly as passed to addDevice, including any '@' suffix, so
     * sendCommand must be called with that same string.
     */
    private final ConcurrentHashMap<String, DeviceBean> devices = new ConcurrentHashMap<>();

    public static BleCubeManager getInstance() {
        return INSTANCE;
    }

    private BleCubeManager() {
    }

    public void addDevice(String mac, DeviceBean device) {
        // A bean without a private key is neither stored nor registered, so later commands for
        // that MAC take the direct dispatcher path.
        if (mac == null || device == null || TextUtils.isEmpty(device.getPrivateKey())) {
            Logger.info(TAG, "addDevice()参数异常");
            return;
        }
        devices.put(mac, device);
        // Only the part before the first '@' is the BLE address: "AA@BB" gives "AA", and a MAC
        // without '@' is used whole.
        String bleMac = mac.contains("@") ? mac.split("@")[0] : mac;
        try {
            BleEventDispatcher.getInstance().setSecret3(bleMac, device.getPrivateKey().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.info(TAG, "密钥编码异常");
        }
    }

    public void sendCommand(byte type, String mac, byte[] data) {
        final DeviceBean device = devices.get(mac);
        String bleMac = mac.contains("@") ? mac.split("@")[0] : mac;
        if (device != null && !TextUtils.isEmpty(device.getMainMac())) {
            DeviceCommandApi.sendEncryptedData(type, bleMac, data, true, new DataCallback() {
                @Override
                public void onBytes(byte[] bytes) {
                    Logger.info(TAG, "魔方应答-->" + HexUtil.encodeHex(bytes));
                    // 状态应答：第7、8字节为电量、方向（插件状态 Battery、DirectionFlag）
                    if (bytes.length > 8 && bytes[3] == 0x06) {
                        String states = "[" + (bytes[7] & 0xFF) + "," + bytes[8] + "]";
                        device.setStatusJsonForH5(states);
                        device.setStatusJsonForH5More(states);
                    }
                }

                @Override
                public void onText(String text) {
                    Logger.info(TAG, "魔方无应答-->" + text);
                }
            });
        } else {
            // The reply to this direct send is not handled in this class.
            BleEventDispatcher.getInstance().sendDataWithType(type, bleMac, data);
        }
    }
}
