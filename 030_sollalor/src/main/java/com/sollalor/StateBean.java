/*
 * Holds one device's state and turns it into hand-built JSON text: toStatesJson gives a flat array
 * of every field, and toSendJson gives a command object. The setters store values as given, with
 * no range checks.
 */
package com.sollalor;

public class StateBean {
	private String name;// 名称
	private String host;// 设备id
	private int Pow;// 开关
	private int Mod;// 模式 0-自动 1-制冷 2-除湿 3-送风 4-制热
	private int SetTem;// 设定温度 16-30
	private int TemUn;// 温度单位
	private int TemRec;// 小数位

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
	 * 转成状态数组json
	 * 
	 * @return
	 */
	public String toStatesJson() {
		// The order is Pow, Mod, TemUn, SetTem, TemRec, host, name, e.g. 1,1,0,26,0,"a1","Room"
		// gives [1,1,0,26,0,"a1","Room"]. Host and name are placed between quotes unescaped, and a
		// null one is written as null inside the quotes.
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(getPow()).append(",");
		sb.append(getMod()).append(",");
		sb.append(getTemUn()).append(",");
		sb.append(getSetTem()).append(",");
		sb.append(getTemRec()).append(",");
		sb.append("\"").append(getHost()).append("\",");
		sb.append("\"").append(getName()).append("\"");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 转成发送状态的json
	 * 
	 * @return
	 */
	public String toSendJson() {
		// Each name in opt pairs with the value at the same index in p, and Mod is not sent. With
		// Pow 1, TemUn 0, SetTem 24 and TemRec 1 the result is
		// {"opt":["TemUn","SetTem","TemRec","Pow","Emod"],"p":[0,24,1,1,0],"t":"cmd"}.
		StringBuilder sb = new StringBuilder();
		// When Pow is 0, SwhSlp, SlpMod and Emod are also sent, each as 0; any other Pow sends
		// only Emod as 0.
		if(getPow()==0){
			sb.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Emod\"],");
			sb.append("\"p\":[");
			sb.append(getTemUn()).append(",");
			sb.append(getSetTem()).append(",");
			sb.append(getTemRec()).append(",");
			sb.append(getPow()).append(",");
			sb.append("0,0,0],\"t\":\"cmd\"}");
		}else{
			sb.append("{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Emod\"],");
			sb.append("\"p\":[");
			sb.append(getTemUn()).append(",");
			sb.append(getSetTem()).append(",");
			sb.append(getTemRec()).append(",");
			sb.append(getPow()).append(",");
			sb.append("0],\"t\":\"cmd\"}");
		}
		return sb.toString();
	}

}
