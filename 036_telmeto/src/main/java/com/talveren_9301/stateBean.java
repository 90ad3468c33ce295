/*
 * Holds one device's status values as plain int and String fields, and formats them as message
 * text. toStatesJson writes every field into a positional JSON array. toSendJson and
 * toSendTurnOffJson build command objects in which "opt" lists field names, "p" gives their values
 * in the same order, and "sub" carries the mac passed in.
 */
package com.talveren_9301;

public class stateBean {
	private int Pow;// 开关机
	private int Mod;// 模式
	private int CoWatOutTemSet;// 制冷水出水温度
	private int HeWatOutTemSet;// 制热水出水温度
	private int WatBoxTemSet;// 水箱设定温度
	private int TemUn;// 摄氏度/华氏度
	private int TemRec;// 回水温度(实际)
	private int AllErr;// Err
	private String host;//网关mac
	private String name;//设备mac
	private int ColHtWter;//1 小时制冷热水量 
	private int HetHtWter;//1 小时制热热水量
	private int LefHom;//1 剩余热水量
	private int TemRecB;//舒适模式时的回水温度（白天回水），仅用于舒适模式下的主界面显示
	private int RomHomTemExt;//舒适模式外出时室内温度，仅用于舒适模式外出时主界面的显示
	
	private int CoHomTemSet;//设置的制冷室内温度
	private int HeHomTemSet;//设置的制热室内温度
	
	public int getColHtWter() {
		return ColHtWter;
	}
	public void setColHtWter(int colHtWter) {
		ColHtWter = colHtWter;
	}
	public int getHetHtWter() {
		return HetHtWter;
	}
	public void setHetHtWter(int hetHtWter) {
		HetHtWter = hetHtWter;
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
	public int getCoWatOutTemSet() {
		return CoWatOutTemSet;
	}
	public void setCoWatOutTemSet(int coWatOutTemSet) {
		CoWatOutTemSet = coWatOutTemSet;
	}
	public int getHeWatOutTemSet() {
		return HeWatOutTemSet;
	}
	public void setHeWatOutTemSet(int heWatOutTemSet) {
		HeWatOutTemSet = heWatOutTemSet;
	}
	public int getWatBoxTemSet() {
		return WatBoxTemSet;
	}
	public void setWatBoxTemSet(int watBoxTemSet) {
		WatBoxTemSet = watBoxTemSet;
	}
	public int getTemUn() {
		return TemUn;
	}
	public void setTemUn(int temUn) {
		TemUn = temUn;
	}
	public int getAllErr() {
		return AllErr;
	}
	public void setAllErr(int allErr) {
		AllErr = allErr;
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
	public int getTemRec() {
		return TemRec;
	}
	public void setTemRec(int temRec) {
		TemRec = temRec;
	}
	public int getLefHom() {
		return LefHom;
	}
	public void setLefHom(int lefHom) {
		LefHom = lefHom;
	}
	public int getRomHomTemExt() {
		return RomHomTemExt;
	}
	public void setRomHomTemExt(int romHomTemExt) {
		RomHomTemExt = romHomTemExt;
	}
	public int getTemRecB() {
		return TemRecB;
	}
	public void setTemRecB(int temRecB) {
		TemRecB = temRecB;
	}
	
	public int getCoHomTemSet() {
		return CoHomTemSet;
	}
	public void setCoHomTemSet(int coHomTemSet) {
		CoHomTemSet = coHomTemSet;
	}
	
	public int getHeHomTemSet() {
		return HeHomTemSet;
	}
	public void setHeHomTemSet(int heHomTemSet) {
		HeHomTemSet = heHomTemSet;
	}
	/**
	 * The array is positional, with 17 entries in fixed order: Pow, Mod, CoWatOutTemSet,
	 * HeWatOutTemSet, WatBoxTemSet, TemUn, TemRec, AllErr, host, name, ColHtWter, HetHtWter,
	 * LefHom, TemRecB, RomHomTemExt, CoHomTemSet, HeHomTemSet. A reader must use the same indexes.
	 * Only host and name are quoted, and a null one prints as "null" inside the quotes.
	 */
	public String toStatesJson() {
		return "[" + getPow() + "," + getMod() + "," + getCoWatOutTemSet() + "," + getHeWatOutTemSet() 
				+ "," + getWatBoxTemSet() + "," + getTemUn() + "," + getTemRec() + "," + getAllErr() + ",\"" 
				+ getHost() + "\",\"" + getName() +  "\"," + getColHtWter() +  "," + getHetHtWter() +  "," 
				+ getLefHom() + "," + getTemRecB() + "," + getRomHomTemExt() +"," + getCoHomTemSet() +"," + getHeHomTemSet() + "]";
	}
	
	/**
	 * The six names in opt pair by index with the six values in p. For example, TemUn 0, TemRec
	 * 40, CoWatOutTemSet 7, HeWatOutTemSet 45, WatBoxTemSet 50 and HeHomTemSet 22 with mac "m"
	 * give p [0,40,7,45,50,22] and sub "m". The mac is inserted as is.
	 */
	public String toSendJson(String mac) {
		return "{\"opt\":[\"TemUn\",\"TemRec\",\"CoWatOutTemSet\",\"HeWatOutTemSet\",\"WatBoxTemSet\",\"HeHomTemSet\"],\"p\":[" 
							+ getTemUn() + "," + getTemRec() + "," + getCoWatOutTemSet() + "," + getHeWatOutTemSet() + "," + getWatBoxTemSet() + "," + getHeHomTemSet()
							+ "],\"t\":\"cmd\",\"sub\":\"" + mac + "\"}";
	}
	
	/**
	 * Sends whatever Pow currently holds, so Pow must be set first. With Pow 0 and mac "m" the
	 * result is {"opt":["Pow"],"p":[0],"t":"cmd","sub":"m"}.
	 */
	public String toSendTurnOffJson(String mac) {
		return "{\"opt\":[\"Pow\"],\"p\":[" + getPow() + "],\"t\":\"cmd\",\"sub\":\"" + mac + "\"}";
	}
}
