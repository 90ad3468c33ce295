/*
 * Holds one device state in fourteen fields with getters and setters and writes it out two ways.
 * toStatesJson gives a plain array of the twelve int fields in declaration order followed by host
 * and name as quoted strings; toSendJson gives an object whose opt list names the same twelve ints
 * and whose p list holds their values in matching order, tagged with t set to cmd.
 */
package com.talveren_828401;

public class stateBean {
	private int Pow = 0;//开关机标志位
	private int mode;//运行模式
	private int TmrEn;//计时是否打开
	private int StTmr;//计时标志
	private int SchEn;//预约标志位
	private int SchTmr;//预约时间
	private int rice;//米类型标识
	private int Textre;//浓稠度设定，1,2,3分布为软烂，适中，硬实
	private int KpTpEn;//保温标志位
	private int KpTpTmr;//保温时间
	private int  estate;//故障标志位1
	private int  estate2;//故障标志位2
	/**
	 * host and name start as null, and StringBuilder.append writes a null String as the text null,
	 * so toStatesJson then emits "null" in quotes.
	 */
	private String host;//主机
	private String name;
	
	public int getMode() {
		return mode;
	}
	public int getRice() {
		return rice;
	}
	public void setRice(int rice) {
		this.rice = rice;
	}
	public int getTextre() {
		return Textre;
	}
	public void setTextre(int textre) {
		Textre = textre;
	}
	public int getKpTpEn() {
		return KpTpEn;
	}
	public void setKpTpEn(int kpTpEn) {
		KpTpEn = kpTpEn;
	}
	public int getKpTpTmr() {
		return KpTpTmr;
	}
	public void setKpTpTmr(int kpTpTmr) {
		KpTpTmr = kpTpTmr;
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
	public int getSchEn() {
		return SchEn;
	}
	public void setSchEn(int schEn) {
		SchEn = schEn;
	}
	public int getPow() {
		return Pow;
	}
	public void setPow(int pow) {
		Pow = pow;
	}
	
	/**
	 * Returns the same mode field as getMode.
	 */
	public int bitmapUtil() {
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public int getStTmr() {
		return StTmr;
	}
	public void setStTmr(int stTmr) {
		StTmr = stTmr;
	}
	public int getTmrEn() {
		return TmrEn;
	}
	public void setTmrEn(int tmrEn) {
		TmrEn = tmrEn;
	}
	public int getSchTmr() {
		return SchTmr;
	}
	public void setSchTmr(int schTmr) {
		SchTmr = schTmr;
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
	 * Example: Pow 1, mode 4, all other ints 0, host h and name n give
	 * [1,4,0,0,0,0,0,0,0,0,0,0,"h","n"].
	 */
	public String toStatesJson(){
		StringBuilder sbs=new StringBuilder();
		sbs.append("[")
		.append(getPow()).append(",")
		.append(getMode()).append(",")
		.append(getTmrEn()).append(",")
		.append(getStTmr()).append(",")
		.append(getSchEn()).append(",")
		.append(getSchTmr()).append(",")
		.append(getRice()).append(",")
		.append(getTextre()).append(",")
		.append(getKpTpEn()).append(",")
		.append(getKpTpTmr()).append(",")
		.append(getEstate()).append(",")
		.append(getEstate2()).append(",")
		.append("\"").append(getHost()).append("\",")
		.append("\"").append(getName()).append("\"")
		.append("]");
		return sbs.toString();
	}
	//转为json
	public String toSendJson() {
		// The same values give {"opt":[...],"p":[1,4,0,0,0,0,0,0,0,0,0,0],"t":"cmd"}, with host
		// and name left out; opt names and p values pair by position, so a field added to one list
		// must be added at the same place in the other.
		StringBuilder sbs = new StringBuilder();
		sbs.append("{\"opt\":[\"Pow\",\"mode\",\"TmrEn\",\"StTmr\",\"SchEn\",\"SchTmr\",\"Rice\",\"Textre\",\"KpTpEn\",\"KpTpTmr\",\"estate\",\"estate2\"]")
				.append(",")
				.append("\"p\":[")
				.append(getPow())
				.append(",")
				.append(getMode())
				.append(",")
				.append(getTmrEn())
				.append(",")
				.append(getStTmr())
				.append(",")
				.append(getSchEn())
				.append(",")
				.append(getSchTmr())
				.append(",")
				.append(getRice())
				.append(",")
				.append(getTextre())
				.append(",")
				.append(getKpTpEn())
				.append(",")
				.append(getKpTpTmr())
				.append(",")
				.append(getEstate())
				.append(",")
				.append(getEstate2())
				.append("]")
				.append(",").append("\"t\"").append(":").append("\"cmd\"")
				.append("}");
		return sbs.toString();
	}
}
