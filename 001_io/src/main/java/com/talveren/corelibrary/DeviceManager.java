/*
 * Keeps the app-side registry of networked appliances and carries encrypted JSON commands and
 * status queries between the app and those devices. A broadcast scan brings "dev" replies, which
 * create entries and send a bind request; the "bindok" reply supplies the per-device key that
 * every later packet needs. Each device sits in the full devices map and also in homeDevices
 * (reached by direct UDP on the LAN) or pendingDevices (reached by TCP through the server address
 * from the cloud online query). A background DevicePollTask loop rescans, polls status, counts
 * unanswered queries to mark devices offline and refreshes the online list, while ReceiveData
 * decrypts every inbound packet and dispatches it by its "t" type. init must run before scanning
 * or sending, because it creates the maps, the socket manager and the packet builder that
 * everything else uses.
 */
package com.talveren.corelibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talveren.corelibrary.Bean.BindDeviceResultBean;
import com.talveren.corelibrary.Bean.ChildPackinfoResultBaean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.PackInfoBean;
import com.talveren.corelibrary.Bean.QueryDeviceOnlineParamBean;
import com.talveren.corelibrary.Bean.QueryDeviceOnlineResultBean;
import com.talveren.corelibrary.Bean.QueryStateResultBean;
import com.talveren.corelibrary.Bean.QuerySubDeviceResultBean;
import com.talveren.corelibrary.Bean.ScanDeviceBean;
import com.talveren.corelibrary.Bean.SubDeviceBean;
import com.talveren.corelibrary.Interface.IDevicesManage;
import com.talveren.corelibrary.Interface.LinkConfigListener;
import com.talveren.corelibrary.Interface.OnScanDeviceListener;
import com.talveren.corelibrary.Interface.OnSocketListener;
import com.talveren.corelibrary.help.HelpUrls;
import com.talveren.corelibrary.help.SettingDefaults;
import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.bean.BinaryResultEntity;
import com.talveren.lib.bean.DeviceControlParamBean;
import com.talveren.lib.callback.HttpCallback;
import com.talveren.lib.d.MessageCallback;
import com.talveren.lib.d.StatusCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.e.RequestManager;
import com.talveren.lib.util.BinaryResultParser;
import com.talveren.lib.util.HttpClient;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import com.talveren.nativelib.Greelib;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * Acts as the caller-facing device manager and also as the socket listener, so every inbound
 * datagram or TCP reply the socket layer receives comes back through ReceiveData on this same
 * object.
 */
public class DeviceManager implements IDevicesManage, OnSocketListener {
    private static String TAG = "GR_DeviceManage";
    /**
     * Socket layer used for broadcast scans, UDP to LAN devices and TCP to remote endpoints; it is
     * null until init creates it, and the send methods return early while it is null.
     */
    private DeviceSocketManager udpClient;
    /**
     * Every known device, under one of three key forms: the bare mac for a plain main device,
     * "mac@mac" for a device whose main mac equals its own mac, and "subMac@mainMac" for a
     * sub-device reported by a main device. Most lookups try the bare key first and then the
     * doubled key.
     */
    private ConcurrentHashMap<String, DeviceBean> devices;
    /**
     * Devices last seen on the local network. When a mac is found here, the send methods use
     * direct UDP to the device's LAN ip and port.
     */
    private ConcurrentHashMap<String, DeviceBean> homeDevices;
    /**
     * Devices reachable only through the server. When a mac is here and not in homeDevices, the
     * send methods use TCP to the remote ip and port that the online query stored on the bean.
     */
    private ConcurrentHashMap<String, DeviceBean> pendingDevices;
    /**
     * Created once per scan session by StartScan. It stays null before the first StartScan, so
     * isOnline, sendGetServerRequest and the packet handlers that call refreshDevice all depend on
     * scanning having started.
     */
    private DevicePollTask pollTask;
    private Thread pollThread;
    /**
     * True from StartScan until StopScan. The poll loop runs only while it is true, and the rebind
     * and refresh methods return at once while it is false.
     */
    private boolean scanning = false;
    /**
     * Receives device-map snapshots, error notices and token failures. It is set only by
     * StartScan, so the rebind methods and the online-query callback dereference it assuming a
     * scan was started.
     */
    private OnScanDeviceListener scanListener;
    Context context;
    /**
     * Together with appSecret, placed into the signed API block of every online-list request; both
     * are static, so the last init call wins for every instance.
     */
    private static String appId = "";
    private static String appSecret = "";
    private static DeviceManager instance;
    /**
     * Stays 0 until setUserInfo. The poll loop and the local-timeout path contact the server only
     * when uid > 0, and every built packet carries it.
     */
    private long uid = 0;
    private String serverHost;
    /**
     * Native cipher used for every encrypt and decrypt call; it is created in the constructor, so
     * it exists even before init.
     */
    private Greelib cipher;
    private EasyConfig autoConfigHelper;
    /**
     * Holds the text returned by the most recent queryStatuesSingleOnline call; it is "" when that
     * call got no "dat" reply.
     */
    private String lastOnlineResult;
    /**
     * Pause flag toggled by onPauseRun and onResumeRun. While it is false the poll loop only
     * sleeps for 1 s per pass, and reApBindDeviceByLikeMac does nothing.
     */
    private boolean running = false;
    /**
     * Session token sent with each online-list request; the server answers r 402 or 411 when it no
     * longer accepts it.
     */
    private String token;
    private PackBuilder packetBuilder;

    /**
     * Energy figures filled by parseStatisticsData: 24 hourly, 31 daily and 12 monthly values,
     * each decoded from four hex characters as a 16-bit number.
     */
    private int[] hourPackage = new int[24];
    private int[] dayPackage = new int[31];
    private int[] monthPackage = new int[12];
    private int energyValley;
    private int energyPeak;
    private int energyTotal;
    /**
     * Totals of the three arrays, recomputed from index 0 on every parse and never carried over
     * between parses.
     */
    int hourSum = 0;
    int daySum = 0;
    int monthSum = 0;

    /**
     * Macs listed as online by the latest online-query reply. The list is cleared at the start of
     * each query, before the asynchronous reply arrives.
     */
    private List<String> reportedMacs;
    /**
     * 在线设备列表缓存
     */
    private List<String> onlineDevices;

    /**
     * Package-private, so callers go through getInstance. Only the cipher is created here; the
     * maps, socket manager and packet builder stay null until init runs.
     */
    DeviceManager(Context context) {
        this.context = context;
        this.cipher = new Greelib();
    }


    /**
     * Turns one hex digit into its value. '0' is returned directly and every other character goes
     * through parseInt with base 16, so 'a' or 'A' gives 10 and a non-hex character throws
     * NumberFormatException to the caller.
     */
    private int calculate(char input) {
        if (input == '0') {
            return 0;
        } else {
            String tempStr = input + "";
            return Integer.parseInt(tempStr, 16);
        }
    }

    @Override
    public String DecryptData(String s) {
        return cipher.decryptString(s, "", 1, null);
    }

    /**
     * Decodes a device reply envelope with the device's private key and the envelope tag. A "dat"
     * reply is reduced to its dat array as JSON; any other type is returned as the full decrypted
     * text. A null or empty input, or an envelope without a pack, gives "".
     */
    private String parseDeviceReply(String s, DeviceBean dev) {
        if (s != null && !s.equals("")) {
            PackInfoBean pack = JsonUtil.fromJson2(s, PackInfoBean.class);
            if (pack.getPack() != null) {
                String relustStr = cipher.decryptString(pack.getPack(), dev.getPrivateKey(), 0, pack.getTag());
                Logger.info(TAG, "SendDataToDeviceSync result:" + relustStr);
                ChildPackinfoResultBaean child = JsonUtil.fromJson2(relustStr, ChildPackinfoResultBaean.class);
                // A decrypted body whose t is missing makes getT() return null and throw here; the
                // send callbacks that call this method do not catch it.
                if (child.getT().equals("dat")) {
                    QueryStateResultBean stateResultBean = JsonUtil.fromJson2(relustStr, QueryStateResultBean.class);
                    return JsonUtil.toJson2(stateResultBean.getDat());
                } else {
                    return relustStr;
                }
            }
        }
        return "";
    }

