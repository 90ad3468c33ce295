/*
 * Wraps a list of GWSubDevBean entries; the field is package-visible and stays null after the
 * empty constructor.
 */
package com.talveren.lib.bean;

import java.util.List;

public class GatewaySubPackBean {
	List<GWSubDevBean> subDevList;

	public GatewaySubPackBean(){}
	
	public GatewaySubPackBean(List<GWSubDevBean> subDevList) {
		this.subDevList = subDevList;
	}

	public List<GWSubDevBean> getSubDevList() {
		return subDevList;
	}

	public void setSubDevList(List<GWSubDevBean> subDevList) {
		this.subDevList = subDevList;
	}
}
