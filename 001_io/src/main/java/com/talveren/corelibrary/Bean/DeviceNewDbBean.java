/*
 * Persisted form of a device record, mapped to its own table by @Table, with DeviceBean's fields
 * except authorize, endpointId and str1 to str4. setPrivateKey keeps the key encrypted at rest:
 * plain values are encrypted with GcmLib and stored as a JSON EncryptKeyBean, and
 * readDecryptPrivateKey turns the stored value back into plain text. The static converters copy
 * fields by serializing one class to JSON and parsing the result as the other. They then set the
 * key separately, so the DeviceBean side ends up with the decrypted key and this side with the
 * encrypted one.
 */
package com.talveren.corelibrary.Bean;

import com.aes.gcm.GcmLib;
import com.aes.gcm.GcmRequest;
import com.talveren.lib.c.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 设备列表
 */
@Table(name = "db_device_20200224")
public class DeviceNewDbBean implements Serializable {

    @Transient
    private static final long serialVersionUID = 1L;

    /**
     * Primary key column "id" for the afinal table mapping.
     */
    @Id(column = "id")
    private int id;

    private int groupId = -1;//-1 表示未分组

    private String mac;
    private String deviceName;
    private String IP;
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
    private String privateKey;
    private String mid;
    private int subDeviceCount;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String cid;//取mac为cid
    private int deviceState;
    private String fullStatusJsonParameter;
    /**
     * Public counter excluded from the table mapping; starts at 0 and is not changed in this
     * class.
     */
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

    private String mainMac = "";
    private boolean isMasSub;
    private boolean isUpgrade;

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


