/*
 * Holds one device's record in memory: network address, identifiers, status JSON strings, home and
 * group membership, and a private key that may be stored encrypted. Most members are plain
 * accessors, and three carry logic. getPrivateKey lazily decrypts a stored EncryptKeyBean JSON
 * value with GcmLib and replaces the field with the plain result. setDeviceState ignores writes
 * for four mid values that only setDeviceStateByCube or setDeviceStateByLock may change.
 * addCurrentHome copies the current home id from preferences. DeviceNewDbBean converts these
 * objects to and from its persisted form through a JSON round trip.
 */
package com.talveren.corelibrary.Bean;

import android.content.Context;

import com.aes.gcm.GcmLib;
import com.aes.gcm.GcmRequest;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 设备列表
 */
public class DeviceBean implements Serializable {

    /**
     * Kept at 1; changing it makes previously serialized instances fail to deserialize, since Java
     * compares this value on read.
     */
    @Transient
    private static final long serialVersionUID = 1L;

    /**
     * Primary key column "id" for the afinal table mapping.
     */
    @Id(column = "id")
    private int id;

    private int groupId = -1;//-1 表示未分组

    /**
     * The full constructor also copies this into cid; setMac later does not touch cid.
     */
    private String mac;
    private String deviceName;
    private String IP;
    /**
     * Defaults to 7000 when the no-arg constructor is used; the full constructor overwrites it
     * with its port argument.
     */
    private int Port = 7000;

    public boolean isPresent() {
        return isPresent;
    }

    public void setPresent(boolean present) {
        isPresent = present;
    }

    private boolean isPresent;

    private String brand;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String catalog;

    private int deviceLock;
    /**
     * Holds either the plain key or a JSON-serialized EncryptKeyBean with the GCM output and tag;
     * getPrivateKey turns the latter into the former on its first successful read.
     */
    private String privateKey;
    private String mid;
    private int subDeviceCount;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * Assigned from mac only by the full constructor; the no-arg constructor leaves it null until
     * setCid is called.
     */
    private String cid;//取mac为cid
    private int deviceState;
    private String fullStatusJsonParameter;
    @Transient
    public int queryCount = 0;


    private String svr;
    private String StatusJsonParameter;
    private String StatusJsonForH5;
    private String StatusJsonForH5More;//更多信息

    private String H5path;
    private String RemoteIP;
    private int RemotePort;


    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    private String vender;

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    private int homeId;
    @Transient
    private boolean isSubDev;

    public boolean getIsSubDev() {
        return isSubDev;
    }

    public void setIsSubDev(boolean isSubDev) {
        this.isSubDev = isSubDev;
    }

    private String model;

    /**
     * Defaults to an empty string rather than null.
     */
    private String mainMac = "";
    private boolean isMasSub;
    private boolean isUpgrade;
    private String authorize;
    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getMainMac() {
        return mainMac;
    }

    public void setMainMac(String mainMac) {
        this.mainMac = mainMac;
    }

    public boolean isMasSub() {
        return isMasSub;
    }

    public void setMasSub(boolean masSub) {
        isMasSub = masSub;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    @Transient
    private boolean tag;
    @Transient
    private long lastOperation;
    /**
     * Defaults to an empty string; the full constructor replaces it with its argument, which may
     * be null.
     */
    private String ver = "";
    @Transient
    private boolean isShow = false;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    private String barCode;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
    }

    private String endpointId;

