/*
 * Holds one device's parameters as int fields plus host and name strings, set and read through
 * plain accessors, and turns them into JSON text by string concatenation without a JSON library.
 * toStatesJson writes the whole state as a positional array, while toSendJson and
 * toSendTurnOffJson build command objects addressed by a caller-given sub value. The order of
 * appends in each builder is the only format contract, so reordering them changes the meaning of
 * every position or key value that follows.
 */
package com.talveren_5001;

/**
 * Device state with one field per device parameter. Ints default to 0, and host and name default
 * to null.
 */
public class stateBean {
    private String host;
    private String name;

    private int Pow;
    private int Mod;
    private int StTem;
    private int WdSpd;
    private int EnSvSt;
    private int StFahFlg;
    private int ColdMod;
    private int HeatSvStTemMax;
    private int CoolSvStTemMin;
    private int TemUnit;
    private int IndoorType;
    private int OMod;
    private int LowDeHumi;
    private int Quier;
    private int RmType;
    private int RmNum;
    private int VavleAllOn;
    private int CSvStTemMinFlg;
    private int HSvStTemMaxFlg;
    private int GetEr;
    /**
     * HumiSvStTemMin and MasSub can be stored and read, but none of the three JSON builders below
     * writes them.
     */
    private int HumiSvStTemMin;
    private int MasSub;

    /**
     * Every setter assigns its argument unchanged with no range check, so negative or out-of-range
     * values are kept as given.
     */
    public int getHSvStTemMaxFlg()
    {
        return HSvStTemMaxFlg;
    }
    public void setHSvStTemMaxFlg(int vale)
    {
        this.HSvStTemMaxFlg=vale;
    }
    public int getCSvStTemMinFlg()
    {
        return CSvStTemMinFlg;
    }
    public void setCSvStTemMinFlg(int vale)
    {
        this.CSvStTemMinFlg=vale;
    }
    public int getVavleAllOn()
    {
        return VavleAllOn;
    }
    public void setVavleAllOn(int vale)
    {
        this.VavleAllOn=vale;
    }
    public int getQuier()
    {
        return Quier;
    }
    public void  setQuier(int vale)
    {
        this.Quier=vale;
    }
    public int getRmType()
    {
        return RmType;
    }
    public void setRmType(int vale)
    {
        this.RmType=vale;
    }
    public int getColdMod()
    {
        return ColdMod;
    }
    public void setColdMod(int vale)
    {
        this.ColdMod=vale;
    }
    public int getIndoorType()
    {
        return IndoorType;
    }
    public void setIndoorType(int vale)
    {
        this.IndoorType=vale;
    }
    public int getOMod()
    {
        return OMod;
    }
    public void setOMod(int vale)
    {
        this.OMod=vale;
    }
    public int getLowDeHumi()
    {
        return LowDeHumi;
    }
    public void setLowDeHumi(int vale)
    {
        this.LowDeHumi=vale;
    }
    public int getRmNum()
    {
        return RmNum;
    }
    public void setRmNum(int vale)
    {
        this.RmNum=vale;
    }
    public int getStFahFlg()
    {
        return StFahFlg;
    }
    public void setStFahFlg(int vale)
    {
        this.StFahFlg=vale;
    }
    public int getTemUnit()
    {
        return TemUnit;
    }
    public void setTemUnit(int vale)
    {
        this.TemUnit=vale;
    }
    public int getWdSpd()
    {
        return WdSpd;
    }
    public void setWdSpd(int vale)
    {
        this.WdSpd=vale;
    }
    public int getGetEr()
    {
        return GetEr;
    }
    public void setGetEr(int vale)
    {
        this.GetEr=vale;
    }
    public int getPow()
    {
        return Pow;
    }
    public void setPow(int vale)
    {
        this.Pow=vale;
    }
    public int getMod()
    {
        return Mod;
    }
    public void setMod(int vale)
    {
        this.Mod=vale;
    }
    public int getStTem()
    {
        return StTem;
    }
    public void setStTem(int vale)
    {
        this.StTem=vale;
    }
    public int getEnSvSt()
    {
        return EnSvSt;
    }
    /**
     * The parameter EnsvSt differs from the field EnSvSt only in case, so the assignment still
     * targets the field.
     */
    public void setEnSvSt(int EnsvSt)
    {
        this.EnSvSt=EnsvSt;
    }
    public int getHeatSvStTemMax()
    {
        return HeatSvStTemMax;
    }
    public void setHeatSvStTemMax(int vale)
    {
        this.HeatSvStTemMax=vale;
    }
    public int getHumiSvStTemMin()
    {
        return HumiSvStTemMin;
    }
    public void setHumiSvStTemMin(int vale)
    {
        this.HumiSvStTemMin=vale;
    }
    public int getCoolSvStTemMin()
    {
        return CoolSvStTemMin;
    }
    public void setCoolSvStTemMin(int vale)
    {
        this.CoolSvStTemMin=vale;
    }
    public String getHost ()
    {
        return host;
    }
    /**
     * Host and name are never null-checked; a null here reaches toStatesJson, where StringBuilder
     * writes it as the text null inside quotes.
     */
    public void setHost (String vale)
    {
        this.host=vale;
    }

