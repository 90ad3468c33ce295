/*
 * Plain holder for the fields of a latest-version query: firmwareCode, curVer, ftype, mac and
 * subMac, all strings filled through the full constructor or the setters.
 */
package com.talveren.lib.bean;

/**
 * 最新版本检测Bean
 */
public class DevBoardFullOrPTPLastVersionRequestBean {

	private String firmwareCode;
	private String curVer;
	private String ftype;
	private String mac;
	private String subMac;

	/**
	 * Leaves every field null so an instance can be filled through setters.
	 */
	public DevBoardFullOrPTPLastVersionRequestBean() {

	}

	/**
	 * All five arguments are strings taken in field order, so mixing up mac and subMac still
	 * compiles.
	 */
	public DevBoardFullOrPTPLastVersionRequestBean(String firmwareCode,
			String curVer, String ftype, String mac, String subMac) {
		this.firmwareCode = firmwareCode;
		this.curVer = curVer;
		this.ftype = ftype;
		this.mac = mac;
		this.subMac = subMac;
	}

	public String getFirmwareCode() {
		return firmwareCode;
	}

	public void setFirmwareCode(String firmwareCode) {
		this.firmwareCode = firmwareCode;
	}

	public String getCurVer() {
		return curVer;
	}

	public void setCurVer(String curVer) {
		this.curVer = curVer;
	}

	public String getFtype() {
		return ftype;
	}

	public void setFtype(String ftype) {
		this.ftype = ftype;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSubMac() {
		return subMac;
	}

	public void setSubMac(String subMac) {
		this.subMac = subMac;
	}
}
