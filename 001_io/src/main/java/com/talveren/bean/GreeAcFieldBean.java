/*
 * Defines the string keys under which device status fields are named, and copies a batch of
 * key/value results into a status bean. The parser walks the key list by index, takes the value at
 * the same index from the result list, finds the key constant whose text equals the key, and calls
 * the matching setter on the caller's bean, which it changes in place and returns. The constants
 * are plain static fields, so each call compares against whatever text they hold at that moment.
 * Values reach the bean as ints, parsed either through a double or directly as an integer, or for
 * a few keys as raw text.
 */
package com.talveren.bean;

import java.util.List;

/**
 * Every member is static, so callers read the keys and call parseDataToAcInfo without creating an
 * instance; the only logic is that one method, and each constant matters to it only when a branch
 * there tests it.
 */
public class GreeAcFieldBean {
	/**
	 * The field name and the key text differ here: the text compared against incoming keys is
	 * "name", not "deviceName", and the same holds for lock, hid and time. Search for the quoted
	 * text when tracing a key. No branch of parseDataToAcInfo tests these four keys.
	 */
	public  static String deviceName = "name";//设备名称
	public  static String deviceLock = "lock";//设备自锁开关
	public  static String deviceVersion = "hid";//内机主版本号
	public  static String btHidVersion = "BtHid";//蓝牙模块版本号
	public  static String acInBoardVersion = "InHid";//内机控制板版本号
	public  static String acOutEEVersion = "OEEPHid";//外机控制板版本号
	public  static String gCloudVersion = "GcloudHid";//GCloud模块版本号
	/**
	 * Neither the four download-progress keys nor the uptype and UpStat keys below are tested by
	 * parseDataToAcInfo, so a result that carries them leaves the bean untouched.
	 */
	public  static String HidDownPer = "HidDownPer";//主版本下载进度
	public  static String InHidDownPer = "InHidDownPer";//内机下载进度
	public  static String OEEPHidDownPer = "OEEPHidDownPer";//外机下载进度
	public  static String GcldHidDownPer = "GcldHidDownPer";//gcloudhid下载进度
	public  static String uptype = "uptype";//升级类型
	public  static String induptype = "inUpStat";//内机升级类型
	public  static String outduptype = "outUpStat";//外机升级类型
	public  static String gclduptype = "gcldUpStat";//gcloud升级类型

	/**
	 * These three version-query keys also have no branch in the parser; a pair keyed by them is
	 * skipped.
	 */
	public  static String devinhidownver = "devinhidownver";//获取内机板HID版本号
	public  static String deveephidownver = "deveephidownver";//获取外机板HID版本号
	public  static String gcldhidownver = "gcldhidownver";//获取GCLOUD模块HID版本号


