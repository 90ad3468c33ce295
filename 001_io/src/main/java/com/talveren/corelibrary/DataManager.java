/*
 * Keeps the app's in-memory device cache, keyed by plain mac, by mac@mac for gateways and by
 * sub@main for subdevices, and routes every send or query to the device library returned by
 * CoreLib. The first scan callback merges this cache into the library's own map and adopts it, so
 * both sides then read and write one map. Switching home through updateHomeDevices prunes devices
 * of other homes, adds or refreshes the cloud's devices, hands locks and cubes to their BLE
 * managers and starts fault queries. Call cacheUserToken before updateHomeDevices: isListed
 * depends on uid, and fault queries send uid and token.
 */
package com.talveren.corelibrary;

import android.text.TextUtils;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.DevRealTimeFaultBean;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.HomeMacInfoBean;
import com.talveren.corelibrary.Interface.IDevicesManage;
import com.talveren.corelibrary.Interface.LinkConfigListener;
import com.talveren.corelibrary.Interface.OnScanDeviceListener;
import com.talveren.lib.bean.TuyaDevBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.SuffixUtils;

import io.gree.ble.device.BleCubeManager;
import io.gree.ble.device.PacketCodec;
import io.gree.ble.doorlocklayer.DoorLockManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备缓存：按 key 保存设备（主设备为 mac，网关为 mac@mac，子设备为 子mac@主mac），
 * 扫描结果由设备库回调进来，发送交给 CoreLib 的设备库。
 */
public class DataManager implements OnScanDeviceListener {
    /**
     * Volatile because OnScanDevice may replace this reference with the library's map; code that
     * kept the old map from getCache will not see later changes.
     */
    private volatile ConcurrentHashMap<String, DeviceBean> devices = new ConcurrentHashMap<>();
    /**
     * Current home; isListed compares against it and addTuyaDevices stamps it on every device it
     * touches. A device homeId of 0 means the device was only found on the LAN.
     */
    private int homeId;
    private String currentDevice;
    /** 集中控制一次给多台设备设置命令 */
    private boolean multiSelect;
    /** 设备的插件控制页是否打开着 */
    private boolean controlActive;
    /**
     * Stays 0 until cacheUserToken runs; while it is 0, isListed treats every cached device as
     * listed.
     */
    private long uid;
    private String token;
    /** 设备的报警信息 (mac -> 云端返回) */
    private ConcurrentHashMap<String, DevRealTimeFaultBean> faults = new ConcurrentHashMap<>();

    public DataManager() {
    }

    // ====================== 查找 ========================

    /**
     * 按 key 查找设备，找不到时再按 key@key（网关）查找
     */
    public DeviceBean getDevice(String key) {
        // Returns early so a null key never builds the lookup key "null@null".
        if (key == null) {
            return null;
        }
        DeviceBean device = devices.get(key);
        if (device == null) {
            // Gateway fallback: getDevice("G1") finds the entry stored as "G1@G1". Subdevices
            // stored as "S1@G1" are not reachable by their plain mac; use getSubDevice for those.
            device = devices.get(key + "@" + key);
        }
        if (device == null && Constants.experience_Mac.equals(key)) {
            // Only reached when nothing is cached under the experience mac; a fresh bean is built
            // on each call and never put into the cache.
            device = experienceDevice();
        }
        return device;
    }