    /**
     * Leaves every field at its declared default: groupId -1, Port 7000, mainMac and ver empty,
     * everything else zero, false or null.
     */
    public DeviceBean() {

    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Fills the fields a device record needs on creation: svr2 goes into svr and cid is set equal
     * to mac. groupId, brand, catalog and the remaining fields keep their defaults. privateKey is
     * stored exactly as given, plain or encrypted JSON.
     */
    public DeviceBean(String mac, String deviceName, String IP, int port, int deviceLock, String privateKey,
                      String mid, String svr2, String StatusJsonParameter, String StatusJsonForH5, String ver, boolean isSubDev, int homeId) {
        super();
        this.mac = mac;
        this.deviceName = deviceName;
        this.IP = IP;
        this.Port = port;
        this.deviceLock = deviceLock;
        this.privateKey = privateKey;
        this.mid = mid;
        this.svr = svr2;
        this.StatusJsonParameter = StatusJsonParameter;
        this.StatusJsonForH5 = StatusJsonForH5;
        this.cid = mac;
        this.ver = ver;
        this.isSubDev = isSubDev;
        this.homeId = homeId;

    }

    /**
     * Overwrites homeId with the Integer stored under "current.home.id", passing -1 as the default
     * value. For example, a stored value of 3 makes getHomeId() return 3 whatever it held before.
     * With a null context nothing is set; the method logs the current homeId and device name and
     * then calls Logger.forceCrash.
     */
    public void addCurrentHome(Context context) {
        if (context != null) {
            Logger.verbose("DbManager1234", "getMid 2=" + getMid());
            Logger.verbose("DbManager1234", "devicegetHomeId 1=" + getHomeId());
            // 设置设备的homeID
            setHomeId((Integer) PreferenceUtil.getValue(context, "current.home.id", Integer.valueOf(-1)));
            Logger.verbose("DbManager1234", "devicegetHomeId 2=" + getHomeId());
        } else {
            Logger.verbose("homeItemdex_VDE", "devicegetHomeId 1=" + getHomeId() + getDeviceName());
            Logger.forceCrash();
        }
    }

    public String getH5path() {
        return H5path;
    }

    public void setH5path(String h5path) {
        H5path = h5path;
    }

    public String getFullStatusJsonParameter() {
        return fullStatusJsonParameter;
    }

    public void setFullStatusJsonParameter(String fullStatusJsonParameter) {
        this.fullStatusJsonParameter = fullStatusJsonParameter;
    }

    public int getDeviceState() {
        return deviceState;
    }

    /**
     * For those mids only setDeviceStateByCube and setDeviceStateByLock change deviceState. For
     * example, with mid "70101", setDeviceState(1) leaves the old value in place. mid must be
     * non-null here, since equals is called on getMid().
     */
    public void setDeviceState(int deviceState) {
        // 以下mid的设备状态不在此处更新
        if (!getMid().equals("70101") && !getMid().equals("70102") && !getMid().equals("80201")
                && !getMid().equals("80202")) {
            this.deviceState = deviceState;
        }
    }

    /**
     * Writes unconditionally, bypassing the mid filter in setDeviceState.
     */
    public void setDeviceStateByCube(int deviceState) {
        this.deviceState = deviceState;
    }

    /**
     * Also unconditional; identical in effect to setDeviceStateByCube.
     */
    public void setDeviceStateByLock(int deviceState) {
        this.deviceState = deviceState;
    }


    public String getSvr() {
        return svr;
    }

    public void setSvr(String svr) {
        this.svr = svr;
    }

    public String getStatusJsonParameter() {
        return StatusJsonParameter;
    }

    public void setStatusJsonParameter(String StatusJsonParameter) {
        this.StatusJsonParameter = StatusJsonParameter;
    }

    public String getStatusJsonForH5() {
        return StatusJsonForH5;
    }

    public void setStatusJsonForH5(String statusJsonForH5) {
        StatusJsonForH5 = statusJsonForH5;
    }

    public String getStatusJsonForH5More() {
        return StatusJsonForH5More;
    }

    public void setStatusJsonForH5More(String statusJsonForH5More) {
        StatusJsonForH5More = statusJsonForH5More;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        this.Port = port;
    }

    public int getDeviceLock() {
        return deviceLock;
    }

    public void setDeviceLock(int deviceLock) {
        this.deviceLock = deviceLock;
    }

    /**
     * Returns "" when no key is stored. Otherwise it tries to parse the value as an
     * EncryptKeyBean, and if JsonUtil.fromJson2 returns null the stored value is returned
     * unchanged. If the value parses, its encryptionKey and tag go to GcmLib.decrypt and
     * request.result replaces the field. The getter therefore mutates state: after the first
     * successful call the field holds the plain result, and later calls run the parse check on
     * that.
     */
    public String getPrivateKey() {
        if (privateKey != null && privateKey.length() > 0) {
            EncryptKeyBean encryptKeyBean = JsonUtil.fromJson2(privateKey, EncryptKeyBean.class);
            if (encryptKeyBean == null) {
                return privateKey;
            }
            GcmRequest request = new GcmRequest();
            request.output = encryptKeyBean.getEncryptionKey();
            request.tag = encryptKeyBean.getTag();
            request.key = "";
            GcmLib.decrypt(request);
            // 保存解密后的密钥
            setPrivateKey(request.result);
            return privateKey;
        } else {
            return "";
        }
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getSubDeviceCount() {
        return subDeviceCount;
    }

    public void setSubDeviceCount(int subDeviceCount) {
        this.subDeviceCount = subDeviceCount;
    }

    public int getRemotePort() {
        return RemotePort;
    }

    public void setRemotePort(int remotePort) {
        RemotePort = remotePort;
    }

    public String getRemoteIP() {
        return RemoteIP;
    }

    public void setRemoteIP(String remoteIP) {
        RemoteIP = remoteIP;
    }

    /**
     * Kept separately from subDeviceCount; nothing in this class links the two.
     */
    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    private int subCnt;

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }

    public String getStr3() {
        return str3;
    }

    public void setStr3(String str3) {
        this.str3 = str3;
    }

    public String getStr4() {
        return str4;
    }

    public void setStr4(String str4) {
        this.str4 = str4;
    }

    @Transient
    private String str1;
    @Transient
    private String str2;
    @Transient
    private String str3;
    @Transient
    private String str4;

    public long getLastOperation() {
        return lastOperation;
    }

    public void setLastOperation(long lastOperation) {
        this.lastOperation = lastOperation;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Lists every field except queryCount, subCnt, ver and str1 to str4. privateKey appears in its
     * current stored form, which is plain text once getPrivateKey has decrypted it.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                "id=" + id +
                ", groupId=" + groupId +
                ", mac='" + mac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", IP='" + IP + '\'' +
                ", Port=" + Port +
                ", isPresent=" + isPresent +
                ", deviceLock=" + deviceLock +
                ", privateKey='" + privateKey + '\'' +
                ", mid='" + mid + '\'' +
                ", subDeviceCount=" + subDeviceCount +
                ", cid='" + cid + '\'' +
                ", deviceState=" + deviceState +
                ", svr='" + svr + '\'' +
                ", StatusJsonParameter='" + StatusJsonParameter + '\'' +
                ", fullStatusJsonParameter='" + fullStatusJsonParameter + '\'' +
                ", StatusJsonForH5='" + StatusJsonForH5 + '\'' +
                ", StatusJsonForH5More='" + StatusJsonForH5More + '\'' +
                ", H5path='" + H5path + '\'' +
                ", RemoteIP='" + RemoteIP + '\'' +
                ", RemotePort=" + RemotePort +
                ", brand='" + brand + '\'' +
                ", catalog='" + catalog + '\'' +
                ", vender='" + vender + '\'' +
                ", homeId=" + homeId +
                ", isSubDev=" + isSubDev +
                ", model='" + model + '\'' +
                ", mainMac='" + mainMac + '\'' +
                ", isMasSub=" + isMasSub +
                ", isUpgrade=" + isUpgrade +
                ", authorize='" + authorize + '\'' +
                ", tag=" + tag +
                ", lastOperation=" + lastOperation +
                ", isShow=" + isShow +
                ", barCode=" + barCode +
                ", endpointId=" + endpointId +
                '}';
    }
}
