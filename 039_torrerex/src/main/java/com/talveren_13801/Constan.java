/*
 * Holds the plugin's shared constants: image directories and file names that BitmapUtil appends
 * after pluginPath, a default Celsius range, a navigation code and an offline state code. The path
 * fields are protected static but not final, so code in this package can reassign them, and any
 * image not yet cached will then load from the new path.
 */
package com.talveren_13801;

public class Constan {

    /**
     * 共用变量
     */

    public static final int NavigateToMessage = 0; // 跳转到消息中心

    /**
     * 图片相对地址
     */
    // ----------共用图标资源----------------
    // 路径
    protected static String PUBLIC_IMG_PATH = "/Plugins/13802/images/dry/";
    /**
     * Image root; PUBLIC_IMG_PATH is its "dry/" subdirectory. Both end with '/', so a bare file
     * name can be appended directly.
     */
    protected static String PUBLIC_IMG_13802_JAR = "/Plugins/13802/images/";//插件自带图片资源目录下的图片路径
    // 除湿模式底部背景
    protected static String BOTTOM_BG_IMG_PATH = "Ddry_bottom.png";
    protected static String BOTTOM_BG_IMG_PATH2 = "bg_bottom2.png";
    // 主页图标
    protected static String MODE_AUTO_IMG_PATH = "index_mode_auto.png";
    protected static String MODE_AIRCLEAN_IMG_PATH = "airclean_s.png";
    protected static String MODE_DRY_IMG_PATH = "drymode_s.png";
    protected static String MODE_CONT_IMG_PATH = "contmode_s.png";
    protected static String MODE_SMART_IMG_PATH = "smartmode_s.png";
    protected static String MODE_ENERGY_IMG_PATH = "index_mode_energy.png";
    // 主页背景
    protected static String MODE_DRY_BG_IMG_PATH = "head_Dmode_dry.png";
    protected static String MODE_DEFAULT_BG_IMG_PATH = "head_mode_default_bg.png";

    // 开机按钮
    protected static String POW_ON_IMG_PATH = "index_btn_open.png";
    // 关机按钮
    protected static String POW_OFF_IMG_PATH = "index_btn_close.png";

    // 温度单位C图标
    protected static String TEMP_UNIT_C_IMG_PATH = "background_D.png";

    // 温度单位F图标
    protected static String TEMP_UNIT_F_IMG_PATH = "temp_unit_f.png";

    // 离线图标
    protected static String OFFLINE_IMG_PATH = "offline.png";
    // 按钮
    protected static String BTN_RIGHT_PATH = "btnleft.png";
    protected static String BTN_LEFT_PATH = "btnright.png";


    /**
     * Together with MINTEMP_CELSIUS this gives a default Celsius range of 3 to 13.
     */
    protected static int MAXTTEMP_CELSIUS=13;// 摄氏度默认最大值
    protected static int MINTEMP_CELSIUS=3;// 摄氏度默认最小值

    /**
     * Loaded by BitmapUtil.getProblemBitmap from the PUBLIC_IMG_PATH directory.
     */
    protected static String PROBLEM_TIPS_IMG_PATH = "fault.png";// 故障提示图标

    /*****************设备状态定义******************************************************/
    protected static int DeviceStates_Offline = -1;// 离线
}