    public DeviceNewDbBean() {

    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Unlike setPrivateKey, this constructor assigns privateKey directly, so a plain key passed
     * here stays unencrypted. It is converted only when setPrivateKey runs or
     * readDecryptPrivateKey re-stores it.
     */
    public DeviceNewDbBean(String mac, String deviceName, String IP, int port, int deviceLock, String privateKey,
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
     * Returns null for null input. Otherwise all same-named fields are copied through a JSON round
     * trip, and the key copied that way is then replaced. deviceBean.getPrivateKey() yields the
     * plain key, decrypting and updating deviceBean if it was stored encrypted, and setPrivateKey
     * re-encrypts it. For example, a DeviceBean holding plain key "k" leaves this object holding
     * the JSON of the GCM output and tag for "k".
     */
    public static DeviceNewDbBean deviceBeanToDeviceNewDbBean(DeviceBean deviceBean) {
        DeviceNewDbBean deviceNewDbBean;
        if (deviceBean == null) {
            deviceNewDbBean = null;
        } else {
            deviceNewDbBean = JsonUtil.fromJson2(JsonUtil.toJson2(deviceBean), DeviceNewDbBean.class);
            // Must follow the JSON copy, which carries deviceBean's key in whatever form it had at
            // that moment into the field.
            deviceNewDbBean.setPrivateKey(deviceBean.getPrivateKey());
        }
        return deviceNewDbBean;
    }

    /**
     * deviceBeans must be non-null because the loop iterates it directly. A null element yields a
     * null entry, so output order and size match the input.
     */
    public static List<DeviceNewDbBean> deviceBeansToDeviceNewDbBeans(List<DeviceBean> deviceBeans) {
        List<DeviceNewDbBean> deviceNewDbBeans = new ArrayList<DeviceNewDbBean>();
        for (DeviceBean deviceBean : deviceBeans) {
            deviceNewDbBeans.add(deviceBeanToDeviceNewDbBean(deviceBean));
        }
        return deviceNewDbBeans;
    }

    /**
     * Mirror of deviceBeanToDeviceNewDbBean: null maps to null and fields are copied by JSON. The
     * copied key is then overwritten with readDecryptPrivateKey's plain result, so the returned
     * DeviceBean holds the decrypted key.
     */
    public static DeviceBean deviceNewDbBeanToDeviceBean(DeviceNewDbBean deviceNewDbBean) {
        DeviceBean deviceBean;
        if (deviceNewDbBean == null) {
            deviceBean = null;
        } else {
            deviceBean = JsonUtil.fromJson2(JsonUtil.toJson2(deviceNewDbBean), DeviceBean.class);
            deviceBean.setPrivateKey(deviceNewDbBean.readDecryptPrivateKey());
        }
        return deviceBean;
    }

    /**
     * deviceNewDbBeans must be non-null; null elements become null entries in the same positions.
     */
    public static List<DeviceBean> deviceNewDbBeansToDeviceBeans(List<DeviceNewDbBean> deviceNewDbBeans) {
        List<DeviceBean> deviceBeans = new ArrayList<DeviceBean>();
        for (DeviceNewDbBean deviceNewDbBean : deviceNewDbBeans) {
            deviceBeans.add(deviceNewDbBeanToDeviceBean(deviceNewDbBean));
        }
        return deviceBeans;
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
     * Has no mid filter, unlike DeviceBean.setDeviceState; every write is kept.
     */
    public void setDeviceState(int deviceState) {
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
     * Returns the stored form as is, which is the encrypted JSON once setPrivateKey has run;
     * readDecryptPrivateKey gives the plain key.
     */
    public String getPrivateKey() {
        return privateKey;
    }

    /**
     * Returns "" when nothing is stored. A value that parses as an EncryptKeyBean is decrypted by
     * GcmLib from its encryptionKey and tag, and the plain result is returned without changing the
     * field. A value that does not parse is first passed through setPrivateKey, which stores it
     * encrypted, and the method then runs again on that stored form.
     */
    public String readDecryptPrivateKey() {
        if (privateKey != null && privateKey.length() > 0) {
            EncryptKeyBean encryptKeyBean = JsonUtil.fromJson2(privateKey, EncryptKeyBean.class);
            if (encryptKeyBean == null) {
                // Re-storing through setPrivateKey turns the plain value into encrypted JSON, so
                // the recursive call sees that form and also leaves the field encrypted.
                setPrivateKey(privateKey);
                return readDecryptPrivateKey();
            }
            GcmRequest request = new GcmRequest();
            request.output = encryptKeyBean.getEncryptionKey();
            request.tag = encryptKeyBean.getTag();
            request.key = "";
            GcmLib.decrypt(request);
            return request.result;
        } else {
            return "";
        }
    }

    /**
     * A value that already parses as an EncryptKeyBean is kept as given, so passing a stored value
     * back in does not encrypt it twice. Any other non-empty value goes to GcmLib.encrypt, and the
     * output and tag are saved as the JSON of a new EncryptKeyBean. An empty value is stored as
     * "".
     */
    public void setPrivateKey(String privateKey) {
        if (privateKey == null) {
            this.privateKey = "";
        }
        EncryptKeyBean encryptKeyBean = JsonUtil.fromJson2(privateKey, EncryptKeyBean.class);
        if (encryptKeyBean != null) {
            this.privateKey = privateKey;
        } else if (privateKey != null && privateKey.length() > 0) {
            GcmRequest request = new GcmRequest();
            request.input = privateKey;
            request.key = "";
            // encrypt fills request.output and request.tag; readDecryptPrivateKey needs both to
            // decrypt later.
            GcmLib.encrypt(request);
            EncryptKeyBean encrypt = new EncryptKeyBean();
            encrypt.setEncryptionKey(request.output);
            encrypt.setTag(request.tag);
            this.privateKey = JsonUtil.toJson2(encrypt);
        } else {
            this.privateKey = "";
        }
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

    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    private int subCnt;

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
     * Labelled "DeviceBean{" and lists only a subset of the fields. privateKey shows the stored
     * form, encrypted JSON after setPrivateKey.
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
                ", deviceLock=" + deviceLock +
                ", privateKey='" + privateKey + '\'' +
                ", mid='" + mid + '\'' +
                ", subDeviceCount=" + subDeviceCount +
                ", cid='" + cid + '\'' +
                ", deviceState=" + deviceState +
                ", svr='" + svr + '\'' +
                ", StatusJsonParameter='" + StatusJsonParameter + '\'' +
                ", StatusJsonForH5='" + StatusJsonForH5 + '\'' +
                ", H5path='" + H5path + '\'' +
                ", tag=" + tag +
                ", barCode=" + barCode +
                '}';
    }
}