    public String getName ()
    {
        return name;
    }
    public void setName(String vale)
    {
        this.name=vale;
    }

    public int getMasSub() {
        return MasSub;
    }

    public void setMasSub(int masSub) {
        // No this. is needed because masSub and MasSub differ in case.
        MasSub = masSub;
    }
    /**
     * 传入设备信息的Json字符窜
     */
    public String toStatesJson(){
        // Writes the 20 ints in declaration order from Pow to GetEr, then host and name as quoted
        // strings, 22 positions in all. A fresh bean gives twenty 0 entries followed by
        // "null","null". Strings are not escaped, so a quote inside host or name breaks the array.
        StringBuilder builder=new StringBuilder();
        builder.append("[").append(getPow()).append(",")
                .append(getMod()).append(",")
                .append(getStTem()).append(",")
                .append(getWdSpd()).append(",")
                .append(getEnSvSt()).append(",")
                .append(getStFahFlg()).append(",")
                .append(getColdMod()).append(",")
                .append(getHeatSvStTemMax()).append(",")
                .append(getCoolSvStTemMin()).append(",")
                .append(getTemUnit()).append(",")
                .append(getIndoorType()).append(",")
                .append(getOMod()).append(",")
                .append(getLowDeHumi()).append(",")
                .append(getQuier()).append(",")
                .append(getRmType()).append(",")
                .append(getRmNum()).append(",")
                .append(getVavleAllOn()).append(",")
                .append(getCSvStTemMinFlg()).append(",")
                .append(getHSvStTemMaxFlg()).append(",")
                .append(getGetEr()).append(",")
                .append("\"").append(getHost()).append("\",")
                .append("\"").append(getName()).append("\"]");
        // Fields are only read, so calling this any number of times leaves the bean as it was.
        return builder.toString();
    }
    /**
     * Sends StTem, Pow and StFahFlg, in that order. The "opt" names and the "p" values must stay
     * aligned position by position. For example, StTem 26, Pow 1 and StFahFlg 0 give "p":[26,1,0].
     * mac is inserted without escaping, so it must not contain quotes.
     */
    public String toSendJson(String mac){
        StringBuilder builder=new StringBuilder();
        // No unit conversion happens here, so StTem goes out exactly as stored, with StFahFlg
        // beside it. A null mac is appended as the text null inside quotes.
        builder.append("{\"opt\":[\"StTem\",\"Pow\",\"StFahFlg\"],\"p\":[")
                .append(getStTem()).append(",").append(getPow()).append(",")
                .append(getStFahFlg()).append("],")
                .append("\"t\":\"cmd\",\"sub\":\"").append(mac).append("\"}");
        return builder.toString();
    }
    /**
     * Sends only Pow = 0 to the device addressed by mac. All other parameters are left unchanged.
     */
    public String toSendTurnOffJson(String mac){
        StringBuilder builder=new StringBuilder();
        // The 0 is a literal: the Pow field is neither read nor changed, so after this command the
        // bean still reports its earlier Pow until setPow is called.
        builder.append("{\"opt\":[\"Pow\"],\"p\":[0],")
                .append("\"t\":\"cmd\",\"sub\":\"").append(mac).append("\"}");
        // As in toSendJson, a null mac ends up as the quoted text null.
        return builder.toString();
    }
}
