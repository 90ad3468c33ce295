/*
 * One selectable server entry with a numeric id, display names, disHost, apiHost and region. It is
 * built either empty and filled field by field, or all at once through the seven-argument
 * constructor.
 */
package com.talveren.bean;

/**
 * 服务器(区域)信息, 服务器列表的一项
 */
public class ServerBean {
    private int id;
    private String name;
    private String disHost;
    private String apiHost;
    private String region;
    /**
     * enName has no setter. After the no-argument constructor it stays null unless set by
     * reflection.
     */
    private String enName;
    private String serverName;

    /**
     * Lets the bean be created empty and then filled by setters or by reflection.
     */
    public ServerBean() {
    }

    /**
     * Argument order matters. Every argument except id is a string, so swapping disHost and
     * apiHost, or name and enName, still compiles but stores the wrong values.
     */
    public ServerBean(int id, String name, String disHost, String apiHost, String region, String enName, String serverName) {
        this.id = id;
        this.name = name;
        this.disHost = disHost;
        this.apiHost = apiHost;
        this.region = region;
        this.enName = enName;
        this.serverName = serverName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisHost() {
        return disHost;
    }

    public void setDisHost(String disHost) {
        this.disHost = disHost;
    }

    public String getApiHost() {
        return apiHost;
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEnName() {
        return enName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