    /**
     * 体验设备: 没有真实设备时首页显示的空调 (10001 插件, 状态全为 0)，首页把它放进列出的设备 (不进缓存)；插件还没装好时为 null
     */
    private static DeviceBean experienceDevice() {
        String fields = CoreLib.getInstance().getPluginsManger().getJsonforHeadStatus("10001");
        JsonArray cols = JsonUtil.fromJson2(fields, JsonArray.class);
        // Unparsable or empty plugin field lists mean the plugin is not ready, so null is
        // returned.
        if (cols == null || cols.size() == 0) {
            return null;
        }
        // One zero per field keeps the states array the same length as cols; three fields give
        // [0,0,0], and query() answers with this string.
        JsonArray states = new JsonArray();
        for (int i = 0; i < cols.size(); i++) {
            states.add(0);
        }
        DeviceBean device = new DeviceBean();
        device.setMac(Constants.experience_Mac);
        device.setMid("10001");
        device.setDeviceName("");
        device.setStatusJsonForH5(states.toString());
        device.setStatusJsonParameter(statusQuery(device, fields));
        device.setShow(true);
        return device;
    }

    /**
     * 按子设备自己的 mac 查找子设备
     */
    public DeviceBean getSubDevice(String mac) {
        for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
            DeviceBean device = entry.getValue();
            // Linear scan matching the bean's own mac, not the key; if two entries share a sub
            // mac, whichever ConcurrentHashMap iterates first wins.
            if (device.getIsSubDev() && mac != null && mac.equals(device.getMac())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 按 mac 结尾查找主设备（配网时只知道 mac 的后几位）
     */
    public DeviceBean getDeviceByMacSuffix(String suffix) {
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }
        for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
            DeviceBean device = entry.getValue();
            // Skips subdevices; suffix "A1B2" matches a mac ending in "A1B2", and with several
            // matches the one returned depends on iteration order.
            if (!device.getIsSubDev() && device.getMac() != null && device.getMac().endsWith(suffix)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 主设备下的子设备
     */
    public List<DeviceBean> getSubDevices(String mainMac) {
        List<DeviceBean> list = new ArrayList<>();
        for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
            DeviceBean device = entry.getValue();
            // Matches the bean's mainMac field, so the gateway itself (mainMac equal to its own
            // mac, but not a subdevice) is excluded.
            if (device.getIsSubDev() && mainMac != null && mainMac.equals(device.getMainMac())) {
                list.add(device);
            }
        }
        return list;
    }

    /** 列出的设备 (登录时为当前家庭的设备) 的一份拷贝: 不含缓存为添加设备留着的局域网设备; 往里放的 (如体验设备) 不进缓存 */
    public ConcurrentHashMap<String, DeviceBean> getDeviceMap() {
        // A new map holding the same bean objects: adding or removing entries here leaves the
        // cache alone, but edits to a bean reach the cached one.
        ConcurrentHashMap<String, DeviceBean> listed = new ConcurrentHashMap<>();
        for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
            if (isListed(entry.getValue())) {
                listed.put(entry.getKey(), entry.getValue());
            }
        }
        return listed;
    }

    /** 设备缓存本身, 与设备库共用 */
    public ConcurrentHashMap<String, DeviceBean> getCache() {
        // The live map; after OnScanDevice swaps maps, a reference taken earlier points to the old
        // map.
        return devices;
    }

    public List<DeviceBean> getDeviceList() {
        // Snapshot of every cached bean, including unlisted LAN-only devices.
        return new ArrayList<>(devices.values());
    }

    public List<DeviceBean> getDevicesInHome(int homeId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : devices.values()) {
            // homeId 0 returns the devices known only from the LAN.
            if (device.getHomeId() == homeId) {
                list.add(device);
            }
        }
        return list;
    }

