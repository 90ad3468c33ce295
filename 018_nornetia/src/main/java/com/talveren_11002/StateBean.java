/*
 * Holds one air-conditioner's state and serializes it in two ways. toStatesJson gives a positional
 * array of all seven fields, while toSendJson gives a command object whose shape depends on the
 * power value. Both read the fields through the getters at call time, so the setters must run
 * before serializing.
 */
package com.talveren_11002;

/**
 * 设备相关状态参数
 */
public class StateBean {

	private int Pow;//开关机
	private int Mod;//模式
	private int TemUn;//温度单位
	private int SetTem;//温度设定值
	/**
	 * Half-step flag paired with SetTem: Util.tempF2C only produces 0 or 1 here, and Util.tempC2F
	 * tests it only against 0 and 1.
	 */
	private int TemRec;//小数值
	private String host;//局域网内 ip地址
	private String name;//设备名称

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

	/**
	 * 设备参数
	 * [Pow,Mod,TemUn,SetTem,TemRec,host,name]
	 * @return
	 */
	public String toStatesJson(){
		// Example: Pow 1, Mod 1, TemUn 0, SetTem 24, TemRec 0, host h, name n gives
		// [1,1,0,24,0,"h","n"]. Host and name are placed between quotes as they are, so a null
		// shows as "null".
		StringBuilder states = new StringBuilder();
		states.append("[");
		states.append(getPow());
		states.append(",");
		states.append(getMod());
		states.append(",");
		states.append(getTemUn());
		states.append(",");
		states.append(getSetTem());
		states.append(",");
		states.append(getTemRec());
		states.append(",");
		states.append("\""+getHost()+"\"");
		states.append(",");
		states.append("\""+getName()+"\"");
		states.append("]");

		return states.toString();
	}

	/**
	 * 向设备发送控制信息
	 * @return
	 */
	public String toSendJson(){
		StringBuilder states = new StringBuilder();
		// Only exactly 0 takes this power-off shape, which also sends zeros for SwhSlp and SlpMod;
		// any other Pow value takes the else branch. Mod is sent in neither shape.
		if (getPow() == 0) {//关机协议
			states.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Emod\"]");
			states.append(",\"p\":[");
			states.append(getTemUn());
			states.append(",");
			states.append(getSetTem());
			states.append(",");
			states.append(getTemRec());
			states.append(",");
			states.append(getPow());
			states.append(",0,0,0],\"t\":\"cmd\"}");
		}else{
			states.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Emod\"]");
			states.append(",\"p\":[");
			states.append(getTemUn());
			states.append(",");
			states.append(getSetTem());
			states.append(",");
			states.append(getTemRec());
			states.append(",");
			states.append(getPow());
			// Example: TemUn 0, SetTem 26, TemRec 0, Pow 1 gives "p":[0,26,0,1,0], with the last
			// zero filling Emod.
			states.append(",0],\"t\":\"cmd\"}");
		}

		return states.toString();
	}

}
