/*
 * Holds one device state snapshot and serializes it in two forms. toStatesJson writes every field
 * as a positional JSON array. toSendJson writes a command object with only the unit, set
 * temperature, decimal flag, power and half-degree flag; Mod, StHt, SvSt, host and name are not
 * sent.
 */
package com.talveren_10002;

public class StateBean {
	private int Pow;//0-关，1-开
	private int Mod;//0-自动，1-制冷，2-抽湿，3-送风，4-制热，5-节能
	private int TemUn;//0-摄氏度，1-华氏度
	private int SetTem;// 设置温度number
	private int TemRec;//0-整数，1-小数//开启Add0.5有效
	private int StHt;//0-不存在,1-存在，2-可控。//1时为显示但灰色，2时为显示且可控
	private int SvSt;//0-不存在,1-存在，2-可控//1时为显示但灰色，2时为显示且可控
	private String host;
	private String name;
	private int Add0_5;//0表示关，1表示开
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
	public int getStHt() {
		return StHt;
	}
	public void setStHt(int stHt) {
		StHt = stHt;
	}
	public int getSvSt() {
		return SvSt;
	}
	public void setSvSt(int svSt) {
		SvSt = svSt;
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
	public int getAdd0_5() {
		return Add0_5;
	}
	public void setAdd0_5(int add0_5) {
		Add0_5 = add0_5;
	}
	/**
	 * host and name are placed between quotes as they are, so a null host becomes the quoted text
	 * "null".
	 */
	public String toStatesJson(){
		return	"["+getPow()+","+getMod()+","+getTemUn()+","+getSetTem()+","+getTemRec()+","+getStHt()+","+getSvSt()+",\""+getHost()+"\",\""+getName()+"\","
				+ getAdd0_5() + "]";
	}
	@Override
	public String toString() {
		return "StateBean [Pow=" + Pow + ", Mod=" + Mod + ", TemUn=" + TemUn
				+ ", SetTem=" + SetTem + ", TemRec=" + TemRec + ", StHt="
				+ StHt + ", SvSt=" + SvSt + ", host=" + host + ", name=" + name
				+ ", Add0_5=" + Add0_5 + "]";
	}
	/**
	 * 发送json
	 */
	public String toSendJson(){
		String json ;
		// Each name in opt pairs by position with the value in p; e.g. Pow 1, TemUn 0, SetTem 26,
		// TemRec 0 and Add0_5 0 give p [0,26,0,1,0]. With Pow 0, two extra pairs set SwhSlp and
		// SlpMod to 0.
		if(getPow() == 0){
			// 关机时同时关闭睡眠
			json = "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Add0.5\",\"SwhSlp\",\"SlpMod\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+","+ getAdd0_5() +",0,0],\"t\":\"cmd\"}";
			
		} else {
			
			json = "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Add0.5\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+","+ getAdd0_5() +"],\"t\":\"cmd\"}";
			
		}
		
		return json;
		
	}
	

}
