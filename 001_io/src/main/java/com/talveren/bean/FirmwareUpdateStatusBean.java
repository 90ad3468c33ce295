/*
 * Keeps the firmware-update state of one device as plain mutable fields with getters, setters and
 * a toString, and runs no update logic itself. The fields come in parallel sets. Updating flags,
 * forced-upgrade commands, upgrade types and descriptions are named wifi, inboard, outboard and
 * gCloud. Version, firmware-code, sent-URL and URL fields are named hid, inHid, oEEPHid and
 * gCloudHid. Setters store whatever they receive without checks, so callers must keep the sets
 * consistent. Several fields, including the four Integer-keyed maps, are public, and map
 * references pass in and out directly, so every holder of a reference sees the same data.
 */
package com.talveren.bean;

import com.talveren.corelibrary.Bean.FirmwareInfoSBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the implicit no-argument constructor exists, so a new instance holds exactly the field
 * initializers: strings given "" start empty, other strings and the list start null, ints start 0,
 * booleans start false, and the maps start as empty HashMaps.
 */
public class FirmwareUpdateStatusBean {

    /**
     * mac and subMac start as "", so string methods work on them before any setter runs;
     * setMac(null) still stores null because no setter checks its argument.
     */
    private String mac = "";//智能设备主机mac
    private String subMac = "";//智能设备外机mac
    /**
     * With no initializer, version and firmwareCode stay null until set, and toString then prints
     * version='null'.
     */
    private String version;//固件版本
    private String firmwareCode;//固件编码
    /**
     * The explicit 0 equals the int default; modelFlag and netConnectExp below also start at 0
     * without one.
     */
    private int redDotInfo=0;//是否显示小红点
    private int modelFlag;//机型编码

    private int netConnectExp;//智能设备联网异常

    /**
     * These four flags are public and also wrapped by is/set pairs; a direct write and a setter
     * call change the same field, so a reader sees whichever came last.
     */
    public boolean isUpdatingWifi = false;//正在升级wifi
    public boolean isUpdatingInBoard = false;//正在升级室内机
    public boolean isUpdatingOutBoard = false;//正在升级室外机
    public boolean isUpdatinggCloud = false;//正在升级gcloud

    /**
     * Plain ints starting at 0 with no range check, so any int value passed to a setter is stored
     * as given.
     */
    private int compelUpgradeWifiCommand;//强制升级wifi
    private int compelUpgradeInboardCommand;//强制升级室内机
    private int compelUpgradeOutboardCommand;//强制升级室外机
    private int compelUpgradegCloudCommand;//强制升级gcloud

    /**
     * Private and starting false, so outside code changes it only through setUserClickAction.
     */
    private boolean userClickAction = false;//用户是否点击更新或取消

    /**
     * Kept as strings rather than ints, so comparisons need equals and "1" does not equal "01";
     * all four start as "0".
     */
    private String wifiUptype = "0";//升级方式  默认是主机升级 01 从机升级 10 主从机升级 11
    private String inboardUptype = "0";//升级方式  默认是主机升级 01 从机升级 10 主从机升级 11
    private String outboardUptype = "0";//升级方式  默认是主机升级 01 从机升级 10 主从机升级 11
    private String gCloudUptype = "0";//升级方式  默认是主机升级 01 从机升级 10 主从机升级 11

    //hid的当前版本
    private String hidCurrentversion = "";
    /**
     * Each of the hid, inHid, oEEPHid and gCloudHid sets has a current, a server and a reset
     * version string, all starting as "" rather than null.
     */
    private String inHidCurrentversion = "";
    private String oEEPHidCurrentversion = "";
    private String gCloudHidCurrentversion = "";
    //hid的服务器版本
    private String hidServerVersion = "";
    /**
     * Server versions start as "" like the current ones, and nothing in this class compares the
     * two.
     */
    private String inHidServerVersion = "";
    private String oEEPHidServerVersion = "";
    private String gCloudHidServerVersion = "";
    //hid的重置固件上传状态
    private String resetHidServerVersion = "";
    private String resetInHidServerVersion = "";
    private String resetOEEPHidServerVersion = "";
    private String resetgCloudHidServerVersion = "";
    //hid的升级固件编码
    private String hidFirmwareCode;
    /**
     * Unlike the version strings above, the four firmware codes have no initializer and start
     * null.
     */
    private String inHidFirmwareCode;
    private String oEEPHidFirmwareCode;
    private String gCloudHidFirmwareCode;
    /**
     * There is one sent-URL flag per set, all false at start; the gCloud flag is named
     * gCloudHasSendUrl, and its accessors are isgCloudHasSendUrl and setgCloudHasSendUrl.
     */
    private boolean hidHasSendUrl = false;
    private boolean inHidHasSendUrl = false;
    private boolean oEEPHidHasSendUrl = false;
    private boolean gCloudHasSendUrl = false;

