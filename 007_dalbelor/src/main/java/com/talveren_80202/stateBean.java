/*
 * Holds the two integers parsed from a device state array, Battery at index 0 and DirectionFlag at
 * index 1.
 */
package com.talveren_80202;

public class stateBean {
	private int Battery;
	private int DirectionFlag;

	public int getBattery() {
		return Battery;
	}

	public void setBattery(int battery) {
		Battery = battery;
	}

	public int getDirectionFlag() {
		return DirectionFlag;
	}

	public void setDirectionFlag(int directionFlag) {
		DirectionFlag = directionFlag;
	}

}
