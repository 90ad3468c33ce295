/*
 * Holds the fourteen int values that Index.praseDataToEntity reads from a device array, one setter
 * per array position 0 to 13 in declaration order, with a plain getter and setter each and no
 * other logic. All start at 0, so a field no array has reached yet reads as 0.
 */
package com.talveren_828401;

public class stateBeanHtml {
	private int Pow;
	private int mode;
	private int TmrEn;
	private int StTmr;
	private int SchEn;
	private int SchTmr;
	private int Rice;
	private int Textre;
	/**
	 * StpRic and ModeTmr, positions 8 and 11, have no counterpart in stateBean, so the two beans'
	 * field orders differ from position 8 on.
	 */
	private int StpRic;
	private int KpTpEn;
	private int KpTpTmr;
	private int ModeTmr;
	/**
	 * Index treats any nonzero estate or estate2 as an error when choosing its page.
	 */
	private int estate;
	private int estate2;

	public int getPow() {
		return Pow;
	}

	public void setPow(int pow) {
		Pow = pow;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getTmrEn() {
		return TmrEn;
	}

	public void setTmrEn(int tmrEn) {
		TmrEn = tmrEn;
	}

	public int getStTmr() {
		return StTmr;
	}

	public void setStTmr(int stTmr) {
		StTmr = stTmr;
	}

	public int getSchEn() {
		return SchEn;
	}

	public void setSchEn(int schEn) {
		SchEn = schEn;
	}

	public int getSchTmr() {
		return SchTmr;
	}

	public void setSchTmr(int schTmr) {
		SchTmr = schTmr;
	}

	public int getRice() {
		return Rice;
	}

	public void setRice(int rice) {
		Rice = rice;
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

	public int getModeTmr() {
		return ModeTmr;
	}

	public void setModeTmr(int modeTmr) {
		ModeTmr = modeTmr;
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

}