    /**
     * These device-wide versions and the refresh pair below have no initializer, so each reads
     * null until its setter runs.
     */
    private String currentDevicesVersion;//设备当前显示版本
    private String serverDevicesVersion;//服务器显示的版本

    private String refreshCurrentDevicesVersion;//设备重置当前版本
    private String refreshServerDevicesVersion;//重置服务器最新版本 设备重置成功用于比较

    /**
     * Starts null and is stored apart from firmwareCode; no method copies one into the other.
     */
    private String devicesFirmwareCode;//设备固件编码

    /**
     * All four maps are public and start as empty HashMaps. HashMap accepts a null key and null
     * values and does no synchronization, so access from more than one thread needs outside
     * locking.
     */
    public Map<Integer, String> mAllHidMap = new HashMap<>();//去做升级的hid
    public Map<Integer, String> mAllFirmwareMap = new HashMap<>();//去做上传的固件
    /**
     * Values are Strings, so a numeric entry is held as text; Integer.parseInt on a non-numeric
     * entry throws NumberFormatException.
     */
    public Map<Integer, String> mAllUpdatePerMap = new HashMap<>();//主从机升级进度map wifi int 1 室内机 int 2 室外机 int 3
    /**
     * get on a key with no entry returns null, and unboxing that straight into an int throws
     * NullPointerException, while getOrDefault(key, 0) yields 0 instead.
     */
    public Map<Integer, Integer> mAllCompelUpdateFlagMap = new HashMap<>(); //wifi int 1 室内机 int 2 室外机 int 3  0 不更新 1 =更新


    /**
     * Public description strings starting as "", also reachable through getDes_* and setDes_*.
     */
    public String des_wifi = "";
    public String des_inboard = "";
    public String des_outboard = "";
    public String des_gCloud = "";

    /**
     * The four firmware URLs start null; the gCloud one is named gCldHidFirmwareUrl, and its
     * accessors use that name.
     */
    private String hidFirmwareUrl;
    private String inHidFirmwareUrl;
    private String oEEPHidFirmwareUrl;
    private String gCldHidFirmwareUrl;

    /**
     * Package-private fields with no modifier, readable from classes in com.talveren.bean as well as
     * through the getters. Each defaults to "".
     */
    String devinhidownver = "";
    String deveephidownver = "";
    String devgCloudHiddownver = "";

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSubMac() {
        return subMac;
    }

