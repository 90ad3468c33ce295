/*
 * Holds one device state as thirteen int fields plus two strings, with a getter and a setter for
 * each. Two methods turn the state into JSON text by hand. toStatesJson writes a flat array of
 * every field. toSendJson writes a command object that pairs a list of names with a value list,
 * and it leaves out host and name.
 */
package com.talveren_828402;

class StateBean {

	/**
	 * Both serializers emit the thirteen ints in this declaration order, so a reordering must be
	 * matched in both methods and in the name list.
	 */
	private int Pow;
	private int mode;
	private int TmrEn;
	private int StTmr;
	private int SchEn;
	private int SchTmr;
	private int rice;
	private int Textre;
	private int StpRic;
	private int KpTpEn;
	private int KpTpTmr;
	private int estate;
	private int estate2;
	private String host;
	private String name;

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

	public int getStpRic() {
		return StpRic;
	}

	public void setStpRic(int stpRic) {
		StpRic = stpRic;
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
	 * Returns the same field as getMode.
	 */
	public int bitmapUtil() {
		return mode;
	}

	public int getMode() {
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
	 * Produces, for example, [1,2,0,0,0,0,1,1,0,0,0,0,0,"h","n"]. The strings are wrapped in
	 * quotes without escaping, and a null host or name appends the text null inside the quotes.
	 */
	public String toStatesJson() {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append(Pow).append(",");
		builder.append(mode).append(",");
		builder.append(TmrEn).append(",");
		builder.append(StTmr).append(",");
		builder.append(SchEn).append(",");
		builder.append(SchTmr).append(",");
		builder.append(rice).append(",");
		builder.append(Textre).append(",");
		builder.append(StpRic).append(",");
		builder.append(KpTpEn).append(",");
		builder.append(KpTpTmr).append(",");
		builder.append(estate).append(",");
		builder.append(estate2).append(",");
		builder.append("\"").append(host).append("\"").append(",");
		builder.append("\"").append(name).append("\"");
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Produces {"opt":[names],"p":[values],"t":"cmd"}, where the value at each position matches
	 * the name at that position. With Pow 1, mode 2 and everything else 0, p is
	 * [1,2,0,0,0,0,0,0,0,0,0,0,0].
	 */
	public String toSendJson() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("\"opt\":");
		// The names must stay in the same order as the values appended below. Here the rice field
		// is written as Rice.
		builder.append("[\"Pow\",\"mode\",\"TmrEn\",\"StTmr\",\"SchEn\",\"SchTmr\",\"Rice\",\"Textre\",\"StpRic\",\"KpTpEn\",\"KpTpTmr\",\"estate\",\"estate2\"]");
		builder.append(",");
		builder.append("\"p\":");
		builder.append("[").append(Pow).append(",");
		builder.append(mode).append(",");
		builder.append(TmrEn).append(",");
		builder.append(StTmr).append(",");
		builder.append(SchEn).append(",");
		builder.append(SchTmr).append(",");
		builder.append(rice).append(",");
		builder.append(Textre).append(",");
		builder.append(StpRic).append(",");
		builder.append(KpTpEn).append(",");
		builder.append(KpTpTmr).append(",");
		builder.append(estate).append(",");
		// There is no trailing comma after the last value, so the array closes cleanly.
		builder.append(estate2);
		builder.append("]").append(",");
		builder.append("\"t\":\"cmd\"");
		builder.append("}");
		return builder.toString();
	}

}
