/*
 * Holds one device state and turns it into a JSON state array or a command object. Callers must
 * set fields before serializing, because unset int fields default to 0.
 */
package com.talveren_80300;

public class stateBean {
	private int TemUn; //单位
	private int Pow;
	private int Mod;
	private int SetTem;
	private int TemRec;
	private int StHt;
	private int SvSt;
	private String host;
	private String name;
	private int HeatCoolType; //制热制冷
	private int AllErr;  //是否故障
	private int ModelType; //模式类型
	private int Add0_5; //0.5度加减
	
	private int NewTimer; //定时剩余时间
	private int NewTimerSet; //定时设置时间
	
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
	public int getStHt() {
		return StHt;
	}
	public void setStHt(int stHt) {
		StHt = stHt;
	}
	public int getSvSt() {
		return SvSt;
	}
	public void setSvSt(int svSt) {
		SvSt = svSt;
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
	public int getModelType() {
		return ModelType;
	}
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	public int getAdd0_5() {
		return Add0_5;
	}
	public void setAdd0_5(int add0_5) {
		Add0_5 = add0_5;
	}
	
	/**
	 * Builds a 12-element array in a fixed order. For example, Pow 1, HeatCoolType 0, Mod 1, TemUn
	 * 0, SetTem 24, TemRec 0, StHt 0, SvSt 0, host h, name n, AllErr 0, ModelType 1 gives
	 * [1,0,1,0,24,0,0,0,"h","n",0,1]. host and name are placed inside quotes as they are, so null
	 * prints as "null".
	 */
	public String toStatesJson(){
		return "[" + getPow() + "," + getHeatCoolType()+ "," + getMod() + "," + getTemUn()+ "," + getSetTem() + "," + 
		getTemRec() + "," + getStHt() +"," + getSvSt() +",\""+ getHost() +"\",\"" + getName() +"\"," + getAllErr()+"," + 
				        getModelType() +"]";
	}

/**
 * Each opt name matches the p value at the same position. TemUn 0, SetTem 24, TemRec 0 and Pow 1
 * give {"opt":["TemUn","SetTem","TemRec","Pow"],"p":[0,24,0,1],"t":"cmd"}.
 */
public String toSendJson(){
	return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["+ getTemUn()+"," + getSetTem()+"," + getTemRec()+"," + getPow()+"],"+
              		"\"t\":\"cmd\"}";
}

/**
 * Sends the current unit, set temperature and TemRec, but always sends 0 for Pow, SwhSlp and
 * SlpMod, whatever the fields hold.
 */
public String toSendTurnOffJson(){
	return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["+ getTemUn()+"," + getSetTem()+"," + getTemRec()+","+"0,0,0],"+
	              		"\"t\":\"cmd\"}";
}
	
}
