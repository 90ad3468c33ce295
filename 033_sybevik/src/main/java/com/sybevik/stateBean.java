/*
 * Mutable holder for one device's state, filled through setters and turned into hand-built JSON
 * text. toStatesJson emits a positional array, while toSendJson and toSendTurnOffJson emit command
 * objects whose opt names pair by index with the p values.
 */
package com.sybevik;

public class stateBean {
	
	private int Pow;
	private int Mod;
	private int TemUn;
	private int SetTem;
	private int TemRec;
	private int SvSt;
	private int HeatCoolType;
	private int HeatSvStTemMax;
	private int CoolSvStTemMin;
	private int TemRecH;
	private int TemRecC;
	private String host;
	private String name;
	private int AllErr;
	private int AutoTemFlag;
	public int getTemUn() {
		return TemUn;
	}
	public void setTemUn(int temUn) {
		TemUn = temUn;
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
	public int getSetTem() {
		return SetTem;
	}
	public void setSetTem(int setTem) {
		SetTem = setTem;
	}
	public int getTemRec() {
		return TemRec;
	}
	public void setTemRec(int temRec) {
		TemRec = temRec;
	}
	public int getSvSt() {
		return SvSt;
	}
	public void setSvSt(int svSt) {
		SvSt = svSt;
	}
	public String getHost(){
		return host;
	}
	public void setHost(String host){
		this.host=host;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name=name;
	}
	
	public int getHeatSvStTemMax() {
		return HeatSvStTemMax;
	}
	public void setHeatSvStTemMax(int heatSvStTemMax) {
		HeatSvStTemMax = heatSvStTemMax;
	}
	public int getCoolSvStTemMin() {
		return CoolSvStTemMin;
	}
	public void setCoolSvStTemMin(int coolSvStTemMin) {
		CoolSvStTemMin = coolSvStTemMin;
	}
	public int getHeatCoolType() {
		return HeatCoolType;
	}
	public void setHeatCoolType(int heatCoolType) {
		HeatCoolType = heatCoolType;
	}
	public int getAllErr() {
		return AllErr;
	}
	public void setAllErr(int allErr) {
		AllErr = allErr;
	}
	public int getTemRecC() {
		return TemRecC;
	}
	public void setTemRecC(int temRecC) {
		TemRecC = temRecC;
	}
	public int getTemRecH() {
		return TemRecH;
	}
	public void setTemRecH(int temRecH) {
		TemRecH = temRecH;
	}
	public int getAutoTemFlag() {
		return AutoTemFlag;
	}
	public void setAutoTemFlag(int autoTemFlag) {
		AutoTemFlag = autoTemFlag;
	}
	/**
	 * 状态数据数组，按固定顺序输出
	 */
	public String toStatesJson() {
		// Emits fourteen values in a fixed order, so readers index by position: Pow, Mod, TemUn,
		// SetTem, TemRec, SvSt, HeatSvStTemMax, CoolSvStTemMin, TemRecH, TemRecC, host, name,
		// AllErr, AutoTemFlag. HeatCoolType is left out. Host and name are quoted as they are, so
		// a null one appears as the quoted text null.
		return "[" + getPow() + "," + getMod() + "," + getTemUn() + "," + getSetTem() +","+ getTemRec() +"," +getSvSt()+","+
				getHeatSvStTemMax()+","+getCoolSvStTemMin()+","+
				getTemRecH()+","+getTemRecC()+",\""+getHost()+"\",\""+getName()+"\","+getAllErr()+","+getAutoTemFlag()+"]";
	}
	/** 
	 * @Description 处理开关机的指令
	 */
	public String toSendJson() {
		// Example: TemUn 0, SetTem 26, TemRec 0 and Pow 1 give
		// {"opt":["TemUn","SetTem","TemRec","Pow"],"p":[0,26,0,1],"t":"cmd"}. A new field must be
		// added to both lists at the same index.
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],"
					+"\"p\":["
					+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()
				+"],"
				+ "\"t\":\"cmd\"}";

	}

	public String toSendTurnOffJson() {
		// Keeps the current unit, set temperature and TemRec, but writes 0 for Pow, SwhSlp and
		// SlpMod whatever the bean holds, so Pow is 0 here even when getPow returns 1.
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],"
					+"\"p\":["
					+getTemUn()+","+getSetTem()+","+getTemRec()+","+0+","+0+","+0
				+"],"
				+ "\"t\":\"cmd\"}";

	}

}
