/*
 * Holds one device's state as integer fields plus host and name strings, and renders it two ways:
 * as a positional JSON array of every field, or as a command object that carries only the power
 * value.
 */
package com.talveren_828700;

public class stateBean {


	/** 开关机 */
	private int Pow;
	
	/**
	 * Like every int field here, this stays 0 until set, and toSendJson always sends 0 in its
	 * UpMod slot whatever this holds.
	 */
	private int UpMod;
	
	private int DnMod;
	
	private int AtoMod;
	
	
	
	private int UpTmr;
	
	private int DnTmr;
	
	private int estate;
	
	private int estate2;
	
	private String host;
	
	private String name;
	
	
	


	public int getPow() {
		return Pow;
	}

	public void setPow(int pow) {
		Pow = pow;
	}

	public int getUpMod() {
		return UpMod;
	}

	public void setUpMod(int upMod) {
		UpMod = upMod;
	}

	public int getDnMod() {
		return DnMod;
	}

	public void setDnMod(int dnMod) {
		DnMod = dnMod;
	}

	public int getAtoMod() {
		return AtoMod;
	}

	public void setAtoMod(int atoMod) {
		AtoMod = atoMod;
	}

	public int getUpTmr() {
		return UpTmr;
	}

	public void setUpTmr(int upTmr) {
		UpTmr = upTmr;
	}

	public int getDnTmr() {
		return DnTmr;
	}

	public void setDnTmr(int dnTmr) {
		DnTmr = dnTmr;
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

	public int getEstate() {
		return estate;
	}

	public void setEstate(int estate) {
		this.estate = estate;
	}

	public int getEstate2() {
		return estate2;
	}

	public void setEstate2(int estate2) {
		this.estate2 = estate2;
	}

	/**
	 * Fields go out in a fixed order: Pow, UpMod, DnMod, AtoMod, UpTmr, DnTmr, host, name, estate,
	 * estate2. host and name are quoted, and a null prints as "null".
	 */
	public String toStatesJson() {
		// Values carry no keys, so readers rely on position; for example, Pow=1, host "h", name
		// "n" and all other fields 0 give [1,0,0,0,0,0,"h","n",0,0].
		return "["+getPow()+"," +getUpMod()+","+getDnMod()+","+getAtoMod()+","+getUpTmr()+","
					+getDnTmr()+",\""+getHost()+"\",\""+getName()+"\","+getEstate()+","+getEstate2()+"]";

	}
	
	/**
	 * Keys in "opt" pair by index with values in "p", so Pow=1 yields "p":[1,0,0,0,0], where
	 * ChildLock, AtoMod, UpMod and DnMod are fixed at 0.
	 */
	public String toSendJson() {
	
		return "{\"opt\":[\"Pow\",\"ChildLock\",\"AtoMod\",\"UpMod\",\"DnMod\"],\"p\":["
			+getPow()+",0,0,0,0],\"t\":\"cmd\"}";

	}

	
	
}
