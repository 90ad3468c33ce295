package com.sysazo;

/**
 * 类描述：设备状态的实体类，对设备状态的各个字段进行映射和封装
 */
public class stateBean {

	/**
	 * Field names mirror the device protocol keys. The Add0.5 key becomes Add0_5 because a Java
	 * name cannot contain a dot.
	 */
	private int TemUn, Pow, Mod, SetTem, TemRec, StHt, SvSt, HeatCoolType,
			AllErr, ModelType, Add0_5;
	private String host, name;

	/**
	 * @return the temUn
	 */
	public int getTemUn() {
		return TemUn;
	}

	/**
	 * @param temUn
	 *            the temUn to set
	 */
	public void setTemUn(int temUn) {
		TemUn = temUn;
	}

	/**
	 * @return the pow
	 */
	public int getPow() {
		return Pow;
	}

	/**
	 * @param pow
	 *            the pow to set
	 */
	public void setPow(int pow) {
		Pow = pow;
	}

	/**
	 * @return the mod
	 */
	public int getMod() {
		return Mod;
	}

	/**
	 * @param mod
	 *            the mod to set
	 */
	public void setMod(int mod) {
		Mod = mod;
	}

	/**
	 * @return the setTem
	 */
	public int getSetTem() {
		return SetTem;
	}

	/**
	 * @param setTem
	 *            the setTem to set
	 */
	public void setSetTem(int setTem) {
		SetTem = setTem;
	}

	/**
	 * @return the temRec
	 */
	public int getTemRec() {
		return TemRec;
	}

	/**
	 * @param temRec
	 *            the temRec to set
	 */
	public void setTemRec(int temRec) {
		TemRec = temRec;
	}

	/**
	 * @return the stHt
	 */
	public int getStHt() {
		return StHt;
	}

	/**
	 * @param stHt
	 *            the stHt to set
	 */
	public void setStHt(int stHt) {
		StHt = stHt;
	}

	/**
	 * @return the svSt
	 */
	public int getSvSt() {
		return SvSt;
	}

	/**
	 * @param svSt
	 *            the svSt to set
	 */
	public void setSvSt(int svSt) {
		SvSt = svSt;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host
	 *            the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the heatCoolType
	 */
	public int getHeatCoolType() {
		return HeatCoolType;
	}

	/**
	 * @param heatCoolType
	 *            the heatCoolType to set
	 */
	public void setHeatCoolType(int heatCoolType) {
		HeatCoolType = heatCoolType;
	}

	/**
	 * @return the allErr
	 */
	public int getAllErr() {
		return AllErr;
	}

	/**
	 * @param allErr
	 *            the allErr to set
	 */
	public void setAllErr(int allErr) {
		AllErr = allErr;
	}

	/**
	 * @return the modelType
	 */
	public int getModelType() {
		return ModelType;
	}

	/**
	 * @param modelType
	 *            the modelType to set
	 */
	public void setModelType(int modelType) {
		ModelType = modelType;
	}

	/**
	 * @return the add0_5
	 */
	public int getAdd0_5() {
		return Add0_5;
	}

	/**
	 * @param add0_5
	 *            the add0_5 to set
	 */
	public void setAdd0_5(int add0_5) {
		Add0_5 = add0_5;
	}

	/**
	 * Positional array whose order is the contract with the page reading it. Pow, HeatCoolType,
	 * Mod, TemUn, SetTem, TemRec, StHt, SvSt, host, name, AllErr, ModelType and Add0_5 come in
	 * that order. host and name are quoted without escaping, and null becomes "null" inside the
	 * quotes.
	 */
	public String toStatesJson() {
		return "[" + getPow() + "," + getHeatCoolType() + "," + getMod() + ","
				+ getTemUn() + "," + getSetTem() + "," + getTemRec() + ","
				+ getStHt() + "," + getSvSt() + ",\"" + getHost() + "\",\""
				+ getName() + "\"," + getAllErr() + "," + getModelType() + ","
				+ getAdd0_5() + "]";
	}

	/**
	 * The opt names and p values pair up by index, and both lists must change together. For
	 * example TemUn 0 and SetTem 26 give "p":[0,26,TemRec,Pow,Add0_5].
	 */
	public String toSendJson() {
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"Add0.5\"],\"p\":["
				+ getTemUn()
				+ ","
				+ getSetTem()
				+ ","
				+ getTemRec()
				+ ","
				+ getPow()
				+ ","
				+ getAdd0_5() + "],\"t\":\"cmd\"}";
	}

	/**
	 * Sends Pow, SwhSlp and SlpMod as fixed 0, whatever the bean holds, so power-off also clears
	 * sleep. The other values keep the same positions as in toSendJson.
	 */
	public String toSendTurnOffJson() {
		return "{\"opt\":[\"TemUn\",\"SetTem\",\"TemRec\",\"Pow\",\"SwhSlp\",\"SlpMod\",\"Add0.5\"],\"p\":["
				+ getTemUn() + "," + getSetTem() + "," + getTemRec() + ","
				+ 0 + "," + 0 + "," + 0 + "," + getAdd0_5() + "],\"t\":\"cmd\"}";
	}

}
