/*
 * Tracks known devices and their OTA state by MAC in concurrent maps and removes them on request.
 * DeviceEventHandler reacts to connection callbacks. On connect, it sends a status query only when
 * an OTA state exists for the MAC and shows no upgrade in progress. It recognises query and
 * time-sync frames by the bytes FrameByteReader.getByte5 and getByte6 return. Removing a device
 * also clears the single listener the connection manager holds for that MAC.
 */
package io.gree.ble.device;

import android.bluetooth.BluetoothProfile;

import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.lib.util.Logger;
import com.ralbevik.ble.connection.BleConnection;
import io.gree.ble.frame.FrameByteReader;
import io.gree.ble.frame.FrameParser;

import java.util.concurrent.ConcurrentHashMap;

public class DeviceRegistry {
    private static final String logTag = DeviceRegistry.class.getSimpleName();

    private static DeviceRegistry INSTANCE = new DeviceRegistry();

    private final ConcurrentHashMap<String, DeviceBean> deviceBeans = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, OtaState> otaStates = new ConcurrentHashMap<>();
    private final BleConnectionManager connectionManager;
    private DeviceEventHandler eventHandler;

    public static DeviceRegistry getInstance() {
        return INSTANCE;
    }

    private DeviceRegistry() {
        connectionManager = BleConnectionManager.getInstance();
        eventHandler = new DeviceEventHandler();
    }

    public void removeDevice2(String mac) {
        // 移除设备
        if (mac == null) {
            Logger.info(logTag, "removeDevice()，输入参数异常");
            return;
        }

        // An unknown MAC returns here, leaving any OTA state and manager listener for it
        // untouched.
        if (!deviceBeans.containsKey(mac)) {
            Logger.info(logTag, "removeDevice()，没有该mac对应的设备");
            return;
        }

        Logger.info(logTag, "移除设备-->" + mac);
        deviceBeans.remove(mac);
        otaStates.remove(mac);
        // The manager holds one listener per MAC, so this removes whichever was registered last,
        // including a BleEventDispatcher BroadcastListener.
        connectionManager.removeDeviceListener(mac);
    }

    private class DeviceEventHandler implements BleConnection.ConnectionListener {
        @Override
        public void onConnectionStateChanged(String mac, int state) {
            if (state == BluetoothProfile.STATE_CONNECTED) {
                Logger.info(logTag, "蓝牙连接状态变化-->" + mac + "，已连接");

                // 连接后主动查询一次状态
                if (otaStates.containsKey(mac)) {
                    OtaState otaState = otaStates.get(mac);
                    if (!otaState.upgrading) {
                        Logger.info(logTag, "连接成功，没有处于OTA升级状态，发送查询指令");
                        sendQueryCommand(mac);
                    }
                }
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                Logger.info(logTag, "蓝牙连接状态变化-->" + mac + "，已断开");
            } else if (state == BluetoothProfile.STATE_CONNECTING) {
                Logger.info(logTag, "蓝牙连接状态变化-->" + mac + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
            byte byte5 = FrameByteReader.getByte5(data);
            byte byte6 = FrameByteReader.getByte6(data);
            // The pair 0x66/0x01 is logged as a query write and 0x83/0x52 as a time-sync write;
            // any other frame is ignored.
            if ((byte) 0x66 == byte5 && (byte) 0x01 == byte6) {
                Logger.info(logTag, "设备“" + mac + "”查询指令发送成功");
            } else if ((byte) 0x83 == byte5 && (byte)0x52 == byte6) {
                Logger.info(logTag, "设备“" + mac + "”同步时间指令发送成功");
            }
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            byte byte5 = FrameByteReader.getByte5(data);
            byte byte6 = FrameByteReader.getByte6(data);
            // Only the 0x66/0x01 pair is treated as a query reply; other received frames are
            // ignored.
            if ((byte) 0x66 == byte5 && (byte) 0x01 == byte6) {
                Logger.info(logTag, "收到设备“" + mac + "”查询指令应答");
                // 首先收包数据转换
                FrameParser frameParser = new FrameParser(data);
            }
        }
    }

    private void sendQueryCommand(String mac) {

    }

    public static class OtaState {
        boolean upgrading;
    }
}
