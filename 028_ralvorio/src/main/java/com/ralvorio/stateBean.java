/*
 * Holds one air-conditioner's state as plain fields and turns it into JSON text by string
 * concatenation. toStatesJson gives a positional array, while toSendJson and toSendTurnOffJson
 * build command objects whose opt names pair by index with the p values.
 */
package com.ralvorio;

public class stateBean {
	
	private int SvSt;
	/**
	 * 模式
	 */
	private int Mod;
	
	/**
	 * 0:摄氏度 1:华氏度
	 */
	private int TemUn; 
	
	/**
	 * 错误码
	 */
	private int AllErr; 
	
	private int ModelType; 
	
	/**
	 * 目标温度
	 */
	private int SetTem;
	
	/**
	 * 加半度0.5
	 */
	private int Add0_5;
	private int TemRec;
	/**
	 * 开关机
	 */
	private int Pow;

	
	private int HeatCoolType;
	
	private int StHt;
	
	private int JFErrorCode;
	/**
	 * 设备IP
	 */
	private String host;
	
	/**
	 * 设备名称
	 */
	private String name;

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
	public int getHeatCoolType() {
		return HeatCoolType;
	}
	public void setHeatCoolType(int heatCoolType) {
		HeatCoolType = heatCoolType;
	}
	
	public int getAllErr() {
		return AllErr;
	}
	public void setAllErr(int allErr) {
		AllErr = allErr;
	}
	
	
	public int getModelType() {
		return ModelType;
	}
	public void setModelType(int modelType) {
		ModelType = modelType;
	}
	
	public int getAdd0_5() {
		return Add0_5;
	}
	public void setAdd0_5(int add0_5) {
		Add0_5 = add0_5;
	}

	/**
	 * 格式 [Pow,Mod,TemUn,SetTem,TemRec,host,name,AllErr,JFErrorCode,Add0_5]
	 */
	public String toStatesJson(){
		
		// Order is fixed and positional. host and name are put between quotes as they are, and a
		// null one prints as null inside them. For Pow 1, Mod 1, TemUn 0, SetTem 25, TemRec 0,
		// host h, name n and zeros after, the result is [1,1,0,25,0,"h","n",0,0,0].
		return "[" + getPow() + "," +
				     getMod() + "," +
				     getTemUn() + "," +
				     getSetTem() + "," +
				     getTemRec() + ",\"" +
				     getHost() + "\",\"" +
				     getName() + "\"," +
				     getAllErr() + "," +
				     getJFErrorCode() + "," +
				     getAdd0_5() + "]" ;
	}
	
	/**
	 * For TemUn 0, SetTem 25, TemRec 0 and Pow 1, the p array is [0,25,0,1].
	 */
	public String toSendJson(){
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+"],\"t\":\"cmd\"}" ;
	}
	/**
	 * Pow, SwhSlp and SlpMod are always sent as 0 whatever the fields hold; only TemUn, SetTem and
	 * TemRec come from the bean.
	 */
	public String toSendTurnOffJson(){
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+",0,0,0],\"t\":\"cmd\"}" ;
	}
	public int getJFErrorCode() {
		return JFErrorCode;
	}
	public void setJFErrorCode(int jFErrorCode) {
		JFErrorCode = jFErrorCode;
	}
}
