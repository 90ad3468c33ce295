/*
 * Holds one washer's state as plain fields and serializes it by string concatenation: toStatesJson
 * packs every field into a positional array, while toOpenJson and toStartJson each wrap just power
 * or runState in a cmd object.
 */
package com.talveren_28A00;

import java.util.ArrayList;

/**
 * 洗衣机状态bean
 */
public class stateBean {
	/** 开关机状态 */
	private int power;

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	/**
	 * 运行状态
	 */
	private int runState;

	public int getRunState() {
		return runState;
	}

	public void setRunState(int runState) {
		this.runState = runState;
	}

	/**
	 * 洗衣模式
	 */
	private int washMode;

	public int getWashMode() {
		return washMode;
	}

	public void setWashMode(int washMode) {
		this.washMode = washMode;
	}

	/**
	 * 洗涤阶段
	 */
	private int stage;

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	/** 剩余时间 */
	private int timeLeft;

	public int getTimeLeft() {
		return timeLeft;
	}

	public void setTimeLeft(int timeLeft) {
		this.timeLeft = timeLeft;
	}

	/**
	 * 顺序步骤
	 */
	private int order;

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * 故障列表
	 */
	private ArrayList<Integer> Er;

	public ArrayList<Integer> getEr() {
		return Er;
	}

	public void setEr(ArrayList<Integer> er) {
		this.Er = er;
	}

	/** 主机 */
	private String host;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/** 设备名称 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 将全部状态组装成json数组 */
	public String toStatesJson() {
		// Positions are fixed as power, runState, washMode, stage, timeLeft, order, Er, host,
		// name; e.g. 1,2,3,4,45,0 with Er [5], host h and name n gives [1,2,3,4,45,0,[5],"h","n"],
		// since ArrayList.toString prints [5]; a null Er prints bare null and a null host prints
		// "null" inside quotes.
		return "[" + getPower() + "," + getRunState() + "," + getWashMode() + "," + getStage() + "," + getTimeLeft() + "," + getOrder() + "," + getEr() + ",\"" + getHost() + "\",\"" + getName() + "\"]";
	}

	/** 开关机命令json */
	public String toOpenJson() {
		// With power 1 this yields {"opt":["power"],"p":[1],"t":"cmd"}; toStartJson follows the
		// same shape with runState.
		return "{\"opt\":[\"power\"],\"p\":[" + getPower() + "],\"t\":\"cmd\"}";
	}

	/** 运行状态命令json */
	public String toStartJson() {
		return "{\"opt\":[\"runState\"],\"p\":[" + getRunState() + "],\"t\":\"cmd\"}";
	}

}
