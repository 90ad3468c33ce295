/*
 * Holds the reply to a latest-version query on top of BaseBean: ver, url, des, forcedUpgrade,
 * CreateDate and upgradeType, all plain strings set through the constructor or setters.
 */
package com.talveren.lib.bean;

import com.talveren.bean.BaseBean;

public class DevBoardFullOrPTPLastVersionResponseBean extends BaseBean {

	private String ver;//版本号
	private String url;//固件升级的路径
	private String des;//描述
	/**
	 * Kept as a string, not a boolean, so callers test its text rather than a flag.
	 */
	private String forcedUpgrade;//是否强制升级
	private String CreateDate;//创建时间
	private String upgradeType;//升级类型

	/**
	 * Leaves every field null for filling through setters.
	 */
	public DevBoardFullOrPTPLastVersionResponseBean(){}

	public DevBoardFullOrPTPLastVersionResponseBean(String ver, String url,
			String des, String forcedUpgrade, String createDate,
			String upgradeType) {
		this.ver = ver;
		this.url = url;
		this.des = des;
		this.forcedUpgrade = forcedUpgrade;
		// No this prefix is needed because the field CreateDate differs in case from the parameter
		// createDate.
		CreateDate = createDate;
		this.upgradeType = upgradeType;
	}
	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getForcedUpgrade() {
		return forcedUpgrade;
	}

	public void setForcedUpgrade(String forcedUpgrade) {
		this.forcedUpgrade = forcedUpgrade;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(String upgradeType) {
		this.upgradeType = upgradeType;
	}

}
