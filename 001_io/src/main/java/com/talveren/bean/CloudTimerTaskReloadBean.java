/*
 * Carries the settings and outcome of one cloud timer task as a Serializable bean. The fields are
 * timerID, timeType, weeks, Etime and timeZone, the target fields mac, subId, cmd and key, and the
 * result fields such as taskStatus and stateDes, along with the room id and name. Every field is
 * read and written through its own getter and setter with no checks, and toString prints all of
 * them.
 */
package com.talveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field makes earlier serialized copies fail to deserialize.
 * Serialization also succeeds only when the lists stored in weeks and dat are themselves
 * serializable, because List is an interface that does not extend Serializable.
 */
public class CloudTimerTaskReloadBean implements Serializable {



    private int timerID;
    private int timeType;
    private List<String> weeks;
    /**
     * The field starts with a capital E while its accessors are getEtime and setEtime, so the
     * setter needs no this prefix: its parameter is named etime.
     */
    private String Etime;
    private int timeZone;
    private int timerStatus;
    private String mac;
    private String subId;
    private String cmd;
    private String key;
    private String remark;
    private List<String> dat;
    private String result;
    private int taskStatus;//0代表失败   1代表成功
    private String stateDes;
    private int roomId;
    private String roomName;

    public int getTimerID() {
        return timerID;
    }

    public void setTimerID(int timerID) {
        this.timerID = timerID;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public List<String> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<String> weeks) {
        this.weeks = weeks;
    }

    public String getEtime() {
        return Etime;
    }

    public void setEtime(String etime) {
        Etime = etime;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(int timerStatus) {
        this.timerStatus = timerStatus;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getDat() {
        return dat;
    }

    public void setDat(List<String> dat) {
        this.dat = dat;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getStateDes() {
        return stateDes;
    }

    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public String toString() {
        // Each String field is wrapped in single quotes, so a null value prints as 'null' and
        // looks the same as the text null. Lists print through their own toString.
        return "CloudTimerTaskReloadBean{" +
                "timerID=" + timerID +
                ", timeType=" + timeType +
                ", weeks=" + weeks +
                ", Etime='" + Etime + '\'' +
                ", timeZone=" + timeZone +
                ", timerStatus=" + timerStatus +
                ", mac='" + mac + '\'' +
                ", subId='" + subId + '\'' +
                ", cmd='" + cmd + '\'' +
                ", key='" + key + '\'' +
                ", remark='" + remark + '\'' +
                ", dat=" + dat +
                ", result='" + result + '\'' +
                ", taskStatus=" + taskStatus +
                ", stateDes='" + stateDes + '\'' +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                '}';
    }
}