	public  static String deviceTime = "time";//设备时间
	public  static String SwhSlp = "SwhSlp";//设备睡眠开关
	public  static String TemSen = "TemSen";
	/**
	 * The F0 to F4 sensor keys have no parser branch, so their values never reach the bean through
	 * parseDataToAcInfo.
	 */
	public  static String F0 = "F0";//处理器感应到的室内温度上传
	public  static String F1 = "F1";//处理器感应到的室外温度上传
	public  static String F2 = "F2";//处理器感应到的蒸发器温度上传
	public  static String F3 = "F3";//处理器感应到的冷凝器温度上传
	public  static String F4 = "F4";//处理器感应到的回气温度上传
	public  static String RmotCtrSend = "RmotCtrSend";//遥控信号发出
	public  static String FM = "FM";//风机速度
	public  static String RmotCtrKeySig = "RmotCtrKeySig";//遥控器按键信号
	public  static String TmrDecDig = "TmrDecDig";//定时十位数
	public  static String TmrTenDig1 = "TmrTenDig1";//定时十位1
	public  static String TmrTenDig2 = "TmrTenDig2";//定时十位2
	/**
	 * Only this key, text "SetTem", feeds setTem in the parser, through the truncating double
	 * path. StTem, a separate key with different text, has no branch.
	 */
	public  static String SetTem = "SetTem";//设置温度
	/**
	 * Parsed with Integer.parseInt, so a value given as a Double, which String.valueOf renders as
	 * "1.0", throws NumberFormatException instead of storing 1.
	 */
	public  static String GetEr = "GetEr";//是否需要查故障提示
	public  static String TmrOneDig = "TmrOneDig";//定时个位数
	public  static String ClnPro = "ClnPro";//清洁程度查询/除湿时间查询
	public  static String Dfltr = "Dfltr";//滤网清洁
	public  static String AdjSet = "AdjSet";//调整设置等
	public  static String ClrPro = "ClrPro";//除菌程序
	public  static String FMSta = "FMSta";//风机状态
	public  static String GEA = "GEA";
	/**
	 * The key text contains a dot, "Add0.5", so the underscore in the field name is not part of
	 * what is compared. The parser passes it to setAdd0_5 as a whole-number int.
	 */
	public  static String Add0_5 = "Add0.5";//温度0.5算法
	public  static String DsplyEnvWet = "DsplyEnvWet";
	/**
	 * The key text is "Dat9.5", with a dot; the parser has no branch for it.
	 */
	public  static String Dat9_5 = "Dat9.5";//温度参数
	public  static String AssHeat = "AssHeat";
	public  static String TmrOff = "TmrOff";//关定时
	public  static String TmrOn = "TmrOn";//开定时
	public  static String AreSel = "AreSel";//手动风区数
	public  static String ImagRec = "ImagRec";//自动风区数
	public  static String WdGr = "WdGr";//风感分组
	public  static String F5Sd = "F5Sd";//双F5
	public  static String Emod = "Emod";//变频模式
	/**
	 * Handled by the parser through Integer.parseInt into setFbidBloPer, so only whole-number text
	 * is accepted.
	 */
	public  static String FbidBloPer = "FbidBloPer";//禁止单吹百分比
	public  static String TmrOffSdHor = "TmrOffSdHor";//关时钟 小时
	public  static String TmrOffSdMin = "TmrOffSdMin";//关时钟 分钟
	public  static String TmrOnSdHor = "TmrOnSdHor";  //开时钟 小时
	public  static String TmrOnSdMin = "TmrOnSdMin";  //开时钟 分钟
	public  static String CurWD = "CurWD";
	/**
	 * Parsed through the double path, so both "1" and "1.0" store 1 via setPower.
	 */
	public  static String Pow = "Pow";//开关机数据接口
	public  static String StTem = "StTem";//设置温度数据接口
	public  static String StFahFlg = "StFahFlg";//摄氏或华氏温度数据接口
	public  static String Tcloud = "Tcloud";//发送给遥控显示的温度数据接口
	public  static String Mod = "Mod";//模式数据接口
	public  static String StTemH = "StTemH";//设置温度 高
	public  static String StTemL = "StTemL";//设置温度 低
	/**
	 * This key and Wind further down both write through setWind. This one accepts decimal text and
	 * truncates it, while Wind needs whole-number text.
	 */
	public  static String WdSpd = "WdSpd";  //风速数据接口
	public  static String Air = "Air";      //换气数据接口
	/**
	 * Stored as raw text through setHost, never parsed, so any value is accepted, including a null
	 * element, which becomes the text "null".
	 */
	public  static String host = "host";    //主控
	public  static String SwUpDn = "SwUpDn";//上下摆风数据接口
	public  static String SwingLfRig = "SwingLfRig";//左右摆风数据接口
	public  static String Blo = "Blo";         //干燥
	public  static String AssHt = "AssHt";     //辅助电加热
	public  static String Health = "Health";   //健康
	public  static String CoolSn = "CoolSn";
	public  static String HotSn = "HotSn";
	public  static String SvSt = "SvSt";       //节能状态
	public  static String StHt = "StHt";       //制热8度功能接口
	public  static String MasIDUMod = "MasIDUMod"; //主联机模式
	public  static String LTemDry = "LTemDry";     //低温除湿
	public  static String Wet = "Wet";
	public  static String Quiet = "Quiet";         //静音数据接口
	public  static String CoolSv = "CoolSv";       //制冷省电数据接口
	public  static String HotSv = "HotSv";         //制热省电数据接口
	public  static String CoolSvStTemMaxL = "CoolSvStTemMaxL"; //制冷最大温度低位
	public  static String CoolSvStTemMaxH = "CoolSvStTemMaxH"; //制冷最大温度高位
	public  static String CoolSvStTemMinL = "CoolSvStTemMinL"; //制冷最小温度低位
	public  static String CoolSvStTemMinH = "CoolSvStTemMinH"; //制冷最小温度高位
	/**
	 * Parsed through the double path into setTemRec, like TemUn below.
	 */
	public  static String TemRec = "TemRec";
	public  static String COAla = "COAla";    //co报警
	public  static String AnalFro = "AnalFro";  //化霜数据接口
	public  static String Tur = "Tur";          //超强劲数据接口
	public  static String TemUn = "TemUn";         //摄氏华氏数据接口
	public  static String FMSt = "FMSt";
	public  static String DsplySt = "DsplySt";     //数码管控制段码
	public  static String ForcFun = "ForcFun";     //内外强制功能数据接口
	public  static String Lig = "Lig";            //灯光数据接口
	public  static String LigSty = "LigSty";      //LED显示灯光风格
	/**
	 * The key text is "LedLig", not "Led". A pair keyed "Led" matches no branch, while "LedLig"
	 * reaches setLed.
	 */
	public  static String Led = "LedLig";           //LED数据接口
	public  static String LigInt = "LigInt";      //亮度强度（屏幕）
	public  static String TmrLpTms = "TmrLpTms";  //定时执行次数
	public  static String TmrOnFunc = "TmrOnFunc";  //定时开机功能接口
	public  static String TmrOffFunc = "TmrOffFunc";  //定时关机功能接口
	public  static String TmrOnSt = "TmrOnSt";        //定时开机状态接口
	public  static String TmrOffSt = "TmrOffSt";      //定时关机状态接口
	public  static String HasTmr = "HasTmr";          //定时是否设置接口
	/**
	 * Neither the seven TmrOnWD keys nor the seven TmrOffWD keys below are tested by the parser.
	 */
	public  static String TmrOnWD0 = "TmrOnWD0";
	public  static String TmrOnWD1 = "TmrOnWD1";
	public  static String TmrOnWD2 = "TmrOnWD2";
	public  static String TmrOnWD3 = "TmrOnWD3";
	public  static String TmrOnWD4 = "TmrOnWD4";
	public  static String TmrOnWD5 = "TmrOnWD5";
	public  static String TmrOnWD6 = "TmrOnWD6";
	public  static String TmrOffWD0 = "TmrOffWD0";
	public  static String TmrOffWD1 = "TmrOffWD1";
	public  static String TmrOffWD2 = "TmrOffWD2";
	public  static String TmrOffWD3 = "TmrOffWD3";
	public  static String TmrOffWD4 = "TmrOffWD4";
	public  static String TmrOffWD5 = "TmrOffWD5";
	public  static String TmrOffWD6 = "TmrOffWD6";   
	