    public void setSubMac(String subMac) {
        this.subMac = subMac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFirmwareCode() {
        return firmwareCode;
    }

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public int getRedDotInfo() {
        return redDotInfo;
    }

    public void setRedDotInfo(int redDotInfo) {
        this.redDotInfo = redDotInfo;
    }

    public int getModelFlag() {
        return modelFlag;
    }

    public void setModelFlag(int modelFlag) {
        this.modelFlag = modelFlag;
    }

    public int getNetConnectExp() {
        return netConnectExp;
    }

    public void setNetConnectExp(int netConnectExp) {
        this.netConnectExp = netConnectExp;
    }


    /**
     * The method name matches the public field's name; Java keeps fields and methods in separate
     * namespaces, so isUpdatingWifi reads the field and isUpdatingWifi() calls this accessor.
     */
    public boolean isUpdatingWifi() {
        return isUpdatingWifi;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this prefix.
     */
    public void setUpdatingWifi(boolean updatingWifi) {
        isUpdatingWifi = updatingWifi;
    }

    public boolean isUpdatingInBoard() {
        return isUpdatingInBoard;
    }

    public void setUpdatingInBoard(boolean updatingInBoard) {
        isUpdatingInBoard = updatingInBoard;
    }

    public boolean isUpdatingOutBoard() {
        return isUpdatingOutBoard;
    }

    public void setUpdatingOutBoard(boolean updatingOutBoard) {
        isUpdatingOutBoard = updatingOutBoard;
    }

    public int getCompelUpgradeWifiCommand() {
        return compelUpgradeWifiCommand;
    }

    public void setCompelUpgradeWifiCommand(int compelUpgradeWifiCommand) {
        this.compelUpgradeWifiCommand = compelUpgradeWifiCommand;
    }

    public int getCompelUpgradeInboardCommand() {
        return compelUpgradeInboardCommand;
    }

    public void setCompelUpgradeInboardCommand(int compelUpgradeInboardCommand) {
        this.compelUpgradeInboardCommand = compelUpgradeInboardCommand;
    }

    public int getCompelUpgradeOutboardCommand() {
        return compelUpgradeOutboardCommand;
    }

    public void setCompelUpgradeOutboardCommand(int compelUpgradeOutboardCommand) {
        this.compelUpgradeOutboardCommand = compelUpgradeOutboardCommand;
    }

    public boolean isUserClickAction() {
        return userClickAction;
    }

    public void setUserClickAction(boolean userClickAction) {
        this.userClickAction = userClickAction;
    }

    public String getWifiUptype() {
        return wifiUptype;
    }

    public void setWifiUptype(String wifiUptype) {
        this.wifiUptype = wifiUptype;
    }

    public String getInboardUptype() {
        return inboardUptype;
    }

    public void setInboardUptype(String inboardUptype) {
        this.inboardUptype = inboardUptype;
    }

    public String getOutboardUptype() {
        return outboardUptype;
    }

    public void setOutboardUptype(String outboardUptype) {
        this.outboardUptype = outboardUptype;
    }

    public String getCurrentDevicesVersion() {
        return currentDevicesVersion;
    }

    public void setCurrentDevicesVersion(String currentDevicesVersion) {
        this.currentDevicesVersion = currentDevicesVersion;
    }

    public String getServerDevicesVersion() {
        return serverDevicesVersion;
    }

    public void setServerDevicesVersion(String serverDevicesVersion) {
        this.serverDevicesVersion = serverDevicesVersion;
    }

    public String getRefreshCurrentDevicesVersion() {
        return refreshCurrentDevicesVersion;
    }

    public void setRefreshCurrentDevicesVersion(String refreshCurrentDevicesVersion) {
        this.refreshCurrentDevicesVersion = refreshCurrentDevicesVersion;
    }

    public String getRefreshServerDevicesVersion() {
        return refreshServerDevicesVersion;
    }

    public void setRefreshServerDevicesVersion(String refreshServerDevicesVersion) {
        this.refreshServerDevicesVersion = refreshServerDevicesVersion;
    }

    public String getDevicesFirmwareCode() {
        return devicesFirmwareCode;
    }

    public void setDevicesFirmwareCode(String devicesFirmwareCode) {
        this.devicesFirmwareCode = devicesFirmwareCode;
    }

    public String getHidCurrentversion() {
        return hidCurrentversion;
    }

    public void setHidCurrentversion(String hidCurrentversion) {
        this.hidCurrentversion = hidCurrentversion;
    }

    public String getInHidCurrentversion() {
        return inHidCurrentversion;
    }

    public void setInHidCurrentversion(String inHidCurrentversion) {
        this.inHidCurrentversion = inHidCurrentversion;
    }

    public String getoEEPHidCurrentversion() {
        return oEEPHidCurrentversion;
    }

    public void setoEEPHidCurrentversion(String oEEPHidCurrentversion) {
        this.oEEPHidCurrentversion = oEEPHidCurrentversion;
    }

    public String getHidServerVersion() {
        return hidServerVersion;
    }

    public void setHidServerVersion(String hidServerVersion) {
        this.hidServerVersion = hidServerVersion;
    }

    public String getInHidServerVersion() {
        return inHidServerVersion;
    }

    public void setInHidServerVersion(String inHidServerVersion) {
        this.inHidServerVersion = inHidServerVersion;
    }

    public String getoEEPHidServerVersion() {
        return oEEPHidServerVersion;
    }

    public void setoEEPHidServerVersion(String oEEPHidServerVersion) {
        this.oEEPHidServerVersion = oEEPHidServerVersion;
    }

    public String getResetHidServerVersion() {
        return resetHidServerVersion;
    }

    public void setResetHidServerVersion(String resetHidServerVersion) {
        this.resetHidServerVersion = resetHidServerVersion;
    }

    public String getResetInHidServerVersion() {
        return resetInHidServerVersion;
    }

    public void setResetInHidServerVersion(String resetInHidServerVersion) {
        this.resetInHidServerVersion = resetInHidServerVersion;
    }

    public String getResetOEEPHidServerVersion() {
        return resetOEEPHidServerVersion;
    }

    public void setResetOEEPHidServerVersion(String resetOEEPHidServerVersion) {
        this.resetOEEPHidServerVersion = resetOEEPHidServerVersion;
    }

    public String getHidFirmwareCode() {
        return hidFirmwareCode;
    }

    public void setHidFirmwareCode(String hidFirmwareCode) {
        this.hidFirmwareCode = hidFirmwareCode;
    }

    public String getInHidFirmwareCode() {
        return inHidFirmwareCode;
    }

    public void setInHidFirmwareCode(String inHidFirmwareCode) {
        this.inHidFirmwareCode = inHidFirmwareCode;
    }

    public String getoEEPHidFirmwareCode() {
        return oEEPHidFirmwareCode;
    }

    public void setoEEPHidFirmwareCode(String oEEPHidFirmwareCode) {
        this.oEEPHidFirmwareCode = oEEPHidFirmwareCode;
    }

    public boolean isHidHasSendUrl() {
        return hidHasSendUrl;
    }

    public void setHidHasSendUrl(boolean hidHasSendUrl) {
        this.hidHasSendUrl = hidHasSendUrl;
    }

    public boolean isInHidHasSendUrl() {
        return inHidHasSendUrl;
    }

    public void setInHidHasSendUrl(boolean inHidHasSendUrl) {
        this.inHidHasSendUrl = inHidHasSendUrl;
    }

    public boolean isoEEPHidHasSendUrl() {
        return oEEPHidHasSendUrl;
    }

    public void setoEEPHidHasSendUrl(boolean oEEPHidHasSendUrl) {
        this.oEEPHidHasSendUrl = oEEPHidHasSendUrl;
    }

    /**
     * Returns the live map, not a copy, so a caller's put or clear changes this bean's state and
     * its later toString output.
     */
    public Map<Integer, String> getmAllHidMap() {
        return mAllHidMap;
    }

    /**
     * Stores the given reference, so caller and bean share one map afterwards. Passing null makes
     * toString print mAllHidMap=null, and any map call through the field then throws
     * NullPointerException. The other three map setters behave the same way.
     */
    public void setmAllHidMap(Map<Integer, String> mAllHidMap) {
        this.mAllHidMap = mAllHidMap;
    }

    public Map<Integer, String> getmAllFirmwareMap() {
        return mAllFirmwareMap;
    }

    public void setmAllFirmwareMap(Map<Integer, String> mAllFirmwareMap) {
        this.mAllFirmwareMap = mAllFirmwareMap;
    }

    public Map<Integer, String> getmAllUpdatePerMap() {
        return mAllUpdatePerMap;
    }

    public void setmAllUpdatePerMap(Map<Integer, String> mAllUpdatePerMap) {
        this.mAllUpdatePerMap = mAllUpdatePerMap;
    }

    /**
     * Returns the live map, so an entry written through it, for example put(3, 1), is read back as
     * 1 by every other holder of the same reference.
     */
    public Map<Integer, Integer> getmAllCompelUpdateFlagMap() {
        return mAllCompelUpdateFlagMap;
    }

    public void setmAllCompelUpdateFlagMap(Map<Integer, Integer> mAllCompelUpdateFlagMap) {
        this.mAllCompelUpdateFlagMap = mAllCompelUpdateFlagMap;
    }

    public String getDes_wifi() {
        return des_wifi;
    }

    public void setDes_wifi(String des_wifi) {
        this.des_wifi = des_wifi;
    }

    public String getDes_inboard() {
        return des_inboard;
    }

    public void setDes_inboard(String des_inboard) {
        this.des_inboard = des_inboard;
    }

    public String getDes_outboard() {
        return des_outboard;
    }

    public void setDes_outboard(String des_outboard) {
        this.des_outboard = des_outboard;
    }

    public String getHidFirmwareUrl() {
        return hidFirmwareUrl;
    }

    public void setHidFirmwareUrl(String hidFirmwareUrl) {
        this.hidFirmwareUrl = hidFirmwareUrl;
    }

    public String getInHidFirmwareUrl() {
        return inHidFirmwareUrl;
    }

    public void setInHidFirmwareUrl(String inHidFirmwareUrl) {
        this.inHidFirmwareUrl = inHidFirmwareUrl;
    }

    public String getoEEPHidFirmwareUrl() {
        return oEEPHidFirmwareUrl;
    }

    public void setoEEPHidFirmwareUrl(String oEEPHidFirmwareUrl) {
        this.oEEPHidFirmwareUrl = oEEPHidFirmwareUrl;
    }

    public String getDevinhidownver() {
        return devinhidownver;
    }

    public void setDevinhidownver(String devinhidownver) {
        this.devinhidownver = devinhidownver;
    }

    public String getDeveephidownver() {
        return deveephidownver;
    }

    public void setDeveephidownver(String deveephidownver) {
        this.deveephidownver = deveephidownver;
    }

    /**
     * Package-private and null until setList runs; in that state toString prints list=null.
     */
    List<FirmwareInfoSBean> list;

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean.
     */
    public List<FirmwareInfoSBean> getList() {
        return list;
    }

    public void setList(List<FirmwareInfoSBean> list) {
        this.list = list;
    }

    /**
     * Accessors for the gCloud-named fields follow the same get/set/is pattern as the wifi,
     * inboard and outboard ones above.
     */
    public boolean isUpdatinggCloud() {
        return isUpdatinggCloud;
    }

    public void setUpdatinggCloud(boolean updatinggCloud) {
        isUpdatinggCloud = updatinggCloud;
    }

    public int getCompelUpgradegCloudCommand() {
        return compelUpgradegCloudCommand;
    }

    public void setCompelUpgradegCloudCommand(int compelUpgradegCloudCommand) {
        this.compelUpgradegCloudCommand = compelUpgradegCloudCommand;
    }

    public String getgCloudUptype() {
        return gCloudUptype;
    }

    public void setgCloudUptype(String gCloudUptype) {
        this.gCloudUptype = gCloudUptype;
    }

    public String getgCloudHidCurrentversion() {
        return gCloudHidCurrentversion;
    }

    public void setgCloudHidCurrentversion(String gCloudHidCurrentversion) {
        this.gCloudHidCurrentversion = gCloudHidCurrentversion;
    }

    public String getgCloudHidServerVersion() {
        return gCloudHidServerVersion;
    }

    public void setgCloudHidServerVersion(String gCloudHidServerVersion) {
        this.gCloudHidServerVersion = gCloudHidServerVersion;
    }

    public String getResetgCloudHidServerVersion() {
        return resetgCloudHidServerVersion;
    }

    public void setResetgCloudHidServerVersion(String resetgCloudHidServerVersion) {
        this.resetgCloudHidServerVersion = resetgCloudHidServerVersion;
    }

    public String getgCloudHidFirmwareCode() {
        return gCloudHidFirmwareCode;
    }

    public void setgCloudHidFirmwareCode(String gCloudHidFirmwareCode) {
        this.gCloudHidFirmwareCode = gCloudHidFirmwareCode;
    }

    public boolean isgCloudHasSendUrl() {
        return gCloudHasSendUrl;
    }

    public void setgCloudHasSendUrl(boolean gCloudHasSendUrl) {
        this.gCloudHasSendUrl = gCloudHasSendUrl;
    }

    public String getDes_gCloud() {
        return des_gCloud;
    }

    public void setDes_gCloud(String des_gCloud) {
        this.des_gCloud = des_gCloud;
    }

    public String getDevgCloudHiddownver() {
        return devgCloudHiddownver;
    }

    public void setDevgCloudHiddownver(String devgCloudHiddownver) {
        this.devgCloudHiddownver = devgCloudHiddownver;
    }

    public String getgCldHidFirmwareUrl() {
        return gCldHidFirmwareUrl;
    }

    public void setgCldHidFirmwareUrl(String gCldHidFirmwareUrl) {
        this.gCldHidFirmwareUrl = gCldHidFirmwareUrl;
    }

    /**
     * The output covers the mac, versions, flags, commands, types and descriptions named wifi,
     * inboard and outboard. It also covers the hid, inHid and oEEPHid sets, the four maps,
     * devinhidownver, deveephidownver and list.
     */
    @Override
    public String toString() {
        // Built by string concatenation, so null values print as the text null. A new instance
        // starts with FirmwareUpdateStatusBean{mac='', subMac='', version='null',
        // firmwareCode='null', redDotInfo=0 and shows each empty map as {}.
        return "FirmwareUpdateStatusBean{" +
                "mac='" + mac + '\'' +
                ", subMac='" + subMac + '\'' +
                ", version='" + version + '\'' +
                ", firmwareCode='" + firmwareCode + '\'' +
                ", redDotInfo=" + redDotInfo +
                ", modelFlag=" + modelFlag +
                ", netConnectExp=" + netConnectExp +
                ", isUpdatingWifi=" + isUpdatingWifi +
                ", isUpdatingInBoard=" + isUpdatingInBoard +
                ", isUpdatingOutBoard=" + isUpdatingOutBoard +
                ", compelUpgradeWifiCommand=" + compelUpgradeWifiCommand +
                ", compelUpgradeInboardCommand=" + compelUpgradeInboardCommand +
                ", compelUpgradeOutboardCommand=" + compelUpgradeOutboardCommand +
                ", userClickAction=" + userClickAction +
                ", wifiUptype='" + wifiUptype + '\'' +
                ", inboardUptype='" + inboardUptype + '\'' +
                ", outboardUptype='" + outboardUptype + '\'' +
                ", currentDevicesVersion='" + currentDevicesVersion + '\'' +
                ", serverDevicesVersion='" + serverDevicesVersion + '\'' +
                ", refreshCurrentDevicesVersion='" + refreshCurrentDevicesVersion + '\'' +
                ", refreshServerDevicesVersion='" + refreshServerDevicesVersion + '\'' +
                ", devicesFirmwareCode='" + devicesFirmwareCode + '\'' +
                ", hidCurrentversion='" + hidCurrentversion + '\'' +
                ", inHidCurrentversion='" + inHidCurrentversion + '\'' +
                ", oEEPHidCurrentversion='" + oEEPHidCurrentversion + '\'' +
                ", hidServerVersion='" + hidServerVersion + '\'' +
                ", inHidServerVersion='" + inHidServerVersion + '\'' +
                ", oEEPHidServerVersion='" + oEEPHidServerVersion + '\'' +
                ", resetHidServerVersion='" + resetHidServerVersion + '\'' +
                ", resetInHidServerVersion='" + resetInHidServerVersion + '\'' +
                ", resetOEEPHidServerVersion='" + resetOEEPHidServerVersion + '\'' +
                ", hidFirmwareCode='" + hidFirmwareCode + '\'' +
                ", inHidFirmwareCode='" + inHidFirmwareCode + '\'' +
                ", oEEPHidFirmwareCode='" + oEEPHidFirmwareCode + '\'' +
                ", hidHasSendUrl=" + hidHasSendUrl +
                ", inHidHasSendUrl=" + inHidHasSendUrl +
                ", oEEPHidHasSendUrl=" + oEEPHidHasSendUrl +
                ", mAllHidMap=" + mAllHidMap +
                ", mAllFirmwareMap=" + mAllFirmwareMap +
                ", mAllUpdatePerMap=" + mAllUpdatePerMap +
                ", mAllCompelUpdateFlagMap=" + mAllCompelUpdateFlagMap +
                ", des_wifi='" + des_wifi + '\'' +
                ", des_inboard='" + des_inboard + '\'' +
                ", des_outboard='" + des_outboard + '\'' +
                ", hidFirmwareUrl='" + hidFirmwareUrl + '\'' +
                ", inHidFirmwareUrl='" + inHidFirmwareUrl + '\'' +
                ", oEEPHidFirmwareUrl='" + oEEPHidFirmwareUrl + '\'' +
                ", devinhidownver='" + devinhidownver + '\'' +
                ", deveephidownver='" + deveephidownver + '\'' +
                ", list=" + list +
                '}';
    }
}
