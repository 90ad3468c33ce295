/*
 * Holds one device status record in plain int and String fields and renders it into strings by
 * hand concatenation. toStatesJson gives a positional array, toSendJson a command object whose opt
 * names line up one to one with its p values, and toSendTurnOffJson the same kind of command with
 * power and two further options fixed at 0.
 */
package com.evdetia;

public class stateBean {
	// {"Add0.5":1,"AllErr":0,"HeatCoolType":0,"Mod":3,"ModelType":0,"NewTimer":0,"NewTimerSet":0,"Pow":1,"SetTem":20,"StHt":1,"TemRec":20,"TemUn":0,"SvSt":1,"host":"192.168.1.5","name":"mac"}

	// ---------状态字段--------------
	private int TemUn;
	private int Pow;
	private int Mod;
	private int SetTem;
	private int TemRec;
	private int StHt;
	private int SvSt;
	private String host;
	private String name;

	private int HeatCoolType;
	private int AllErr;
	private int ModelType;
	private int Add0_5;
	private int NewTimer;
	private int NewTimerSet;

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

	public String toStatesJson() {
		return "[" + getPow() + "," + getHeatCoolType() + ","
				+ getMod() + "," + getTemUn() + "," + getSetTem() + ","
				+ getTemRec() + "," + getStHt() + "," + getSvSt() + "," + "\""
				+ getHost() + "\"" + "," + "\"" + getName() + "\""+","+getAllErr()+","+getModelType()+"]";
	}

	/**
	 * With the sample state this gives
	 * {"opt":["TemUn","SetTem","TemRec","Pow"],"p":[0,20,20,1],"t":"cmd"}, each value sitting at
	 * the index of its name.
	 */
	public String toSendJson() {
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["
				+ getTemUn()
				+ ","
				+ getSetTem()
				+ ","
				+ getTemRec()
				+ "," + getPow() + "],\"t\":\"cmd\"}";
	}

	/**
	 * The trailing 0,0,0 ignore the bean's own Pow, so this command always carries power off with
	 * SwhSlp and SlpMod at 0, whatever the current state.
	 */
	public String toSendTurnOffJson() {
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["
				+ getTemUn()
				+ ","
				+ getSetTem()
				+ ","
				+ getTemRec()
				+ ",0,0,0],\"t\":\"cmd\"}";
	}
}
