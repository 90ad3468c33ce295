/*
 * Holds one device's state as plain fields and turns it into strings. toStatesJson gives a
 * positional JSON array of every field, toSendJson a command carrying the temperature settings,
 * and toSendTurnOffJson a command carrying only Pow. Strings are built by concatenation, so a null
 * host, name or mac appears as the quoted text null.
 */
package com.talveren_9300;

/**
 * TemRec
 * “定温”、“回风”温度设定	TemRecB
 * “出水”温度设定	CoWatOutTemSet	HeWatOutTemSet
 * “水箱”温度设定	WatBoxTemSet
 * 室外温度	RomHomTemExt
 *
 */
public class stateBean {

	// 0：关机 1：开机 状态实时更新 * 1
	private int Pow;
	
	//运行模式 0：待机（默认） 1：制冷 2：制热 字与钮子匹配 
	private int Mod;
	
	private int CoWatOutTemSet; //出水温度
	private int HeWatOutTemSet; //出水温度
	
	//制热或制冷水泵设置
	private int ColHtWter;//0 常开 ; 1 常关 ; 2 跟随压缩机 ; 3 短时运行
	private int HetHtWter;//0 常开 ; 1 常关 ; 2 跟随压缩机 ; 3 短时运行

	//水箱温度设定
	private int WatBoxTemSet;
	
	// 温度单位 “1” 为华氏  “０”为摄氏度 
	private int TemUn;
	//室外温度
	private int RomHomTemExt;
	//定温温度设定
	private int CoHomTemSet;
	private int HeHomTemSet;
	//定温温度设定   回风温度
	private int TemRec;
	private int TemRecB;
	
	// 故障信息编码    0000无故障
	private int AllErr;
	// 设备变量 mac地址 对应 设备key值！！！！！！！（不可修改）
	private String host;
	// 设备名称
	private String name;
	
	/**
	 * Reported by toStatesJson but not included in toSendJson, as is RomHomTemExt.
	 */
	private int LefHom;
	
	
	public int getRomHomTemExt() {
		return RomHomTemExt;
	}
	public void setRomHomTemExt(int romHomTemExt) {
		RomHomTemExt = romHomTemExt;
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
	
	
	public int getTemRecB() {
		return TemRecB;
	}
	public void setTemRecB(int temRecB) {
		TemRecB = temRecB;
	}
	public int getLefHom() {
		return LefHom;
	}
	public void setLefHom(int lefHom) {
		LefHom = lefHom;
	}
	
	
	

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

	/**
	 * 插件页面使用的状态数组：电源、模式、各温度设定、温度单位、故障、设备mac和名称、水泵设置等
	 * 
	 * @return json格式的字串
	 */
	public String toStatesJson() {
		// Values are identified only by position: 0 Pow, 1 Mod, 2 CoWatOutTemSet, 3
		// HeWatOutTemSet, 4 WatBoxTemSet, 5 TemUn, 6 TemRec, 7 AllErr, 8 host, 9 name, 10
		// ColHtWter, 11 HetHtWter, 12 LefHom, 13 TemRecB, 14 RomHomTemExt, 15 CoHomTemSet, 16
		// HeHomTemSet. Only host and name are quoted, so all ints 0 with host h and name n give
		// [0,0,0,0,0,0,0,0,"h","n",0,0,0,0,0,0,0].
		return "[" + getPow() + 
				"," + getMod() + 
				"," + getCoWatOutTemSet() + 
				"," + getHeWatOutTemSet() + 
				"," + getWatBoxTemSet() + 
				"," + getTemUn() + 
				"," + getTemRec() + 
				"," + getAllErr() + 
				",\"" + getHost() + 
				"\",\"" + getName() + 
				"\"," + getColHtWter() + 
				"," + getHetHtWter()+ 
				"," + getLefHom()+ 
				"," + getTemRecB()+ 
				"," + getRomHomTemExt()+ 
				"," + getCoHomTemSet()+ 
				"," + getHeHomTemSet()+ 
				"]";
	}
	
	
	
	// 下发温度相关设置的命令
	public String toSendJson(String mac) {
		 // opt lists eight field names and p lists their values in the same order, so the two
		 // arrays must change together. Pow, Mod, the pump settings and LefHom are not sent. With
		 // every value 0 and mac m, the p array is [0,0,0,0,0,0,0,0], t is "cmd" and sub is "m".
		 return "{" + "\"opt\"" +":" +
				"[" + "\"TemUn\"" 
					+ "," + "\"TemRec\""
					+ "," + "\"TemRecB\""
					+ "," + "\"CoWatOutTemSet\""
					+ "," + "\"HeWatOutTemSet\""
					+ "," + "\"WatBoxTemSet\""
					
					+ "," + "\"CoHomTemSet\""
					+ "," + "\"HeHomTemSet\""
					+
					"]" + 
					"," + "\"p\"" + ":" 
					+ 
					"[" 
					+ getTemUn() 
					+ "," + getTemRec()
					+ "," + getTemRecB()
					+ "," + getCoWatOutTemSet() 
					+ "," + getHeWatOutTemSet() 
					+ "," + getWatBoxTemSet()
					
					+ "," + getCoHomTemSet()
					+ "," + getHeHomTemSet()
					+
					"]" +
					"," + "\"t\"" + ":" +"\"cmd\"" 
					+ "," + "\"sub\"" + ":" +"\"" + mac + "\""
					+ "}";
	}
	
	// 下发电源开关命令
	public String toSendTurnOffJson(String mac) {
		// Sends whatever Pow currently holds, 0 or 1, so set Pow first. For example, Pow 0 and mac
		// m give {"opt":["Pow"],"p":[0],"t":"cmd","sub":"m"}.
		return "{" + "\"opt\"" +":" +
				"[" + "\"Pow\"" +
				"]" + 
				"," + "\"p\"" + ":" +"[" + getPow()+"]" +
				"," + "\"t\"" + ":" +"\"cmd\"" 
				+ "," + "\"sub\"" + ":" +"\"" + mac + "\""
				+ "}";
	}
}
