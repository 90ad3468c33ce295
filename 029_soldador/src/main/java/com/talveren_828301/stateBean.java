/*
 * Holds one device state for WaterView: mode, TDS reading, fault code (0 means normal), host and
 * name, plus a MakeWat value set only through its own setter.
 */
package com.talveren_828301;

public class stateBean {
	 private int MakeWat;
	 private int ClnTds;
	 private int mode;
	 private int estate;// 0为正常，其他为故障
	 private String host;
	 private String name;
	
	/* host */
	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}
	/* name */
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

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
	/* TO JsonString*/
	public String toStateJson(){
		
		// Concatenates a six-element array in the order mode, MakeWat, ClnTds, estate, host, name.
		// For example, 1, 0, 45, 0, "h", "n" gives [1,0,45,0,"h","n"].
		return "["+this.getMode()+","+this.getMakeWat()+","
		        +this.getClnTds()+","+this.getEstate()+",\""
				+this.getHost()+"\",\""+this.getName()+"\"]";
	}
}
