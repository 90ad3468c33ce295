/*
 * Holds a smaller set of the same int device values as stateBean, such as power, PM2.5, mode,
 * filter and timer fields, with plain getters and setters and no text output of its own. Values
 * are stored as given with no range checks, and unset fields read as 0.
 */
package com.talveren_828103;

/**
 * Unlike stateBean, the accessors use capitalised names such as getMode and getWspd. There are no
 * timer hour, minute or status fields, no mesh lifetime or estate1/estate2 fields, and no name or
 * host.
 */
public class stateBeanHtml {
	private int Pow;
	private int PM2P5;
	private int mode;
	private int wspd;
	private int light;
	private int wipm25;
	private int wopm25;
	private int FiltUT;
	private int FiltBT;
	private int estate;
	private int MidType;
	private int FiltUPercent;
	private int AirChildLock;
	
	private int StTmr;
	private int TmrOff;
	private int TmrOn;
	
	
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
	 * getMode and setMode share one name, so JavaBeans property tools treat them as a single
	 * read-write property called mode.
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
	public int getEstate() {
		return estate;
	}
	public void setEstate(int estate) {
		this.estate = estate;
	}
	public int getMidType() {
		return MidType;
	}
	public void setMidType(int midType) {
		MidType = midType;
	}
	public int getFiltUPercent() {
		return FiltUPercent;
	}
	public void setFiltUPercent(int filtUPercent) {
		FiltUPercent = filtUPercent;
	}
	public int getAirChildLock() {
		return AirChildLock;
	}
	public void setAirChildLock(int airChildLock) {
		AirChildLock = airChildLock;
	}
	
	
	
	
	
}
