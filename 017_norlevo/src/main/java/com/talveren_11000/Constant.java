/*
 * Holds the shared values of the air conditioner plugin: image file names that BitmapUtil appends
 * to the plugin path after PUBLIC_IMG_PATH, the temperature unit codes (0 Celsius, 1 Fahrenheit),
 * the mode codes 0 to 5, the set-temperature limits of 16 to 30 °C and 61 to 86 °F, and the device
 * state codes. The fields are static but not final, so code in this package or a subclass can
 * reassign them, and every reader then sees the new value.
 */
package com.talveren_11000;

/** 公共常量*/
public class Constant {
   /** 图片放置的路径*/
   protected static String PUBLIC_IMG_PATH="/Public/images/ac/";
   /** 空调底部公共背景图片名称的*/
   protected static String BOTTOM_BG_IMG_PATH="bg_bottom.png";  
   /**
    * Read by BitmapUtil.getBgBottom_HEAT, while the plain BOTTOM_BG_IMG_PATH is read by
    * getBgBottom_COOL.
    */
   protected static String BOTTOM_BG_IMG_PATH2="bg_bottom2.png";  
   
   
   
   /** 空调自动模式图标全称*/
   protected static String MODE_AUTO_IMG_PATH="index_mode_auto.png";
   /** 空调制冷模式图标全称*/
   protected static String MODE_COOL_IMG_PATH="index_mode_cool.png";
   /** 空调干燥模式图标全称*/
   protected static String MODE_DRY_IMG_PATH="index_mode_dry.png";
   /** 空调送风模式图标全称*/
   protected static String MODE_FAN_IMG_PATH="index_mode_fan.png";
   /** 空调制热模式图标全称*/
   protected static String MODE_HEAT_IMG_PATH="index_mode_heat.png";
   /** 空调节能模式图标全称*/
   protected static String MODE_ENERGY_IMG_PATH="index_mode_energy.png";

   
   /** 空调自动模式背景图片全称*/
   protected static String MODE_AUTO_BG_IMG_PATH="head_mode_auto_bg.png";
   /** 空调制冷模式背景图片全称*/
   protected static String MODE_COOL_BG_IMG_PATH="head_mode_cool_bg.png";
   /** 空调干燥模式背景图片全称*/
   protected static String MODE_DRY_BG_IMG_PATH="head_mode_dry_bg.png";
   /** 空调送风模式背景图片全称*/
   protected static String MODE_FAN_BG_IMG_PATH="head_mode_fan_bg.png";
   /** 空调制热模式背景图片全称*/
   protected static String MODE_HEAT_BG_IMG_PATH="head_mode_heat_bg.png";
   /** 空调节能模式背景图片全称*/
   protected static String MODE_ENERGY_BG_IMG_PATH="head_mode_se_bg.png";
   
   
   /** 空调默认模式背景图片全称（关机时的图片）*/
   protected static String MODE_DEFAULT_BG_IMG_PATH="head_mode_default_bg.png";
   /** 空调开机时图标全称*/
   protected static String POW_ON_IMG_PATH="index_btn_open.png";
   /** 空调关机时图标全称*/
   protected static String POW_OFF_IMG_PATH="index_btn_close.png";
   /** 摄氏度图片全称*/
   protected static String TEMP_UNIT_C_IMG_PATH="temp_unit_c.png";
   /** 华氏度图片全称*/
   protected static String TEMP_UNIT_F_IMG_PATH="temp_unit_f.png";
   /** 插件离线状态图标*/
   protected static String OFFLINE_IMG_PATH="offline.png";
   /** 温度控制*/
   protected static String BTN_RIGHT_PATH="btnleft.png";
   /**
    * BitmapUtil.getBtnDecrease loads the file named here, and getBtnADD loads the one in
    * BTN_RIGHT_PATH.
    */
   protected static String BTN_LEFT_PATH="btnright.png";
   
   
   /** 摄氏度*/
   protected static int CELSIUS=0;
   /** 华氏度*/
   protected static int FAHRENHEIT=1;
   /** 摄氏度温度最高值*/
   protected static int MAXTTEMP_CELSIUS=30;
   /** 摄氏度温度最低值*/
   protected static int MINTEMP_CELSIUS=16;
   /** 华氏度温度最高值*/
   protected static int MAXTTEMP_FAHRENHEIT=86;
   /** 华氏度温度最低值*/
   protected static int MINTEMP_FAHRENHEIT=61;   
   /** 自动模式*/
   protected static int MODEL_AUTO=0;
   /** 制冷模式*/
   protected static int MODEL_COOL=1;
   /** 除湿模式*/
   protected static int MODEL_DRY=2;
   /** 送风模式*/
   protected static int MODEL_FAN=3;
   /** 制热模式*/
   protected static int MODEL_HEAT=4;
   /** 节能模式*/
   protected static int MODEL_ENERGY=5;
   
   
   
   /**离线模式*/
   protected static int DeviceStates_Offline=-1;
   /**未添加设备模式*/
   protected static int DeviceStates_Found_Near=0;
   /**已经添加设备模式*/
   protected static int DeviceStates_Online_Near=2;
   
   
}
