/*
 * Holds one device's state as plain int fields plus a name and a host string, and turns that state
 * into text. Callers fill fields through the setters, then call toStatesJson for a keyless JSON
 * array of 23 values, or toSendJson or toSendStatesJson for a command object that carries only Pow
 * and PM2P5. No setter checks its value, and any field never set is written out as 0. Nothing is
 * synchronised, so an instance shared between threads needs locking outside this class.
 */
package com.talveren_828103;

public class stateBean {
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
	private int LifeTimeMesh_1;
	private int LifeTimeMesh_2;
	/**
	 * LifeTimeError and MeshWarning1 are stored here but are written by none of the three text
	 * builders.
	 */
	private int LifeTimeError;
	private int MeshWarning1;
	private int estate1;
	private int estate2;
	private int AirChildLock;
	private int TmrOn;//Time on
	private int TmrOff;//TimeOff
	private int StTmr;
	private int TmrHour;//Time Hour
	private int TmrMin;//Time min
	
	private int TmrStatus;
	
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
	public int getmode() {
		return mode;
	}
	public void setmode(int Mode) {
		this.mode = Mode;
	}
	public int getwspd() {
		return wspd;
	}
	public void setwspd(int Wspd) {
		this.wspd = Wspd;
	}
	public int getlight() {
		return light;
	}
	public void setlight(int Light) {
		this.light = Light;
	}
	public int getwipm25() {
		return wipm25;
	}
	public void setwipm25(int Wipm25) {
		this.wipm25 = Wipm25;
	}
	public int getwopm25() {
		return wopm25;
	}
	public void setwopm25(int Wopm25) {
		this.wopm25 = Wopm25;
	}
	
	public int getFiltUT() {
		return FiltUT;
	}
	public void setFiltUT(int filtUT) {
		this.FiltUT = filtUT;
	}
	

	
	/**
	 * name and host are kept only for callers; no text builder writes them.
	 */
	private String name;
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}

	private String host;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * The array has no keys, so readers depend on position: index 0 is Pow, 1 PM2P5, then mode,
	 * wspd, light, wipm25, wopm25, TmrOn, TmrStatus, TmrHour, TmrMin, FiltUT, FiltBT,
	 * AirChildLock, both mesh lifetimes, Estate1, Estate2, MidType, StTmr, TmrOff, FiltUPercent,
	 * and Estate last at index 22. This order differs from the field order, and adding or moving a
	 * term shifts every later index.
	 */
	public String toStatesJson(){
		
		// Ints become text by Java string conversion, so a negative value keeps its minus sign.
		// Example: Pow=1, PM2P5=35 and all else 0 gives [1,35,0,…,0] with 23 entries.
		String resp =  "["+
				getPow()+","+
				getPM2P5()+","+
				
				getmode()+","+
				getwspd()+","+
				getlight()+","+
				
				getwipm25()+","+
				getwopm25()+","+
							
				getTmrOn()+","+
				getTmrStatus()+","+
				getTmrHour()+","+
				getTmrMin()+","+
				
				getFiltUT()+","+
				getFiltBT()+","+
				getAirChildLock()+","+
				
				getLifeTimeMesh_1()+","+
				getLifeTimeMesh_2()+","+
				
				getEstate1()+","+
				getEstate2()+","+
				
				getMidType()+","+
						
				getStTmr()+","+
				getTmrOff()+","+		
				getFiltUPercent()+","+
				getEstate()+
				"]";
		
		return resp;
	}


	
	/**
	 * The p values line up by position with the names in opt. Example: Pow=1, PM2P5=35 gives
	 * {"opt":["Pow","PM2P5"],"p":[1,35],"t":"cmd"}.
	 */
	public String toSendJson(){
		// The p array's opening bracket is part of this prefix, so orderstr has to close it.
		String resp = "{\"opt\":[\"Pow\",\"PM2P5\"],"+ "\"p\":[";
		String orderstr="";
			orderstr = 	getPow()	+","+
						getPM2P5()	+
					"],\"t\":\"cmd\"}"; 
		
		return resp+ orderstr;
	}

/**
 * Returns exactly the same text as toSendJson; only the p array's opening bracket moves from the
 * prefix into orderstr.
 */
public String toSendStatesJson(){
	String resp = "{\"opt\":[\"Pow\",\"PM2P5\"],"+ "\"p\":";
	String orderstr="";
		orderstr = 	"["+
					getPow()	+","+
					getPM2P5()	+
				"],\"t\":\"cmd\"}"; 
	
	return resp+ orderstr;
}
	public int getFiltUPercent() {
		return FiltUPercent;
	}
	public void setFiltUPercent(int filtUPercent) {
		FiltUPercent = filtUPercent;
	}
	public int getMidType() {
		return MidType;
	}
	public void setMidType(int midType) {
		MidType = midType;
	}
	public int getLifeTimeMesh_1() {
		return LifeTimeMesh_1;
	}
	public void setLifeTimeMesh_1(int lifeTimeMesh_1) {
		LifeTimeMesh_1 = lifeTimeMesh_1;
	}
	public int getLifeTimeMesh_2() {
		return LifeTimeMesh_2;
	}
	public void setLifeTimeMesh_2(int lifeTimeMesh_2) {
		LifeTimeMesh_2 = lifeTimeMesh_2;
	}
	public int getLifeTimeError() {
		return LifeTimeError;
	}
	public void setLifeTimeError(int lifeTimeError) {
		LifeTimeError = lifeTimeError;
	}
	public int getMeshWarning1() {
		return MeshWarning1;
	}
	public void setMeshWarning1(int meshWarning1) {
		MeshWarning1 = meshWarning1;
	}
	public int getEstate() {
		return estate;
	}
	public void setEstate(int estate) {
		this.estate = estate;
	}
	public int getEstate1() {
		return estate1;
	}
	public void setEstate1(int estate1) {
		this.estate1 = estate1;
	}
	public int getEstate2() {
		return estate2;
	}
	public void setEstate2(int estate2) {
		this.estate2 = estate2;
	}
	public int getAirChildLock() {
		return AirChildLock;
	}
	public void setAirChildLock(int airChildLock) {
		AirChildLock = airChildLock;
	}
	public int getFiltBT() {
		return FiltBT;
	}
	public void setFiltBT(int filtBT) {
		FiltBT = filtBT;
	}
	public int getTmrOn() {
		return TmrOn;
	}
	public void setTmrOn(int tmrOn) {
		TmrOn = tmrOn;
	}
	public int getTmrOff() {
		return TmrOff;
	}
	public void setTmrOff(int tmrOff) {
		TmrOff = tmrOff;
	}
	public int getStTmr() {
		return StTmr;
	}
	public void setStTmr(int stTmr) {
		StTmr = stTmr;
	}
	public int getTmrStatus() {
		return TmrStatus;
	}
	public void setTmrStatus(int tmrStatus) {
		TmrStatus = tmrStatus;
	}
	public int getTmrHour() {
		return TmrHour;
	}
	public void setTmrHour(int tmrHour) {
		TmrHour = tmrHour;
	}
	public int getTmrMin() {
		return TmrMin;
	}
	public void setTmrMin(int tmrMin) {
		TmrMin = tmrMin;
	}

}
