/*
 * Carries the fields of one push payload: who, t, the owner's two names, the home name and homeId,
 * inviteId, the allowed value and time. No field is checked, and all start unset (null strings, 0
 * ints) until their setters run.
 */
package com.talveren.bean;

public class JpushDataBean {


    private String who;
    private String t;

    private String ownerUname;
    private String ownerNName;
    private String home;
    private int homeId;
    private int inviteId;
    /**
     * allowed is an int rather than a boolean, so callers compare numbers and an absent value
     * reads 0.
     */
    private int allowed;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getOwnerNName() {
        return ownerNName;
    }

    public void setOwnerNName(String ownerNName) {
        this.ownerNName = ownerNName;
    }

    public String getOwnerUname() {
        return ownerUname;
    }

    public void setOwnerUname(String ownerUname) {
        this.ownerUname = ownerUname;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public int getInviteId() {
        return inviteId;
    }

    public void setInviteId(int inviteId) {
        this.inviteId = inviteId;
    }

    public int getAllowed() {
        return allowed;
    }

    public void setAllowed(int allowed) {
        this.allowed = allowed;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }
    /**
     * time is kept as a String, so no parsing or range check happens here.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
