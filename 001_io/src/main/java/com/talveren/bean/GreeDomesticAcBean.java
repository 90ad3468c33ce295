/*
 * Plain holder for one domestic AC status with 106 fields, 102 int and 4 String, each with a
 * setter and none with a getter. Setter names repeat the field name with its first letter raised,
 * so a name-driven filler can find the setter for each field. Unset ints stay 0 and unset Strings
 * stay null, so a field missing from the incoming data cannot be told apart from a reported 0.
 * There is no constructor beyond the default one, so every object starts with all fields at these
 * defaults.
 */
package com.talveren.bean;

/**
 * 家用空调的状态（由 GreeAcFieldBean.parseDataToAcInfo 按字段名填入）
 */
public class GreeDomesticAcBean {
    /**
     * power through updownWind are stored exactly as received; nothing in the class checks ranges,
     * so any int, negative included, is kept.
     */
    private int power;
    private int mode;
    private int heatCoolType;
    private int tem;
    private int add0_5;
    private int temUn;
    private int temRec;
    private int wind;
    private int aeration;
    private int dry;
    private int health;
    private int sleep;
    private int energySaving;
    private int light;
    private int led;
    private int leftRightWind;
    private int updownWind;
    private int heatSetTem;
    private int arefactionSetTem;
    private int coolSetTem;
    private int mute;
    private int turWind;
    private int dfltr;
    private int swhSw;
    /**
     * The field itself is named setEightTempHeat, so its setter reads setSetEightTempHeat.
     */
    private int setEightTempHeat;
    /**
     * getEr is a field, not a getter; its setter is setGetEr.
     */
    private int getEr;
    private int masSub;
    private int masIDUMod;
    private int coolNoise;
    private int heatNoise;
    private int fbidBloPer;
    private int acStupPos;
    private int roomLen;
    private int roomWid;
    private int roomHigh;
    private int noiseSet;
    private int purify;
    /**
     * envArea1St to envArea9St are nine separate ints, not an array, so each needs its own setter
     * call and there is no loop over them.
     */
    private int envArea1St;
    private int envArea2St;
    private int envArea3St;
    private int envArea4St;
    private int envArea5St;
    private int envArea6St;
    private int envArea7St;
    private int envArea8St;
    private int envArea9St;
    private int slpMod;
    /**
     * The diyGra1Tm fields come in TemL and TemH pairs, sixteen ints for the eight numbered slots
     * Tm1 to Tm8; the class does not compare the two values of a pair.
     */
    private int diyGra1Tm1TemL;
    private int diyGra1Tm1TemH;
    private int diyGra1Tm2TemL;
    private int diyGra1Tm2TemH;
    private int diyGra1Tm3TemL;
    private int diyGra1Tm3TemH;
    private int diyGra1Tm4TemL;
    private int diyGra1Tm4TemH;
    private int diyGra1Tm5TemL;
    private int diyGra1Tm5TemH;
    private int diyGra1Tm6TemL;
    private int diyGra1Tm6TemH;
    private int diyGra1Tm7TemL;
    private int diyGra1Tm7TemH;
    private int diyGra1Tm8TemL;
    private int diyGra1Tm8TemH;
    private int wet;
    private int saveGuid;
    /**
     * uDFanPort has a lower-case first letter followed by upper-case letters; its setter is
     * setUDFanPort, and lowering only the first letter of that suffix gives the field name back.
     */
    private int uDFanPort;
    private int dnPUDSwing;
    private int dnPLLRSwing;
    private int dnPRLRSwing;
    private int airQ;
    /**
     * pM2P5 follows the same pattern as uDFanPort, with the setter setPM2P5.
     */
    private int pM2P5;
    private int elcErg;
    private int elcGear;
    /**
     * elc1Kwh, elcP and elcOnKwh are int, so any fractional part has to be dropped or scaled
     * before the setter is called.
     */
    private int elc1Kwh;
    private int elcP;
    private int elcOnKwh;
    /**
     * barCode and devID are ints like the rest, so only values within the 32-bit signed range fit;
     * a longer number must be cut or rejected before setBarCode or setDevID.
     */
    private int barCode;
    private int devID;
    private int mafIdf;
    private int humSen;
    /**
     * elcDatHor, elcDatDte and elcDatMth are the only Strings among the elc fields, and their text
     * is stored unparsed.
     */
    private String elcDatHor;
    private String elcDatDte;
    private String elcDatMth;
    private int elcAllKwhClr;
    /**
     * The w-prefixed fields form their own block; wschOn and wschOnMin, wschOff and wschOffMin,
     * and wtmr1 to wtmr3 with their Min partners are kept as separate int pairs rather than
     * combined values.
     */
    private int wmod;
    private int wsetTmp;
    private int wschOn;
    private int wschOnMin;
    private int wschOff;
    private int wschOffMin;
    private int wtmr1;
    private int wtmr1Min;
    private int wtmr2;
    private int wtmr2Min;
    private int wtmr3;
    private int wtmr3Min;
    private int wsenTmpH;
    private int wsenTmpM;
    private int wsenTmpL;
    private int watTmp;
    private int werr;
    private int wsenNub;
    private int wstpH;
    private int wstpSv;
    private int temSen;
    /**
     * host is the last field and the fourth String; it stays null until setHost is called.
     */
    private String host;

