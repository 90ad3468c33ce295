/*
 * Gives device categories fixed int codes as public static final constants and declares nothing
 * else, so code holding a category number compares it against these names. Most values run upward
 * from 0, but a few numbers are shared and one sits apart from its neighbours.
 */
package com.talveren.bean;

public class CatalogEnum {

    public static final int AC = 0;
    public static final int TUYA_SmartSwitch = 1;
    /**
     * Same value 1 as TUYA_SmartSwitch, so a received 1 matches both names, and the two cannot
     * both be case labels in one switch statement.
     */
    public static final int COMMERCIAL_AC = 1;
    public static final int MOBILE = 2;
    public static final int V = 3;
    public static final int CHALET = 4;
    public static final int TRANQUILITYSERIES = 5;
    public static final int FOLO = 6;
    public static final int Uno = 7;
    public static final int RV = 8;
    public static final int DEHUMIDIFIER = 9;
    public static final int UMATCH = 10;
    public static final int VERSATI = 11;
    public static final int CLEANER = 12;
    public static final int CLEANER_350 = 13;
    public static final int Humidifier = 14;
    public static final int ZONE_CONTROLLER = 15;
    public static final int WaterHeater = 16;
    public static final int Gree_Bluetooth_GateWay = 17;
    public static final int Gree_BluetoothCube = 18;
    /**
     * Set to 32, above the Tuya codes that follow it, which run from 19 to 31.
     */
    public static final int Gree_DoorLock = 32;


    public static final int TUYA_Smoke = 19;
    public static final int TUYA_MotionSenser = 20;
    public static final int TUYA_WindowCurtains = 22;

    //摄像头
    public static final int TUYA_SmartCamera = 23;
    //可视门铃
    public static final int TUYA_VisualDoorbell = 24;
    //人体秤
    public static final int TUYA_BodyFatScale = 25;
    //水浸传感器
    public static final int TUYA_FloodSensor = 26;
    //可燃气体探测器
    public static final int TUYA_CombustibleGasDetector = 27;
    //紧急安全按钮
    public static final int TUYA_EmergencyButton = 28;
    //声光报警器
    public static final int TUYA_AudibleVisualAlarm = 29;
    //门磁传感器
    public static final int TUYA_DoorMagneticSensor = 30;
    //温湿度传感器
    public static final int TUYA_TemperatureHumiditySensor = 31;

    public static final int TUYA_TEST = 99;//测试网关类型

    /**
     * Shares 99 with TUYA_TEST, so no comparison can tell the two apart.
     */
    public static final int TUYA_GATEWAY = 99;//网关




}
