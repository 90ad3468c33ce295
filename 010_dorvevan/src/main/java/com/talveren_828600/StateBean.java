/*
 * Holds one device's state as integer fields plus a host and a display name, and writes it out as
 * hand-built JSON in two shapes: a state array and a command object.
 */
package com.talveren_828600;

public class StateBean {
	private int Pow;
	private int mode;
	private int wspd;
	private int holiday;
	private int union;
	private int light;
	private int estate;
	private String host;// 设备的host
	private String name;// 用户给设备取的备注名称

	public int getPow() {
		return Pow;
	}

	public void setPow(int pow) {
		Pow = pow;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getWspd() {
		return wspd;
	}

	public void setWspd(int wspd) {
		this.wspd = wspd;
	}

	public int getHoliday() {
		return holiday;
	}

	public void setHoliday(int holiday) {
		this.holiday = holiday;
	}

	public int getUnion() {
		return union;
	}

	public void setUnion(int union) {
		this.union = union;
	}

	public int getLight() {
		return light;
	}

	public void setLight(int light) {
		this.light = light;
	}

	public int getEstate() {
		return estate;
	}

	public void setEstate(int estate) {
		this.estate = estate;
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

	/**
	 * Writes a JSON array in the fixed order Pow, mode, wspd, holiday, union, light, estate, host,
	 * name. For example, Pow 1, wspd 2, every other number 0, host "h" and name "n" give
	 * [1,0,2,0,0,0,0,"h","n"]. The strings go between quotes as they are, so a null host is
	 * written as "null".
	 */
	public String toStatesJson() {
		StringBuilder sb=new StringBuilder();
		sb.append("[").append(getPow()).append(",")
		.append(getMode()).append(",")
		.append(getWspd()).append(",")
		.append(getHoliday()).append(",")
		.append(getUnion()).append(",")
		.append(getLight()).append(",")
		.append(getEstate()).append(",")
		.append("\"").append(getHost()).append("\"").append(",")
		.append("\"").append(getName()).append("\"]");
		return sb.toString();
	}

	/**
	 * Names in opt and values in p match by position, so the two lists must change together; host
	 * and name are left out. With Pow 1 and the rest 0, p is [1,0,0,0,0,0,0].
	 */
	public String toSendJson() {
		StringBuilder sb=new StringBuilder();
		sb.append("{\"opt\":[\"Pow\",\"mode\",\"wspd\",\"holiday\",\"union\",\"light\",\"estate\"],")
		.append("\"p\":[").append(getPow())
		.append(",").append(getMode()).append(",")
		.append(getWspd()).append(",")
		.append(getHoliday()).append(",")
		.append(getUnion()).append(",")
		.append(getLight()).append(",")
		.append(getEstate())
		.append("]")
		.append(",")
		.append("\"t\":\"cmd\"}");
		
		return sb.toString();
	}

}