    /**
     * Each setter only assigns its own field: no validation, no conversion, no notification, and
     * no other field is touched, so the order of setter calls never matters.
     */
    public void setPower(int power) {
        this.power = power;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHeatCoolType(int heatCoolType) {
        this.heatCoolType = heatCoolType;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public void setAdd0_5(int add0_5) {
        this.add0_5 = add0_5;
    }

    public void setTemUn(int temUn) {
        this.temUn = temUn;
    }

    public void setTemRec(int temRec) {
        this.temRec = temRec;
    }

    public void setWind(int wind) {
        this.wind = wind;
    }

    public void setAeration(int aeration) {
        this.aeration = aeration;
    }

    public void setDry(int dry) {
        this.dry = dry;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setEnergySaving(int energySaving) {
        this.energySaving = energySaving;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public void setLeftRightWind(int leftRightWind) {
        this.leftRightWind = leftRightWind;
    }

    public void setUpdownWind(int updownWind) {
        this.updownWind = updownWind;
    }

    public void setHeatSetTem(int heatSetTem) {
        this.heatSetTem = heatSetTem;
    }

    public void setArefactionSetTem(int arefactionSetTem) {
        this.arefactionSetTem = arefactionSetTem;
    }

    public void setCoolSetTem(int coolSetTem) {
        this.coolSetTem = coolSetTem;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public void setTurWind(int turWind) {
        this.turWind = turWind;
    }

    public void setDfltr(int dfltr) {
        this.dfltr = dfltr;
    }

    public void setSwhSw(int swhSw) {
        this.swhSw = swhSw;
    }

    /**
     * The doubled "Set" comes from the field name setEightTempHeat, not from a second step.
     */
    public void setSetEightTempHeat(int setEightTempHeat) {
        this.setEightTempHeat = setEightTempHeat;
    }

    /**
     * Despite the "get" in its name, this method only writes the getEr field.
     */
    public void setGetEr(int getEr) {
        this.getEr = getEr;
    }

    public void setMasSub(int masSub) {
        this.masSub = masSub;
    }

    public void setMasIDUMod(int masIDUMod) {
        this.masIDUMod = masIDUMod;
    }

    public void setCoolNoise(int coolNoise) {
        this.coolNoise = coolNoise;
    }

    public void setHeatNoise(int heatNoise) {
        this.heatNoise = heatNoise;
    }

    public void setFbidBloPer(int fbidBloPer) {
        this.fbidBloPer = fbidBloPer;
    }

    public void setAcStupPos(int acStupPos) {
        this.acStupPos = acStupPos;
    }

    public void setRoomLen(int roomLen) {
        this.roomLen = roomLen;
    }

    public void setRoomWid(int roomWid) {
        this.roomWid = roomWid;
    }

    public void setRoomHigh(int roomHigh) {
        this.roomHigh = roomHigh;
    }

    public void setNoiseSet(int noiseSet) {
        this.noiseSet = noiseSet;
    }

    public void setPurify(int purify) {
        this.purify = purify;
    }

    public void setEnvArea1St(int envArea1St) {
        this.envArea1St = envArea1St;
    }

    public void setEnvArea2St(int envArea2St) {
        this.envArea2St = envArea2St;
    }

    public void setEnvArea3St(int envArea3St) {
        this.envArea3St = envArea3St;
    }

    public void setEnvArea4St(int envArea4St) {
        this.envArea4St = envArea4St;
    }

    public void setEnvArea5St(int envArea5St) {
        this.envArea5St = envArea5St;
    }

    public void setEnvArea6St(int envArea6St) {
        this.envArea6St = envArea6St;
    }

    public void setEnvArea7St(int envArea7St) {
        this.envArea7St = envArea7St;
    }

    public void setEnvArea8St(int envArea8St) {
        this.envArea8St = envArea8St;
    }

    public void setEnvArea9St(int envArea9St) {
        this.envArea9St = envArea9St;
    }

    public void setSlpMod(int slpMod) {
        this.slpMod = slpMod;
    }

    public void setDiyGra1Tm1TemL(int diyGra1Tm1TemL) {
        this.diyGra1Tm1TemL = diyGra1Tm1TemL;
    }

    public void setDiyGra1Tm1TemH(int diyGra1Tm1TemH) {
        this.diyGra1Tm1TemH = diyGra1Tm1TemH;
    }

    public void setDiyGra1Tm2TemL(int diyGra1Tm2TemL) {
        this.diyGra1Tm2TemL = diyGra1Tm2TemL;
    }

    public void setDiyGra1Tm2TemH(int diyGra1Tm2TemH) {
        this.diyGra1Tm2TemH = diyGra1Tm2TemH;
    }

    public void setDiyGra1Tm3TemL(int diyGra1Tm3TemL) {
        this.diyGra1Tm3TemL = diyGra1Tm3TemL;
    }

    public void setDiyGra1Tm3TemH(int diyGra1Tm3TemH) {
        this.diyGra1Tm3TemH = diyGra1Tm3TemH;
    }

    public void setDiyGra1Tm4TemL(int diyGra1Tm4TemL) {
        this.diyGra1Tm4TemL = diyGra1Tm4TemL;
    }

    public void setDiyGra1Tm4TemH(int diyGra1Tm4TemH) {
        this.diyGra1Tm4TemH = diyGra1Tm4TemH;
    }

    public void setDiyGra1Tm5TemL(int diyGra1Tm5TemL) {
        this.diyGra1Tm5TemL = diyGra1Tm5TemL;
    }

    public void setDiyGra1Tm5TemH(int diyGra1Tm5TemH) {
        this.diyGra1Tm5TemH = diyGra1Tm5TemH;
    }

    public void setDiyGra1Tm6TemL(int diyGra1Tm6TemL) {
        this.diyGra1Tm6TemL = diyGra1Tm6TemL;
    }

    public void setDiyGra1Tm6TemH(int diyGra1Tm6TemH) {
        this.diyGra1Tm6TemH = diyGra1Tm6TemH;
    }

    public void setDiyGra1Tm7TemL(int diyGra1Tm7TemL) {
        this.diyGra1Tm7TemL = diyGra1Tm7TemL;
    }

    public void setDiyGra1Tm7TemH(int diyGra1Tm7TemH) {
        this.diyGra1Tm7TemH = diyGra1Tm7TemH;
    }

    public void setDiyGra1Tm8TemL(int diyGra1Tm8TemL) {
        this.diyGra1Tm8TemL = diyGra1Tm8TemL;
    }

    public void setDiyGra1Tm8TemH(int diyGra1Tm8TemH) {
        this.diyGra1Tm8TemH = diyGra1Tm8TemH;
    }

    public void setWet(int wet) {
        this.wet = wet;
    }

    public void setSaveGuid(int saveGuid) {
        this.saveGuid = saveGuid;
    }

    /**
     * The setter name keeps the field's "UD" in capitals after "set".
     */
    public void setUDFanPort(int uDFanPort) {
        this.uDFanPort = uDFanPort;
    }

    public void setDnPUDSwing(int dnPUDSwing) {
        this.dnPUDSwing = dnPUDSwing;
    }

    public void setDnPLLRSwing(int dnPLLRSwing) {
        this.dnPLLRSwing = dnPLLRSwing;
    }

    public void setDnPRLRSwing(int dnPRLRSwing) {
        this.dnPRLRSwing = dnPRLRSwing;
    }

    public void setAirQ(int airQ) {
        this.airQ = airQ;
    }

    /**
     * As with setUDFanPort, only the first letter of pM2P5 changes case in the setter name.
     */
    public void setPM2P5(int pM2P5) {
        this.pM2P5 = pM2P5;
    }

    public void setElcErg(int elcErg) {
        this.elcErg = elcErg;
    }

    public void setElcGear(int elcGear) {
        this.elcGear = elcGear;
    }

    public void setElc1Kwh(int elc1Kwh) {
        this.elc1Kwh = elc1Kwh;
    }

    public void setElcP(int elcP) {
        this.elcP = elcP;
    }

    public void setElcOnKwh(int elcOnKwh) {
        this.elcOnKwh = elcOnKwh;
    }

    /**
     * An int parameter, so a bar code arriving as text must be converted to a number that fits
     * before this call.
     */
    public void setBarCode(int barCode) {
        this.barCode = barCode;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public void setMafIdf(int mafIdf) {
        this.mafIdf = mafIdf;
    }

    public void setHumSen(int humSen) {
        this.humSen = humSen;
    }

    /**
     * Accepts null and empty strings unchanged; no date or number format is checked.
     */
    public void setElcDatHor(String elcDatHor) {
        this.elcDatHor = elcDatHor;
    }

    public void setElcDatDte(String elcDatDte) {
        this.elcDatDte = elcDatDte;
    }

    public void setElcDatMth(String elcDatMth) {
        this.elcDatMth = elcDatMth;
    }

    public void setElcAllKwhClr(int elcAllKwhClr) {
        this.elcAllKwhClr = elcAllKwhClr;
    }

    public void setWmod(int wmod) {
        this.wmod = wmod;
    }

    public void setWsetTmp(int wsetTmp) {
        this.wsetTmp = wsetTmp;
    }

    public void setWschOn(int wschOn) {
        this.wschOn = wschOn;
    }

    public void setWschOnMin(int wschOnMin) {
        this.wschOnMin = wschOnMin;
    }

    public void setWschOff(int wschOff) {
        this.wschOff = wschOff;
    }

    public void setWschOffMin(int wschOffMin) {
        this.wschOffMin = wschOffMin;
    }

    public void setWtmr1(int wtmr1) {
        this.wtmr1 = wtmr1;
    }

    public void setWtmr1Min(int wtmr1Min) {
        this.wtmr1Min = wtmr1Min;
    }

    public void setWtmr2(int wtmr2) {
        this.wtmr2 = wtmr2;
    }

    public void setWtmr2Min(int wtmr2Min) {
        this.wtmr2Min = wtmr2Min;
    }

    public void setWtmr3(int wtmr3) {
        this.wtmr3 = wtmr3;
    }

    public void setWtmr3Min(int wtmr3Min) {
        this.wtmr3Min = wtmr3Min;
    }

    public void setWsenTmpH(int wsenTmpH) {
        this.wsenTmpH = wsenTmpH;
    }

    public void setWsenTmpM(int wsenTmpM) {
        this.wsenTmpM = wsenTmpM;
    }

    public void setWsenTmpL(int wsenTmpL) {
        this.wsenTmpL = wsenTmpL;
    }

    public void setWatTmp(int watTmp) {
        this.watTmp = watTmp;
    }

    public void setWerr(int werr) {
        this.werr = werr;
    }

    public void setWsenNub(int wsenNub) {
        this.wsenNub = wsenNub;
    }

    public void setWstpH(int wstpH) {
        this.wstpH = wstpH;
    }

    public void setWstpSv(int wstpSv) {
        this.wstpSv = wstpSv;
    }

    public void setTemSen(int temSen) {
        this.temSen = temSen;
    }

    /**
     * Stores the string as given; null clears the host back to its default.
     */
    public void setHost(String host) {
        this.host = host;
    }
}
