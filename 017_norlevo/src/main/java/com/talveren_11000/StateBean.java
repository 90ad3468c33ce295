/*
 * Holds one air conditioner's state and renders it two ways: as a JSON array for reporting state
 * and as a JSON command object for sending.
 */
package com.talveren_11000;

/**
 * 功能：空调的状态
 */
public class StateBean {
	/** 温度单位 */
	private int TemUn;
	/** 开关状态 */
	private int Pow;
	/** 模式 */
	private int Mod;
	/** 设置温度 (摄氏度)*/
	private int SetTem;
	/** 小数温度(华氏度就是小数温度) */
	private int TemRec;
	/** 主机 */
	private String host;
	/** 空调名称 */
	private String name;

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
	/**把状态转化为字符串*/
	public String toStatesJson() {
		// The order is Pow, Mod, TemUn, SetTem, TemRec, host, name; host and name are wrapped in
		// quotes as they are, so a null host becomes "null" in quotes.
		return "[" + getPow() + "," + getMod() + "," + getTemUn() + ","
				+ getSetTem() + "," + getTemRec() + "," + "\"" + getHost()
				+ "\"," + "\"" + getName() + "\"]";
	}
	/**发送的控制命令*/
	public String toSendJson() {
		// When Pow is 0, two extra options, SwhSlp and SlpMod, are sent with a fixed 0. For
		// example, Pow 0, TemUn 0, SetTem 25, TemRec 0 gives "p":[0,25,0,0,0,0]. Otherwise only
		// the four fields are sent, and Mod is not included in either form.
		if (getPow() == 0) {
			return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],"
					+ "\"p\":["
					+ getTemUn()
					+ ","
					+ getSetTem()
					+ ","
					+ getTemRec()
					+ ","
					+ getPow()
					+ "," + "0" + "," + "0" + "]," + "\"t\":\"cmd\"}";

		} else {
			return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],"
					+ "\"p\":["
					+ getTemUn()
					+ ","
					+ getSetTem()
					+ ","
					+ getTemRec()
					+ "," + getPow() + "]," + "\"t\":\"cmd\"}";
		}
	}
}