	/**
	 * Neither DIY curve switch has a parser branch; only the point values of curve one, declared
	 * further down, are copied.
	 */
	public  static String SwhDIYGra2 = "SwhDIYGra2";			 //DIY曲线接口
	public  static String SwhDIYGra1 = "SwhDIYGra1";             //DIY曲线接口
	public  static String SwhWkup = "SwhWkup";                   //唤醒曲线接口
	public  static String SlpMod = "SlpMod";                     //睡眠模式
    public  static String DIYGra2PoiAmo = "DIYGra2PoiAmo";
    public  static String DIYGra1PoiAmo = "DIYGra1PoiAmo";
    /**
     * Each of the nine EnvArea keys has its own parser branch and setter, each parsed with
     * Integer.parseInt.
     */
    public  static String EnvArea1St = "EnvArea1St";
    public  static String EnvArea2St = "EnvArea2St";
    public  static String EnvArea3St = "EnvArea3St";
    public  static String EnvArea4St = "EnvArea4St";
    public  static String EnvArea5St = "EnvArea5St";
    public  static String EnvArea6St = "EnvArea6St";
    public  static String EnvArea7St = "EnvArea7St";
    public  static String EnvArea8St = "EnvArea8St";
    public  static String EnvArea9St = "EnvArea9St";
    public  static String WdFocusHum = "WdFocusHum";
    public  static String SwhPMW = "SwhPMW";
    public  static String SwhEnvSim = "SwhEnvSim";
    public  static String EnvFun = "EnvFun";
    public  static String ACStupPos = "ACStupPos";
    public  static String Act = "Act";
    public  static String HotFl = "HotFl";
    public  static String Cloth = "Cloth";
    public  static String MasSub = "MasSub";                     //主从模式
    public  static String ShldNatCon = "ShldNatCon";
    public  static String ClrEr = "ClrEr";                       //清除故障
    public  static String SwhInMot = "SwhInMot";                 //内机电机
    /**
     * Among the Swh keys, only SwhSw has a parser branch; it is stored through setSwhSw as a whole
     * number.
     */
    public  static String SwhSw = "SwhSw";
    public  static String SwhFil = "SwhFil";
    public  static String SwhComp = "SwhComp";                   //压缩机
    public  static String SwhWet = "SwhWet";                     //加湿
    public  static String SwhDry = "SwhDry";                     //抽湿
    public  static String SwhEleHtup1 = "SwhEleHtup1";           //辅助电热1
    public  static String SwhEleHtup2 = "SwhEleHtup2";           //辅助电热2
    public  static String SwhOutMot = "SwhOutMot";               //外机电机
    public  static String SwhFreAir = "SwhFreAir";               //新风电机
    public  static String SwhFreAirVal = "SwhFreAirVal";         //新风阀
    public  static String SwhInMot2 = "SwhInMot2";               //内机电机2
    public  static String SwhOutMot2 = "SwhOutMot2";             //外机电机2
    public  static String SwhComp2 = "SwhComp2";                 //压缩机2
    public  static String SwhWifi = "SwhWifi";
    public  static String SwhWifiRes = "SwhWifiRes";
    public  static String SwhWifiConf = "SwhWifiConf";
    public  static String MusicNm = "MusicNm";  //音乐编号
    
