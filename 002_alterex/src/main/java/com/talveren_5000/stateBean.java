/*
 * Holds one air-conditioner state as int fields plus host and name strings, each with a getter and
 * setter, and renders it as text. toStatesJson writes 23 ints followed by host and name in a fixed
 * positional order. toSendJson builds a command that carries only the set temperature and power,
 * and toSendTurnOffJson builds a power-off command whatever the stored state is. Unset ints read
 * as 0 and unset strings as null.
 */
package com.talveren_5000;

public class stateBean { 
	/**
	 * Positions in toStatesJson: Pow 0, Mod 1, StTem 2, WdSpd 3, Dry 4, EnSvSt 5, StFahFlg 6,
	 * ColdMod 7, HeatSvStTemMax 8, CoolSvStTemMin 9, Dred 10, Apptimer 11, TemUnit 12, IndoorType
	 * 13, OMod 14, LowDeHumi 15, Quier 16, RmType 17, RmNum 18, VavleAllOn 19, CSvStTemMinFlg 20,
	 * HSvStTemMaxFlg 21, GetEr 22, host 23, name 24.
	 */
	private int Pow; //pow  机器的开关标识
	private String name;
	private int Mod; //模式
	private int StTem; //设置温度
	private int WdSpd; //风度
	private int EnSvSt; //节能模式
	private int GetEr; //故障
	private int TemUnit; //摄氏  华氏
	
	private int Apptimer; //预约时间 
	private int ColdMod; //制冷制热
	private int CoolSvStTemMin; //制冷模式 温度
	private int CSvStTemMinFlg;//制冷模式 的最低温度标识
	private int Dred;
	private int Dry;
	private String host;
	
	private int HeatSvStTemMax;//制热模式温度
	private int HSvStTemMaxFlg; //制热模式的最高温度标识
	/**
	 * HumiSvStTemMin and MasSub have accessors but are left out of toStatesJson and of both send
	 * methods.
	 */
	private int HumiSvStTemMin;//干燥模式温度
	private int IndoorType;
	private int LowDeHumi;
	private int MasSub; //是否有多联机
	private int OMod;
	
	private int Quier;
	
