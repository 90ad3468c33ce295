/*
 * Plain holder for one scene item's mac, subId, state and delayTime, with unchecked setters and a
 * toString for display.
 */
package com.talveren.bean;

/**
 * 情景机器配置情况
 */
public class GetSceneItemsBean {

	/**
	 * mac : 1234567 subId : 7654321 state : 1 delayTime : 5
	 */

	private String mac;
	private String subId;
	private int state;
	private int delayTime;

	public int getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public String toString() {
		// Quotes the strings but not the ints; with the sample values above it prints
		// GetSceneItemsBean{mac='1234567', subId='7654321', state=1, delayTime=5}, and an unset
		// string shows as 'null'.
		return "GetSceneItemsBean{" + "mac='" + mac + '\'' + ", subId='"
				+ subId + '\'' + ", state=" + state + ", delayTime="
				+ delayTime + '}';
	}
}
