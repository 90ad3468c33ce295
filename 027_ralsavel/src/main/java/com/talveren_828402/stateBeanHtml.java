/*
 * Holds fifteen int readings, all 0 until set. Only Pow, SchEn, estate and estate2 have getters,
 * so those four are the only values other classes can read back. The rest can only be written.
 */
package com.talveren_828402;

/**
 * Parsed status that Index.getUrl uses to choose the page: the 15 slots of praseDataToEntity,
 * Pow at index 0 to Volt at index 14.
 */
public class stateBeanHtml {
    private int Pow;
    private int mode;
    private int TmrEn;
    private int StTmr;
    private int SchEn;
    private int SchTmr;
    private int Rice;
    private int Textre;
    private int StpRic;
    private int KpTpEn;
    private int KpTpTmr;
    /**
     * Write-only here, and StateBean has no matching field.
     */
    private int ModeTmr;
    private int estate;
    private int estate2;
    /**
     * Write-only, like most fields. Nothing in this class reads it back.
     */
    private int Volt;

    public int getPow() {
        return Pow;
    }

    public void setPow(int pow) {
        Pow = pow;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTmrEn(int tmrEn) {
        TmrEn = tmrEn;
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

    public void setSchTmr(int schTmr) {
        SchTmr = schTmr;
    }

    public void setRice(int rice) {
        Rice = rice;
    }

    public void setTextre(int textre) {
        Textre = textre;
    }

    public void setStpRic(int stpRic) {
        StpRic = stpRic;
    }

    public void setKpTpEn(int kpTpEn) {
        KpTpEn = kpTpEn;
    }

    public void setKpTpTmr(int kpTpTmr) {
        KpTpTmr = kpTpTmr;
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

    public void setVolt(int volt) {
        Volt = volt;
    }
}
