/*
 * Holds one device's state as plain fields filled through setters, and renders them as three
 * hand-built JSON strings: a positional array for the status display, a command that sends the
 * temperature settings, power and Add0_5, and a power-off command. Nothing is validated, and each
 * serializer reads the fields as they stand when it is called.
 */
package com.talveren_10001;

/**
 * 设备状态
 */
public class stateBean {

	private int TemUn;// 当前温标
	private int Pow;// 开关
	private int Mod;// 模式
	private int SetTem; // 设置温度
	private int TemRec; // 实际回差
	private int StHt;// 强劲
	private int SvSt;// 节能
	private String host;//key
	private String name;// 名称
	private int HeatCoolType;//冷热类型（0：均有 1：仅制冷 2：仅制热）
	private int AllErr; // 综合故障
	private int ModelType;		// 设备类型
	/**
	 * Sent as the last element of the display array and under the option name "Add0.5" in both
	 * commands.
	 */
	private int Add0_5;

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
	
/***************************************************************************************************************************************************/

	/**
	 * 转成json在显示状态传过来
	 */
	public String toStatesJson() {
		// Readers index this array by position (power first, Add0_5 thirteenth), so a reordering
		// shifts every later element; host and name go between quotes as they are, and a null
		// becomes the text null.
		return "[" + this.getPow() + "," + this.getHeatCoolType() + ","
				+ this.getMod() + "," + this.getTemUn() + ","
				+ this.getSetTem() + "," + this.getTemRec() + ","
				+ this.getStHt() + "," + this.getSvSt() + ",\""
				+ this.getHost() + "\",\"" + this.getName() + "\","
				+ this.getAllErr() + "," + this.getModelType()+","+this.getAdd0_5()+"]";
	}

	
	/**
	 * 改变状态 json
	 */
	public String toSendJson() {
		// The opt names and the p values are parallel lists: the fourth name, Pow, takes the
		// fourth value. An added option therefore needs an entry at the same index in both lists.
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Add0.5\"],\"p\":["
				+ this.getTemUn() + "," + this.getSetTem() + ","
				+ this.getTemRec() + "," + this.getPow() + ","+this.getAdd0_5()+"],\"t\":\"cmd\"}";
	}

	/**
	 * 关机时的json
	 */
	public String toSendTurnOffJson() {
		// Pow, SwhSlp and SlpMod are sent as a literal 0 whatever the fields hold; only TemUn,
		// SetTem, TemRec and Add0_5 come from the bean.
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Add0.5\"],\"p\":["
				+ this.getTemUn()
				+ ","
				+ this.getSetTem()
				+ ","
				+ this.getTemRec() + ",0,0,0,"+this.getAdd0_5()+"],\"t\":\"cmd\"}";
	}

}
