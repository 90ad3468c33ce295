/*
 * Mutable holder for one air conditioner's state values plus its host and name, serialized by hand
 * into three strings: a positional JSON array of the state, a control command and a power-off
 * command. The command objects pair an opt list of field names with a p list of values by
 * position, so both lists must keep the same length and order.
 */
package com.talveren_3018;

public class stateBean {
	private int TemUn;// 摄氏温度或华氏温度
	private int Pow;// 空调开关状态
	private int Mod;// 空调工作模式
	private int SetTem;//设置温度值
	private int TemRec;
	private int SvSt;
	private int HeatSvStTemMax;
	private int CoolSvStTemMin;
	private int TemRecH;
	private int TemRecC;
	private String host;
	private String name;
	private int HeatCoolType;
	private int AllErr;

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

	public int getHeatSvStTemMax() {
		return HeatSvStTemMax;
	}

	public void setHeatSvStTemMax(int heatSvStTemMax) {
		HeatSvStTemMax = heatSvStTemMax;
	}

	public int getCoolSvStTemMin() {
		return CoolSvStTemMin;
	}

	public void setCoolSvStTemMin(int coolSvStTemMin) {
		CoolSvStTemMin = coolSvStTemMin;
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

	public int getTemRecC() {
		return TemRecC;
	}

	public void setTemRecC(int temRecC) {
		TemRecC = temRecC;
	}

	public int getTemRecH() {
		return TemRecH;
	}

	public void setTemRecH(int temRecH) {
		TemRecH = temRecH;
	}

	// 转义 JSON 字符串中的反斜杠和双引号
	private static String escapeJson(String value) {
		// Backslashes are doubled before quotes are escaped; in the other order, the backslash
		// added before each quote would itself be doubled. String.valueOf turns a null host or
		// name into the text null, which is then emitted as the quoted string "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public String toStatesJson() {
		// Emits 13 elements in a fixed order that the reader must match by index, with only host
		// and name quoted, for example [1,1,0,25,0,0,0,0,0,0,"h","n",0].
		StringBuilder sb = new StringBuilder("[");
		sb.append(getPow()).append(",");
		sb.append(getMod()).append(",");
		sb.append(getTemUn()).append(",");
		sb.append(getSetTem()).append(",");
		sb.append(getTemRec()).append(",");
		sb.append(getSvSt()).append(",");
		sb.append(getHeatSvStTemMax()).append(",");
		sb.append(getCoolSvStTemMin()).append(",");
		sb.append(getTemRecH()).append(",");
		sb.append(getTemRecC()).append(",");
		sb.append("\"").append(escapeJson(getHost())).append("\",");
		sb.append("\"").append(escapeJson(getName())).append("\",");
		sb.append(getAllErr());
		sb.append("]");
		return sb.toString();
	}

	public String toSendJson() {// 发送控制请求的json
		StringBuilder sb = new StringBuilder();
		// With TemUn 0, SetTem 25, TemRec 0 and Pow 1 this builds
		// {"opt":["TemUn","SetTem","TemRec","Pow"],"p":[0,25,0,1],"t":"cmd"}.
		sb.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":[");
		sb.append(getTemUn()).append(",");
		sb.append(getSetTem()).append(",");
		sb.append(getTemRec()).append(",");
		sb.append(getPow());
		sb.append("]");
		sb.append(",\"t\":\"cmd\"");
		sb.append("}");
		return sb.toString();
	}
	

	public String toSendTurnOffJson() {// 发送关机的json
		StringBuilder sb = new StringBuilder();
		// Pow is written as a literal 0 whatever the Pow field holds, and SwhSlp and SlpMod are
		// sent as 0 too, so the six names line up with six values.
		sb.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":[");
		sb.append(getTemUn()).append(",");
		sb.append(getSetTem()).append(",");
		sb.append(getTemRec()).append(",");
		sb.append("0,0,0"); //Pow、SwhSlp 和SlpMod  特征值对应 0
		sb.append("]");
		sb.append(",\"t\":\"cmd\"");
		sb.append("}");
		return sb.toString();
	}

}
