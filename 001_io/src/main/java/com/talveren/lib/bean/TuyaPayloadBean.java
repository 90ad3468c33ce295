/*
 * One payload type shared by many directive kinds, covering device naming and commands, user
 * profile data, paged and time-ranged queries, timers, log requests, pairing and power state. Each
 * field has a getter and setter. A request sets only the fields it needs and leaves the rest null.
 * The numeric fields are boxed, yet their accessors take and return primitives, so the getters for
 * weight, height, age, sex, birthday, page_no, page_size, start_time and end_time unbox the stored
 * value.
 */
package com.talveren.lib.bean;

import java.util.List;

public class TuyaPayloadBean {
    private String deviceName;
    private String id;
    /**
     * commands is a list of TuyaPropertiesBean and stays null until setCommands is called.
     */
    private List<TuyaPropertiesBean> commands;
    /**
     * subsDeviceName holds TuyaSwitchNameBean entries and, like commands, is null until set.
     */
    private List<TuyaSwitchNameBean> subsDeviceName;
    /**
     * Boxed so an unset value stays null instead of defaulting to 0. The primitive setters below
     * can store a value but can never clear it back to null.
     */
    private Double weight;
    private Double height;
    private Integer age;
    private Long birthday;
    private String contact;
    private String nick_name;
    private Integer page_no;
    private Integer page_size;
    /**
     * start_time and end_time are longs, while start_day and end_day below are strings, so a range
     * can be given as numbers or as day text.
     */
    private Long start_time;
    private Long end_time;
    private String start_day;
    private String end_day;
    //用户id
    private String user_id;
    /**
     * sex is an Integer and gender a String; they are separate fields, and setting one does not
     * touch the other.
     */
    private Integer sex;
    //时长
    private String duration;
    //性别
    private String gender;
    //阻力
    private String resistance;
    //模式
    private String mode;
    /**
     * 定时类型
     */
    private String categoryTimers;
    /**
     * 定时重复的周天
     */
    private String loops;
    /**
     * group_id and message repeat the two fields of TuyaUpdateTimerBean, so a timer update can
     * travel inside this payload.
     */
    private String group_id;
    //时间
    private String time;
    //日期
    private String date;
    //时区
    private String time_zone;
    //时区id
    private String timeZoneId;
    //日志开始时间
    private String logStartTime;
    //日志结束时间
    private String logEndTime;
    //日志大小
    private String logSize;
    //日志类型
    private String logType;
    //参数值
    private String value;
    //开关
    private String powState;

    public String getPowState() {
        return powState;
    }
    public void setPowState(String powState) {
        this.powState = powState;
    }

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getLogType() {
        return logType;
    }
    public void setLogType(String logType) {
        this.logType = logType;
    }
    public String getLogStartTime() {
        return logStartTime;
    }
    public void setLogStartTime(String logStartTime) {
        this.logStartTime = logStartTime;
    }
    public String getLogEndTime() {
        return logEndTime;
    }
    public void setLogEndTime(String logEndTime) {
        this.logEndTime = logEndTime;
    }
    public String getLogSize() {
        return logSize;
    }
    public void setLogSize(String logSize) {
        this.logSize = logSize;
    }

    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    /**
     * timeZoneId and time_zone are separate fields; neither is derived from the other.
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }
    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }


    /* ---------------------------定时段---------------*/
    /**
     * 定时参数集合
     */
    private List<TuyaTimerParamsBean> timerParams;

    public String getCategoryTimers() {
        return categoryTimers;
    }

    public void setCategoryTimers(String categoryTimers) {
        this.categoryTimers = categoryTimers;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Uses the same TuyaTimerParamsBean element type as TuyaTimerBean.functions, so a timer's
     * functions list can be set here directly.
     */
    public List<TuyaTimerParamsBean> getTimerParams() {
        return timerParams;
    }

    public void setTimerParams(List<TuyaTimerParamsBean> timerParams) {
        this.timerParams = timerParams;
    }

    /* ---------------------------定时段---------------*/
    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    private TuyaUpdateTimerMsgBean message;

    public TuyaUpdateTimerMsgBean getMessage() {
        return message;
    }

    public void setMessage(TuyaUpdateTimerMsgBean message) {
        this.message = message;
    }

    /**
     * 配对用户的token
     */
    private String pair_token;

    public String getPair_token() {
        return pair_token;
    }

    public void setPair_token(String pair_token) {
        this.pair_token = pair_token;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getResistance() {
        return resistance;
    }

    public void setResistance(String resistance) {
        this.resistance = resistance;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public List<TuyaPropertiesBean> getCommands() {
        return commands;
    }

    public void setCommands(List<TuyaPropertiesBean> commands) {
        this.commands = commands;
    }
    public List<TuyaSwitchNameBean> getSubsDeviceName() {
        return subsDeviceName;
    }
    public void setSubsDeviceName(List<TuyaSwitchNameBean> subsDeviceName) {
        this.subsDeviceName = subsDeviceName;
    }

    /**
     * Unboxes height, so it throws NullPointerException if setHeight has not been called.
     */
    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Same precondition: setWeight must run before this unboxing read.
     */
    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Throws NullPointerException until setAge stores a value.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Throws NullPointerException until setSex stores a value.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Unboxes the Long birthday; a null value throws NullPointerException.
     */
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Unboxes page_no; call setPage_no first or this throws NullPointerException.
     */
    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    /**
     * Likewise needs setPage_size before it is read.
     */
    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    /**
     * Unboxes start_time; throws NullPointerException while it is still null.
     */
    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    /**
     * Same for end_time, which stays null until setEnd_time is called.
     */
    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getEnd_day() {
        return end_day;
    }

    public void setEnd_day(String end_day) {
        this.end_day = end_day;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
