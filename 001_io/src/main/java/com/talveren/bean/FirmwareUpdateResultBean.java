/*
 * Holds firmware update status as String fields grouped by the prefixes hid, inHid, oEEPHid and
 * gCldHid. Each group has a CurVersion and a FirmwarePer field, there are four uptype fields, and
 * there are three fields ending in hidownver. Every field starts as an empty String and is exposed
 * through a getter and setter with no checks.
 */
package com.talveren.bean;

public class FirmwareUpdateResultBean {
    /**
     * Fields have package access, so other classes in com.talveren.bean can read and assign them
     * directly, bypassing the setters.
     */
    String hidCurVersion = "";
    String inHidCurVersion = "";
    String oEEPHidCurVersion = "";
    String gCldHidCurVersion = "";
    String hidFirmwarePer = "";
    String inHidFirmwarePer = "";
    String oEEPHidFirmwarePer = "";
    String gCldHidFirmwarePer = "";
    String uptype = "";
    String induptype = "";
    String outduptype = "";
    String gClduptype = "";

    String devinhidownver = "";
    String deveephidownver = "";
    String gcldhidownver = "";

    /**
     * Returns an empty String rather than null until a setter stores something else.
     */
    public String getHidCurVersion() {
        return hidCurVersion;
    }

    /**
     * Stores whatever is passed, null included, which replaces the empty-String default so that
     * later getter calls return null.
     */
    public void setHidCurVersion(String hidCurVersion) {
        this.hidCurVersion = hidCurVersion;
    }

    public String getInHidCurVersion() {
        return inHidCurVersion;
    }

    public void setInHidCurVersion(String inHidCurVersion) {
        this.inHidCurVersion = inHidCurVersion;
    }

    /**
     * The accessor keeps the field's lowercase o after get, so its capitalization differs from
     * getHidCurVersion. The gCld accessors follow the same pattern with a lowercase g.
     */
    public String getoEEPHidCurVersion() {
        return oEEPHidCurVersion;
    }

    public void setoEEPHidCurVersion(String oEEPHidCurVersion) {
        this.oEEPHidCurVersion = oEEPHidCurVersion;
    }

    public String getHidFirmwarePer() {
        return hidFirmwarePer;
    }

    public void setHidFirmwarePer(String hidFirmwarePer) {
        this.hidFirmwarePer = hidFirmwarePer;
    }

    public String getInHidFirmwarePer() {
        return inHidFirmwarePer;
    }

    public void setInHidFirmwarePer(String inHidFirmwarePer) {
        this.inHidFirmwarePer = inHidFirmwarePer;
    }

    public String getoEEPHidFirmwarePer() {
        return oEEPHidFirmwarePer;
    }

    public void setoEEPHidFirmwarePer(String oEEPHidFirmwarePer) {
        this.oEEPHidFirmwarePer = oEEPHidFirmwarePer;
    }

    public String getUptype() {
        return uptype;
    }

    public void setUptype(String uptype) {
        this.uptype = uptype;
    }

    public String getInduptype() {
        return induptype;
    }

    public void setInduptype(String induptype) {
        this.induptype = induptype;
    }

    public String getOutduptype() {
        return outduptype;
    }

    public void setOutduptype(String outduptype) {
        this.outduptype = outduptype;
    }

    public String getDevinhidownver() {
        return devinhidownver;
    }

    public void setDevinhidownver(String devinhidownver) {
        this.devinhidownver = devinhidownver;
    }

    public String getDeveephidownver() {
        return deveephidownver;
    }

    public void setDeveephidownver(String deveephidownver) {
        this.deveephidownver = deveephidownver;
    }

    public String getgCldHidCurVersion() {
        return gCldHidCurVersion;
    }

    public void setgCldHidCurVersion(String gCldHidCurVersion) {
        this.gCldHidCurVersion = gCldHidCurVersion;
    }

    public String getgCldHidFirmwarePer() {
        return gCldHidFirmwarePer;
    }

    public void setgCldHidFirmwarePer(String gCldHidFirmwarePer) {
        this.gCldHidFirmwarePer = gCldHidFirmwarePer;
    }

    public String getgClduptype() {
        return gClduptype;
    }

    public void setgClduptype(String gClduptype) {
        this.gClduptype = gClduptype;
    }

    public String getGcldhidownver() {
        return gcldhidownver;
    }

    public void setGcldhidownver(String gcldhidownver) {
        this.gcldhidownver = gcldhidownver;
    }
}
