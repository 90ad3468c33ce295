/*
 * Holds one row of a home-screen device list, where itemType picks which kind of row it is and so
 * which of the other fields get filled in. A row can stand for a summarized group (groupName,
 * groupID, deviceCount), a single device (mac, deviceName, deviceState and its JSON status
 * strings), a second-level device reached through mid and pmac, or a device described by four
 * extra state strings. The class only stores values; any meaning given to them or checks made on
 * them happen in the code that fills and reads it.
 */
package com.talveren.bean;

public class HomeAdapterDeviceBean {
    /**
     * 是否是一类设备汇总的外边的一层
     */
    private boolean isMasSub;
    /**
     * The boolean accessors below follow JavaBeans naming, so isSelected and isMasSub surface as
     * properties named selected and masSub while the fields keep the is prefix; code that binds by
     * field name sees the other names.
     */
    private boolean isSelected;
    /**
     * 第一类item类型
     * 1.设备收藏界面 2.设备一类汇总展开显示的设备 3.一级设备 4.测试设备   6.展开的二级设备 7.tuya设备  9.>板子列表批量设置
     */
    private int itemType;
    //首页显示群的分组名
    private String groupName;
    /**
     * groupID is an int, so a row never given a group reads 0, not null.
     */
    private int groupID;
    //设备
    private int deviceCount;
    // 数据中控bean的成员变量
    private String fullStatusJsonParameter;

    private String mac;
    private String deviceSvr;
    private int deviceState;
    private String deviceName;
    // 设备列表展开 单个设备的时候使用----新版
    private String StatusJsonParameter;
    // 设备列表单个设备----新版
    private String jsonStates;
    /**
     * Stored as a long and left at 0 until setSetLastOperation is called; both accessor names
     * carry the set prefix of the field.
     */
    private long setLastOperation;
    // 收藏  二级设备 需要的字段
    private String mid;
    private String pmac;
    // 展开二级设备，收藏需要的字段type
    private int findCount;
    /**
     * Starts false, so a new row is not open until setOpen(true) is called; this is the only field
     * given an explicit start value.
     */
    private boolean isOpen = false;
    // tuya添加的设备显示需要的状态
    private String tuyaType;
    private String tuyaHumidity;
    private String tuyaTemperature;
    private String tuyaCLStates;

    /**
     * Public as well as exposed through getStatusJsonForH5More and setStatusJsonForH5More, so it
     * can change without going through the setter.
     */
    public String statusJsonForH5More; //更多  H5所需要的json

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isMasSub() {
        return isMasSub;
    }

    public void setMasSub(boolean masSub) {
        isMasSub = masSub;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public int getFindCount() {
        return findCount;
    }

    public void setFindCount(int findCount) {
        this.findCount = findCount;
    }

    public long getSetLastOperation() {
        return setLastOperation;
    }

    public void setSetLastOperation(long setLastOperation) {
        this.setLastOperation = setLastOperation;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getDeviceSvr() {
        return deviceSvr;
    }

    public void setDeviceSvr(String deviceSvr) {
        this.deviceSvr = deviceSvr;
    }

    public String getJsonStates() {
        return jsonStates;
    }

    public void setJsonStates(String jsonStates) {
        this.jsonStates = jsonStates;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPmac() {
        return pmac;
    }

    public void setPmac(String pmac) {
        this.pmac = pmac;
    }

    public String getStatusJsonParameter() {
        return StatusJsonParameter;
    }

    /**
     * Assigns to the field spelled with a capital S; no local or parameter has that name, so this
     * reaches the field without a this prefix.
     */
    public void setStatusJsonParameter(String statusJsonParameter) {
        StatusJsonParameter = statusJsonParameter;
    }

    public String getFullStatusJsonParameter() {
        return fullStatusJsonParameter;
    }

    public void setFullStatusJsonParameter(String fullStatusJsonParameter) {
        this.fullStatusJsonParameter = fullStatusJsonParameter;
    }

    public String getTuyaType() {
        return tuyaType;
    }

    public void setTuyaType(String tuyaType) {
        this.tuyaType = tuyaType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getTuyaHumidity() {
        return tuyaHumidity;
    }

    public void setTuyaHumidity(String tuyaHumidity) {
        this.tuyaHumidity = tuyaHumidity;
    }

    public String getTuyaTemperature() {
        return tuyaTemperature;
    }

    public void setTuyaTemperature(String tuyaTemperature) {
        this.tuyaTemperature = tuyaTemperature;
    }

    public String getTuyaCLStates() {
        return tuyaCLStates;
    }

    public void setTuyaCLStates(String tuyaCLStates) {
        this.tuyaCLStates = tuyaCLStates;
    }

    public String getStatusJsonForH5More() {
        return statusJsonForH5More;
    }

    public void setStatusJsonForH5More(String statusJsonForH5More) {
        this.statusJsonForH5More = statusJsonForH5More;
    }
}
