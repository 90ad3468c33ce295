/*
 * Holds one device state and turns it into JSON text by plain string concatenation: toStatesJson
 * gives a positional array and toSendJson a command object.
 */
package com.talveren_11010;

public class StateBean{
	private int Pow,Mod,SetTem,TemRec,TemUn;
	private String host,name;
	


	public int getTemUn() {
		return TemUn;
	}

	public void setTemUn(int temUn) {
		TemUn = temUn;
	}

	public int getPow() {
		return Pow;
	}

	public void setPow(int pow) {
		Pow = pow;
	}

	public int getMod() {
		return Mod;
	}

	public void setMod(int mod) {
		Mod = mod;
	}

	public int getSetTem() {
		return SetTem;
	}

	public void setSetTem(int setTem) {
		SetTem = setTem;
	}

	public int getTemRec() {
		return TemRec;
	}

	public void setTemRec(int temRec) {
		TemRec = temRec;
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


	public String toStatesJson(){
		// The order is Pow, Mod, TemUn, SetTem, TemRec, host, name, e.g. 1,1,0,24,0 with host h
		// and name n gives [1,1,0,24,0,"h","n"]; strings are quoted but not escaped, and a null
		// host becomes "null".
		return "["+getPow()+","+getMod()+","+getTemUn()+","+getSetTem()+","+getTemRec()+",\""+getHost()+"\",\""+getName()+"\"]";
	}
	
	public String toSendJson(){
		String send="";
		// Mod is never sent; when Pow is 0 the command also sets SwhSlp and SlpMod to 0, e.g.
		// TemUn 0, SetTem 24, TemRec 1 gives p [0,24,1,0,0,0].
		if (getPow()==0) {
			send="{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+",0,0],\"t\":\"cmd\"}";
		}else {
			send="{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+"],\"t\":\"cmd\"}";
		}
		return send;
	}
	
}
