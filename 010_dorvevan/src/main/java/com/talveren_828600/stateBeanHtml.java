/*
 * Holds seven int state values behind plain getters and setters, storing whatever int each setter
 * receives without range checks.
 */
package com.talveren_828600;

/**
 * Same numeric fields as StateBean, without host, name or serialisation.
 */
public class stateBeanHtml {
	/**
	 * Every field starts at 0 until its setter is called.
	 */
	private int Pow;
	private int mode;
	private int wspd;
	private int holiday;
	private int union;
	private int light;
	private int estate;

	public int getPow() {
		return Pow;
	}

	/**
	 * The parameter is lowercase pow and the field is capitalised Pow, so they are distinct names
	 * and no this prefix is needed.
	 */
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
}
