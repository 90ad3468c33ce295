/*
 * Holds what is known about one device found during a scan: addresses (mac, pmac, ip, port),
 * identity fields such as vendor, model, brand, series and version, counters and flags, a scan
 * timestamp, and key and bc strings. The bean only stores values; it does no parsing, validation
 * or conversion, and it does not implement Serializable.
 */
package com.talveren.corelibrary.Bean;

public class ScanDeviceBean {
    private String mac;
    private String pmac;
    private String vender;
    private String mid;
    private String cid;
    private String name;
    private String t;
    private String brand;
    private String series;
    private String model;
    private String ip;
    /**
     * An unset port stays 0; no range is enforced, so any int is accepted.
     */
    private int port;
    private String ver;
    private String catalog;
    /**
     * lock and subCnt are plain ints that default to 0 and are stored without checks.
     */
    private int lock;
    private int subCnt;
    /**
     * The boolean's accessors are getIsSubDev and setIsSubDev rather than the isSubDev-style
     * getter, which matters to any tool that binds properties by accessor name.
     */
    private boolean isSubDev;
    /**
     * The underscore name carries through to getEndpoint_id and setEndpoint_id.
     */
    private String endpoint_id;
    /**
     * A long that stays 0 until setScanTime is called; the class does not stamp it itself.
     */
    private long scanTime;
    private String key;
    private String bc;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVender() {
        return vender;
    }

    public void setVender(String vender) {
        this.vender = vender;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getSubCnt() {
        return subCnt;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    public boolean getIsSubDev() {
        return isSubDev;
    }

    public void setIsSubDev(boolean isSubDev) {
        this.isSubDev = isSubDev;
    }

    /**
     * pmac sits next to mac, but its accessors come late in the class; both are plain strings with
     * no format check.
     */
    public String getPmac() {
        return pmac;
    }

    public void setPmac(String pmac) {
        this.pmac = pmac;
    }

    public String getEndpoint_id() {
        return endpoint_id;
    }

    public void setEndpoint_id(String endpoint_id) {
        this.endpoint_id = endpoint_id;
    }

    public long getScanTime() {
        return scanTime;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }
}
