/*
 * Plain holder of fourteen int fields with getters and setters. It adds timer and filter fields
 * that stateBean lacks, and uses capitalised accessor names such as getMode and getWipm25 where
 * stateBean uses getmode and getwipm25. It has no JSON code and no validation, so every field
 * reads 0 until it is set.
 */
package com.talveren_828104;

public class stateBeanHtml {
	private int Pow;
	public int getPow() {
		return Pow;
	}
	public void setPow(int pow) {
		Pow = pow;
	}
	public int getPM2P5() {
		return PM2P5;
	}
	public void setPM2P5(int pM2P5) {
		PM2P5 = pM2P5;
	}
	
	/**
	 * Accessor names start with a capital letter, unlike the lowercase getters in stateBean, so
	 * code written for one class does not compile against the other.
	 */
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
	public int getLight() {
		return light;
	}
	public void setLight(int light) {
		this.light = light;
	}
	
	public int getFltrst() {
		return fltrst;
	}
	public void setFltrst(int fltrst) {
		this.fltrst = fltrst;
	}
	public int getWipm25() {
		return wipm25;
	}
	public void setWipm25(int wipm25) {
		this.wipm25 = wipm25;
	}
	public int getWopm25() {
		return wopm25;
	}
	public void setWopm25(int wopm25) {
		this.wopm25 = wopm25;
	}
	public int getStTmr() {
		return StTmr;
	}
	public void setStTmr(int stTmr) {
		StTmr = stTmr;
	}
	public int getTmrOff() {
		return TmrOff;
	}
	public void setTmrOff(int tmrOff) {
		TmrOff = tmrOff;
	}
	public int getTmrOn() {
		return TmrOn;
	}
	public void setTmrOn(int tmrOn) {
		TmrOn = tmrOn;
	}
	public int getFiltUT() {
		return FiltUT;
	}
	public void setFiltUT(int filtUT) {
		FiltUT = filtUT;
	}
	public int getFiltBT() {
		return FiltBT;
	}
	public void setFiltBT(int filtBT) {
		FiltBT = filtBT;
	}
	public int getErrstate() {
		return errstate;
	}
	public void setErrstate(int errstate) {
		this.errstate = errstate;
	}
	/**
	 * These fields are declared after their accessors; their position does not change their
	 * initial value of 0.
	 */
	private int PM2P5;
	private int mode;	
	private int wspd;
	private int light;
	private int fltrst;
	private int wipm25;
	private int wopm25;
	private int StTmr;
	private int TmrOff;
	private int TmrOn;
	private int FiltUT;
	private int FiltBT;
	private int errstate;
	
}
