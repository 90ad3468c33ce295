package io.gree.activity.device.timer.timer.task;

import java.io.Serializable;

//定时任务的bean//数据源
public class TimerItem implements Serializable, Comparable {

    /**
     * A fixed UID keeps serialized items readable after the class changes.
     */
    private static final long serialVersionUID = 1234567890L;

    @Override
    public int compareTo(Object o) {
        return compareTime((TimerItem)o);
    }

    private int hour;
    private int minute;
    private boolean enabled;
    /**
     * Seven flags, 1 meaning that day repeats, indexed the same way as DateUtil.weekDayNames.
     */
    private int[] weeks;//周
    private int timerId;//单个ID
    //定时任务的选中状态
    private boolean selected;

    //扩展设备数据
    private boolean deviceOpen;
    /**
     * These are set only by the extended constructor and stay 0 otherwise. The cloud manager fills
     * them with temp, mode and fan.
     */
    private int cmdParam1,cmdParam2,cmdParam3;

    public TimerItem(){

    }

    /**
     * 构造函数
     * @param id 唯一ID
     * @param hour 哪个时
     * @param minute 哪分
     * @param deviceOpen 开启或关闭
     * @param enabled 使能
     * @param weeks 周
     */
    public TimerItem (int id,int hour, int minute, boolean deviceOpen,boolean enabled,  int[] weeks){
        this.timerId =id;
        this.deviceOpen = deviceOpen;
        this.hour =hour;
        this.minute = minute;//单位是分
        this.enabled = enabled;
        // The array is stored by reference, so later changes by the caller show through here.
        this.weeks = weeks;
    }

    /**
     * 带设备数据的构造函数
     * @param id 唯一ID
     * @param hour 哪个时
     * @param minute 哪分
     * @param deviceOpen 开启或关闭
     * @param enabled 使能
     * @param weeks 周
     * @param cmdParam1 设备的数据
     * @param cmdParam2 设备的数据
     * @param cmdParam3 设备的数据
     *
     */
    public TimerItem (int id,int hour, int minute, boolean deviceOpen,boolean enabled,  int[] weeks, int cmdParam1,int cmdParam2,int cmdParam3){
        this.timerId =id;
        this.deviceOpen = deviceOpen;
        this.hour =hour;
        this.minute = minute;//单位是分
        this.enabled = enabled;
        this.weeks = weeks;

        this.cmdParam1 = cmdParam1;
        this.cmdParam2 = cmdParam2;
        this.cmdParam3 = cmdParam3;
    }

    public int getCmdParam1() {
        return cmdParam1;
    }

    public int getCmdParam2() {
        return cmdParam2;
    }

    public int getCmdParam3() {
        return cmdParam3;
    }

    public boolean isDeviceOpen() {
        return deviceOpen;
    }

    public int getHour() {
        return hour;
    }

    //单位是分钟
    public int getMinute() {
        return minute;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int[] getWeeks() {
        return weeks;
    }

    //返回选中的状态值
    public boolean isSelected() {
        return selected;
    }

    //设置选中状态
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId(){
        return timerId;
    }

    /**
     * Negative when this timer is earlier. Hour 9 against hour 8 returns 1 without looking at the
     * minutes.
     */
    public int compareTime(TimerItem t){
        int h = getHour() -t.getHour();
        if(h==0){
            return getMinute() - t.getMinute();
        }
        return h;
    }
}
