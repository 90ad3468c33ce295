/*
 * Holds one unit's state as plain fields with getters and setters, and builds three strings from
 * it by hand: a JSON array of every field, a command object sending TemUn, SetTem, TemRec and Pow,
 * and a command object that sends the same first three but zero for Pow, SwhSlp and SlpMod. Each
 * builder reads the fields when it is called, so the setters must run first; unset ints come out
 * as 0 and unset strings as the text null.
 */
package com.talveren_13000;

public class stateBean {
    private String name;
    private String host;
    private int Pow;//开关控制
    private int Mod;//模式
    private int SetTem;//设置温度
    /**
     * Written right after SetTem in every output; util treats it as the 0 or 1 that, together with
     * a whole Celsius degree, picks one Fahrenheit value.
     */
    private int TemRec;
    private int TemUn;
    private int HeatCoolType;
    private int StHt;
	private int SvSt;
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
    /**
     * 状态信息转为JSON数组
     */
    public String toStatesJson( ){
        // The order is fixed and differs from the field order: Pow, HeatCoolType, Mod, TemUn,
        // SetTem, TemRec, StHt, SvSt, then host and name in quotes; reordering shifts every later
        // index.
        StringBuilder r = new StringBuilder();
        return r.append("[")
        		.append(this.getPow())
        		.append(",")
        		.append(this.getHeatCoolType())
        		.append(",")
        		.append(this.getMod())
        		.append(",")
        		.append(this.getTemUn())
        		.append(",")
        		.append(this.getSetTem())
        		.append(",")
        		.append(this.getTemRec())
        		.append(",")
        		.append(this.getStHt())
        		.append(",")
        		.append(this.getSvSt())
        		.append(",\"")
        		.append(this.getHost())
        		.append("\",\"")
        		.append(this.getName())
        		.append("\"]").toString();
    }
    /**
     * 获取发送的控制命令
     */
    public String toSendJson( ){
        StringBuilder r = new StringBuilder();
        // Each name in opt matches the value at the same index in p, so the two lists must be
        // edited together.
        return r.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":[")
            .append(this.getTemUn())
            .append(",")
            .append(this.getSetTem())
            .append(",")
            .append(this.getTemRec())
            .append(",")
            .append(this.getPow())
            .append("],\"t\":\"cmd\"}").toString();
    }
    public String toSendTurnOffJson(){
        StringBuilder r = new StringBuilder();
        // Pow, SwhSlp and SlpMod are always sent as 0 whatever the fields hold; e.g. with TemUn 1,
        // SetTem 24 and TemRec 0 the p array is [1,24,0,0,0,0].
        return r.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":[")
			.append(this.getTemUn())
			.append(",")
			.append(this.getSetTem())
			.append(",")
			.append(this.getTemRec())
			.append(",")
			.append("0,")
			.append("0,")
			.append("0")
			.append("],\"t\":\"cmd\"}").toString();
    }
}
