/*
 * Holds one device state snapshot as plain fields and turns it into hand-built JSON strings by
 * concatenation. Values are written as they are, with no escaping.
 */
package com.talveren_28A80;

import java.util.ArrayList;

/*
 * 类描述：设备状态数据类
 * 
 * p[0]-p[8]
 * 0：power
 * 1：runState
 * 2：washMode
 * 3：stage
 * 4：timeLeft
 * 5：order
 * 6：Er
 * 7：host
 * 8：name
 */
public class stateBean {
	private int power;
	private int runState;
	private int washMode;
	private int stage;
	private int timeLeft;
	private int order;
	private ArrayList<Integer> Er;
	private String host;
	private String name;
	
    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getRunState() {
        return runState;
    }

    public void setRunState(int runState) {
        this.runState = runState;
    }

    public int getWashMode() {
        return washMode;
    }

    public void setWashMode(int washMode) {
        this.washMode = washMode;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int timeLeft) {
        this.timeLeft = timeLeft;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public ArrayList<Integer> getEr() {
        return Er;
    }

    public void setEr(ArrayList<Integer> er) {
        Er = er;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Er is written with ArrayList.toString, so it becomes a nested array, and a null list or
     * string becomes the text null. With power 1, runState 0, washMode 2, stage 3, timeLeft 45,
     * order 0, Er [5], host h and name n, the result is [1,0,2,3,45,0,[5],"h","n"].
     */
    public String toStatesJson(){
        return "["+getPower()+","+getRunState()+","+getWashMode()+","+getStage()+","+getTimeLeft()+","
       +getOrder()+","+getEr()+",\""+getHost()+"\",\""+getName()+"\"]";
    }

    /**
     * Builds a command that carries only the power value. For example, power 1 gives
     * {"opt":["power"],"p":[1],"t":"cmd"}.
     */
    public String toOpenJson(){
        return "{\"opt\":[\"power\"],\"p\":["+getPower()+"],\"t\":\"cmd\"}";
    }

    /**
     * Builds the same command shape, keyed on runState, so runState 1 gives
     * {"opt":["runState"],"p":[1],"t":"cmd"}.
     */
    public String toStartJson(){
        return "{\"opt\":[\"runState\"],\"p\":["+getRunState()+"],\"t\":\"cmd\"}";
    }
}