    public  static String strCurTmHor = "strCurTmHor";           //语音交互时间接口 
    public  static String strCurTmMin = "strCurTmMin";           //语音交互时间接口 
    public  static String strTmrOnHorLf = "strTmrOnHorLf";       //语音交互定时接口 
    public  static String strTmrOnMinLf = "strTmrOnMinLf";       //语音交互定时接口 
    public  static String strTmrOffHorLf = "strTmrOffHorLf";     //语音交互定时接口 
    public  static String strTmrOffMinLf = "strTmrOffMinLf";     //语音交互定时接口 
    public  static String WkupTmHor = "WkupTmHor";               //唤醒曲线接口
    public  static String WkupTmMin = "WkupTmMin";               //唤醒曲线接口
    public  static String SlpGra3StaHor = "SlpGra3StaHor";       //唤醒曲线接口
    public  static String SlpGra3StaMin = "SlpGra3StaMin";       //唤醒曲线接口
    public  static String SlpGra3EndHor = "SlpGra3EndHor";       //唤醒曲线接口
    public  static String SlpGra3EndMin = "SlpGra3EndMin";       //唤醒曲线接口
    public  static String WkupStaHor = "WkupStaHor";             //唤醒曲线接口
    public  static String WkupStaMin = "WkupStaMin";             //唤醒曲线接口
    /**
     * These field names map to short key texts "Slp1L1" through "Slp1H8", and the parser compares
     * against that text. A key list that used the field name, such as "DIYGra1Tm1TemL", would
     * match nothing.
     */
    public  static String DIYGra1Tm1TemL = "Slp1L1";      //DIY曲线接口
    public  static String DIYGra1Tm1TemH = "Slp1H1";      //DIY曲线接口
    public  static String DIYGra1Tm2TemL = "Slp1L2";      //DIY曲线接口
    public  static String DIYGra1Tm2TemH = "Slp1H2";      //DIY曲线接口
    public  static String DIYGra1Tm3TemL = "Slp1L3";      //DIY曲线接口
    public  static String DIYGra1Tm3TemH = "Slp1H3";      //DIY曲线接口
    public  static String DIYGra1Tm4TemL = "Slp1L4";      //DIY曲线接口
    public  static String DIYGra1Tm4TemH = "Slp1H4";      //DIY曲线接口
    public  static String DIYGra1Tm5TemL = "Slp1L5";      //DIY曲线接口
    public  static String DIYGra1Tm5TemH = "Slp1H5";      //DIY曲线接口
    public  static String DIYGra1Tm6TemL = "Slp1L6";      //DIY曲线接口
    public  static String DIYGra1Tm6TemH = "Slp1H6";      //DIY曲线接口
    public  static String DIYGra1Tm7TemL = "Slp1L7";      //DIY曲线接口
    public  static String DIYGra1Tm7TemH = "Slp1H7";      //DIY曲线接口
    public  static String DIYGra1Tm8TemL = "Slp1L8";      //DIY曲线接口
    public  static String DIYGra1Tm8TemH = "Slp1H8";      //DIY曲线接口  
    /**
     * Curve-two keys use the Slp2 prefix. The parser tests none of them, so only curve one's
     * sixteen values reach the bean.
     */
    public  static String DIYGra2Tm1TemL = "Slp2L1";      //DIY曲线接口
    public  static String DIYGra2Tm1TemH = "Slp2H1";      //DIY曲线接口
    public  static String DIYGra2Tm2TemL = "Slp2L2";      //DIY曲线接口
    public  static String DIYGra2Tm2TemH = "Slp2H2";      //DIY曲线接口
    public  static String DIYGra2Tm3TemL = "Slp2L3";      //DIY曲线接口
    public  static String DIYGra2Tm3TemH = "Slp2H3";      //DIY曲线接口
    public  static String DIYGra2Tm4TemL = "Slp2L4";      //DIY曲线接口
    public  static String DIYGra2Tm4TemH = "Slp2H4";      //DIY曲线接口
    public  static String DIYGra2Tm5TemL = "Slp2L5";      //DIY曲线接口
    public  static String DIYGra2Tm5TemH = "Slp2H5";      //DIY曲线接口
    public  static String DIYGra2Tm6TemL = "Slp2L6";      //DIY曲线接口
    public  static String DIYGra2Tm6TemH = "Slp2H6";      //DIY曲线接口
    public  static String DIYGra2Tm7TemL = "Slp2L7";      //DIY曲线接口
    public  static String DIYGra2Tm7TemH = "Slp2H7";      //DIY曲线接口
    public  static String DIYGra2Tm8TemL = "Slp2L8";      //DIY曲线接口
    public  static String DIYGra2Tm8TemH = "Slp2H8";      //DIY曲线接口   
    public  static String strHum = "strHum";                     //语音交互数据接口
    public  static String strTemPre = "strTemPre";               //语音交互功能
    public  static String strHumPre = "strHumPre";               //语音交互功能
    public  static String AltTmH = "AltTmH";
    public  static String AltTmL = "AltTmL";
    public  static String SpaAmnt = "SpaAmnt";
    public  static String strBacWdHumLLim = "strBacWdHumLLim";   //语音交互功能
    public  static String strBacWdHumHLim = "strBacWdHumHLim";   //语音交互功能
    public  static String PowVolHLim = "PowVolHLim";             //电压上限
    public  static String PowVolLLim = "PowVolLLim";             //电压下限
    public  static String FlSta = "FlSta";
    public  static String FlTemL = "FlTemL";
    public  static String FlTemH = "FlTemH";
    public  static String LigSta = "LigSta";
    public  static String RtvTemL = "RtvTemL";
    public  static String RtvTemH = "RtvTemH";
    public  static String FIRclmShldSta = "FIRclmShldSta";
    /**
     * The key text contains a slash, "strTmrOn/OffTmLf", which differs from the field name's
     * underscore.
     */
    public  static String strTmrOn_OffTmLf = "strTmrOn/OffTmLf"; //语音交互数据接口
    /**
     * The parser routes these three keys to differently named setters: HeatSvStTemMax to
     * setHeatSetTem, HumiSvStTemMin to setArefactionSetTem and CoolSvStTemMin to setCoolSetTem,
     * each through the truncating double path.
     */
    public  static String HeatSvStTemMax = "HeatSvStTemMax";     //最大制热节能温度  
    public  static String HumiSvStTemMin = "HumiSvStTemMin";     //最小除湿节能温度  
    public  static String CoolSvStTemMin = "CoolSvStTemMin";     //最小制冷节能温度  
    public  static String NoiseSet = "NoiseSet";                 //噪音设置
    public  static String CoolNoise = "CoolNoise";               //制冷噪声等级
    public  static String HeatNoise = "HeatNoise";               //制热噪声等级
    /**
     * The three room dimensions are parsed with Integer.parseInt, so "12.5" throws rather than
     * storing 12.
     */
    public  static String RoomLen   = "RoomLen";                //房间长度
    public  static String  RoomWid  = "RoomWid";               //房间宽度
    public  static String RoomHigh  = "RoomHigh";                //房间高度
    public  static String  Purify   = "Purify";                  //净化功能
    public  static String SaveGuid = "SaveGuid";
    /**
     * Parsed with Integer.parseInt in the parser, unlike Mod, which goes through a double; "2.0"
     * works for Mod but throws here.
     */
    public  static String  HeatCoolType = "HeatCoolType";         //冷暖作用模式
    public  static String  PM          = "PM";                     //PM25
    /**
     * Shares setWind with WdSpd. When both keys appear in one batch, whichever comes later in the
     * list sets the final value.
     */
    public  static String Wind       = "Wind";                     //风
    public  static String AirQ       = "AirQ";                     //AQI质量
    public  static String PM2P5      = "PM2P5";                    //PM25质量
    public  static String UDFanPort   = "UDFanPort";               //上下扇页Port
    public  static String DnPUDSwing   = "DnPUDSwing";
    public  static String DnPLLRSwing   = "DnPLLRSwing";
    public  static String DnPRLRSwing   = "DnPRLRSwing";
	