    @Override
    public void ReceiveData(String s, String ip, int port) {
        Logger.info(TAG, "接收数据：" + s + "   Ip:" + ip + "  port:" + port);
        try {
            DeviceBean deviceBean = null;
            String pack = "";
            String resultStr = "";
            PackInfoBean PackInfoBean = JsonUtil.fromJson2(s, PackInfoBean.class);
            if (PackInfoBean == null) return;
            // Envelopes with i == 1 (scan replies, for example) are decrypted without any device
            // key, so they can be read before a bind has supplied one; deviceBean stays null on
            // this path.
            if (PackInfoBean.getI() == 1) {
                pack = PackInfoBean.getPack();
                resultStr = cipher.decryptString(pack, "", 1, PackInfoBean.getTag());
            } else {
                // An empty cid means the packet came from a main device: the sender is matched by
                // ip and port against all devices.
                if ("".equals(PackInfoBean.getCid())) {
                    //Cid为空，消息来源于主设备
                    for (Map.Entry entry : devices.entrySet()) {
                        DeviceBean device = (DeviceBean) entry.getValue();
                        // Only matches with subCnt > 0 are kept. When several devices share the ip
                        // and port, the last one the map iteration visits wins, and a sender with
                        // no sub-devices leaves deviceBean null.
                        if (ip.equals(device.getIP()) && port == device.getPort()) {
                            // 找到要通信的子设备时，若主从同ip，保存主设备
                            if (device.getSubCnt() > 0) {
                                deviceBean = device;
                            }
                        }
                    }
                } else {
                    //消息来源于指定子设备，查找该设备通信密钥
                    deviceBean = devices.get(PackInfoBean.getCid());
                    // A cid that is not a bare key is retried as "cid@cid", the form used for
                    // devices whose main mac equals their own mac.
                    if (deviceBean == null) {
                        deviceBean = devices.get(PackInfoBean.getCid() + "@" + PackInfoBean.getCid());
                    }
                }
                // 如果需要通信的设备为null，直接丢弃。
                if (deviceBean == null) {
                    Logger.error(TAG, "解析数据包找不到设备列表：" + s);
                    // The throw lands in the catch at the end of the method, so the packet is
                    // logged and dropped with nothing decrypted.
                    throw new Exception("找不到设备列表");
                }
                pack = PackInfoBean.getPack();
                // Decryption here needs both the private key obtained from the bind reply and the
                // envelope tag.
                resultStr = cipher.decryptString(pack, deviceBean.getPrivateKey(), 0, PackInfoBean.getTag());
            }

            ChildPackinfoResultBaean rb = JsonUtil.fromJson2(resultStr, ChildPackinfoResultBaean.class);
            if (rb == null) return;
            // Unknown types fall through the switch and are ignored. "subList" and "dat" handlers
            // receive the resolved deviceBean, while "dev" and bind replies look up the device
            // themselves from their body.
            switch (rb.getT()) {
                case "dev":
                    handleScanPacket(resultStr, ip);
                    break;
                case "subList":
                    addSubDevices(deviceBean, resultStr);
                    break;
                case "dat":
                    handleStatusPacket(resultStr, ip, deviceBean);
                    break;
                // Both capitalisations of the bind reply are accepted and handled the same way.
                case "bindok":
                case "bindOk":
                    handleBindResult(resultStr, ip);
                    break;
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
    }

    @Override
    public String SendDataSync(String mac, int port, String s) {
        Logger.info(TAG, "SendDataSync:" + mac + ":" + port + " data:" + s);
        return udpClient.sendUdpText(mac, port, s);
    }

    @Override
    public void SendDataToBLEDeviceSync(String mac, String data, StatusCallback fResult) {
        Logger.info(TAG, "SendDataToDeviceSync:" + mac + " data:" + data);
        try {
            // Only the bare-mac key is tried here, unlike the synchronous variants, so devices
            // stored as "mac@mac" are not found.
            DeviceBean dev = devices.get(mac);
            if (udpClient == null || dev == null) {
                fResult.onError();
                return;
            }
            if (StringUtils.isEmpty(dev.getPrivateKey())) {
                Logger.error(TAG, "SendDataToDeviceSync:" + mac + " key is null:" + data);
                fResult.onError();
                return;
            }
            // Route rule shared by all send methods: a mac in homeDevices goes local over UDP, a
            // mac only in pendingDevices goes remote over TCP, and a mac in neither is refused.
            boolean isremote = false;
            DeviceBean tempDeviceBean = homeDevices.get(mac);
            if (tempDeviceBean == null) {
                tempDeviceBean = pendingDevices.get(mac);
                if (tempDeviceBean != null) {
                    isremote = true;
                }
            }
            if (tempDeviceBean == null) {
                fResult.onError();
                return;
            }
            // The isremote flag is passed to the packet builder as well, so the packet is built
            // for the same route that will carry it.
            String sendData = packetBuilder.buildEncryptedPack(uid, dev, data, 0, isremote);
            if (!isremote) {
                Logger.error(TAG, "SendDataToDeviceSync:" + "local Mac " + mac + " ip:" + dev.getIP() + " port" + dev.getPort());
                // The callback runs on the socket layer's thread, so fResult is invoked from there
                // and not from the caller's thread.
                udpClient.sendUdpWithCallback(dev.getIP(), dev.getPort(), sendData, 60000, new MessageCallback() {
                    @Override
                    public void onMessage(String s) {
                        String result = parseDeviceReply(s, dev);
                        fResult.onStatus(result);
                    }

                    @Override
                    public void onClear() {
                        fResult.onError();
                    }
                });
            } else {
                Logger.error(TAG, "SendDataToDeviceSync:" + "remote Mac " + mac + "  ip:" + dev.getRemoteIP() + " port" + dev.getRemotePort());
                udpClient.sendTcpWithCallback(dev.getRemoteIP(), dev.getRemotePort(), sendData, 60000, new MessageCallback() {
                    @Override
                    public void onMessage(String s) {
                        String result = parseDeviceReply(s, dev);
                        fResult.onStatus(result);
                    }

                    @Override
                    public void onClear() {
                        fResult.onError();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            fResult.onError();
        }
    }

    @Override
    public String SendDataToBTDeviceSync(String mac, String data) {
        Logger.info(TAG, "SendDataToDeviceSync:" + mac + " data:" + data);
        // The bare mac is tried first and then "mac@mac", so main devices stored under either key
        // form are found.
        DeviceBean foundDev = devices.get(mac);
        if (foundDev == null) {
            foundDev = devices.get(mac + "@" + mac);
        }
        final DeviceBean dev = foundDev;
        if (udpClient == null || dev == null || TextUtils.isEmpty(data)) {
            return "";
        }
        String key = dev.getPrivateKey();
        boolean isremote = false;
        if (StringUtils.isEmpty(key)) {
            Logger.error(TAG, "SendDataToDeviceSync:" + mac + " key is null:" + data);
            return "";

        }
        DeviceBean tempDeviceBean = homeDevices.get(mac);
        if (tempDeviceBean == null) {
            tempDeviceBean = pendingDevices.get(mac);
            if (tempDeviceBean != null) {
                isremote = true;
            }
        }
        // The packet is built before the route check; when the mac is in neither map the built
        // packet is simply discarded.
        String sendData = packetBuilder.buildEncryptedPack(uid, dev, data, 0, isremote);
        if (tempDeviceBean == null) {
            return "";
        }
        boolean finalIsremote = isremote;
        String reslut = "";
        if (!finalIsremote) {
            Logger.error(TAG, "SendDataToDeviceSync:" + "local Mac " + mac + " ip:" + dev.getIP() + " port" + dev.getPort());
            reslut = udpClient.sendUdpText(dev.getIP(), dev.getPort(), sendData);
        } else {
            Logger.error(TAG, "SendDataToDeviceSync:" + "remote Mac " + mac + "  ip:" + dev.getRemoteIP() + " port" + dev.getRemotePort());
            // The remote route waits up to 8000 ms for the TCP reply; the local route relies on
            // sendUdpText's own wait.
            reslut = udpClient.sendTcpAndReceive(dev.getRemoteIP(), dev.getRemotePort(), sendData, 8000, dev);
        }
        if (!TextUtils.isEmpty(reslut)) {
            return sendDataWithCols(data, reslut, key);
        }
        return "";
    }

    @Override
    public void SendDataToDevice(String mac, String data) {
        try {
            Logger.info(TAG, "SendDataToDevice:" + mac + " data:" + data);
            DeviceBean dev = devices.get(mac);
            if (udpClient == null || dev == null) {
                return;
            }
            if (StringUtils.isEmpty(dev.getPrivateKey())) {
                return;
            }
            boolean isremote = false;
            DeviceBean tempDeviceBean = homeDevices.get(mac);
            if (tempDeviceBean == null) {
                tempDeviceBean = pendingDevices.get(mac);
                if (tempDeviceBean != null) {
                    isremote = true;
                }
            }
            if (tempDeviceBean != null) {
                String sendData = packetBuilder.buildEncryptedPack(uid, dev, data, 0, isremote);
                if (!isremote) {
                    udpClient.sendUdpTextAsync(dev.getIP(), dev.getPort(), sendData);
                } else {
                    // The remote send also receives the DeviceBean, with the same 8000 ms timeout
                    // that the synchronous remote path uses.
                    udpClient.sendTcpAsync(dev.getRemoteIP(), dev.getRemotePort(), sendData, 8000, dev);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "SendDataToDevice:" + e.toString());
        }
    }

    @Override
    public String SendDataToDeviceSync(String mac, String data) {
        Logger.info(TAG, "SendDataToDeviceSync:" + mac + " data:" + data);
        try {
            DeviceBean dev = devices.get(mac);
            if (dev == null) {
                dev = devices.get(mac + "@" + mac);
            }
            if (udpClient == null || dev == null) {
                return "";
            }
            if (StringUtils.isEmpty(dev.getPrivateKey())) {
                Logger.error(TAG, "SendDataToDeviceSync:" + mac + " key is null:" + data);
                return "";
            }
            boolean isremote = false;
            DeviceBean tempDeviceBean = homeDevices.get(mac);
            if (tempDeviceBean == null) {
                tempDeviceBean = pendingDevices.get(mac);
                if (tempDeviceBean != null) {
                    isremote = true;
                }
            }
            if (tempDeviceBean == null) {
                return "";
            }
            String sendData = packetBuilder.buildEncryptedPack(uid, dev, data, 0, isremote);
            String reslut = "";
            if (!isremote) {
                Logger.error(TAG, "SendDataToDeviceSync:" + "local Mac " + mac + " ip:" + dev.getIP() + " port" + dev.getPort());
                reslut = udpClient.sendUdpText(dev.getIP(), dev.getPort(), sendData);
            } else {
                Logger.error(TAG, "SendDataToDeviceSync:" + "remote Mac " + mac + "  ip:" + dev.getRemoteIP() + " port" + dev.getRemotePort());
                reslut = udpClient.sendTcpAndReceive(dev.getRemoteIP(), dev.getRemotePort(), sendData, 8000, dev);
            }
            // The reply is another envelope: its pack is decrypted with the device's private key
            // and the envelope's tag before the inner type is checked.
            if (reslut != null && !reslut.equals("")) {
                PackInfoBean pack = JsonUtil.fromJson2(reslut, PackInfoBean.class);
                if (pack.getPack() != null) {
                    String relustStr = cipher.decryptString(pack.getPack(), dev.getPrivateKey(), 0, pack.getTag());
                    Logger.info(TAG, "SendDataToDeviceSync result:" + relustStr);
                    ChildPackinfoResultBaean child = JsonUtil.fromJson2(relustStr, ChildPackinfoResultBaean.class);
                    if (child.getT().equals("dat")) {
                        QueryStateResultBean stateResultBean = JsonUtil.fromJson2(relustStr,
                                QueryStateResultBean.class);
                        // The column list comes from the outgoing command, so the padding follows
                        // what was asked. Example: a request for cols ["Pow","Mod","Tem"] answered
                        // with cols ["Pow","Tem"] and dat [1,24] becomes [1,0.0,24], because "Mod"
                        // at index 1 is missing and 0.0 is inserted at index 1.
                        JsonArray cols = JsonUtil.fromJson2(data, JsonObject.class).getAsJsonArray("cols");
                        List<String> tempCols = stateResultBean.getCols();
                        List<Object> tempDat = stateResultBean.getDat();
                        for (int i = 0; i < cols.size(); i++) {
                            String tempStr = cols.get(i).getAsString();
                            if (!tempCols.contains(tempStr)) {
                                tempDat.add(i, 0.0);  // 不存在的补零
                            }
                        }
                        // 要返回的是dat,不是整个大包
                        return JsonUtil.toJson2(tempDat);
                    } else {
                        return relustStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String SendDataToDeviceSyncCustomize(String mac, String data, int time, boolean b) {
        Logger.info(TAG, "SendDataToDeviceSync:" + mac + " data:" + data);
        DeviceBean foundDev = devices.get(mac);
        if (foundDev == null) {
            foundDev = devices.get(mac + "@" + mac);
        }
        final DeviceBean dev = foundDev;
        if (udpClient == null || dev == null || TextUtils.isEmpty(data)) {
            return "";
        }
        String key = dev.getPrivateKey();
        boolean isremote = false;
        if (StringUtils.isEmpty(key)) {
            Logger.error(TAG, "SendDataToDeviceSync:" + mac + " key is null:" + data);
            return "";

        }
        DeviceBean tempDeviceBean = homeDevices.get(mac);
        if (tempDeviceBean == null) {
            tempDeviceBean = pendingDevices.get(mac);
            if (tempDeviceBean != null) {
                isremote = true;
            }
        }
        String sendData = packetBuilder.buildEncryptedPack(uid, dev, data, 0, isremote);
        if (tempDeviceBean == null) {
            return "";
        }
        boolean finalIsremote = isremote;
        String reslut = "";
        if (!finalIsremote) {
            Logger.error(TAG, "SendDataToDeviceSync:" + "local Mac " + mac + " ip:" + dev.getIP() + " port" + dev.getPort());
            reslut = udpClient.sendUdpText(dev.getIP(), dev.getPort(), sendData);
        } else {
            Logger.error(TAG, "SendDataToDeviceSync:" + "remote Mac " + mac + "  ip:" + dev.getRemoteIP() + " port" + dev.getRemotePort());
            reslut = udpClient.sendTcpAndReceive(dev.getRemoteIP(), dev.getRemotePort(), sendData, time, dev);
        }
        // sendDataWithCols returns "" for an empty reply, so a timed-out send yields "" here as
        // well.
        return sendDataWithCols(data, reslut, key);
    }

    @Override
    public void SetSearchParam(String s, String s1) {
    }

    @Override
    public boolean StartScan(int refrashFrequenceInMs, int bindFrequenceInMs, OnScanDeviceListener cb) {
        running = true;
        Logger.error(TAG, "start scan");
        // Lower bounds on the intervals, counted in poll-loop passes: a refresh value of 3 becomes
        // 10, and a bind value of 2 becomes 5.
        refrashFrequenceInMs = refrashFrequenceInMs >= 10 ? refrashFrequenceInMs : 10;
        bindFrequenceInMs = bindFrequenceInMs >= 5 ? bindFrequenceInMs : 5;
        this.scanListener = cb;
        if (!scanning) {
            this.scanning = true;
            // The socket is started before the poll thread, because the thread's first pass
            // broadcasts at once.
            udpClient.startSocket();
            pollTask = new DevicePollTask(refrashFrequenceInMs, bindFrequenceInMs);
            pollThread = new Thread(pollTask);
            pollThread.start();
        }
        try {
            // The 1 s wait after the broadcast gives ReceiveData time to handle scan replies and
            // fill homeDevices before that map is polled.
            Thread.sleep(50);
            udpClient.sendUdpTextAsync(
                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
            Thread.sleep(1000);
            // isSendBind true keeps the query counts unchanged, so this extra poll does not push
            // devices toward the offline threshold.
            pollTask.pollDevicesInternal(false, homeDevices, true);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Devices that have both a status column list and a key get an immediate status query, so
        // their state arrives without waiting for the poll loop.
        if (homeDevices.size() != 0) {
            for (Map.Entry<String, DeviceBean> temp : homeDevices.entrySet()) {
                DeviceBean device = temp.getValue();
                String statusJson = device.getStatusJsonParameter();
                if (statusJson == null || statusJson.equals("") || device.getPrivateKey() == null) {
                    continue;
                }
                udpClient.sendUdpTextAsync(device.getIP(), device.getPort(),
                        packetBuilder.buildStatusJson(uid, device, false));
            }
        }
        return this.scanning;
    }

    @Override
    public boolean StopScan() {
        boolean result = false;
        try {
            udpClient.stopSocket();
            scanning = false;
            if (pollThread.isAlive()) {
                // Interrupting wakes the poll thread from its sleep; its loop then sees scanning
                // false and exits.
                pollThread.interrupt();
            }
            pollThread = null;
            result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    @Override
    public void SyncDeviceH5States(String mac, String pstr) {
        DeviceBean tempBean = devices.get(mac);
        if (tempBean != null)
            tempBean.setStatusJsonForH5(pstr);
    }

    @Override
    public String decryptData(String chiperData, String key) {
        return cipher.decryptString(chiperData, key, 0, null);
    }

    @Override
    public String encryptData(String s, String key) {
        return cipher.encryptString(s, key, 0);
    }

    @Override
    public IDevicesManage getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    @Override
    public String getPowerOFF_CMD(boolean isClose, String subMac) {
        int pow = 1;
        if (isClose) {
            pow = 1;
        } else {
            pow = 0;
        }
        String result = "";
        if (TextUtils.isEmpty(subMac)) {
            result = "{\"opt\":[\"Pow\"],\"p\":[" + pow + "],\"t\":\"cmd\"}";
        } else {
            result = "{\"opt\":[\"Pow\"],\"p\":[" + pow + "],\"t\":\"cmd\",\"sub\":\"" + subMac + "\"}";
        }
        return result;
    }

    @Override
    public void init(String appId, String appSecret) {
        DeviceManager.appId = appId;
        DeviceManager.appSecret = appSecret;
        devices = new ConcurrentHashMap<>();
        homeDevices = new ConcurrentHashMap<>();
        pendingDevices = new ConcurrentHashMap<>();
        DeviceManager.appId = appId;
        DeviceManager.appSecret = appSecret;
        devices = new ConcurrentHashMap<>();
        homeDevices = new ConcurrentHashMap<>();
        pendingDevices = new ConcurrentHashMap<>();
        reportedMacs = new CopyOnWriteArrayList<>();
        onlineDevices = new CopyOnWriteArrayList<>();
        udpClient = new DeviceSocketManager();
        packetBuilder = new PackBuilder(cipher);
        udpClient.addListener(this);
    }

    @Override
    public boolean isOnline(String s) {
        pollTask.queryOnlineList();
        boolean onLineStatu = false;
        for (String tempStr : onlineDevices) {
            if (tempStr.contains(s)) {
                onLineStatu = true;
                break;
            }
        }
        return onLineStatu;
    }


    @Override
    public boolean lockDevice(String s, boolean b) {
        Logger.error(TAG, "mac:" + s + " 配置成功 发送锁");
        boolean result = false;
        DeviceControlParamBean sb = new DeviceControlParamBean();
        sb.setSub(s);
        List<String> opt = sb.getOpt();
        opt.add("lock");
        List<Integer> p = sb.getP();
        if (b) {
            p.add(1);
        } else {
            p.add(0);
        }
        String reslut = SendDataToDeviceSync(s, JsonUtil.toJson2(sb));
        if (StringUtils.isEmpty(reslut)) {
            Logger.error(TAG, "发送锁超时 mac:" + s);
            return result;
        }
        result = true;
        return result;
    }

    @Override
    public void notifyNetworkNotConnected() {
        if (devices != null && scanListener != null) {
            homeDevices.clear();
            pendingDevices.clear();
            for (Map.Entry<String, DeviceBean> temp : devices.entrySet()) {
                DeviceBean device = temp.getValue();
                device.setDeviceState(-1);
            }
            scanListener.OnScanDevice(devices);
        }
    }

    @Override
    public void onPauseRun() {
        running = false;
    }

    @Override
    public void onResumeRun() {
        running = true;
    }


    @Override
    public void queryBarCode(String s) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Two attempts run unconditionally, so a successful first read is simply repeated.
                for (int cishu = 0; cishu < 2; cishu++) {
                    DeviceBean dev = devices.get(s);
                    if (dev != null) {
                        String key = dev.getPrivateKey();
                        if (key != null) {
                            // A status query for the single "bc" column, sent only over the LAN
                            // route, whichever map the device is in.
                            String cmd = "{\"cols\":[\"bc\"],\"mac\":\"" + s + "\",\"t\":\"status\"}";
                            String packet = packetBuilder.buildEncryptedPack(uid, dev, cmd, 0, false);
                            String reslut = udpClient.sendUdpText(dev.getIP(), dev.getPort(), packet);
                            if (!TextUtils.isEmpty(reslut)) {
                                String result = sendDataWithCols(cmd, reslut, key);
                                JsonArray array = JsonUtil.fromJson2(result, JsonArray.class);
                                //解析返回数据
                                if (array != null && array.size() > 0) {
                                    String barcode = array.get(0).getAsString();
                                    // A reply made only of hex digits is stored as the bar code;
                                    // any other first value is replaced by a string of thirteen
                                    // zeros.
                                    if (barcode.matches("[0-9A-Fa-f]+$")) {
                                        dev.setBarCode(barcode);
                                    } else {
                                        dev.setBarCode("0000000000000");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public String queryStatuesSingleOnline(String ssid, String productKey, String serverHosts, String serverIp, int serverPort, String privateKey, DeviceBean dev, Context context) {
        lastOnlineResult = queryStatusOnline(ssid, productKey, serverHosts, serverIp, serverPort, privateKey, dev, context);
        Logger.debug(TAG, "resultOnlineCfg:" + lastOnlineResult);
        return lastOnlineResult;
    }

    @Override
    public void reApBindDeviceByLikeMac(String likeMac) {
        if (!running) {
            return;
        }
        try {
            Logger.info("WifiAdminHelperTry", "发送广播扫码0");
            udpClient.sendUdpTextAsync(
                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
            udpClient.sendUdpTextAsync(
                    "192.168.1.1", 7000, packetBuilder.buildScanJson());
            Logger.info("WifiAdminHelperTry", "发送广播扫码0 ok");
            Thread.sleep(100);
            for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
                String key = entry.getKey();
                // "sub@main" keys whose two halves differ are skipped, so only main devices (bare
                // or "mac@mac") are bound.
                if (key.contains("@")) {
                    String[] ss = key.split("@");
                    if (!ss[0].equals(ss[1])) {
                        continue;
                    }
                }
                final DeviceBean temp = entry.getValue();
                // likeMac matches as a substring of the device mac, and the first match in map
                // order is the only one bound.
                if (temp == null || !temp.getMac().contains(likeMac)) {
                    continue;
                }
                udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
                break;
            }
            Thread.sleep(100);
            scanListener.OnScanDevice(devices);
        } catch (Exception e) {
        }
    }

    @Override
    public void reBindDeviceByLikeMac(String likeMac) {
        if (!scanning) {
            return;
        }
        try {
            udpClient.sendUdpTextAsync(
                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
            Logger.error(TAG, "reBindDeviceByLikeMac mac=" + likeMac);
            Thread.sleep(1000);
            for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
                String key = entry.getKey();
                if (key.contains("@")) {
                    String[] ss = key.split("@");
                    if (!ss[0].equals(ss[1])) {
                        continue;
                    }
                }
                final DeviceBean temp = entry.getValue();
                if (temp == null || !temp.getMac().contains(likeMac)) {
                    continue;
                }
                udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
                Logger.error(TAG, "已发送重新绑定 mac=" + temp.getMac() + "Ip:" + temp.getIP() + "port:" + temp.getPort());
                break;
            }
            Thread.sleep(1000);
            scanListener.OnScanDevice(devices);
        } catch (Exception e) {
        }
    }

    @Override
    public void reBindDeviceByMac(String mac) {
        if (!scanning) {
            return;
        }
        try {
            udpClient.sendUdpTextAsync(
                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
            Thread.sleep(1000);
            final DeviceBean temp = devices.get(mac);
            if (temp != null) {
                udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
            }
            Thread.sleep(1000);
            scanListener.OnScanDevice(devices);
        } catch (Exception e) {
        }
    }

    @Override
    public void reBindDevices() {
        if (!scanning) {
            return;
        }
        try {
            udpClient.sendUdpTextAsync(
                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
            Thread.sleep(1000);
            if (devices.size() != 0) {
                for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
                    final DeviceBean temp = entry.getValue();
                    udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
                }
            }
            Thread.sleep(1000);
            scanListener.OnScanDevice(devices);
        } catch (Exception e) {
        }
    }

    @Override
    public void reflashDeviceList() { // 重新扫描并绑定
        if (!scanning) {
            return;
        }
        try {
            udpClient.sendUdpTextAsync(
                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
            Thread.sleep(200);
            if (devices.size() != 0) {
                Iterator<Map.Entry<String, DeviceBean>> iterator = devices.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, DeviceBean> entry = iterator.next();
                    final DeviceBean temp = entry.getValue();
                    // 只发送主设备的绑定
                    if (temp.getIsSubDev() || temp.getIP() == null) {
                        continue;
                    }
                    Logger.info(TAG, "send bind mac:" + temp.getMac() + " ip: " + temp.getIP() + " port:" + temp.getPort());
                    udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
                }
            }
            Thread.sleep(500);
            scanListener.OnScanDevice(devices);
        } catch (Exception e) {
        }
    }

    @Override
    public void removeDevice(String mac) {
        try {
            devices.remove(mac);
            homeDevices.remove(mac);
            pendingDevices.remove(mac);
        } catch (Exception e) {
        }
    }

    @Override
    public void sendGetServerRequest() {
        pollTask.queryOnlineList();
    }

    @Override
    public void setDeviceStates(String s, int i) {
        DeviceBean dbean = devices.get(s);
        if (dbean != null) {
            dbean.setDeviceState(i);
        }
    }

    @Override
    public void setIsShow(String mac, boolean isShow) {
        DeviceBean dbean = devices.get(mac);
        if (dbean != null) {
            dbean.setShow(isShow);
        }
        dbean = homeDevices.get(mac);
        if (dbean != null) {
            dbean.setShow(isShow);
        }
        dbean = pendingDevices.get(mac);
        if (dbean != null) {
            dbean.setShow(isShow);
        }
    }

    @Override
    public void setList(ConcurrentHashMap<String, DeviceBean> concurrentHashMap) {
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap<>();
        }
        devices = concurrentHashMap;
        pendingDevices.putAll(concurrentHashMap);
    }

    @Override
    public void setLockState(String mac, int lock, String name) {
        DeviceBean thisDevice = devices.get(mac);
        thisDevice.setDeviceLock(lock);
        thisDevice.setDeviceName(name);
    }

    @Override
    public void setUserInfo(long uid, String token, String host) {
        serverHost = host;
        Logger.verbose("AppTime", serverHost);
        this.uid = uid;
        this.token = token;
        RequestManager.adjustTime(host, "/App/Time");
    }

    @Override
    public void startAutoConfig(Context context, String deviceName, String passworld, String host, boolean isTCP, final LinkConfigListener cb) {
        this.context = context;
        if (autoConfigHelper == null) {
            autoConfigHelper = new EasyConfig();
            autoConfigHelper.start2(context, deviceName, passworld, host, isTCP, cb);
        }
    }

    @Override
    public void stopAutoConfig() {
        if (autoConfigHelper != null) {
            autoConfigHelper.stop();
            autoConfigHelper = null;
        }
    }

    /**
     * 设备扫描任务
     */
    class DevicePollTask implements Runnable {
        /**
         * Counts loop passes since the last rescan; starting at 999 puts the first pass past any
         * pollInterval, so the first rescan happens at once.
         */
        private int queryRound = 999;
        /**
         * Counts passes toward the bind-and-online round, with 3 extra added for each rescan to
         * cover its 3 s wait.
         */
        private int ticks = 0;
        /**
         * Passes between rescans: baseInterval while at least one device is not at state -1, and
         * 10 otherwise.
         */
        private int pollInterval = 10;
        /**
         * Rescan interval from StartScan, at least 10 passes; each idle pass sleeps about 1 s.
         */
        private int baseInterval;
        /**
         * Bind-and-online interval from StartScan, at least 5 passes of the tick counter.
         */
        private int bindInterval;

        DevicePollTask(int baseInterval, int bindInterval) {
            this.baseInterval = baseInterval;
            this.bindInterval = bindInterval;
        }

        /**
         * Picks the rescan interval from the device states: one device with a state other than -1
         * is enough to use baseInterval, and an empty map or an all -1 map falls back to 10.
         */
        private void updatePollInterval() {
            boolean connected = false;
            for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
                DeviceBean temp = entry.getValue();
                if (temp.getDeviceState() != -1) {
                    connected = true;
                    break;
                }

            }
            if (connected) {
                pollInterval = baseInterval;
            } else {
                pollInterval = 10;
            }
        }

        /**
         * Regular poll used by the loop: query counts are increased, so repeated silence leads to
         * the rebind and offline rules.
         */
        private void pollDevices(boolean isRemote, ConcurrentHashMap<String, DeviceBean> devices) {
            pollDevicesInternal(isRemote, devices, false);
        }

        // isSendBind为true时不累加queryCount
        private void pollDevicesInternal(boolean isRemote, ConcurrentHashMap<String, DeviceBean> devices, boolean isSendBind) {
            // The devices parameter (homeDevices or pendingDevices) shadows the field;
            // DeviceManager.this.devices is used wherever the full map is meant. Entries are
            // removed from the parameter map while iterating, which a ConcurrentHashMap allows
            // without error.
            Logger.debug(TAG, "is Remote=" + isRemote + " count:" + devices.size());
            for (Map.Entry<String, DeviceBean> temp : devices.entrySet()) {
                DeviceBean dev = temp.getValue();
                String col = dev.getStatusJsonParameter();
                // Devices with no status column list, or hidden with setIsShow, get no query and
                // no count change.
                if (TextUtils.isEmpty(col) || !dev.isShow()) {
                    continue;
                }
                String subMainMac = dev.getMainMac();
                // A sub-device whose main device is stored as "mainMac@mainMac" with mid "80300"
                // is skipped, so only that main device is queried.
                if (subMainMac != null && !subMainMac.equals(dev.getMac())) {
                    DeviceBean mainDevice = DeviceManager.this.devices.get(subMainMac + "@" + subMainMac);
                    if (mainDevice != null && mainDevice.getMid().equals("80300")) {
                        continue;
                    }
                }
                if (col == null || col.equals("")) {
                    DeviceBean devByKey = DeviceManager.this.devices.get(temp.getKey());
                    if (devByKey != null) {
                        col = devByKey.getStatusJsonParameter();
                        if (col != null && !col.equals("")) {
                            dev.setStatusJsonParameter(col);
                        }
                    }
                }
                if (col == null || col.equals("")) {
                    Logger.debug(TAG, "no plugins：" + dev.getMac());
                    continue;
                }
                Logger.info(TAG, "查询状态：" + dev.getMac() + " col:" + col + " queryCount:" + dev.queryCount);
                // 3次绑定
                if (dev.queryCount == 2 && !isRemote) {
                    // Third silent poll on the LAN: a rebind is sent. For a device with
                    // sub-devices, the bind goes to the entry found by its main-mac key (bare or
                    // doubled, depending on which lookup succeeds); a plain device is rebound
                    // directly.
                    if (dev.getSubCnt() > 0) {
                        DeviceBean mainByMac = DeviceManager.this.devices.get(dev.getMainMac());
                        DeviceBean mainByKey;
                        if (mainByMac == null) {
                            mainByKey = DeviceManager.this.devices.get(temp.getKey() + "@" + temp.getKey());
                        } else {
                            mainByKey = DeviceManager.this.devices.get(temp.getKey());
                        }
                        if (mainByKey != null)
                            udpClient.sendUdpTextAsync(mainByKey.getIP(), mainByKey.getPort(), packetBuilder.buildBindJson(uid, mainByKey));
                    } else {
                        udpClient.sendUdpTextAsync(dev.getIP(), dev.getPort(), packetBuilder.buildBindJson(uid, dev));
                    }
                } else if (dev.queryCount > 4) { // 5次未收到，查询掉线
                    // Past five silent polls on the remote route the device's full-map entry is
                    // set to -1 and reported. Past seven, it is also dropped from pendingDevices,
                    // so it stops being polled remotely until the online query adds it again.
                    if (isRemote) {
                        if (dev.queryCount > 6) {
                            devices.remove(temp.getKey());
                        }
                        DeviceBean busDev;
                        if (DeviceManager.this.devices.get(temp.getKey()) == null) {
                            busDev = DeviceManager.this.devices.get(temp.getKey() + "@" + temp.getKey());
                        } else {
                            busDev = DeviceManager.this.devices.get(temp.getKey());
                        }
                        if (busDev != null) {
                            busDev.setDeviceState(-1);
                            scanListener.OnScanDevice(DeviceManager.this.devices);
                        }
                    } else {
                        // On the LAN route the device is removed from homeDevices (bare key, then
                        // doubled key), its full-map entry is marked -1, and the count resets only
                        // when that entry was found.
                        devices.remove(temp.getKey());
                        DeviceBean busDev = DeviceManager.this.devices.get(temp.getKey());
                        if (busDev == null) {
                            devices.remove(temp.getKey() + "@" + temp.getKey());
                            busDev = DeviceManager.this.devices.get(temp.getKey() + "@" + temp.getKey());
                        }
                        if (busDev != null) {
                            busDev.setDeviceState(-1);
                            dev.queryCount = 0;
                        }
                        // With a logged-in user the online list is queried so the device can move
                        // to the remote route; the 5 s sleep blocks this poll round and the whole
                        // loop.
                        if (uid > 0) {
                            queryOnlineList();
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Without a key the device can't be queried, but the count below still rises, so
                // an unbound device keeps reaching the rebind and offline rules.
                if (dev.getPrivateKey() == null) {
                    Logger.debug(TAG, dev.getIP() + "mac:" + dev.getMac() + "mid:" + dev.getMid() + " key is null not get state: mac" + dev.getMac());
                } else {
                    String json = packetBuilder.buildStatusJson(uid, dev, isRemote);
                    // A remote device is queried only once the online query has set its remote ip.
                    // Queries are spaced 150 ms apart on both routes.
                    if (isRemote) {
                        if (dev.getRemoteIP() != null) {
                            Logger.info(TAG, "定时查询状态 to  Wan IP:" + dev.getRemoteIP() + " port:" + dev.getRemotePort() + " data:" + json);
                            udpClient.sendTcpAsync(dev.getRemoteIP(), dev.getRemotePort(), json, 8000, dev);
                            try {
                                Thread.sleep(150);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Logger.info(TAG, "定时查询状态 to  Lan IP:" + dev.getIP() + " port:" + dev.getPort() + " data:" + json);
                        udpClient.sendUdpTextAsync(dev.getIP(), dev.getPort(), json);
                        try {
                            Thread.sleep(150);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Counts every query sent while isSendBind is false, including queries skipped for
                // a missing key or remote ip; handleStatusPacket resets the count to 0 on any
                // reply.
                if (!isSendBind) {
                    dev.queryCount++;
                }
            }
        }

        /**
         * Sends one immediate LAN status query for a homeDevices entry; a key missing from
         * homeDevices or lacking a private key sends nothing.
         */
        private void refreshDevice(String key) {
            try {
                DeviceBean bean = homeDevices.get(key);
                if (bean != null) {
                    if (bean.getPrivateKey()
                            != null) {
                        String singleOnlineData = packetBuilder.buildStatusJson(uid, bean, false);
                        Logger.info(TAG, "QueryStatuesSingle send data to device IP:"
                                + bean.getIP() + " port:"
                                + bean.getPort() + " data:" + singleOnlineData);
                        udpClient.sendUdpTextAsync(bean.getIP(), bean.getPort(),
                                singleOnlineData);
                    } else {
                        Logger.debug(TAG, "QueryStatuesSingle 2:" + bean.getIP() + "mac:" + bean.getMac() + "mid:" + bean.getMid() + " key is null not get state: mac" + bean.getMac());
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }

        /**
         * 在线设备查询
         */
        public void queryOnlineList() {
            // Clears reportedMacs and calls OnScanDeviceError before the request is sent.
            reportedMacs.clear();
            scanListener.OnScanDeviceError();
            List<String> list = new ArrayList<>();
            // Only visible main devices are listed: a "mac@mac" entry contributes its main mac,
            // and a bare-key entry contributes its mac unless flagged as a sub-device. Sub-device
            // entries never appear.
            for (Map.Entry<String, DeviceBean> temp : devices.entrySet()) {
                DeviceBean dev = temp.getValue();
                if (dev.isShow()) {
                    if (temp.getKey().contains("@")) {
                        if (dev.getMainMac() != null && dev.getMainMac().equals(dev.getMac())) {
                            list.add(dev.getMainMac());
                        }
                    } else {
                        if (!dev.getIsSubDev()) {
                            list.add(dev.getMac());
                        }
                    }
                }
            }
            String macListJson = JsonUtil.toJson2(list);
            Logger.debug(TAG, "QueryLongList:" + macListJson);
            // The logged JSON is built before this step, so an empty list is logged as empty while
            // the request carries one fixed entry and never an empty macs list.
            if (list.size() == 0) {
                list.add("12345678");
            }
            String time = RequestManager.getUtcTime();
            QueryDeviceOnlineParamBean queryDeviceOnlineBean = new QueryDeviceOnlineParamBean();
            // The API block holds the UTC time from RequestManager and the app credentials;
            // check(appSecret) is called after all fields are set, so it sees the complete
            // request.
            queryDeviceOnlineBean.api = new APIInfoBean(time, appId, appSecret);
            queryDeviceOnlineBean.uid = uid;
            queryDeviceOnlineBean.token = token;
            queryDeviceOnlineBean.macs = list;
            queryDeviceOnlineBean.check(appSecret);
            try {
                // The request is asynchronous; everything below runs in the HTTP callback,
                // possibly while the poll loop is also working on the same maps.
                HttpClient.postAsync("https://" + HelpUrls.appendLang(serverHost, "/App/QueryOnline"), JsonUtil.toJson2(queryDeviceOnlineBean), new HttpCallback() {
                    @Override
                    public void onResult(String s) {
                        Logger.verbose("DbManager1234", "result = " + s);
                        boolean needUpdatePending = false;
                        // An empty reply changes nothing; needUpdatePending stays false, so no
                        // follow-up poll is sent.
                        if (s == null || s.equals("")) {
                        } else {
                            QueryDeviceOnlineResultBean qdobean = JsonUtil.fromJson2(s, QueryDeviceOnlineResultBean.class);
                            // Only r == 200 replaces the online list. A reply that can't be
                            // parsed, or that has another code, keeps the previous list.
                            if (qdobean != null && qdobean.r == 200) {
                                onlineDevices.clear();
                                for (QueryDeviceOnlineResultBean.OnlineMac tempDev : qdobean.online) {
                                    DeviceBean thisDev = devices.get(tempDev.mac);
                                    if (thisDev == null) {
                                        thisDev = devices.get(tempDev.mac + "@" + tempDev.mac);
                                    }
                                    reportedMacs.add(tempDev.mac);
                                    onlineDevices.add(tempDev.mac);
                                    if (thisDev == null) {
                                        continue;
                                    }
                                    // The svr field has the form "host:port"; the part before the
                                    // colon becomes the remote ip and the part after it is parsed
                                    // as the remote port.
                                    String wanIp = tempDev.svr.split(":")[0];
                                    int wanPort = Integer.valueOf(tempDev.svr.split(":")[1]);
                                    thisDev.setRemoteIP(wanIp);
                                    thisDev.setRemotePort(wanPort);
                                    // A device already at state 3 keeps it; any other state
                                    // becomes 1.
                                    if (thisDev.getDeviceState() != 3) {
                                        thisDev.setDeviceState(1);
                                    }
                                    // A device listed online and not yet pending is added to
                                    // pendingDevices with its count reset; an existing pending
                                    // entry only gets the new endpoint.
                                    DeviceBean pendingDevice = pendingDevices.get(tempDev.mac);
                                    if (pendingDevice == null) {
                                        thisDev.queryCount = 0;
                                        Logger.verbose("DbManager1234", "addCurrentHome=5");
                                        pendingDevices.put(thisDev.getMac(), thisDev);
                                        needUpdatePending = true;
                                    } else {
                                        pendingDevice.setRemoteIP(wanIp);
                                        pendingDevice.setRemotePort(wanPort);
                                    }
                                    // The device is removed from homeDevices, so later sends to
                                    // this mac take the remote TCP route.
                                    DeviceBean homeDevice = homeDevices.get(thisDev.getMac());
                                    if (homeDevice != null) {
                                        homeDevices.remove(homeDevice.getMac());
                                    }
                                    // Sub-devices whose main mac is this online mac take the same
                                    // remote endpoint. A sub-device at state -1 is raised to 1 and
                                    // added to pendingDevices under its own map key.
                                    for (Map.Entry<String, DeviceBean> temp : devices.entrySet()) {
                                        DeviceBean subDevice = temp.getValue();
                                        if (tempDev.mac.equals(subDevice.getMainMac())) {
                                            // Under an "80300" main device, only entries that also
                                            // have mid "80300" are updated.
                                            if (thisDev.getMid().equals("80300")) {
                                                if (!subDevice.getMid().equals("80300")) {
                                                    continue;
                                                }
                                            }
                                            // 商用机只更新主设备
                                            subDevice.setRemoteIP(wanIp);
                                            subDevice.setRemotePort(wanPort);
                                            if (subDevice.getDeviceState() == -1) {
                                                subDevice.setDeviceState(1);
                                                DeviceBean deviceBean = pendingDevices.get(temp.getKey());
                                                if (deviceBean == null) {
                                                    subDevice.queryCount = 0;
                                                    pendingDevices.put(temp.getKey(), subDevice);
                                                    needUpdatePending = true;
                                                } else {
                                                    deviceBean.setRemoteIP(wanIp);
                                                    deviceBean.setRemotePort(wanPort);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (qdobean != null && (qdobean.r == 402 || qdobean.r == 411)) {
                                // Codes 402 and 411 are reported to the listener as a token
                                // failure, and the cached lists are left alone.
                                scanListener.OnTokenFailed();
                            }
                        }
                        // Newly pending devices are polled at once over the remote route, with
                        // isSendBind true, so this extra poll does not raise their counts.
                        if (needUpdatePending) {
                            pollDevicesInternal(true, pendingDevices, true);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (scanning) {
                try {
                    if (running) {
                        // Rescan round: interval update, broadcast, a 3 s wait for replies, then a
                        // LAN status poll and a listener report.
                        if (queryRound >= pollInterval) {
                            // 查询的时候都先更新间隔
                            updatePollInterval();
                            udpClient.sendUdpTextAsync(
                                    "255.255.255.255", 7000, packetBuilder.buildScanJson());
                            Thread.sleep(3000);
                            pollDevices(false, homeDevices);
                            if (scanListener != null) {
                                scanListener.OnScanDevice(devices);
                            }
                            ticks += 3;
                            queryRound = 0;
                        }

                        // Bind-and-online round: the online query is sent when logged in, then LAN
                        // devices are polled, and pending devices are polled remotely only when
                        // logged in.
                        if (ticks >= bindInterval) {
                            ticks = 0;
                            if (uid > 0) {
                                queryOnlineList();
                            }
                            pollDevices(false, homeDevices);
                            if (uid > 0) {
                                pollDevices(true, pendingDevices);
                            }
                            Thread.sleep(1000);
                            queryRound++;
                            ticks++;
                            if (scanListener != null) {
                                scanListener.OnScanDevice(devices);
                            }
                        }
                        // Every pass ends here, so each counter rises by at least one per pass.
                        Thread.sleep(1000);
                        queryRound++;
                        ticks++;
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles a "subList" reply from a main device. Each listed sub-device is stored under
     * "subMac@mainMac" and inherits the main device's ip, port, cid, private key and home id. It
     * is then put into homeDevices, taken out of pendingDevices and queried at once over the LAN.
     */
    private void addSubDevices(DeviceBean deviceBean, String resultStr) {
        QuerySubDeviceResultBean subDeviceResult = JsonUtil.fromJson2(resultStr, QuerySubDeviceResultBean.class);
        for (SubDeviceBean tempSub : subDeviceResult.getList()) {
            DeviceBean subDevice = new DeviceBean();
            subDevice.queryCount = 0;
            subDevice.setSubCnt(0);
            subDevice.setMac(tempSub.getMac());
            subDevice.setMid(tempSub.getMid());
            subDevice.setDeviceState(0);
            subDevice.setHomeId(tempSub.getHomeId());
            Logger.debug(TAG, "子设备 ：" + subDevice.getMid());
            String mid = subDevice.getMid();
            // Mid normalisation: mids that start with "60" (except "605d") or end with "60" become
            // "6000", and "60" itself is kept. Example: "6012" becomes "6000", "1060" becomes
            // "6000", while "605d" and "60" are unchanged.
            if (!"60".equals(mid) && ((mid.startsWith("60") && !mid.equals("605d")) || mid.endsWith("60"))) {
                subDevice.setMid("6000");
            }
            subDevice.setDeviceLock(tempSub.getLock());
            subDevice.setIsSubDev(true);
            subDevice.setIP(deviceBean.getIP());
            subDevice.setPort(deviceBean.getPort());
            subDevice.setCid(deviceBean.getCid());
            subDevice.setModel(tempSub.getModel());
            subDevice.setMainMac(deviceBean.getMac());
            subDevice.setPrivateKey(deviceBean.getPrivateKey());
            subDevice.setHomeId(deviceBean.getHomeId());
            // The key pairs the sub mac with the main mac, so the same sub mac under two main
            // devices gives two separate entries.
            String key = subDevice.getMac() + "@" + subDevice.getMainMac();
            DeviceBean oldSub = devices.get(key);
            DeviceBean newSub = null;
            if (oldSub == null) {
                devices.put(key, subDevice);
                newSub = subDevice;
            } else {
                newSub = oldSub;
                String newMid = tempSub.getMid();
                if (!"60".equals(newMid) && ((newMid.startsWith("60") && !newMid.equals("605d")) || newMid.endsWith("60"))) {
                    newSub.setMid("6000");
                } else if (!"0000".equals(newMid)) {
                    newSub.setMid(newMid);
                }
                newSub.setPrivateKey(subDevice.getPrivateKey());
                newSub.setIP(subDevice.getIP());
                newSub.setIsSubDev(true);
                newSub.setMainMac(deviceBean.getMac());
                newSub.setHomeId(deviceBean.getHomeId());
                newSub.queryCount = 0;
                // State 2 is kept; any other state is reset to 0, so the next status reply can
                // raise it again.
                if (newSub.getDeviceState() != 2) {
                    newSub.setDeviceState(0);
                }
            }
            // 扫到就更新至homedevices
            DeviceBean hometemp = homeDevices.get(key);
            // The same object is shared between devices and homeDevices, so later changes through
            // either map are seen by both.
            if (hometemp == null) {
                Logger.verbose("DbManager1234", "addCurrentHome=4");
                homeDevices.put(key, newSub);
            } else {
                hometemp.queryCount = 0;
                if (hometemp.getDeviceState() != 2) {
                    hometemp.setDeviceState(0);
                }
            }
            // 扫到就清除对应的pendingDevices
            DeviceBean pendingtemp = pendingDevices.get(key);
            // A sub-device found on the LAN stops being treated as remote.
            if (pendingtemp != null) {
                pendingDevices.remove(key);
            }
            // refreshDevice reads homeDevices, which is why the entry is put there first.
            pollTask.refreshDevice(key);
        }
    }

    /**
     * Handles a scan reply. A new device is added and bound; a known device gets its ip, port
     * 7000, mid, lock and version refreshed and is bound again. In both cases the device ends up
     * in homeDevices and out of pendingDevices, so the LAN route is used from then on.
     */
    private void handleScanPacket(String resultStr, String ip) {
        Logger.debug(TAG, ip + "dev pack:" + resultStr);
        try {
            ScanDeviceBean scanResultBean = JsonUtil.fromJson2(resultStr, ScanDeviceBean.class);
            if (scanResultBean == null) {
                Logger.error(TAG, "parseScanPack:" + "null");
                return;
            }
            DeviceBean temp = devices.get(scanResultBean.getMac());
            if (temp == null) {
                temp = devices.get(scanResultBean.getMac() + "@" + scanResultBean.getMac());
            }
            Logger.error(TAG, "解析scan包  扫描到了" + scanResultBean.getMac());
            if (temp == null) {
                // A reply whose lock equals SettingDefaults.defaultValue creates no entry, so such
                // a device stays unknown until it reports another lock value.
                if (scanResultBean.getLock() != SettingDefaults.defaultValue) {
                    temp = new DeviceBean();
                    temp.setCid(scanResultBean.getMac());
                    // Any mid starting with "90" is stored as "9000".
                    if (scanResultBean.getMid().startsWith("90")) {
                        scanResultBean.setMid("9000");
                    }
                    temp.setMac(scanResultBean.getMac());
                    temp.setDeviceLock(scanResultBean.getLock());
                    temp.setIP(ip);
                    temp.setPort(7000);
                    temp.setMid(scanResultBean.getMid());
                    temp.setDeviceLock(scanResultBean.getLock());
                    // Only mid "80300" makes a device its own main device; it is then stored under
                    // "mac@mac", and every other new device under its bare mac.
                    if (scanResultBean.getMid().equals("80300")) {
                        temp.setMainMac(scanResultBean.getMac());
                    } else {
                        temp.setMainMac("");
                    }
                    temp.setBrand(scanResultBean.getBrand());
                    temp.setCatalog(scanResultBean.getCatalog());
                    temp.setVender(scanResultBean.getVender());
                    temp.queryCount = 0;
                    temp.setSubCnt(scanResultBean.getSubCnt());
                    temp.setIsSubDev(false);
                    temp.setBarCode(scanResultBean.getBc());
                    temp.setVer(scanResultBean.getVer());
                    if (temp.getMainMac() != null && temp.getMac().equals(temp.getMainMac())) {
                        devices.put(temp.getMainMac() + "@" + temp.getMac(), temp);
                        Logger.debug(TAG, "解析scan包 加入新设备 key" + temp.getMainMac() + "@" + temp.getMac());
                    } else {
                        devices.put(temp.getMac(), temp);
                        Logger.debug(TAG, "解析scan包 加入新设备 mac" + temp.getMac());
                    }

                    // Every scan reply triggers a bind request, and its reply (handleBindResult)
                    // supplies the private key.
                    udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
                }

            } else {
                // State 2 is kept, so a device already returning status is not knocked back to 0
                // by each rescan.
                if (temp.getDeviceState() != 2) {
                    temp.setDeviceState(0);
                }
                if (scanResultBean.getMid().startsWith("90")) {
                    scanResultBean.setMid("9000");
                }
                temp.setMid(scanResultBean.getMid());
                temp.setDeviceLock(scanResultBean.getLock());
                temp.setIP(ip);
                temp.setPort(7000);
                // A stored main mac that differs from the device's own mac is cleared, because a
                // device that answers a scan is treated as a main device.
                if (temp.getMainMac() != null && !temp.getMainMac().equals(temp.getMac())) {
                    temp.setMainMac("");
                }
                temp.setSubCnt(scanResultBean.getSubCnt());
                temp.setIsSubDev(false);
                temp.queryCount = 0;
                temp.setBarCode(scanResultBean.getBc());
                temp.setEndpointId(scanResultBean.getEndpoint_id());
                temp.setVer(scanResultBean.getVer());
                // Re-putting under the chosen key adds an entry when the key form changed; an
                // entry under the other form is not removed.
                if (temp.getMainMac() != null && temp.getMac().equals(temp.getMainMac())) {
                    devices.put(temp.getMainMac() + "@" + temp.getMac(), temp);
                    Logger.debug(TAG, "解析scan包 加入新设备 key" + temp.getMainMac() + "@" + temp.getMac());

                } else {
                    devices.put(temp.getMac(), temp);
                    Logger.debug(TAG, "解析scan包 加入新设备 mac" + temp.getMac());
                }
                udpClient.sendUdpTextAsync(temp.getIP(), temp.getPort(), packetBuilder.buildBindJson(uid, temp));
            }
            // homeDevices is keyed by the bare mac even for devices stored as "mac@mac" in the
            // full map.
            if (temp != null) {
                DeviceBean homeDevice = homeDevices.get(temp.getMac());
                if (homeDevice == null) {
                    homeDevice = homeDevices.get(temp.getMac() + "@" + temp.getMac());
                }
                if (homeDevice == null) {
                    homeDevices.put(temp.getMac(), temp);
                }
                // pendingDevices is cleaned by bare mac only, so an entry pending under another
                // key form remains.
                DeviceBean pendingDevice = pendingDevices.get(temp.getMac());
                if (pendingDevice != null) {
                    pendingDevices.remove(pendingDevice.getMac());
                }

            } else {
                if (temp.getDeviceState() != 2) {
                    temp.setDeviceState(0);
                }
                if (scanResultBean.getMid().startsWith("90")) {
                    scanResultBean.setMid("9000");
                }
                temp.setMid(scanResultBean.getMid());
                temp.setDeviceLock(scanResultBean.getLock());
                temp.setIP(ip);
                temp.setPort(7000);
                temp.setMainMac("");
                temp.setSubCnt(scanResultBean.getSubCnt());
                temp.setIsSubDev(false);
                temp.setEndpointId(scanResultBean.getEndpoint_id());
                temp.queryCount = 0;
            }

            // 如果homeDevices找不到，则添加设备
            if (temp != null) {
                DeviceBean homeDevice = homeDevices.get(temp.getMac());
                if (homeDevice == null) {
                    homeDevices.put(temp.getMac(), temp);
                }

                DeviceBean pendingDevice = pendingDevices.get(temp.getMac());
                if (pendingDevice != null) {
                    pendingDevices.remove(pendingDevice.getMac());
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Handles a "dat" status reply and finds the entry to update. The count of devices whose main
     * mac equals the sender's mac decides whether the reply's own mac is combined as
     * "mac@senderMac". A sender with sub-devices therefore updates the sub-device named in the
     * reply, and otherwise the reply's mac is looked up directly.
     */
    private void handleStatusPacket(String resultStr, String ip, DeviceBean deviceBean) {
        Logger.debug(TAG, ip + "prase status pack:" + resultStr);

        QueryStateResultBean queryStateResult = JsonUtil.fromJson2(resultStr, QueryStateResultBean.class);
        String mac;
        mac = queryStateResult.getMac();
        String deviceMac = deviceBean.getMac();
        // 1 查询子设备的个数
        int count = 0;
        for (Map.Entry entry : devices.entrySet()) {
            DeviceBean device = (DeviceBean) entry.getValue();
            if (deviceMac.equals(device.getMainMac())) {
                count++;
            }
        }
        // 2 如果子设备个数大于0，用 状态包mac@deviceMac 查找
        mac = count > 0 ? queryStateResult.getMac() + "@" + deviceMac : mac;
        // A key that is not found falls back to the sender's "mac@mac" entry.
        DeviceBean statusDevice = devices.get(mac);
        if (statusDevice == null) {
            statusDevice = devices.get(deviceMac + "@" + deviceMac);
        }
        // 商用子设备
        if (statusDevice != null && statusDevice.getMid().equals("80300")) {
            // When the match is an "80300" device, the reply is applied to the sender's own
            // "mac@mac" entry instead.
            mac = deviceMac + "@" + deviceMac;
            statusDevice = devices.get(mac);
        }
        if (statusDevice != null) {
            try {
                // MasSub starts false on every reply and becomes true only when the reply includes
                // MasSub with value 1.0.
                statusDevice.setMasSub(false);
                List<Object> tdDat = queryStateResult.getDat();
                List<String> tempCols = queryStateResult.getCols();
                for (int i = 0; i < tempCols.size(); i++) {
                    String tempStr = tempCols.get(i);
                    if ("name".equals(tempStr))
                        continue;
                    if ("MasSub".equals(tempStr)) {
                        if (tdDat.get(i).equals(1.0))
                            statusDevice.setMasSub(true);
                    }
                    // For "80300" and "70102" devices the SubOnline value is passed on as a JSON
                    // array of macs, which sets the states of the sender's sub-devices.
                    if ("SubOnline".equals(tempStr) && (statusDevice.getMid().equals("80300") || statusDevice.getMid().equals("70102"))) {
                        // 调用子设备更新
                        updateSubDevices(deviceMac, (String) tdDat.get(i));
                    }
                }
                // Missing requested columns are padded with 0.0 at their index, exactly as in
                // SendDataToDeviceSync. Any error here, such as a device with no stored column
                // list, is logged, and the reply is still stored below.
                String statusJson = statusDevice.getStatusJsonParameter();
                JsonObject asJsonObject = JsonUtil.fromJson2(statusJson, JsonObject.class);
                JsonArray cols = asJsonObject.getAsJsonArray("cols");
                for (int i = 0; i < cols.size(); i++) {
                    String tempStr = cols.get(i).getAsString();
                    if (!tempCols.contains(tempStr)) {
                        tdDat.add(i, 0.0);  // 不存在的补零
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "商用多连接解析状态出错:" + e.toString());
            }
            // Any reply resets the silence count, so the rebind and offline rules start over.
            statusDevice.queryCount = 0;
            statusDevice.setStatusJsonForH5(JsonUtil.toJson2(queryStateResult.getDat()));
            // State changes on a reply: 0 becomes 2, 1 becomes 3, -1 becomes 2, and any other
            // state stays as it is.
            if (statusDevice.getDeviceState() == 0) {
                statusDevice.setDeviceState(2);
            } else if (statusDevice.getDeviceState() == 1) { //远程控制
                statusDevice.setDeviceState(3);
            } else if (statusDevice.getDeviceState() == -1) {
                statusDevice.setDeviceState(2);
            }
        }
    }

    // 根据主设备上报的在线子设备mac列表更新子设备状态
    private void updateSubDevices(String mainMac, String subOnline) {
        // The main device is found by bare mac or "mac@mac"; without it no sub-device state is
        // changed.
        DeviceBean mainDevice = devices.get(mainMac);
        if (mainDevice == null) {
            mainDevice = devices.get(mainMac + "@" + mainMac);
        }
        if (mainMac != null && mainDevice != null) {
            List<DeviceBean> subDevices = new ArrayList<>();
            for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
                DeviceBean device = entry.getValue();
                String deviceMainMac = device.getMainMac();
                if (!TextUtils.isEmpty(deviceMainMac) && deviceMainMac.equals(mainMac)) {
                    subDevices.add(device);
                    // Every sub-device of this main is first set to -1, except those with mid
                    // "70102" or "80202" and the main entry itself; the online macs below then
                    // raise the listed ones again.
                    if (!device.getMid().equals("70102") && !device.getMid().equals("80202") && device != mainDevice) {
                        device.setDeviceState(-1);
                    }
                }
            }
            List<String> onlineMacs = new ArrayList<>();
            try {
                // A SubOnline value that is not a JSON array leaves onlineMacs empty, and the
                // branch below then marks every sub-device as -1.
                JSONArray array = new JSONArray(subOnline);
                for (int i = 0; i < array.length(); i++) {
                    onlineMacs.add(array.getString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or unreadable online list sets every sub-device other than the main entry
            // to -1, including the "70102" and "80202" ones spared above.
            if (subOnline != null && onlineMacs.size() != 0) {
                for (DeviceBean subDevice : subDevices) {
                    if (subDevice != mainDevice) {
                        for (String onlineMac : onlineMacs) {
                            if (onlineMac.equals(subDevice.getMac())) {
                                // Listed sub-devices with other mids go to state 3. For "70102"
                                // and "80202" sub-devices the lock-aware setter is used: 3 when
                                // they already have H5 detail data and are not at -1, and 1
                                // otherwise.
                                if (!subDevice.getMid().equals("70102") && !subDevice.getMid().equals("80202")) {
                                    subDevice.setDeviceState(3);
                                    continue;
                                }
                                if (subDevice.getStatusJsonForH5More() != null && subDevice.getDeviceState() != -1) {
                                    subDevice.setDeviceStateByLock(3);
                                    continue;
                                }
                                subDevice.setDeviceStateByLock(1);
                            }
                        }
                    }
                }
            } else {
                for (DeviceBean subDevice : subDevices) {
                    if (subDevice != mainDevice) {
                        subDevice.setDeviceState(-1);
                    }
                }
            }
        } else {
            Logger.debug(TAG, "error update subDevList ,cannot find device");
        }
    }

    /**
     * Reads the first two hex characters as one byte value: "1F" gives 1*16 + 15 = 31, and a
     * string shorter than two characters throws.
     */
    private int parseHexByte(String s) {
        char[] resultChar = s.toCharArray();
        return calculate(resultChar[0]) * 16 + calculate(resultChar[1]);
    }

    /**
     * Decodes three hex text blocks into 16-bit values, each written as four hex characters, high
     * byte first. The first 8 characters of each block are skipped. Example: hour data starting
     * "00120100" gives hourPackage[0] = 0x00*256 + 0x12 = 18 and hourPackage[1] = 0x01*256 + 0x00
     * = 256.
     */
    private void parseStatisticsData(String hourpack, String daypack, String monthpack) {
        String hourdata = hourpack.substring(8);
        for (int i = 0; i < 24; i++) {
            int a = i * 4;
            hourPackage[i] = parseHexByte(hourdata.substring(a, a + 2)) * 256
                    + parseHexByte(hourdata.substring(a + 2, a + 4));
        }
        // The month block holds, in order: 12 monthly values at characters 0-47, days 0-8 at
        // characters 48-83, then peak at 84-87 and valley at 88-91.
        String tempStr = monthpack.substring(8, monthpack.length());
        for (int i = 0; i < 12; i++) {
            int a = i * 4;
            monthPackage[i] = parseHexByte(tempStr.substring(a, a + 2)) * 256
                    + parseHexByte(tempStr.substring(a + 2, a + 4));
        }
        for (int i = 0; i < 9; i++) {
            int a = 48 + i * 4;
            dayPackage[i] = parseHexByte(tempStr.substring(a, a + 2)) * 256
                    + parseHexByte(tempStr.substring(a + 2, a + 4));
        }
        energyPeak = parseHexByte(tempStr.substring(84, 86)) * 256
                + parseHexByte(tempStr.substring(86, 88));
        energyValley = parseHexByte(tempStr.substring(88, 90)) * 256
                + parseHexByte(tempStr.substring(90, 92));

        // The day block holds days 9-30 at characters 0-87, followed by the total-energy bytes at
        // characters 88-95.
        String dayStr = daypack.substring(8);
        for (int i = 9; i < 31; i++) {
            int a = (i - 9) * 4;
            dayPackage[i] = parseHexByte(dayStr.substring(a, a + 2)) * 256
                    + parseHexByte(dayStr.substring(a + 2, a + 4));
        }
        // The total is built from the four bytes at characters 88, 90, 92 and 94 with the weights
        // 256, 65536, 256 and 1 respectively.
        energyTotal = parseHexByte(dayStr.substring(88, 90)) * 256
                + parseHexByte(dayStr.substring(90, 92)) * 256 * 256;
        energyTotal += parseHexByte(dayStr.substring(92, 94)) * 256
                + parseHexByte(dayStr.substring(94, 96));
        // The i == 0 check resets each sum at the start of its loop, so each sum covers only the
        // current parse.
        for (int i = 0; i < hourPackage.length; i++) {
            if (i == 0) {
                hourSum = 0;
            }
            hourSum += hourPackage[i];
        }
        for (int i = 0; i < dayPackage.length; i++) {
            if (i == 0) {
                daySum = 0;
            }
            daySum += dayPackage[i];
        }
        for (int i = 0; i < monthPackage.length; i++) {
            if (i == 0) {
                monthSum = 0;
            }
            monthSum += monthPackage[i];
        }
    }

    @Override
    public String SendDataToDeviceSyncPublic(String mac, String s) {
        String byteStr = "";
        String msg = "";
        try {
            DeviceBean dev = devices.get(mac);
            if (udpClient == null || dev == null) {
                return byteStr;
            }
            if (StringUtils.isEmpty(dev.getPrivateKey())) {
                return byteStr;
            }
            boolean isremote = false;
            DeviceBean tempDeviceBean = homeDevices.get(mac);
            if (tempDeviceBean == null) {
                tempDeviceBean = pendingDevices.get(mac);
                if (tempDeviceBean != null) {
                    isremote = true;
                }
            }
            if (tempDeviceBean == null)
                return byteStr;
            String sendData = packetBuilder.buildEncryptedPack(uid, dev, s, 0, isremote);
            byte[] resultBytes = null;
            if (!isremote) {
                // Both routes use raw UDP; the remote route sends to the remote ip and port rather
                // than over TCP.
                resultBytes = udpClient.sendUdpRaw(dev.getIP(), dev.getPort(), sendData.getBytes());
            } else {
                resultBytes = udpClient.sendUdpRaw(dev.getRemoteIP(), dev.getRemotePort(), sendData.getBytes());
            }


            // The first 39 bytes of the reply are dropped as header. A reply shorter than 39 bytes
            // makes the array size negative and throws, so the method returns "".
            byte[] payload = new byte[resultBytes.length - 39];
            System.arraycopy(resultBytes, 39, payload, 0, resultBytes.length - 39);

            for (int i = 0; i < payload.length; i++) {
                msg += payload[i] + ",";
            }

            // The payload is decrypted with flag 1 and no device key before BinaryResultParser
            // splits it into the hour, day and month blocks.
            payload = cipher.decryptBytes(payload, "", 1);
            BinaryResultEntity result = BinaryResultParser.packBinary(payload);
            parseStatisticsData(result.hourdata, result.daydata, result.monthdata);
            byteStr += "[";
            boolean isfind = false;
            for (int i = 0; i < hourPackage.length; i++) {
                byteStr += hourPackage[i] + ",";
                isfind = true;
            }
            // The trailing comma is trimmed only when a value was written; the arrays have fixed
            // lengths, so this always happens here.
            if (isfind)
                byteStr = byteStr.substring(0, byteStr.length() - 1);
            byteStr += "],";
            byteStr += "[";
            isfind = false;
            for (int i = 0; i < dayPackage.length; i++) {
                byteStr += dayPackage[i] + ",";
                isfind = true;
            }
            if (isfind)
                byteStr = byteStr.substring(0, byteStr.length() - 1);
            byteStr += "],";
            byteStr += "[";
            isfind = false;
            for (int i = 0; i < monthPackage.length; i++) {
                byteStr += monthPackage[i] + ",";
                isfind = true;
            }
            if (isfind)
                byteStr = byteStr.substring(0, byteStr.length() - 1);
            byteStr += "]";


        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteStr;
    }

    @Override
    public String SendDataToDeviceSyncPublicForDay(String mac, String s) {
        String msg = "";
        try {
            Logger.error(TAG, "电量数据：" + s);
            DeviceBean dev = devices.get(mac);
            if (udpClient == null || dev == null) {
                return msg;
            }
            if (StringUtils.isEmpty(dev.getPrivateKey())) {
                return msg;
            }
            boolean isremote = false;
            DeviceBean tempDeviceBean = homeDevices.get(mac);
            if (tempDeviceBean == null) {
                tempDeviceBean = pendingDevices.get(mac);
                if (tempDeviceBean != null) {
                    isremote = true;
                }
            }
            if (tempDeviceBean == null)
                return msg;
            String sendData = packetBuilder.buildEncryptedPack(uid, dev, s, 0, isremote);
            byte[] resultBytes = null;
            if (!isremote) {
                resultBytes = udpClient.sendUdpRaw(dev.getIP(), dev.getPort(), sendData.getBytes());
            } else {
                resultBytes = udpClient.sendUdpRaw(dev.getRemoteIP(), dev.getRemotePort(), sendData.getBytes());
            }


            byte[] payload = new byte[resultBytes.length - 39];
            System.arraycopy(resultBytes, 39, payload, 0, resultBytes.length - 39);


            payload = cipher.decryptBytes(payload, "", 1);

            msg = BinaryResultParser.parseWaterInfo(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    @Override
    public byte[] SendDataToDeviceSyncPublicForPower(String mac, String s) {
        try {
            DeviceBean dev = devices.get(mac);
            if (udpClient == null || dev == null) {
                return null;
            }
            if (StringUtils.isEmpty(dev.getPrivateKey())) {
                return null;
            }
            boolean isremote = false;
            DeviceBean tempDeviceBean = homeDevices.get(mac);
            if (tempDeviceBean == null) {
                tempDeviceBean = pendingDevices.get(mac);
                if (tempDeviceBean != null) {
                    isremote = true;
                }
            }
            if (tempDeviceBean == null)
                return null;
            String sendData = packetBuilder.buildEncryptedPack(uid, dev, s, 0, isremote);
            String reslut;

            if (!isremote) {
                Logger.error(TAG, "SendDataToDeviceSync:" + "local Mac " + mac + " ip:" + dev.getIP() + " port" + dev.getPort());
                reslut = udpClient.sendUdpText(dev.getIP(), dev.getPort(), sendData);
            } else {
                Logger.error(TAG, "SendDataToDeviceSync:" + "remote Mac " + mac + "  ip:" + dev.getRemoteIP() + " port" + dev.getRemotePort());
                reslut = udpClient.sendTcpAndReceive(dev.getRemoteIP(), dev.getRemotePort(), sendData, 8000, dev);
            }
            if (reslut != null && !reslut.equals("")) {
                PackInfoBean pack = JsonUtil.fromJson2(reslut, PackInfoBean.class);
                if (pack.getPack().startsWith("!!")) {
                    byte[] packetBytes = ImageCodec.decodeBase64(pack.getPack().substring(2));
                    byte[] payload = new byte[packetBytes.length - 39];
                    System.arraycopy(packetBytes, 39, payload, 0, packetBytes.length - 39);
                    // The last header byte (index 38) selects the payload form: 0x01 returns it
                    // unchanged, 0x02 returns it decrypted with flag 1, and any other value
                    // returns null.
                    byte m = packetBytes[38];
                    if (m == 0x01) {
                        return payload;
                    } else if (m == 0x02) {
                        return cipher.decryptBytes(payload, "", 1);
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles a bind reply by storing the key it carries on the device (bare mac, then "mac@mac").
     * A bind reply for an unknown mac is ignored.
     */
    private void handleBindResult(String resultStr, String ip) {
        Logger.debug(TAG, "bindok pack:" + resultStr);
        BindDeviceResultBean brb = JsonUtil.fromJson2(resultStr, BindDeviceResultBean.class);
        Logger.debug(TAG, "deviceList.size:" + devices.size() + " mac:" + brb.getMac());
        DeviceBean deviceBean = devices.get(brb.getMac());
        if (deviceBean == null) {
            deviceBean = devices.get(brb.getMac() + "@" + brb.getMac());
        }
        if (deviceBean != null) {
            // The key is stored even when it is empty or the default value, so later sends see
            // exactly what the device returned.
            deviceBean.setPrivateKey(brb.getKey());
            if (!StringUtils.isEmpty(brb.getKey())) {

                // A key equal to the fixed default key string only logs an error. A real key
                // triggers an immediate LAN status query and, for a device with sub-devices, the
                // sub-device list requests.
                if (!"<DEFAULT_DEVICE_KEY>".equals(brb.getKey())) {
                    Logger.debug(TAG, "收到bind发送查询状态" + brb.getMac());
                    pollTask.refreshDevice(brb.getMac());
                    if (deviceBean.getSubCnt() > 0) {
                        requestSubDeviceStatus(deviceBean, deviceBean.getSubCnt());
                    }
                } else {
                    Logger.error(TAG, "收到bind默认秘钥");
                }
            }
        }
    }

    /**
     * Sends sub-device list queries in pages of five, with offsets i*5. Traced for count 7: total
     * = 7/5 = 1, then 7%5 = 2 adds 5-2 = 3, so total is 4 and the loop sends five queries at
     * offsets 0, 5, 10, 15 and 20. For count 10 the total is 2, giving offsets 0, 5 and 10.
     */
    private void requestSubDeviceStatus(DeviceBean dev, int count) {
        // 获取子设备状态
        int total = count / 5;
        if (count % 5 != 0) {
            total += 5 - count % 5;
        }
        for (int i = 0; i <= total; i++) {
            String packDataQuery = packetBuilder.buildQueryJson(uid, i * 5, dev, false);
            udpClient.sendUdpTextAsync(dev.getIP(), dev.getPort(), packDataQuery);
        }
    }

    /**
     * Queries one device's status through the given server endpoint over TCP, using the caller's
     * private key rather than the stored one. It returns the decrypted text only when its type is
     * "dat", and "" for a null key or ip, an empty reply or any other type.
     */
    private String queryStatusOnline(String ssid, String productKey, String serverHosts, String serverip,
                                     int serverport, String privateKey, DeviceBean dev, Context context) {
        if (privateKey == null) {
            return "";
        }
        String result = "";
        if (privateKey != null) {
            String assciData = packetBuilder.buildEncryptedStatus(uid, privateKey, dev);
            if (serverip != null) {
                Logger.error(TAG, "定时查询状态 to  Wan IP:"
                        + serverip + " port:"
                        + serverport + " data:" + assciData);
                String reply = udpClient.sendTcpAndReceive(serverip, serverport, assciData, 8000, dev);
                if (!TextUtils.isEmpty(reply)) {
                    PackInfoBean pack = JsonUtil.fromJson2(reply, PackInfoBean.class);
                    if (pack.getPack() == null) {
                        return "";
                    }
                    // This decrypt passes no tag, unlike the per-device send paths, which pass the
                    // envelope's tag.
                    String packReslut = cipher.decryptString(pack.getPack(), privateKey, 0, null);
                    ChildPackinfoResultBaean childPack = JsonUtil.fromJson2(packReslut, ChildPackinfoResultBaean.class);
                    if (childPack != null && "dat".equals(childPack.getT())) {
                        result = packReslut;
                    } else {
                        Logger.error(TAG, "packReslut" + packReslut);
                        Logger.error(TAG, "sendTcpUdpQueryStatuesOnline" + reply);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Shared reply decoder for the synchronous sends. The envelope pack is decrypted with the
     * given key and the envelope's tag. A "dat" reply becomes its dat array as JSON with missing
     * requested columns filled; any other reply comes back as full decrypted text, and an envelope
     * without a pack gives "".
     */
    private String sendDataWithCols(String data, String reslut, String key) {
        if (TextUtils.isEmpty(reslut)) {
            return "";
        }
        String packReslut = "";
        PackInfoBean pack = JsonUtil.fromJson2(reslut, PackInfoBean.class);
        if (pack.getPack() != null) {
            String relustStr = cipher.decryptString(pack.getPack(), key, 0, pack.getTag());
            Logger.info(TAG, "SendDataToDeviceSync result:" + relustStr);
            ChildPackinfoResultBaean subChild = JsonUtil.fromJson2(relustStr, ChildPackinfoResultBaean.class);
            if (subChild != null && "dat".equals(subChild.getT())) {
                QueryStateResultBean stateResultBean = JsonUtil.fromJson2(relustStr,
                        QueryStateResultBean.class);
                JsonArray cols = JsonUtil.fromJson2(data, JsonObject.class).getAsJsonArray("cols");
                List<String> tempCols = stateResultBean.getCols();
                List<Object> tempDat = stateResultBean.getDat();
                for (int i = 0; i < cols.size(); i++) {
                    String tempStr = cols.get(i).getAsString();
                    if (!tempCols.contains(tempStr)) {
                        // Padding here inserts "" rather than the 0.0 used by
                        // SendDataToDeviceSync. For example, cols ["Pow","Mod"] answered only with
                        // Pow = 1 gives [1,""].
                        tempDat.add(i, "");
                    }
                }
                // 要返回的是dat,不是整个大包
                packReslut = JsonUtil.toJson2(tempDat);
            } else {
                packReslut = relustStr;
            }
        }
        return packReslut;
    }
}
