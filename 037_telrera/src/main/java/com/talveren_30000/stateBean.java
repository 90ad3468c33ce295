/*
 * Holds the values parsed from one device message, with one field per array position read by
 * refView's parser: five integers, a list of error codes and two strings.
 */
package com.talveren_30000;

import java.util.ArrayList;

public class stateBean {
    private int CldOff;
    private int CldRmSG;
    private int ChgOff;
    private int ChgRmSG;
    private int FrzRmSG;
    private ArrayList<Integer> Er;
    private String host;
    private String name;
	public int getCldOff() {
		return CldOff;
	}
	public void setCldOff(int cldOff) {
		CldOff = cldOff;
	}
	public int getCldRmSG() {
		return CldRmSG;
	}
	public void setCldRmSG(int cldRmSG) {
		CldRmSG = cldRmSG;
	}
	public int getChgOff() {
		return ChgOff;
	}
	public void setChgOff(int chgOff) {
		ChgOff = chgOff;
	}
	public int getChgRmSG() {
		return ChgRmSG;
	}
	public void setChgRmSG(int chgRmSG) {
		ChgRmSG = chgRmSG;
	}
	public int getFrzRmSG() {
		return FrzRmSG;
	}
	public void setFrzRmSG(int frzRmSG) {
		FrzRmSG = frzRmSG;
	}
	public void setEr(ArrayList<Integer> er) {
		Er = er;
	}
	public ArrayList<Integer> getEr() {
		return Er;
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
	 * Concatenates the fields in the parser's positional order into bracketed text, which the
	 * parser logs.
	 */
	public String toStatesJson(){
		return "["+this.getCldOff()+","+this.getCldRmSG()+","+this.getChgOff()+","+this.getChgRmSG()+","
				+this.getFrzRmSG()+",\""+this.getEr().toString()+",\""+this.getHost()+"\",\""+this.getName()+"\"]";
	}
}