    public  static String  ElcErg    = "ElcErg";                  //电量
    public  static String  ElcGear   = "ElcGear";
    public  static String  Elc1Kwh   = "Elc1Kwh";
    /**
     * The three ElcDat keys are copied as text, not numbers, through their setters.
     */
    public  static String  ElcDatHor   = "ElcDatHor";
    public  static String  ElcDatDte   = "ElcDatDte";
    public  static String  ElcDatMth   = "ElcDatMth";
    public  static String  ElcHorKwh = "ElcHorKwh";
    public  static String  ElcDteKwh = "ElcDteKwh";
    public  static String  ElcMthKwh =  "ElcMthKwh";
    public  static String  ElcP      = "ElcP";
    public  static String  ElcOnKwh  = "ElcOnKwh"; 
    public  static String  ElcAllKwhClr = "ElcAllKwhClr";
    /**
     * BarCode, DevID and MafIdf are parsed into int with Integer.parseInt. Text longer than the
     * int range, such as "2147483648", throws NumberFormatException instead of being stored.
     */
    public  static String  BarCode = "BarCode";
    public  static String  DevID = "DevID";
    public  static String  MafIdf = "MafIdf";
    public  static String  HumSen = "HumSen";
    
    /**
     * Each W key through WstpSv has a parser branch that uses Integer.parseInt into a setter of
     * the same name.
     */
    public  static String  Wmod      = "Wmod";
    public  static String  WsetTmp   = "WsetTmp";
    public  static String  WschOn    = "WschOn";
    public  static String  WschOnMin = "WschOnMin";
    public  static String  WschOff   = "WschOff";
    public  static String  WschOffMin = "WschOffMin";
    public  static String  Wtmr1     = "Wtmr1";
    public  static String  Wtmr1Min  = "Wtmr1Min";
    public  static String  Wtmr2     = "Wtmr2";
    public  static String  Wtmr2Min  = "Wtmr2Min";
    public  static String  Wtmr3     = "Wtmr3";
    public  static String  Wtmr3Min  = "Wtmr3Min";
    public  static String  WsenTmpH   = "WsenTmpH";
    public  static String  WsenTmpM   = "WsenTmpM";
    public  static String  WsenTmpL   = "WsenTmpL";
    public  static String  WatTmp     ="WatTmp";
    public  static String  Werr       ="Werr";
    public  static String  WsenNub    ="WsenNub";
    public  static String  WstpH      ="WstpH";
    public  static String  WstpSv     ="WstpSv";
    /**
     * Copies each recognised key/value pair into acInfo and returns that same reference. The type
     * parameter lets callers pass numbers, strings or any other objects, because each value is
     * first turned into text with String.valueOf. Parsing is not caught, so a value text that
     * fails to parse throws NumberFormatException out of the loop. In that case the pairs before
     * it have already been applied to acInfo and the rest are not.
     */
    public static <T> GreeDomesticAcBean parseDataToAcInfo(List<String> optioncds, List<T> resultList, GreeDomesticAcBean acInfo) {
		// If any argument is null or the two lists differ in length, no pair is applied and acInfo
		// comes back as passed, which is null when acInfo was null. Equal sizes let index i
		// address one pair in both lists: sizes 3 and 2 make the call a no-op rather than an
		// IndexOutOfBoundsException. Two empty lists pass the check and change nothing.
		if(optioncds!=null&&resultList!=null&&acInfo!=null&&resultList.size()==optioncds.size()){
			// Pairs are applied in list order, so a repeated key, or two keys that feed one
			// setter, leave the last value in the bean. Keys [WdSpd, Wind] with values ["2", "3"]
			// end with setWind(3); reversed, they end with 2.
			for (int i = 0; i < optioncds.size(); i++) {
				// A null entry in optioncds throws NullPointerException at the first equals below,
				// because equals is called on the key, not on the constant. Matching is exact and
				// case-sensitive, so "pow" or " Pow" falls through every branch and is ignored.
				String optioncd = optioncds.get(i);
				// The else-if chain is tested from the top and stops at the first constant whose
				// text equals the key. Each constant tested here holds different text, so a key
				// reaches at most one setter, and a key that matches no branch is skipped without
				// error.
				if(optioncd.equals(GreeAcFieldBean.Pow)){
					// Double path: String.valueOf gives "1" for Integer 1 and "1.0" for Double
					// 1.0, and Double.parseDouble accepts both. The int cast then truncates toward
					// zero, so "26.7" becomes 26 and "-0.5" becomes 0. Doubles beyond the int
					// range clamp to Integer.MAX_VALUE or MIN_VALUE, "NaN" becomes 0, and a null
					// element becomes the text "null", which throws.
					acInfo.setPower((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Mod)){
					acInfo.setMode((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.HeatCoolType)){
					// Unlike Mod just above, this branch uses Integer.parseInt, which rejects
					// decimal text. "1" works, but "1.0", as produced from a Double value, throws
					// NumberFormatException. Every Integer.parseInt branch below has the same
					// limit.
					acInfo.setHeatCoolType(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.SetTem)){
					// Truncation drops any fraction of the set temperature, so "25.5" stores 25.
					// The Add0.5 key tested next is stored on its own through setAdd0_5 and is not
					// combined with this value here.
					acInfo.setTem((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Add0_5)){
					acInfo.setAdd0_5(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.TemUn)){
					acInfo.setTemUn((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.TemRec)){
					acInfo.setTemRec((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.WdSpd)){
					// Same setter as the Wind branch further down. Here "2.0" stores 2, while
					// under Wind the same text throws.
					acInfo.setWind((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Air)){
					// The setter names differ from the keys: Air goes to setAeration and Blo to
					// setDry.
					acInfo.setAeration((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Blo)){
					acInfo.setDry((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Health)){
					acInfo.setHealth((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.SwhSlp)){
					acInfo.setSleep((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.SvSt)){
					// SvSt is stored through setEnergySaving.
					acInfo.setEnergySaving((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Lig)){
					acInfo.setLight((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Led)){
					acInfo.setLed((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.SwingLfRig)){
					// SwingLfRig goes to setLeftRightWind and SwUpDn to setUpdownWind, both
					// through the double path.
					acInfo.setLeftRightWind((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.SwUpDn)){
					acInfo.setUpdownWind((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.HeatSvStTemMax)){
					acInfo.setHeatSetTem((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.HumiSvStTemMin)){
					acInfo.setArefactionSetTem((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.CoolSvStTemMin)){
					acInfo.setCoolSetTem((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Quiet)){
					// Quiet is stored through setMute and Tur through setTurWind.
					acInfo.setMute((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Tur)){
					acInfo.setTurWind((int)Double.parseDouble(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.Dfltr)){
					// From Dfltr on, every numeric branch uses Integer.parseInt, so values for
					// these keys must arrive as whole-number text with no decimal point.
					acInfo.setDfltr(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.SwhSw)){
					acInfo.setSwhSw(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.StHt)){
					// StHt is stored through setSetEightTempHeat.
					acInfo.setSetEightTempHeat(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.GetEr)){
					acInfo.setGetEr(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.MasSub)){
					acInfo.setMasSub(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.MasIDUMod)){
					acInfo.setMasIDUMod(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.NoiseSet)){
					// NoiseSet is stored through its own setter, separate from MasIDUMod.
					acInfo.setNoiseSet(Integer.parseInt(String.valueOf(resultList.get(i))));
				}else if(optioncd.equals(GreeAcFieldBean.CoolNoise)){
					acInfo.setCoolNoise(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.HeatNoise)){
					acInfo.setHeatNoise(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.FbidBloPer)){
					acInfo.setFbidBloPer(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.ACStupPos)){
					// The setter spelling differs in case from the key: ACStupPos goes to
					// setAcStupPos.
					acInfo.setAcStupPos(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.RoomLen)){
					acInfo.setRoomLen(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.RoomWid)){
					acInfo.setRoomWid(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.RoomHigh)){
					acInfo.setRoomHigh(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.Purify)){
					// Purify is stored through its own setter, separate from RoomHigh.
					acInfo.setPurify(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea1St)){
					// The nine zone-state keys each go to their own setter. A batch may carry any
					// subset, and zones not listed keep their earlier bean values.
					acInfo.setEnvArea1St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea2St)){
					acInfo.setEnvArea2St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea3St)){
					acInfo.setEnvArea3St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea4St)){
					acInfo.setEnvArea4St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea5St)){
					acInfo.setEnvArea5St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea6St)){
					acInfo.setEnvArea6St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea7St)){
					acInfo.setEnvArea7St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea8St)){
					acInfo.setEnvArea8St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.EnvArea9St)){
					acInfo.setEnvArea9St(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.SlpMod)){
					acInfo.setSlpMod(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm1TemL)){
					// Only curve one's sixteen point keys are matched, by their texts Slp1L1
					// through Slp1H8. Each L/H pair is stored as two separate ints, and the parser
					// does not combine them.
					acInfo.setDiyGra1Tm1TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm1TemH)){
					acInfo.setDiyGra1Tm1TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm2TemL)){
					acInfo.setDiyGra1Tm2TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm2TemH)){
					acInfo.setDiyGra1Tm2TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm3TemL)){
					acInfo.setDiyGra1Tm3TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm3TemH)){
					acInfo.setDiyGra1Tm3TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm4TemL)){
					acInfo.setDiyGra1Tm4TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm4TemH)){
					acInfo.setDiyGra1Tm4TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm5TemL)){
					acInfo.setDiyGra1Tm5TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm5TemH)){
					acInfo.setDiyGra1Tm5TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm6TemL)){
					acInfo.setDiyGra1Tm6TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm6TemH)){
					acInfo.setDiyGra1Tm6TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}		
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm7TemL)){
					acInfo.setDiyGra1Tm7TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm7TemH)){
					acInfo.setDiyGra1Tm7TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm8TemL)){
					acInfo.setDiyGra1Tm8TemL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}			
				else if(optioncd.equals(GreeAcFieldBean.DIYGra1Tm8TemH)){
					acInfo.setDiyGra1Tm8TemH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}				
				else if(optioncd.equals(GreeAcFieldBean.Wet)){
					acInfo.setWet(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.SaveGuid)){
					acInfo.setSaveGuid(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.Wind)){
					// Second writer of setWind; see WdSpd above for the ordering rule.
					acInfo.setWind(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.UDFanPort)){
					acInfo.setUDFanPort(Integer.parseInt(String.valueOf(resultList.get(i))));
				}				
				else if(optioncd.equals(GreeAcFieldBean.DnPUDSwing)){
					acInfo.setDnPUDSwing(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.DnPLLRSwing)){
					acInfo.setDnPLLRSwing(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.DnPRLRSwing)){
					acInfo.setDnPRLRSwing(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.AirQ)){
					// Of the air-quality keys, only AirQ and PM2P5 are matched. The shorter key
					// "PM" has no branch.
					acInfo.setAirQ(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.PM2P5)){
					acInfo.setPM2P5(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.ElcErg)){
					acInfo.setElcErg(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.ElcGear)){
					acInfo.setElcGear(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Elc1Kwh)){
					acInfo.setElc1Kwh(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.ElcP)){
					acInfo.setElcP(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.ElcOnKwh)){
					acInfo.setElcOnKwh(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.BarCode)){
					// Integer.parseInt limits these identifiers to the int range and to plain
					// digits with an optional sign; text with letters or leading zeros beyond that
					// range throws.
					acInfo.setBarCode(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.DevID)){
					acInfo.setDevID(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.MafIdf)){
					acInfo.setMafIdf(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.HumSen)){
					acInfo.setHumSen(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.ElcDatHor)){
					// These three date keys keep the value text as given: an Integer 5 becomes
					// "5", a Double 5.0 becomes "5.0", and a null element becomes the text "null"
					// instead of throwing.
					acInfo.setElcDatHor(String.valueOf(resultList.get(i)));
				}	
				else if(optioncd.equals(GreeAcFieldBean.ElcDatDte)){
					acInfo.setElcDatDte(String.valueOf(resultList.get(i)));
				}	
				else if(optioncd.equals(GreeAcFieldBean.ElcDatMth)){
					acInfo.setElcDatMth(String.valueOf(resultList.get(i)));
				}	
				else if(optioncd.equals(GreeAcFieldBean.ElcAllKwhClr)){
					acInfo.setElcAllKwhClr(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wmod)){
					// The W keys are matched one by one with no range checks; each value passes to
					// its setter exactly as parsed.
					acInfo.setWmod(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WsetTmp)){
					acInfo.setWsetTmp(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WschOn)){
					acInfo.setWschOn(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WschOnMin)){
					acInfo.setWschOnMin(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WschOff)){
					acInfo.setWschOff(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WschOffMin)){
					acInfo.setWschOffMin(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wtmr1)){
					acInfo.setWtmr1(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wtmr1Min)){
					acInfo.setWtmr1Min(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wtmr2)){
					acInfo.setWtmr2(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wtmr2Min)){
					acInfo.setWtmr2Min(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wtmr3)){
					acInfo.setWtmr3(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.Wtmr3Min)){
					acInfo.setWtmr3Min(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WsenTmpH)){
					acInfo.setWsenTmpH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WsenTmpM)){
					acInfo.setWsenTmpM(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WsenTmpL)){
					acInfo.setWsenTmpL(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WatTmp)){
					acInfo.setWatTmp(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	else if(optioncd.equals(GreeAcFieldBean.Werr)){
					acInfo.setWerr(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WsenNub)){
					acInfo.setWsenNub(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WstpH)){
					acInfo.setWstpH(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.WstpSv)){
					acInfo.setWstpSv(Integer.parseInt(String.valueOf(resultList.get(i))));
				}	
				else if(optioncd.equals(GreeAcFieldBean.TemSen)){
					// TemSen is tested last among the numeric keys. As each tested key has
					// distinct text, its position in the chain does not change which branch a key
					// reaches.
					acInfo.setTemSen(Integer.parseInt(String.valueOf(resultList.get(i))));
				}
				else if(optioncd.equals(GreeAcFieldBean.host)){
					// Like the ElcDat keys, host is copied as text without parsing.
					acInfo.setHost(String.valueOf(resultList.get(i)));
				}
			}
		}
		// Returns the caller's own object, changed in place, so callers may ignore the result and
		// keep using acInfo. When the guard failed, it comes back exactly as passed.
		return acInfo;
	}
}
