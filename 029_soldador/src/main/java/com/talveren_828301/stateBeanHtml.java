/*
 * Holds the water purifier readings as ints, filled one setter per array position. Every field has
 * a getter and a setter, but setMode ignores its argument. mode is never assigned, so getMode
 * always returns 0.
 */
package com.talveren_828301;

/**
 * Holds a wider set of readings than stateBean. The mode value cannot be stored here.
 */
public class stateBeanHtml {
	 private int MakeWat;
	 private int ClnTds;
	 private int WatInTmp;
	 private int PPlif;
	 private int PFlif;
	 private int CFlif;
	 private int RFlif;
	 private int AFlif;
	 /**
	  * Keeps its default 0, because no code in this class writes it.
	  */
	 private int mode;
	 /**
	  * Has no counterpart in stateBean. Only this wider holder carries it.
	  */
	 private int WatTds;
	 private int VolCln;
	 private int estate;

	/* mode */
	public int getMode() {
		return mode;
	}

	// 模式值不保存
	public void setMode(int mode) {
		
	}
	/* wat */
	public int getWatTds() {
		return WatTds;
	}

	public void setWatTds(int watTds) {
		WatTds = watTds;
	}
	/* cln */
	public int getClnTds() {
		return ClnTds;
	}

	public void setClnTds(int clnTds) {
		ClnTds = clnTds;
	}

	public int getMakeWat() {
		return MakeWat;
	}

	public void setMakeWat(int makeWat) {
		MakeWat = makeWat;
	}

	public int getEstate() {
		return estate;
	}

	public void setEstate(int estate) {
		this.estate = estate;
	}

	public int getVolCln() {
		return VolCln;
	}

	public void setVolCln(int volCln) {
		VolCln = volCln;
	}

	public int getPPlif() {
		return PPlif;
	}

	public void setPPlif(int pPlif) {
		PPlif = pPlif;
	}

	public int getPFlif() {
		return PFlif;
	}

	public void setPFlif(int pFlif) {
		PFlif = pFlif;
	}

	public int getCFlif() {
		return CFlif;
	}

	public void setCFlif(int cFlif) {
		CFlif = cFlif;
	}

	public int getRFlif() {
		return RFlif;
	}

	public void setRFlif(int rFlif) {
		RFlif = rFlif;
	}

	public int getAFlif() {
		return AFlif;
	}

	public void setAFlif(int aFlif) {
		AFlif = aFlif;
	}

	public int getWatInTmp() {
		return WatInTmp;
	}

	public void setWatInTmp(int watInTmp) {
		WatInTmp = watInTmp;
	}
}
