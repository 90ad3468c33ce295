/*
 * Mutable holder for one device's reported state. It has host and name strings plus int fields for
 * power, mode, temperature unit, set temperature, the temperature half-step flag, limits,
 * corrections and an error code. Two serializers turn the state into JSON text by plain string
 * concatenation: toStatesJson writes a positional array, and toSendJson and toSendTurnOffJson
 * write a command object whose "opt" names line up one-to-one with the "p" values.
 */
package com.talveren_3019;

public class stateBean {
	private String host;
	private String name;
	private int Pow;
	private int Mod;
	private int TemUn;
	private int SetTem;
	private int TemRec;
	private int SvSt;
	/**
	 * This field and those below it are not sent by toSendJson; toStatesJson includes all of them
	 * except HeatCoolType.
	 */
	private int HeatSvStTemMax;  // 制热时最高温度
	private int CoolSvStTemMin;		// 制冷时最低温度
	private int TemRecH;			// 制热温度修正
	private int TemRecC;			// 制冷温度修正
	/**
	 * Has a getter and setter but appears in neither JSON method.
	 */
	private int HeatCoolType;
	private int AllErr;		// 错误代码
	
	
	
	public int getTemUn() {
		return TemUn;
	}

	public void setTemUn(int temUn) {
		this.TemUn = temUn;
	}

	public int getPow() {
		return Pow;
	}

	public void setPow(int pow) {
		this.Pow = pow;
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
		this.SetTem = setTem;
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
	/**
	 * 
	 * @return
	 * 		[<pow>, <mod>, <temUn>, <setTem>, <temRec>, <svst>, <heatSvStTemMax>, <coolSvStTemMin>, <temRecH>, <temRecC>, "<host>", "<name>", <allErr>]
	 */
	public String toStatesJson(){
		// Positional array in the order listed above. host and name are placed between quotes
		// exactly as they are, so a null host becomes "null" in quotes. Example: Pow 1, Mod 1,
		// TemUn 0, SetTem 24, everything else 0, host "h", name "n" gives
		// [1,1,0,24,0,0,0,0,0,0,"h","n",0].
		return "[" +getPow()+","+ getMod()+","+ getTemUn() +","+ getSetTem()+","+ getTemRec()+","+ getSvSt() + "," + getHeatSvStTemMax()+","+ getCoolSvStTemMin()+","+ getTemRecH() + "," +getTemRecC() + "," + "\""+getHost()+"\"" + "," + "\"" +getName() + "\"" + "," + getAllErr() + "]";
	}
	/**
	 *  
	 * @return
	 * 	设置温度`单位`修正等`传输到子设备的指令`
	 */
	public String toSendJson(){
		// Each name in "opt" pairs with the value at the same index in "p". For example TemUn 0,
		// SetTem 24, TemRec 1, Pow 1 produces "p":[0,24,1,1].
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+","+getPow()+"],\"t\":\"cmd\"}";
	}
	public String toSendTurnOffJson(){
		// Keeps the current unit, set temperature and TemRec, but always sends Pow, SwhSlp and
		// SlpMod as 0, whatever the bean holds.
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\"],\"p\":["+getTemUn()+","+getSetTem()+","+getTemRec()+",0,"+"0,0"+"],\"t\":\"cmd\"}";
	}
	

}
