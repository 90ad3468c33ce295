/*
 * Holds one device's state as integer fields plus a host string, and turns that state into JSON
 * text. toStatesJson packs every field into a positional array, with the water temperature shifted
 * up by 100 and the set temperature multiplied by 10. The toSend methods build command objects
 * that target the given MAC through "sub", log them at error level, and return them.
 * toSendTempJson depends on getWsetSendTmp for its scaled set-point.
 */
package com.talveren_9000;

import android.util.Log;

public class stateBean {
	private int WatTmp;
	private int Pow;
	private int Wmod;
	private int WsetTmp;
	private int WstpSv;
	private int WstpH;
	private int Werr;
	private String host;
	
	public int getWatTmp() {
		return WatTmp;
	}
	public void setWatTmp(int watTmp) {
		WatTmp = watTmp;
	}
	
	public int getPow() {
		return Pow;
	}
	public void setPow(int pow) {
		Pow = pow;
	}
	
	public int getWmod() {
		return Wmod;
	}
	public void setWmod(int wmod) {
		Wmod = wmod;
	}
	
	public int getWsetTmp() {
		return WsetTmp;
	}
	/**
	 * The set temperature is scaled by ten for sending, so a WsetTmp of 60 goes out as 600, as in
	 * the example above toSendTempJson.
	 */
	public int getWsetSendTmp() {
		return (WsetTmp*10);
	}
	public void setWsetTmp(int wsetTmp) {
		WsetTmp = wsetTmp;
	}
	
	public int getWstpSv() {
		return WstpSv;
	}
	public void setWstpSv(int wstpSv) {
		WstpSv = wstpSv;
	}
	public int getWstpH() {
		return WstpH;
	}
	public void setWstpH(int wstpH) {
		WstpH = wstpH;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getWerr() {
		return Werr;
	}
	public void setWerr(int werr) {
		Werr = werr;
	}
	
	/**
	 * The array order is fixed: Pow, Wmod, WatTmp+100, WsetTmp*10, WstpSv, WstpH, then Werr and
	 * host as quoted strings. For example, a WatTmp of 45 becomes 145. A null host is written as
	 * the quoted text "null".
	 */
	public String toStatesJson() {
		return "["+getPow()+","+getWmod()+","+(getWatTmp()+100)+","+(getWsetTmp()*10) +","+getWstpSv()+","+getWstpH()+",\""+getWerr()+"\",\""+getHost()+"\"]";
	}
	
	//{"opt":["Pow"],"p":[1],"t":"cmd","sub":"<mac>"}
	public String toSendTurnOnJson(String mac) {
		// The mac text is concatenated as-is into the "sub" value.
		String json="{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\",\"sub\":\""+mac+"\"}";
		Log.e("Plugin_Device_9000_open", json);
		return json;
	}
		
		//{"opt":["Pow"],"p":[0],"t":"cmd","sub":"<mac>"}
    public String toSendTurnOffJson(String mac) {
    	String json="{\"opt\":[\"Pow\"],\"p\":[0],\"t\":\"cmd\",\"sub\":\""+mac+"\"}";
    	Log.e("Plugin_Device_9000_close", json);
		return json;
	} 
    
    //{"opt":["WsetTmp"],"p":[600],"t":"cmd","sub":"<mac>"}
    public String toSendTempJson(String mac) {
    	// The "p" value comes from getWsetSendTmp, so it is WsetTmp times ten.
    	String json="{\"opt\":[\"WsetTmp\"],\"p\":["+getWsetSendTmp()+"],\"t\":\"cmd\",\"sub\":\""+mac+"\" }";
    	Log.e("Plugin_Device_9000_temp", json);
    	return json;
    }
    
    @Override
	public String toString() {
		return "["+"pow:"+Pow+" Wmode:"+Wmod+" WatTmp:"+WatTmp+" WsetTmp:"+WsetTmp+" WstpSv:"+WstpSv+" WstpH:"+WstpH+" Werr:"+Werr+" host:"+host+"]";
	}
	
}
