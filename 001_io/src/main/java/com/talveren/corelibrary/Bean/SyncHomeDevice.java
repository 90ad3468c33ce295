/*
 * Maps one home device to rows of the db_homedevice table through the afinal SQLite annotations,
 * with mac as the id column. Besides the identity fields mac, key, mid and brand, it holds home
 * id, name, version, room, region, city, pmac, an authorization string, an endpoint id, three geo
 * coordinates as strings, vender and catalog. Its mac, key, mid and vender values also feed the
 * digest that SyncHomeDeviceBean.check builds.
 */
package com.talveren.corelibrary.Bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "db_homedevice")
public class SyncHomeDevice {
    @Id(column = "mac")
    private           String mac;
    private           String key;
    private           String mid;
    private           String brand;
    private           int    homeId;
    private           String name;
    private           String ver;
    private           String room;
    private           String region;
    private           String city;
    private           String pmac;
    private           String authorize;
    private           String endpointId;
    /**
     * Coordinates are kept as text, so no numeric parsing or range check happens here.
     */
    private           String latitude;   //geo
    private           String longitude; //geo
    private           String altitude;//geo
    private           String vender;
    private           String catalog;


    /**
     * The explicit no-argument constructor lets reflection-based mapping create empty instances
     * before filling their fields.
     */
    public SyncHomeDevice() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getPmac() {
        return pmac;
    }

    public void setPmac(String pmac) {
        this.pmac = pmac;
    }

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(String lat) {
        this.latitude = lat;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(String lng) {
        this.longitude = lng;
    }

    public String getAltitude() {
        return this.altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getVender() {
        return this.vender;
    }

    public void setVender(String vender) {
        // A null vender becomes the empty string, so SyncHomeDeviceBean.check appends an
        // underscore with nothing after it instead of the text "null", and null and empty input
        // give the same digest. No other setter here replaces null, and a value written into the
        // field by reflection bypasses this step.
        this.vender = vender==null?"":vender;
    }

    public String getCatalog() {
        return this.catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

}
