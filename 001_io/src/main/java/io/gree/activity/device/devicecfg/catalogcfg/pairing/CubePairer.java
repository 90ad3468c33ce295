/*
 * Pairs one BLE cube sub-device, which may sit behind a gateway. A targeted scan finds the
 * advertised address, the scan callback connects to it, and a step counter in dispatchProgress
 * drives the exchange from there. After the connection, a key query goes out and the device's
 * reply becomes the private key. That key is acknowledged, saved locally with the device record,
 * and followed by a packet carrying the gateway's random identity. A result code of 0x11 for that
 * packet ends the BLE session and uploads the binding and a custom-data record to the server. Each
 * BLE-side failure resets progress to 0 and is reported to the view through onDeviceConnect.
 */
package io.gree.activity.device.devicecfg.catalogcfg.pairing;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.BaseBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.SetDevCustomDataBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.gatt.BleScanResult;
import com.ralbevik.ble.gatt.BleScanner;
import io.gree.activity.device.devicecfg.catalogcfg.GatewaySubDevView;
import io.gree.ble.device.BleCubeManager;
import io.gree.ble.device.BleEventDispatcher;
import io.gree.ble.device.DeviceStatusFrame;
import io.gree.ble.device.PacketCodec;
import io.gree.ble.frame.FrameByteReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CubePairer extends SubDevScanPresenter {
    private static final String logTag = "GR_DeviceManage_" + CubePairer.class.getSimpleName();

    /**
     * Main-looper handler for the scan timeout; both stopScan2 and the timeout task cancel the
     * pending task through it.
     */
    private  final Handler mainHandler;

    private BleScanner scanManager;
    private CubeScanCallback scanCallback;
    /**
     * True from a successful startScan until stopScan2 or the timeout runs; both only clean up
     * while it is true.
     */
    private boolean scanning;
    private boolean scanTimedOut;
    /**
     * Address set by startScanByMac; scan results and connection events are matched against it,
     * and the gateway packet is sent to it.
     */
    private String targetMac;
    private CubeTimeoutTask timeoutTask;

    private BleScanResult scanResult;
    private CubeBleCallback bleCallback;

    private DeviceStatusFrame scanParser;

    /**
     * Shared dispatcher used for connect, send, disconnect and the per-MAC secret; setScanResult
     * registers listeners on it per address.
     */
    private BleEventDispatcher keyStore;
    private String gatewayMac;
    /**
     * Pairing step: 0 idle or failed, 1 key query sent, 2 key received, 3 key acknowledgement
     * sent, 4 gateway packet pending, 5 gateway accepted. A disconnect below 5 is reported as a
     * failure.
     */
    private int dispatchProgress;
    /**
     * Second underscore field of the advertised name, from parseMid; every report to the view
     * carries it.
     */
    private String mid;
    /**
     * Payload of the device's key reply; it is handed to the view once the server accepts the
     * binding.
     */
    private byte[] privateKey;
    /**
     * Hex string taken from the gateway status; it is decoded and sent to the cube with type 0x83.
     */
    private String randomId;

    /**
     * The superclass and gatewayMac both take the "pmac" extra, which is null when the intent has
     * none.
     */
    public CubePairer(GatewaySubDevView view, Context context, Intent intent) {
        super(view, context, intent.getStringExtra("pmac"));
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dispatchProgress = 0;
        this.scanManager = BleScanner.getInstance();
        this.keyStore = BleEventDispatcher.getInstance();
        this.gatewayMac = intent.getStringExtra("pmac");
    }

    /**
     * Switches the BLE listener to a new device. The previous address's listener is removed first
     * so that its events stop reaching this pairer. Then mid, listener and scan parser are rebuilt
     * from result. A null result is logged and changes nothing.
     */
    public void setScanResult(BleScanResult result) {
        if (result == null) {
            Logger.info(logTag, "传入的BleScanResult对象为空");
            return;
        }

        if (this.scanResult != null) {
            String mac = this.scanResult.getAddress();
            this.keyStore.removeListener(mac, this.bleCallback);
        }

        String mac = result.getAddress();
        this.mid = this.parseMid(result.getName());
        this.bleCallback = new CubeBleCallback();
        this.keyStore.addListener(mac, this.bleCallback);
        this.scanParser = new DeviceStatusFrame(result.getScanRecord());

        this.scanResult = result;
    }

    /**
     * Remembers the address to look for and scans for at most 10000 ms. Returns false if a scan is
     * already running or cannot start.
     */
    public boolean startScanByMac(String targetMac) {
        this.targetMac = targetMac;
        return this.scanPage(10000);
    }

    /**
     * Only one scan at a time: a non-null scanCallback blocks a second start until stopScan2 or
     * the timeout clears it. If startScan fails, the callback is removed and scanCallback is
     * cleared, so a later call can start again.
     */
    public boolean scanPage(int timeout) {
        if (this.scanCallback != null) {
            Logger.info(logTag, "已经有扫描正在进行，请不要重复启动");
            return false;
        }

        this.scanTimedOut = false;
        this.scanCallback = new CubeScanCallback();
        this.scanManager.addScanCallback(logTag, this.scanCallback);
        boolean result = this.scanManager.startScan();

        if (result) {
            this.activityRef.get().showLoading();
            this.scanning = true;
            // The task is kept in timeoutTask so that stopScan2 can cancel it once the target is
            // found.
            this.mainHandler.postDelayed((this.timeoutTask = new CubeTimeoutTask()), timeout);
        } else {
            this.scanManager.removeScanCallback(logTag);
            this.scanCallback = null;
        }

        return result;
    }

    /**
     * Ends the scan early, as when the target was found. Unlike the timeout, it does not call
     * onBleTimingScanFinish. It does nothing when no scan is running.
     */
    public void stopScan2() {
        if (this.scanning) {
            this.scanning = false;
            this.scanManager.removeScanCallback(logTag);
            this.scanManager.scheduleStopScan();
            this.mainHandler.removeCallbacks(this.timeoutTask);

            this.scanCallback = null;
            this.timeoutTask = null;
        }
    }

    /**
     * Returns the second field only when the name splits on underscores into exactly four parts,
     * otherwise an empty string: "a_b_c_d" gives "b" and "a_b_c" gives "". raw must not be null.
     */
    public String parseMid(String raw) {
        String[] parts = raw.split("_");
        return parts.length == 4 ? parts[1] : "";
    }

    /**
     * Starts the key exchange after connecting. A 17-character MAC loses its colons and decodes to
     * 6 bytes. A MAC-derived default key is set as the address's secret before the query is built,
     * and the query goes out one second later.
     */
    public void requestPrivateKey() {
        String mac = this.scanResult.getAddress();
        byte[] byteMac = HexUtil.decodeHex(mac.replace(":", ""));

        byte[] packet = PacketCodec.buildPacket(byteMac);
        this.keyStore.setSecret3(mac, PacketCodec.getDefaultKey(byteMac));
        Logger.info(logTag, "发送私钥查询命令");

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Progress becomes 1 only when the query is actually sent, so the reply is handled
                // by the key branch of onDataReceived.
                dispatchProgress = 1;
                keyStore.sendData(mac, packet);
            }
        }, 1000);
    }

    /**
     * Registers the cube locally with the gateway as main device, a fixed mid of 80202, and the
     * key read back from keyStore. The cube manager keys it by the bare MAC when there is no
     * gateway, otherwise by SuffixUtils.appendSuffix(mac, gatewayMac).
     */
    private void saveDeviceBean(String mac) {
        Logger.info(logTag,"putDeviceBeanToDeviceManagerUtil");
        DeviceBean device = new DeviceBean();
        device.setMac(mac);
        device.setMainMac(this.gatewayMac);
        device.setDeviceName(this.context.getString(R.string.GR_Cube));
        device.setPrivateKey(this.readPrivateKey(mac));
        device.setMid("80202");
        device.setBrand("gree");
        device.setCatalog("");
        GreeApplaction.getDataManager().addDevice(device);
        if(TextUtils.isEmpty(gatewayMac)){
            BleCubeManager.getInstance().addDevice(mac,device);
        }else {
            BleCubeManager.getInstance().addDevice(SuffixUtils.appendSuffix(mac,gatewayMac),device);
        }
    }

    /**
     * Decodes the secret stored for mac as UTF-8 text. Any exception while decoding is logged and
     * yields null.
     */
    private String readPrivateKey(String mac) {
        byte[] psk = this.keyStore.getSecret(mac);
        try {
            return new String(psk, "UTF-8");
        }catch (Exception e){
            Logger.info(logTag, "私钥，字节数组转字符串异常");
            return null;
        }
    }

    /**
     * Takes element 1 of the gateway's (80300) H5 status JSON, RandomId, as the random identity, as
     * SetManagerPresenter does for a lock behind the gateway, and sends it
     * to the cube as command type 0x83. If the status is missing or not valid JSON, it returns
     * early and leaves progress unchanged. If pmac is null, no randomId is known, so pairing is
     * reported as failed and progress is reset to 0.
     */
    public void sendGatewayConfig() {
        final String pmac = this.gatewayMac;
        Logger.info(logTag, "发送网关 " + pmac);
        if(pmac != null ) {
            // The gateway record comes from the local data manager; the H5 status is preferred and
            // the extended H5 status is the fallback.
            DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(pmac);
            try {
                String h5String = deviceBean.getStatusJsonForH5();
                if (null == h5String) {
                    h5String = deviceBean.getStatusJsonForH5More();
                }
                Logger.info(logTag, "网关 pmac = " + pmac);
                Logger.info(logTag, "getFullStatusJsonParameter = " + deviceBean.getFullStatusJsonParameter());
                Logger.info(logTag, "h5String = " + h5String );
                if (null == h5String) {
                    return;
                }
                JSONArray ja = new JSONArray(h5String);
                randomId = (String) ja.get(1);
                Logger.info(logTag, "random是:" + randomId);
            } catch (JSONException e) {
                Logger.info(logTag, "errrrrr");
                e.printStackTrace();
                Logger.info(logTag, "get random identity error");
                return;
            }
        }
        // randomId keeps any value from an earlier call on this instance, so this branch is
        // reached only when no identity has been read yet.
        if (randomId == null) {
            this.dispatchProgress = 0;
            this.activityRef.get().onDeviceConnect(false, targetMac, this.mid, this.context.getString(R.string.GR_AddDevice_Config_Failure));
            return;
        }

        final byte[] packet = PacketCodec.wrapPayload(HexUtil.decodeHex(randomId));
        // Progress moves to 4 before the delayed send. Later write confirmations then no longer
        // match the step-3 branch of onDataWritten, and the device's reply is handled as the
        // gateway result.
        this.dispatchProgress = 4;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                keyStore.sendDataWithType((byte) 0x83, targetMac, packet);
            }
        }, 500);
    }
    /**
     * Final success report to the view. It includes the private key bytes taken from the device's
     * reply at step 1.
     */
    private void onServerSuccess(String mac) {
        Logger.info(logTag, "sendToServerSuccess");
        this.activityRef.get().onBleCubePrivateKeyDispatchFinish(true, mac, this.mid, this.privateKey, null);
    }

    /**
     * Sends the handshake command as the key acknowledgement. Progress is set to 3 first, so the
     * write confirmation of this packet triggers saveDeviceBean and sendGatewayConfig.
     */
    private void confirmPrivateKey(String mac) {
        byte[] command = PacketCodec.getHandshakeCommand();
        Logger.info(logTag,"向设备确认秘钥分发完成");
        this.dispatchProgress = 3;
        Logger.info(logTag, "发送秘钥收到确认指令="+ HexUtil.encodeHex(command));
        this.keyStore.sendData(mac, command);
    }

    /**
     * Uploads the cube's binding for homeId and does nothing at progress 0. A reply with r == 200
     * leads to onServerSuccess. Any other reply, including one that does not parse, disconnects
     * and reports failure with the server message or null.
     */
    private void uploadBindInfo(int homeId) {
        if (this.dispatchProgress == 0) {
            return;
        }

        Logger.info(logTag, "上传绑定信息到服务器");

        // mac and mid are captured now, so the asynchronous callback reports the device this
        // request was for even if the fields change meanwhile.
        final String mac = this.targetMac;
        final String boundMid = this.mid;

        SyncHomeDevice device = new SyncHomeDevice();
        device.setMac(mac);
        device.setPmac(gatewayMac);
        device.setName(this.context.getString(R.string.GR_Cube));
        device.setBrand("gree");
        device.setCatalog("");
        device.setMid(boundMid);
        device.setHomeId(homeId);
        device.setVender("2");
        // The key is the one saved during the BLE exchange, read back as UTF-8 text.
        device.setKey(this.readPrivateKey(mac));
        device.setAuthorize("");

        List<SyncHomeDevice> devList = new ArrayList<>(1);
        devList.add(device);

        SyncHomeDeviceBean syncHomeDeviceBean = new SyncHomeDeviceBean();
        syncHomeDeviceBean.setUid(GreeApplaction.getUserInfo().getUserId());
        syncHomeDeviceBean.setToken(GreeApplaction.getUserInfo().getUserToken());
        syncHomeDeviceBean.setDevs(devList);

        GreeApplaction.getCoreLib().getApiManager().bindDevHomeDeviceRequest(syncHomeDeviceBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JsonUtil.fromJson2(result, BaseBean.class);
                if (baseBean != null && baseBean.getR() == 200) {
                    Logger.info(logTag, "上传绑定信息到服务器成功");
                    onServerSuccess(mac);
                } else {
                    keyStore.disconnect(mac);
                    activityRef.get().onPrivateKeyDispatchFinish(false, mac, boundMid, null, baseBean != null ? baseBean.getMsg() : null);
                }
            }

            @Override
            public void onEmpty() {
                Logger.info(logTag, "上传绑定信息到服务器失败");
                keyStore.disconnect(mac);
                activityRef.get().onPrivateKeyDispatchFinish(false, mac, boundMid, null, context.getString(R.string.GR_Warning_Unable_Connect_Network));
            }
        });
    }

    /**
     * Writes an empty custom-data record of a fixed trigger type for the gateway and cube pair in
     * the current home. The result is only logged and does not affect pairing.
     */
    public void uploadCustomData() {
        SetDevCustomDataBean request = new SetDevCustomDataBean();
        long uid = GreeApplaction.getUserInfo().getUserId();
        String token = GreeApplaction.getUserInfo().getUserToken();
        int homeId = GreeApplaction.getHomeInfo().getCurrentHome().getId();

        request.setUid(uid);
        request.setToken(token);
        request.setHomeId(homeId);
        request.setMac(gatewayMac);
        request.setSubMac(targetMac);
        request.setType("GREE:trigger");
        request.setValue("");

        GreeApplaction.getCoreLib().getApiManager().setDevCustomData(request, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.info(logTag,"setDevCustomData result:" + result);
                Logger.info(logTag,"Presenter写入用户自定义数据返回成功：" + result);
            }

            @Override
            public void onEmpty() {
                Logger.info(logTag,"setDevCustomData onFail:");
            }
        });
    }

    /**
     * Listener for the selected cube's connection and data events; setScanResult registers one per
     * address.
     */
    private class CubeBleCallback implements BleConnection.ConnectionListener {
        @Override
        public void onConnectionStateChanged(String mac, int state) {
            // State 2, logged as connected. On the target address it starts the key query; on any
            // other address it ends pairing as failed.
            if (state == 2) {
                    if (mac.equals(CubePairer.this.targetMac)) {
                        Logger.info(CubePairer.logTag, "蓝牙连接,发送秘钥-->");
                        CubePairer.this.requestPrivateKey();
                    } else {
                        CubePairer.this.dispatchProgress = 0;
                        CubePairer.this.activityRef.get().onDeviceConnect(false, mac, CubePairer.this.mid,CubePairer.this.context.getString(R.string.GR_AddDevice_Config_Failure));
                    }
            }else if (state == 0) {
                // On disconnect, progress below 5 means pairing was cut short and is reported. At
                // 5 the disconnect follows the gateway's success and stays silent.
                Logger.info(CubePairer.logTag, "蓝牙连接状态变化-->" + mac + "，已断开:dispatchProgress==" + CubePairer.this.dispatchProgress);
                if(CubePairer.this.dispatchProgress<5) {
                    CubePairer.this.dispatchProgress = 0;
                    CubePairer.this.activityRef.get().onDeviceConnect(false, mac, CubePairer.this.mid, CubePairer.this.context.getString(R.string.GR_AddDevice_Config_Failure));
                }
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
                Logger.info(CubePairer.logTag, "蓝牙连接数据变化-->" + mac + "，数据发送成功:dispatchProgress=" + CubePairer.this.dispatchProgress);
                Logger.info(CubePairer.logTag,"onDataWrite" + HexUtil.encodeHex(data));
            // Only write confirmations from the selected device count. At step 3, the confirmation
            // of the key acknowledgement saves the device and sends the gateway packet.
            if (null != CubePairer.this.scanResult && mac.equals(CubePairer.this.scanResult.getAddress())) {

                if (CubePairer.this.dispatchProgress == 3) {
                    CubePairer.this.saveDeviceBean(mac);
                    CubePairer.this.sendGatewayConfig();
                }

            } else {
                Logger.info(CubePairer.logTag, "不是选中设备的信息" + mac);
            }
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            Logger.info(CubePairer.logTag, "收到回传数据onDataReceive mac==" + mac);

            // The function and command bytes are read for the log only.
            byte byte5 = FrameByteReader.getByte5(data);
            byte byte6 = FrameByteReader.getByte6(data);

            Logger.info(CubePairer.logTag, "功能字 " + byte5 + "||cmd:" + byte6);

            if (CubePairer.this.scanResult != null && mac.equals(CubePairer.this.scanResult.getAddress())){
                // At step 1, a non-null reply carries the private key. The key replaces the
                // MAC-derived secret stored for this address before the acknowledgement is sent.
                if(CubePairer.this.dispatchProgress == 1) {
                    if (data == null) {
                        Logger.info(CubePairer.logTag, " 私钥分发失败，重置进度标记" + mac);
                        CubePairer.this.dispatchProgress = 0;
                        CubePairer.this.activityRef.get().onDeviceConnect(false, mac, CubePairer.this.mid,CubePairer.this.context.getString(R.string.GR_AddDevice_Config_Failure));

                    } else {
                        CubePairer.this.dispatchProgress = 2;
                        CubePairer.this.privateKey = PacketCodec.extractPayload(data);
                        Logger.info(CubePairer.logTag, "解析私钥");
                        CubePairer.this.keyStore.setSecret3(mac, CubePairer.this.privateKey);
                        CubePairer.this.confirmPrivateKey(mac);

                    }
                }else if(CubePairer.this.dispatchProgress == 4){
                    // 下发网关信息返回
                    if (data == null) {
                        Logger.info(CubePairer.logTag, "网关配置失败");
                        CubePairer.this.dispatchProgress = 0;
                        CubePairer.this.activityRef.get().onDeviceConnect(false, mac, CubePairer.this.mid, CubePairer.this.context.getString(R.string.GR_AddDevice_Config_Failure));
                    }else{
                        Logger.info(CubePairer.logTag, "收到来自发送配置网关回传数据" );

                        // For the gateway result, code 0x11 means success; any other code resets
                        // progress to 0 and reports failure.
                        boolean flagNum = PacketCodec.getResultCode(data) == 0x11;

                        if(flagNum) {
                            // Progress 5 is set before disconnecting, so the resulting state-0
                            // event is not reported as a failure and uploadBindInfo passes its
                            // non-zero check.
                            CubePairer.this.dispatchProgress = 5;
                            Logger.info(CubePairer.logTag, "配置网关连接成功，断开蓝牙连接");
                            CubePairer.this.keyStore.disconnect(mac);
                            CubePairer.this.uploadCustomData();
                            // The bind upload uses the current home's id and starts only after the
                            // BLE link has been asked to close.
                            CubePairer.this.uploadBindInfo(GreeApplaction.getHomeInfo().getCurrentHome().getId());

                        }else {
                            CubePairer.this.dispatchProgress = 0;
                            CubePairer.this.activityRef.get().onDeviceConnect(false, mac, CubePairer.this.mid, CubePairer.this.context.getString(R.string.GR_AddDevice_Config_Failure));
                        }

                    }
                }
            }else{
                Logger.info(CubePairer.logTag, "不是选中设备的信息e mac=="  + mac);
            }


        }
    }

    /**
     * Matches advertisements by exact address; names without a four-part mid are skipped.
     */
    private class CubeScanCallback implements BleScanner.ScanResultListener {
        @Override
        public void onScanResult2(BleScanResult result) {
            String name = result.getName();
            String address = result.getAddress();

            if(null != name && !CubePairer.this.parseMid(name).isEmpty()){
                String mid = CubePairer.this.parseMid(name);

                if((mid != null || !mid.isEmpty()) && address.equals(CubePairer.this.targetMac)){
                    // Once the target address is seen, the scan stops whatever the mid is; only
                    // mid 80202 leads to a connect and a selected scan result.
                    BleEventDispatcher.getInstance().forgetDevice(address);
                    switch (mid){
                        case "80202":
                            CubePairer.this.keyStore.connect(address);
                            CubePairer.this.setScanResult(result);
                            break;
                    }

                    CubePairer.this.stopScan2();

                }
            }
        }
    }

    /**
     * Runs when the timeout elapses and no match has stopped the scan. It clears the same state as
     * stopScan2 and also tells the view that the scan has ended.
     */
    private class CubeTimeoutTask implements  Runnable{
        @Override
        public void run() {
            if (CubePairer.this.scanning) {
                CubePairer.this.scanManager.removeScanCallback(logTag);
                CubePairer.this.scanManager.scheduleStopScan();
                CubePairer.this.mainHandler.removeCallbacks(CubePairer.this.timeoutTask);
                CubePairer.this.activityRef.get().onBleTimingScanFinish();

                CubePairer.this.scanCallback = null;
                CubePairer.this.timeoutTask = null;
                CubePairer.this.scanning = false;
            }
        }
    }
}