    public List<DeviceBean> getGroupDevices(int groupId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean device : devices.values()) {
            if (device.getGroupId() == groupId) {
                list.add(device);
            }
        }
        return list;
    }

    // ====================== 修改 ========================

    /**
     * 加入设备：有主 mac 的 key 为 mac@主mac (子设备如配对页存下的网关下的锁和魔方; 网关的主 mac 是自己的 mac, 同局域网扫描)，其余为 mac
     */
    public void addDevice(DeviceBean device) {
        // Example: mac "S1", mainMac "G1" gives "S1@G1"; a gateway "G1" whose mainMac is "G1"
        // gives "G1@G1"; an empty mainMac gives "S1".
        String key = TextUtils.isEmpty(device.getMainMac()) ? device.getMac() : device.getMac() + "@" + device.getMainMac();
        // 替换家庭设备表已列出的同一设备 (如门锁配对页在家庭列表之后存下的)：保留其家庭、显示和云端保存的授权
        DeviceBean listed = devices.get(key);
        // Only a home-less bean replacing a bean that has a home inherits these fields; in every
        // other case the new bean replaces the old one as it is.
        if (listed != null && listed.getHomeId() != 0 && device.getHomeId() == 0) {
            device.setHomeId(listed.getHomeId());
            device.setShow(listed.isShow());
            device.setAuthorize(listed.getAuthorize());
        }
        devices.put(key, device);
    }

    /**
     * 云端返回的涂鸦设备：以设备 id 为 key 加入设备表
     */
    public void addTuyaDevices(List<TuyaDevBean> tuyaDevices) {
        for (TuyaDevBean tuyaDev : tuyaDevices) {
            // 家庭设备表里已有的 (子设备的 key 带 @网关) 更新状态, 保留品牌、mid 和名称
            DeviceBean device = getDevice(tuyaDev.getDeviceId());
            if (device == null) {
                device = getSubDevice(tuyaDev.getDeviceId());
            }
            if (device == null) {
                device = new DeviceBean();
                device.setMac(tuyaDev.getDeviceId());
                // No mainMac is set, so the new bean is keyed by its device id alone.
                addDevice(device);
            }
            device.setEndpointId(tuyaDev.getDeviceId());
            device.setCatalog(tuyaDev.getDeviceTypeName());
            // Uses the field homeId, so setHomeId must already hold the home these devices belong
            // to; updateHomeDevices sets it before requesting them.
            device.setHomeId(homeId);
            // 卡片的状态: 属性列表, 开关开着时 tag 为 true
            device.setStatusJsonParameter(JsonUtil.toJson2(tuyaDev.getProperties() == null ? new ArrayList<>() : tuyaDev.getProperties()));
            boolean open = false;
            for (int i = 0; tuyaDev.getProperties() != null && i < tuyaDev.getProperties().size(); i++) {
                // Tag becomes true if any property whose code starts with "switch" has the string
                // value "true"; [{switch_1,"true"},{mode,"x"}] gives true.
                open |= tuyaDev.getProperties().get(i).getCode().startsWith("switch") && "true".equals(tuyaDev.getProperties().get(i).getValue());
            }
            device.setTag(open);
            // 在线的涂鸦设备经云端控制 (状态 3, 点卡片打开页面), 离线为 -1; 家庭设备表里还没有的 (没有 mid) 不设
            if (device.getMid() != null) {
                device.setDeviceState(tuyaDev.isOnline() ? 3 : -1);
            }
        }
    }

    /**
     * 按 key 移除设备，网关的 key@key 也移除（同 getDevice）
     */
    public void removeDevice(String key) {
        // Clears both the plain and the gateway form of the key before telling the library; a
        // subdevice stored as sub@main is removed only if that full key is passed.
        devices.remove(key);
        devices.remove(key + "@" + key);
        lib().removeDevice(key);
    }

    /**
     * 修改缓存中设备的名称
     */
    public void updateDeviceName(String key, String name) {
        // Resolves through getDevice, so a gateway's plain mac works; an unknown key does nothing.
        DeviceBean device = getDevice(key);
        if (device != null) {
            device.setDeviceName(name);
        }
    }

    /**
     * 把设备移到分组（本地）
     */
    public void setDeviceGroup(String key, int groupId) {
        DeviceBean device = getDevice(key);
        if (device != null) {
            // 分组存在本地数据库 (组内设备数随之更新)，分组页面从数据库读组内设备
            GreeApplaction.getGroupManager().updateDevice(GreeApplaction.getGroupManager().moveDeviceToGroup(device, groupId));
        }
    }

    /** 解散分组：组内设备不再属于任何分组 */
    public void clearGroup(int groupId) {
        // -1 stands for no group; only the cached beans' groupId changes here.
        for (DeviceBean device : getGroupDevices(groupId)) {
            device.setGroupId(-1);
        }
    }

    /** 正在打开控制页面的设备 */
    public void setCurrentDevice(String mac) {
        currentDevice = mac;
    }

    /**
     * 家庭被删除：去掉该家庭的设备
     */
    public void removeHome(int homeId) {
        // ConcurrentHashMap iterators are weakly consistent, so removing entries inside this loop
        // throws no ConcurrentModificationException.
        for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
            if (entry.getValue().getHomeId() == homeId) {
                devices.remove(entry.getKey());
            }
        }
    }

    public void setControlActive(boolean controlActive) {
        this.controlActive = controlActive;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * 场景里设备的默认命令: 开关 (isOn 为 true 时开), 子设备带上 sub
     */
    public String getDefaultCmd(boolean isOn, String subMac) {
        // Example: isOn true and subMac "S1" give {"opt":["Pow"],"p":[1],"t":"cmd","sub":"S1"};
        // with an empty subMac the "sub" field is left out.
        JsonObject cmd = new JsonObject();
        JsonArray opt = new JsonArray();
        opt.add("Pow");
        JsonArray p = new JsonArray();
        p.add(isOn ? 1 : 0);
        cmd.add("opt", opt);
        cmd.add("p", p);
        cmd.addProperty("t", "cmd");
        if (!TextUtils.isEmpty(subMac)) {
            cmd.addProperty("sub", subMac);
        }
        return cmd.toString();
    }

    /**
     * 把给设备 mac 设的命令 json 发给设备，不等回复
     */
    public void saveCommand(String mac, String cmd) {
        // A null mac or command is silently dropped and nothing is sent.
        if (mac != null && cmd != null) {
            lib().SendDataToDevice(mac, cmd);
        }
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getHomeId() {
        return homeId;
    }

    /**
     * 切换到家庭 homeId：云端返回的家庭设备加入设备表 (已有的更新名称和家庭)，
     * 再向云端查询各设备的报警信息
     */
    public void updateHomeDevices(int homeId, HomeDeviceListBean homeDevices) {
        // Set first so the isListed calls below compare against the new home.
        setHomeId(homeId);
        // 其他家庭的设备不再显示; 只在局域网上发现的设备没有家庭, 登录时留在设备表里但不显示
        for (Map.Entry<String, DeviceBean> entry : devices.entrySet()) {
            // Devices of other homes are dropped; home 0 LAN devices stay but are hidden while
            // logged in, because show is recomputed for every entry.
            if (entry.getValue().getHomeId() != 0 && entry.getValue().getHomeId() != homeId) {
                devices.remove(entry.getKey());
            }
            entry.getValue().setShow(isListed(entry.getValue()));
        }
        // With no device list the pruning above has still taken effect.
        if (homeDevices.getDevs() == null) {
            return;
        }
        boolean hasTuya = false;
        for (HomeDeviceBean dev : homeDevices.getDevs()) {
            // A pmac equal to the mac marks the gateway itself, not a subdevice; mac "S1" with
            // pmac "G1" is looked up as "S1@G1".
            boolean isSub = !TextUtils.isEmpty(dev.getPmac()) && !dev.getPmac().equals(dev.getMac());
            DeviceBean device = getDevice(isSub ? dev.getMac() + "@" + dev.getPmac() : dev.getMac());
            // Mac, main mac, mid and key are only set on new beans; an existing bean keeps them
            // and gets only the updates that follow.
            if (device == null) {
                device = new DeviceBean();
                device.setMac(dev.getMac());
                // 网关 (80300) 同局域网扫描加入的一样: 主 mac 为自己的 mac, key 为 mac@mac (扫描、状态包和门锁按 mac@mac 找网关)
                device.setMainMac(isSub ? dev.getPmac() : "80300".equals(dev.getMid()) ? dev.getMac() : "");
                device.setIsSubDev(isSub);
                device.setMid(dev.getMid());
                device.setPrivateKey(dev.getKey());
                addDevice(device);
            }
            device.setDeviceName(dev.getName());
            // 列表要的品牌和类别 (涂鸦设备 brand 为 "tuyaDev", catalog 为涂鸦类别)
            device.setBrand(dev.getBrand());
            device.setCatalog(dev.getCatalog());
            hasTuya |= "tuyaDev".equals(dev.getBrand());
            device.setHomeId(homeId);
            device.setShow(true);
            // Asynchronous: faults for this mac fill in when the cloud answers, so
            // getRealTimeFault may still return null right after this call.
            loadFaults(dev.getMac());
            handToDoorLock(device, dev);
            handToCube(device);
        }
        // 涂鸦设备的状态从涂鸦接口取 (ZigBeeDevApi.selectHome → addTuyaDevices)
        if (hasTuya) {
            // Requested once after the loop, and only if some device has that brand string.
            GreeApplaction.getTuyaManager().selectHome(homeId);
        }
    }

    /** 门锁 (70101/70102) 连同云端保存的授权交给 DoorLockManager，并读取门锁状态 */
    private void handToDoorLock(DeviceBean device, HomeDeviceBean dev) {
        if ("70101".equals(dev.getMid()) || "70102".equals(dev.getMid())) {
            // The same SuffixUtils key registers the lock and queries its status, so both refer to
            // one entry in DoorLockManager.
            String key = SuffixUtils.appendSuffix(device.getMac(), device.getMainMac());
            // The cloud's authorization is copied onto the bean before it is registered, so the
            // manager receives it with the device.
            device.setAuthorize(dev.getAuthorize());
            DoorLockManager.getInstance().addDevice(key, device);
            DoorLockManager.getInstance().queryStatus(key);
        }
    }

    /** 魔方 (80202) 交给 BleCubeManager，并查询魔方状态（应答给出首页卡片的状态） */
    private void handToCube(DeviceBean device) {
        if ("80202".equals(device.getMid())) {
            String key = SuffixUtils.appendSuffix(device.getMac(), device.getMainMac());
            BleCubeManager.getInstance().addDevice(key, device);
            // Sends PacketCodec's ack command under the key the cube was just registered with.
            BleCubeManager.getInstance().sendCommand((byte) 102, key, PacketCodec.getAckCommand());
        }
    }

    private void loadFaults(final String mac) {
        // Sends the uid and token cached by cacheUserToken; before that call they are 0 and null.
        CoreLib.getInstance().getApiManager().getDevRealTimeFault(new HomeMacInfoBean(uid, token, mac), new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String data) {
                DevRealTimeFaultBean bean = JsonUtil.fromJson2(data, DevRealTimeFaultBean.class);
                // Only a parsed response whose result is 200 is stored, replacing any earlier
                // entry for this mac.
                if (bean != null && bean.getR() == 200) {
                    faults.put(mac, bean);
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /** 设备的报警信息，没有查到时为 null */
    public DevRealTimeFaultBean getRealTimeFault(String mac) {
        // Keyed by the plain mac that was passed to loadFaults.
        return faults.get(mac);
    }

    public DevRealTimeFaultBean getDeviceFaultMessage(String mac) {
        return faults.get(mac);
    }

    /** 全部设备的报警信息 */
    public DevRealTimeFaultBean getFaultMessage() {
        // Combines the info entries of every stored response into one new bean, in the map's
        // iteration order; the stored beans are not changed.
        DevRealTimeFaultBean all = new DevRealTimeFaultBean();
        for (DevRealTimeFaultBean bean : faults.values()) {
            all.getInfoBeans().addAll(bean.getInfoBeans());
        }
        return all;
    }

    // ====================== 名称 ========================

    /**
     * 设备类型名（按插件的语言）
     */
    public String getDeviceName(String mid) {
        return CoreLib.getInstance().getPluginsManger().getDeviceNameByLang(mid);
    }

    /**
     * 设备显示名：已有名称时用它；新设备 (isNew) 或没有名称时为 类型名_mac后4位
     * (新设备时 name 传入的是 mac 的一段)
     */
    public String getDeviceName(String mac, String name, String mid, boolean isSub, boolean isNew) {
        // Example: isNew false and name "Living" give "Living"; isNew true, name "A1B2C3" and type
        // "AC" give "AC_B2C3".
        if (!isNew && !TextUtils.isEmpty(name)) {
            return name;
        }
        // An empty name falls back to the mac, a null mac to "", and only the last four characters
        // are kept; "112233445566" becomes "5566".
        String suffix = isNew && !TextUtils.isEmpty(name) ? name : (mac == null ? "" : mac);
        if (suffix.length() > 4) {
            suffix = suffix.substring(suffix.length() - 4);
        }
        String type = getDeviceName(mid);
        // Without a type name for the mid, the result is only the suffix, with no underscore.
        return TextUtils.isEmpty(type) ? suffix : type + "_" + suffix;
    }

    /**
     * 字段在插件状态列表 (config.xml 的 statueJson) 中的位置，没有时为 -1
     */
    public int getPropertyIndex(String mid, String field) {
        // First matching column wins; cols ["Pow","Mod"] with field "Mod" return 1, and unparsable
        // plugin JSON returns -1.
        JsonArray cols = JsonUtil.fromJson2(CoreLib.getInstance().getPluginsManger().getJsonforHeadStatus(mid), JsonArray.class);
        if (cols != null) {
            for (int i = 0; i < cols.size(); i++) {
                if (cols.get(i).getAsString().equals(field)) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ====================== 发送（设备库） ========================

    private IDevicesManage lib() {
        // Looked up from CoreLib on every call rather than kept in a field.
        return CoreLib.getInstance().getDeviceLibInstance();
    }

    /** 发送并等待设备回复（状态查询时返回 dat 数组）；体验设备是虚拟的，由这里答它的状态 */
    public String query(String mac, String data) {
        // The experience mac never reaches the library; its zero-filled states are returned, or ""
        // when the plugin is not ready.
        if (Constants.experience_Mac.equals(mac)) {
            DeviceBean experience = getDevice(mac);
            return experience == null ? "" : experience.getStatusJsonForH5();
        }
        return lib().SendDataToDeviceSync(mac, data);
    }

    /** 发送，不等回复 */
    public void sendDataNoResult(String mac, String data) {
        lib().SendDataToDevice(mac, data);
    }

    public String send(String mac, String data, boolean isLocalApi) {
        return lib().SendDataToDeviceSyncCustomize(mac, data, 8000, isLocalApi);
    }

    public String sendPublicData(String mac, String data) {
        return lib().SendDataToDeviceSyncPublic(mac, data);
    }

    public String sendDayPublicData(String mac, String data) {
        return lib().SendDataToDeviceSyncPublicForDay(mac, data);
    }

    public byte[] sendDataForBytes(String mac, String data) {
        return lib().SendDataToDeviceSyncPublicForPower(mac, data);
    }

    /** 配网时设备的条码：设备库查到的条码，还没有查到时为空串 */
    public String formatBarCode(String barCode) {
        // Null becomes "" so callers can use the result without a null check.
        return barCode == null ? "" : barCode;
    }

    public String sendAndReceive(String ip, int port, String data) {
        return lib().SendDataSync(ip, port, data);
    }

    /** 插件页面回传的状态 */
    public void updateStatus(String mac, String status) {
        lib().SyncDeviceH5States(mac, status);
    }

    public void pause() {
        lib().onPauseRun();
    }

    public void resume() {
        lib().onResumeRun();
    }

    /** 在线查询只问显示的设备: 正在添加、还不属于当前家庭的设备也要问 */
    public boolean isDeviceOnline(String mac) {
        // Marks the device as shown in the library before asking, and that flag stays set after
        // the call.
        lib().setIsShow(mac, true);
        return lib().isOnline(mac);
    }

    public void setDeviceStatus(String mac, int state) {
        lib().setDeviceStates(mac, state);
    }

    /** 重新扫描并绑定 */
    public void refreshDevices() {
        lib().reflashDeviceList();
    }

    public void cacheUserToken(long uid, String token, String host) {
        // uid and token are stored before the library call, since isListed and loadFaults read
        // these fields.
        this.uid = uid;
        this.token = token;
        lib().setUserInfo(uid, token, host);
    }

    public void startLinkConfig(Context context, String ssid, String password, String host, boolean isDomestic, LinkConfigListener listener) {
        lib().startAutoConfig(context, ssid, password, host, isDomestic, listener);
    }

    public void stopLinkConfig() {
        lib().stopAutoConfig();
    }

    // ====================== 扫描回调 ========================

    /**
     * 设备库的扫描结果：从此与设备库共用一个设备表；
     * 还没有状态查询参数的设备按插件的状态列表 (statueJson, 完整状态为 statueJson2) 补上
     */
    @Override
    public void OnScanDevice(ConcurrentHashMap<String, DeviceBean> sortDevices) {
        // A null map is ignored and the current cache stays.
        if (sortDevices == null) {
            return;
        }
        // On the first call the library's map takes all our entries, and ours win on equal keys,
        // then becomes the cache; when the same map comes back, no merge is done.
        if (sortDevices != devices) {
            sortDevices.putAll(devices);
            devices = sortDevices;
        }
        for (DeviceBean device : devices.values()) {
            // 首页只列出显示的设备，设备库的状态轮询只查询显示的设备
            device.setShow(isListed(device));
            // Only empty queries on beans with a mid are filled; statusQuery returns null when the
            // plugin has no fields, so the query is tried again next scan.
            if (TextUtils.isEmpty(device.getStatusJsonParameter()) && device.getMid() != null) {
                device.setStatusJsonParameter(statusQuery(device, CoreLib.getInstance().getPluginsManger().getJsonforHeadStatus(device.getMid())));
            }
            // 打开控制页面前查询的完整状态 (插件的 statueJson2)
            if (TextUtils.isEmpty(device.getFullStatusJsonParameter()) && device.getMid() != null) {
                device.setFullStatusJsonParameter(statusQuery(device, CoreLib.getInstance().getPluginsManger().getJsonforControlStatus(device.getMid())));
            }
        }
    }

    /** 首页列出的设备：未登录时为扫描到的全部设备，登录时为当前家庭的设备 */
    private boolean isListed(DeviceBean device) {
        // Example: with uid 5 and current home 2, a device with home 0 or home 3 is not listed,
        // while with uid 0 every device is listed.
        return uid == 0 || (device.getHomeId() != 0 && device.getHomeId() == homeId);
    }

    /** 按字段列表组成状态查询，没有字段时为 null */
    private static String statusQuery(DeviceBean device, String fields) {
        // Example: fields ["Pow","SetTem"] and mac "M1" give
        // {"cols":["Pow","SetTem"],"mac":"M1","t":"status"}; unparsable or empty fields give null.
        JsonArray cols = JsonUtil.fromJson2(fields, JsonArray.class);
        if (cols == null || cols.size() == 0) {
            return null;
        }
        JsonObject status = new JsonObject();
        status.add("cols", cols);
        status.addProperty("mac", device.getMac());
        status.addProperty("t", "status");
        return status.toString();
    }

    @Override
    public void OnTokenFailed() {
    }

    @Override
    public void OnScanDeviceError() {
    }
}
