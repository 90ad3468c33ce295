/*
 * Describes one fault flag by its name and by the byte and bit where it sits in a status frame,
 * plus the faultState that FaultBeanList.parseFaults writes after reading that bit.
 */
package com.talveren.bean;

public class FaultBean {
    String faultName;//故障名称
    int faultState;//值为1时为故障
    int seatByte;//位置
    /**
     * Bit index within that byte, 0 being the least significant bit, because parseFaults shifts
     * the byte right by this amount.
     */
    int seatBit;//位置

    public void setSeatBit(int seatBit){
        this.seatBit = seatBit;
    }

    public void setFaultName(String name){
        this.faultName = name;
    }

    public void setFaultState(int state){
        this.faultState = state;
    }

    public void setSeatByte(int seat){
        this.seatByte = seat;
    }

    public String getFaultName(){
        return faultName;
    }

    public int getFaultState(){
        return faultState;
    }

    public int getSeatByte(){
        return seatByte;
    }

    public int getSeatBit(){
        return seatBit;
    }

    public FaultBean(String name, int seatByte, int seatBit){
        this.faultName = name;
        this.seatByte = seatByte;
        this.seatBit = seatBit;
    }

    @Override
    public String toString() {
        return "FaultBean{" +
                "faultName='" + faultName + '\'' +
                ", faultState=" + faultState +
                ", seatByte=" + seatByte +
                ", seatBit=" + seatBit +
                '}';
    }
}