	private int RmNum;
	private int RmType;
	private int StFahFlg; // 设置温度类型  摄氏  华氏
	private int VavleAllOn;    //是否一拖多
	public int getDry() {
		return Dry;
	}
	public void setDry(int dry) {
		this.Dry = dry;
	}
	public int getDred() {
		return Dred;
	}
	public void setDred(int dred) {
		this.Dred = dred;
	}
	public int getApptimer() {
		return Apptimer;
	}
	public void setApptimer(int apptimer) {
		this.Apptimer = apptimer;
	}
	public int getHSvStTemMaxFlg() {
		return HSvStTemMaxFlg;
	}
	public void setHSvStTemMaxFlg(int hSvStTemMaxFlg) {
		HSvStTemMaxFlg = hSvStTemMaxFlg;
	}
	public int getCSvStTemMinFlg() {
		return CSvStTemMinFlg;
	}
	public void setCSvStTemMinFlg(int cSvStTemMinFlg) {
		CSvStTemMinFlg = cSvStTemMinFlg;
	}
	
	
public int getVavleAllOn() {
		return VavleAllOn;
	}
	public void setVavleAllOn(int vavleAllOn) {
		VavleAllOn = vavleAllOn;
	}
public int getColdMod() {
		return ColdMod;
	}
	public void setColdMod(int coldMod) {
		ColdMod = coldMod;
	}
public int getOMod() {
		return OMod;
	}
	public void setOMod(int oMod) {
		OMod = oMod;
	}
	
public int getRmNum() {
		return RmNum;
	}
	public void setRmNum(int rmNum) {
		RmNum = rmNum;
	}
public int getStFahFlg() {
		return StFahFlg;
	}
	public void setStFahFlg(int stFahFlg) {
		StFahFlg = stFahFlg;
	}
public int getQuier() {
		return Quier;
	}
	public void setQuier(int quier) {
		Quier = quier;
	}
	
public int getLowDeHumi() {
		return LowDeHumi;
	}
	public void setLowDeHumi(int lowDeHumi) {
		LowDeHumi = lowDeHumi;
	}
public int getIndoorType() {
		return IndoorType;
	}
	public void setIndoorType(int indoorType) {
		IndoorType = indoorType;
	}
public int getRmType() {
		return RmType;
	}
	public void setRmType(int rmType) {
		RmType = rmType;
	}
public int getTemUnit() {
		return TemUnit;
	}
	public void setTemUnit(int temUnit) {
		TemUnit = temUnit;
	} 
public int getWdSpd() {
		return WdSpd;
	}
	public void setWdSpd(int wdSpd) {
		WdSpd = wdSpd;
	}
	  
public int getGetEr() {
		return GetEr;
	}
	public void setGetEr(int getEr) {
		GetEr = getEr;
	} 
	
public int getPow() {
		return Pow;
	}
	public void setPow(int pow) {
		Pow = pow;
	}
public int getMod() {
		return Mod;
	}
	public void setMod(int mod) {
		Mod = mod;
	}
public int getStTem() {
		return StTem;
	}
	public void setStTem(int stTem) {
		StTem = stTem;
	} 
	
	
public int getEnSvSt() {
		return EnSvSt;
	}
	/**
	 * The parameter name differs from the field only in case, so the unqualified assignment still
	 * writes the field.
	 */
	public void setEnSvSt(int EnsvSt) {
		EnSvSt= EnsvSt;
	}
	
	
public int getHeatSvStTemMax() {
		return HeatSvStTemMax;
	}
	public void setHeatSvStTemMax(int heatSvStTemMax) {
		HeatSvStTemMax = heatSvStTemMax;
	}

public int getHumiSvStTemMin() {
		return HumiSvStTemMin;
	}
	public void setHumiSvStTemMin(int humiSvStTemMin) {
		HumiSvStTemMin = humiSvStTemMin;
	}
public int getCoolSvStTemMin() {
		return CoolSvStTemMin;
	}
	public void setCoolSvStTemMin(int coolSvStTemMin) {
		CoolSvStTemMin = coolSvStTemMin;
	}
	
public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	
	
public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
public int getMasSub() {
		return MasSub;
	}
	public void setMasSub(int masSub) {
		MasSub = masSub;
	}
//按固定顺序输出状态数组，末尾为主机和名称
	
	  public String toStatesJson(){
	  // Builds a 25-element array in which position is the only key, so moving an entry changes
	  // the meaning of every later index. Host and name are appended in quotes, and a null
	  // prints as "null".
	  return "["+getPow()+","+getMod()+","+getStTem()+","+getWdSpd()+","+getDry()+","+
		  getEnSvSt()+","+getStFahFlg()+","+
			getColdMod()+","+
		  getHeatSvStTemMax()+","+ 
		  getCoolSvStTemMin()+","+
		 getDred()+","+getApptimer()+","+getTemUnit()+","+getIndoorType()+","+getOMod()+","+
			getLowDeHumi()+","+getQuier()+","+getRmType()+","+
			getRmNum()+","+getVavleAllOn()+","+
			getCSvStTemMinFlg()+","+getHSvStTemMaxFlg()+","+getGetEr()+",\""+getHost()+"\",\""+getName()+"\"]";
	}
	

	
	/**
	 * Names in opt and values in p are matched by position: StTem 26, Pow 1 and mac "ab12" give
	 * {"opt":["StTem","Pow"],"p":[26,1],"t":"cmd","sub":"ab12"}. mac is inserted as-is, so it must
	 * not contain a quote or a backslash.
	 */
	public String toSendJson(String mac){
		return "{\"opt\":[\"StTem\",\"Pow\"],\"p\":["+getStTem()+","+getPow()+"],\"t\":\"cmd\",\"sub\":\""+mac+"\"}";
	}
	
	/**
	 * Sends Pow 0 without reading or changing the stored Pow, so getPow still returns the old
	 * value afterwards.
	 */
	public String toSendTurnOffJson(String mac){
		return "{\"opt\":[\"Pow\"],\"p\":[0],\"t\":\"cmd\",\"sub\":\""+mac+"\"}";
	}
}
