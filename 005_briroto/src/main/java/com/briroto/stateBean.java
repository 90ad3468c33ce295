/*
 * Holds one air conditioner's state as plain ints plus a name and host, and turns it into JSON
 * text by string concatenation. toStatesJson produces a positional array of every field.
 * toSendJson and toSendTurnOffJson build command objects addressed to the given identifier.
 */
package com.briroto;

public class stateBean {
	
	private int Pow;// 状态
	private int Mod;// 模式
	private int SetTem; // 设定温度
	private int SvSt;//Energy saving period
	private int HeatSvStTemMax; //Progress of energy saving period in heating mode
	private int HumiSvStTemMin; //Progress of energy saving period in humidifying mode
	private int CoolSvStTemMin	; //Progress of energy saving period in cooling mode
	
	
	private int GetEr;// 错误代码 
	private int MasSub;//Is the master online or the branch online
	private String host;
	
	private String name;// 名称
	public int getGetEr() {
		return GetEr;
	}
	public void setGetEr(int getEr) {
		GetEr = getEr;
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
	
	public int getSvSt() {
		return SvSt;
	}
	public void setSvSt(int svSt) {
		SvSt = svSt;
	}
	public int getHeatSvStTemMax() {
		return HeatSvStTemMax;
	}
	public void setHeatSvStTemMax(int heatSvStTemMax) {
		HeatSvStTemMax = heatSvStTemMax;
	}
	public int getHumiSvStTemMin() {
		return HumiSvStTemMin;
	}
	public void setHumiSvStTemMin(int humiSvStTemMin) {
		HumiSvStTemMin = humiSvStTemMin;
	}
	public int getCoolSvStTemMin() {
		return CoolSvStTemMin;
	}
	public void setCoolSvStTemMin(int coolSvStTemMin) {
		CoolSvStTemMin = coolSvStTemMin;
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
	public int getMasSub() {
		return MasSub;
	}
	public void setMasSub(int masSub) {
		MasSub = masSub;
	}
	
	
	/**
	 * Backslashes are doubled before quotes are escaped; the reverse order would double the
	 * backslash just added for each quote. Example: a"b\c becomes a\"b\\c. A null input returns
	 * the text null, which the caller still wraps in quotes.
	 */
	private static String jsonEscape(String s) {
		if (s == null) {
			return "null";
		}
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	/**
	 * 转成Json字符串
	 */
	public String toStatesJson(){
		// Readers of this array rely on position, in this order: Pow, Mod, SetTem, SvSt,
		// HeatSvStTemMax, HumiSvStTemMin, CoolSvStTemMin, MasSub, GetEr, name, host. Only name and
		// host are quoted and escaped.
		return "["+
		getPow()+","+
		getMod()+","+
		getSetTem()+","+
		
		getSvSt()+","+
		getHeatSvStTemMax()+","+
		getHumiSvStTemMin()+","+
		getCoolSvStTemMin()+","+
		
		
		getMasSub()+","+
		getGetEr()+","+
		"\""+jsonEscape(getName())+"\",\""+
		jsonEscape(getHost())+
		"\"]";
		
		
		
	}
	
	
	/**
	 * With SetTem 24, Pow 1 and mac "m1" this yields
	 * {"opt":["SetTem","Pow"],"p":[24,1],"t":"cmd","sub":"m1"}; the p values follow the opt order.
	 */
	public String toSendJson(String mac){
		return  "{\"opt\":[\"SetTem\",\"Pow\"],"+
				"\"p\":["+getSetTem()+","+
				getPow()+"],"+
				"\"t\":\"cmd\","+
				"\"sub\":"+"\""+mac+"\""+"}";
	}
	
	/**
	 * Same shape as toSendJson but sets only Pow, to 0, so SetTem is left out.
	 */
	public String toSendTurnOffJson(String mac){
		return  "{\"opt\":[\"Pow\"],"+
				"\"p\":["+0+"],"+
				"\"t\":\"cmd\","+
				"\"sub\":"+"\""+mac+"\""+"}";
	}
	
}
