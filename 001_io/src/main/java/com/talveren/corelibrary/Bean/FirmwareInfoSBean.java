/*
 * Holds firmwareCode, curVer and ftype, the same three property names that versionList in
 * CloudApiManager builds by hand for FirmwareVersions.
 */
package com.talveren.corelibrary.Bean;

public class FirmwareInfoSBean {
    private String firmwareCode;
    private String curVer;
    private String ftype;

    public void setFirmwareCode(String firmwareCode) {
        this.firmwareCode = firmwareCode;
    }

    public void setCurVer(String curVer) {
        this.curVer = curVer;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }
}
