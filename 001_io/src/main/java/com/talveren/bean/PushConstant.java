/*
 * Gathers the string keys that push messages are matched against: a fault-resolved marker, a
 * low-battery value, a new-version reply, the air-conditioner fault codes, and the home, device
 * and login events. All are public static final String literals, so Java inlines them into the
 * classes that use them and a changed value takes effect only once those classes are recompiled.
 */
package com.talveren.bean;

public class PushConstant {

    public static final String GR_ERROR_RESOLVED = "errorResolved";//故障已处理
    /**
     * The constant name and its value differ, so a search for the wire text has to use warn.
     */
    public static final String BatteryLow = "warn";//电量低
    public static final String NewVer = "NewVer";//设备回复有新版本
    /**
     * The fault codes are two-character strings kept exactly as written, mixed case included;
     * String.equals matches them case by case, so an incoming code in another case does not match.
     */
    public static final String GR_Error_E8 = "E8";//空调设备故障码
    public static final String GR_Error_E7 = "E7";//空调设备故障码
    public static final String GR_Error_E6 = "E6";//空调设备故障码
    public static final String GR_Error_E5 = "E5";//空调设备故障码
    public static final String GR_Error_E4 = "E4";//空调设备故障码
    public static final String GR_Error_E3 = "E3";//空调设备故障码
    public static final String GR_Error_E1 = "E1";//空调设备故障码
    public static final String GR_Error_EE = "EE";//空调设备故障码
    public static final String GR_Error_U1 = "U1";//空调设备故障码
    public static final String GR_Error_U8 = "U8";//空调设备故障码
    public static final String GR_Error_U7 = "U7";//空调设备故障码
    public static final String GR_Error_U5 = "U5";//空调设备故障码
    public static final String GR_Error_U3 = "U3";//空调设备故障码
    public static final String GR_Error_F5 = "F5";//空调设备故障码
    public static final String GR_Error_F4 = "F4";//空调设备故障码
    public static final String GR_Error_F3 = "F3";//空调设备故障码
    public static final String GR_Error_F2 = "F2";//空调设备故障码
    public static final String GR_Error_F1 = "F1";//空调设备故障码
    public static final String GR_Error_F0 = "F0";//空调设备故障码
    public static final String GR_Error_H7 = "H7";//空调设备故障码
    public static final String GR_Error_H6 = "H6";//空调设备故障码
    public static final String GR_Error_H5 = "H5";//空调设备故障码
    public static final String GR_Error_H4 = "H4";//空调设备故障码
    public static final String GR_Error_H3 = "H3";//空调设备故障码
    public static final String GR_Error_PU = "PU";//空调设备故障码
    public static final String GR_Error_PL = "PL";//空调设备故障码
    public static final String GR_Error_PH = "PH";//空调设备故障码
    public static final String GR_Error_L3 = "L3";//空调设备故障码
    public static final String GR_Error_Lc = "Lc";//空调设备故障码
    public static final String GR_Error_HC = "HC";//空调设备故障码
    public static final String GR_Error_rF = "rF";//空调设备故障码
    /**
     * FC here and Fc below are separate constants that differ only by case, so matching with
     * equalsIgnoreCase would fold them into one.
     */
    public static final String GR_Error_FC = "FC";//空调设备故障码
    public static final String GR_Error_C5 = "C5";//空调设备故障码
    public static final String GR_Error_JF = "JF";//空调设备故障码
    public static final String GR_Error_A7 = "A7";//空调设备故障码
    public static final String GR_Error_A5 = "A5";//空调设备故障码
    public static final String GR_Error_A4 = "A4";//空调设备故障码
    public static final String GR_Error_A2 = "A2";//空调设备故障码
    public static final String GR_Error_J6 = "J6";//空调设备故障码
    public static final String GR_Error_LE = "LE";//空调设备故障码
    public static final String GR_Error_Fc = "Fc";//空调设备故障码
    public static final String GR_Error_no = "no";//空调设备故障码
    public static final String GR_Error_P7 = "P7";//空调设备故障码
    public static final String GR_Error_P8 = "P8";//空调设备故障码
    public static final String GR_Error_P5 = "P5";//空调设备故障码

    /**
     * Each event value equals its constant name, except the login notice at the end.
     */
    public static final String HomeOwnerChange = "HomeOwnerChange";//主人变更
    public static final String HomeMoveOut = "HomeMoveOut";//被移出家庭
    public static final String JoinNewHome = "JoinNewHome";//被邀请成功
    public static final String HomeInviteAck = "HomeInviteAck";//有人接受邀请
    public static final String HomeUserInvite = "HomeUserInvite";//邀请加入新家庭
    public static final String HomeDevAdd = "HomeDevAdd";//有人添加了新设备
    public static final String HomeUserLeave = "HomeUserLeave";//有人离开家庭
    public static final String HomeDevRemove = "HomeDevRemove";//设备被移动到其他家庭
    public static final String HomeDevDel = "HomeDevDel";//设备被删除
    public static final String HomeDevReset = "HomeDevReset";//设备被恢复出厂设置
    public static final String HomeDevChange = "HomeDevChange";//设备信息变更
    public static final String HomeChange = "HomeChange";//家庭信息发生变更
    /**
     * The value ends with a space, so a key matches this constant through equals only if it
     * carries that trailing space too.
     */
    public static final String UserLoginNotify = "UserLoginNotify ";//在其他设备上登陆了

}
