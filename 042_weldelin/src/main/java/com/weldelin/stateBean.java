/*
 * Holds one air conditioner's reported state and turns it into text forms. One is a positional
 * array of all twelve fields. Another is a command that sets unit, temperature, TemRec and power.
 * The last is a power-off command.
 */
package com.weldelin;

public class stateBean {
	/**
	 * Plain ints with no range checks; each setter stores whatever value it is given.
	 */
	private int Pow;// 开关
	private int HeatCoolType;
	private int Mod;// 模式
	private int TemUn;// 温度单位 0-》℃ 1-》℉
	private int SetTem;// 设置温度
	private int TemRec;
	private int StHt;// 8度加热状态
	private int SvSt;// 智能节能状态
	private String host;
	private String name;
	private int AllErr;// 机组故障
	private int ModelType;//类型是那一种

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

	/**
	 * Builds a JSON array with fixed positions: power, HeatCoolType, mode, unit, set temperature,
	 * TemRec, StHt, SvSt, host, name, AllErr, ModelType. host and name are placed inside quotes as
	 * they are, so a null host appears as "null".
	 */
	public String toStatesJson() {
		return "[" + getPow() + "," + getHeatCoolType() + "," + getMod() + ","
				+ getTemUn() + "," + getSetTem() + "," + getTemRec() + ","
				+ getStHt() + "," + getSvSt() + ",\"" + getHost() + "\",\""
				+ getName() + "\"," + getAllErr() + "," + getModelType() +"]";
	}

	/**
	 * The opt names and the p values pair up by position; with TemUn 0, SetTem 25, TemRec 0 and
	 * Pow 1 the result is {"opt":["TemUn","SetTem","TemRec","Pow"],"p":[0,25,0,1],"t":"cmd"}.
	 */
	public String toSendJson() {
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["
				+ getTemUn() + "," + getSetTem() + ","
				+ getTemRec() + "," + getPow() + "],\"t\":\"cmd\"}";

	}
	/**
	 * Ignores the Pow field and sends 0 for Pow, SwhSlp and SlpMod, while unit, set temperature
	 * and TemRec keep their current values.
	 */
	public String toSendTurnOffJson() {
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["
				+ getTemUn() + "," + getSetTem() + ","
				+ getTemRec() + ",0,0,0],\"t\":\"cmd\"}";
	}
}
