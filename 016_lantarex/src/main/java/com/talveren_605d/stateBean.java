/*
 * Plain holder for one device's parsed state, with three serializers: toStatesJson writes all
 * seven fields as an array for state reports, while toSendJson and toSendTurnOffJson each write a
 * single-field command that carries WdSpd or Pow.
 */
package com.talveren_605d;

public class stateBean {
	private String name;
	private int WdSpd;
	private int GasQ;
	private int Pow;
	private int FanMod;
	private int GetEr;
	private String host;

    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public int getWdSpd() {
		return WdSpd;
	}
	public void setWdSpd(int wdSpd) {
		WdSpd = wdSpd;
	}
	public int getGasQ() {
		return GasQ;
	}

	public void setGasQ(int gasQ) {
		GasQ = gasQ;
	}

	
	public int getPow() {
		return Pow;
	}
	public void setPow(int pow) {
		Pow = pow;
	}
	public int getFanMod() {
		return FanMod;
	}
	public void setFanMod(int fanMod) {
		FanMod = fanMod;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getGetEr() {
		return GetEr;
	}
	public void setGetEr(int getEr) {
		GetEr = getEr;
	}
	public String toStatesJson() {
		// Concatenated by hand; host and name are written as quoted strings, and null fields appear as the
		// literal null. The order here is not the one praseJsonToEntity reads.
		return "["+getPow()+","+getFanMod()+","+getGetEr()+","+getGasQ()+","+quote(getHost())+","+getWdSpd()+","+quote(getName())+"]";
	}
	/**
	 * Escapes backslashes before quotes, so the backslashes added for quotes are not doubled: a"b
	 * becomes "a\"b".
	 */
	private static String quote(String s) {
		if (s == null) {
			return "null";
		}
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
	/**
	 * opt names the field and p holds its value: WdSpd 3 with subMac x gives
	 * {"opt":["WdSpd"],"p":[3],"t":"cmd","sub":"x"}.
	 */
	public String toSendJson(String subMac) {
		return "{\"opt\":[\"WdSpd\"],\"p\":["+getWdSpd()+"],\"t\":\"cmd\",\"sub\":\""+subMac+"\"}";
	}
	public String toSendTurnOffJson(String subMac) {
		return "{\"opt\":[\"Pow\"],\"p\":["+getPow()+"],\"t\":\"cmd\",\"sub\":\""+subMac+"\"}";
	}
	
	
}
