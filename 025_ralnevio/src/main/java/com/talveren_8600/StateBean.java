/*
 * Holds one device's reported state in boxed Integer fields plus a name and host. It builds
 * JSON-style strings by hand: toStatesJson packs selected fields into an array. The command
 * builders each produce an object with opt, p, t fixed to "cmd" and sub set to the device id. All
 * values are inserted as given.
 */
package com.talveren_8600;

import android.util.Log;

public class StateBean {
	public static final Integer ENABLE = 1;// 功能开启
	public static final Integer UNABLE = 0;// 功能关闭
	public static final Integer CONSTANT = 2;// 常态（对应的字段可以读取，但是不可以改变）

	/**
	 * Boxed fields stay null until set, and toStatesJson then writes the text null for them.
	 */
	public Integer Pow;// 开关机
	public Integer Wmod;// 模式['制冷','抽湿','送风','制热','自动']
	public Integer WsetTmp;// 设置温度
	public Integer WsetTmpC;// 摄氏度
	public Integer PrvHeat;// 预热
	public Integer Werr;// 故障
	public Integer HydPrs;// 盘管压力
	public Integer SenTmpC;// 盘管设定值
	public Integer SenTmp;// 摄氏度
	public Integer SvSt;// 防霉状态
	public Integer lock;//开关机锁定功能
	private Integer SvLineType; //防霉时间类型：0代表日期，1代表星期
	public int[] SvLine; //防霉时间
	private String name;
	public int[] getSvLine() {
		return SvLine;
	}

	public void setSvLine(int[] svLine) {
		SvLine = svLine;
	}

	public Integer getSvLineType() {
		return SvLineType;
	}

	public void setSvLineType(Integer svLineType) {
		SvLineType = svLineType;
	}
	
	public Integer getLock() {
		return lock;
	}

	public void setLock(Integer lock) {
		this.lock = lock;
	}
	
	public Integer getPrvHeat() {
		return PrvHeat;
	}

	public void setPrvHeat(Integer prvHeat) {
		PrvHeat = prvHeat;
	}

	public Integer getWerr() {
		return Werr;
	}

	public void setWerr(Integer werr) {
		Werr = werr;
	}

	public Integer getHydPrs() {
		return HydPrs;
	}

	public void setHydPrs(Integer hydPrs) {
		HydPrs = hydPrs;
	}

	public Integer getSenTmpC() {
		return SenTmpC;
	}

	public void setSenTmpC(Integer senTmpC) {
		SenTmpC = senTmpC;
	}

	public Integer getSenTmp() {
		return SenTmp;
	}

	public void setSenTmp(Integer senTmp) {
		SenTmp = senTmp;
	}

	public Integer getPow() {
		return Pow;
	}

	public void setPow(Integer pow) {
		Pow = pow;
	}

	public Integer getWmod() {
		return Wmod;
	}

	public void setWmod(Integer wmod) {
		Wmod = wmod;
	}

	public Integer getWsetTmp() {
		return WsetTmp;
	}

	public void setWsetTmp(Integer wsetTmp) {
		WsetTmp = wsetTmp;
	}

	public Integer getWsetTmpC() {
		return WsetTmpC;
	}

	public void setWsetTmpC(Integer wsetTmpC) {
		WsetTmpC = wsetTmpC;
	}

	public Integer getSvSt() {
		return SvSt;
	}

	public void setSvSt(Integer svSt) {
		SvSt = svSt;
	}

	public Integer getWschOn() {
		return WschOn;
	}

	public void setWschOn(Integer wschOn) {
		WschOn = wschOn;
	}

	public Integer getWout() {
		return Wout;
	}

	public void setWout(Integer wout) {
		Wout = wout;
	}

	public Integer WschOn;// 防冻
	public Integer Wout;// 户外换热器温度
	private String host;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Builds a bracketed list from nine fields; null values are written as "null". The last four
	 * values are written as quoted strings.
	 */
	public String toStatesJson() {
		// For example, Pow 1, Wmod 0, WsetTmp 24, WsetTmpC unset, PrvHeat 0, Werr 0, host "h",
		// SvSt 1 and WschOn unset give [1,0,24,null,0,"0","h","1","null"].
		StringBuffer sb = new StringBuffer("[");
		sb.append(getPow()).append(",");
		sb.append(getWmod()).append(",");
		sb.append(getWsetTmp()).append(",");
		sb.append(getWsetTmpC()).append(",");
		sb.append(getPrvHeat()).append(",");
		sb.append("\"").append(getWerr()).append("\",");
		sb.append("\"").append(getHost()).append("\",");
		sb.append("\"").append(getSvSt()).append("\",");
		sb.append("\"").append(getWschOn()).append("\"]");
		return sb.toString();
	}

	public String toSendTurnOnJson(String id) {

		// With id "d1" this gives {"opt":["Pow"],"p":[1],"t":"cmd","sub":"d1"}, the same as
		// controlDeviceJson("d1","Pow",1).
		return "{\"opt\":[\"Pow\"],\"p\":[1],\"t\":\"cmd\",\"sub\":\""+id+"\"}";
	}

	public String toSendTurnOffJson(String id) {
		// Same shape as the turn-on command, with p set to 0.
		return "{\"opt\":[\"Pow\"],\"p\":[0],\"t\":\"cmd\",\"sub\":\""+id+"\"}";
	}

	public String controlDeviceJson(String id,String opt,int val) {
		// With id "d1", opt "Wmod" and val 3 this gives
		// {"opt":["Wmod"],"p":[3],"t":"cmd","sub":"d1"}.
		return (new StringBuilder()).append("{\"opt\":["+"\""+opt+"\""+"],\"p\":["+val+"],\"t\":\"cmd\",\"sub\":\""+id+"\"}").toString();
	}
	
	public String transformCmds(String id,String opts,String val) {
		// opts and val are pasted without quotes, so callers pass ready-made arrays. For example,
		// opts ["Pow","Wmod"] and val [1,4] give
		// {"opt":["Pow","Wmod"],"p":[1,4],"t":"cmd","sub":"d1"}.
		String s = (new StringBuilder()).append("{\"opt\":"+opts+",\"p\":"+val+",\"t\":\"cmd\",\"sub\":\""+id+"\"}").toString();
		// Every batch command string is also written to the log at error level under the tag "pm".
		Log.e("pm", "很多命令："+s);
		return s;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

}
