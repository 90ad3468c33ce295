/*
 * Holds one condition or action entry as plain String fields, string arrays and a nested
 * Properties object, and implements Serializable so the whole entry, nested object included, can
 * go through Java serialization. Several numeric-looking fields (rule, sun, value) are kept as
 * Strings, with extra int setters that convert on the way in and one int getter that converts on
 * the way out.
 */
package com.talveren.corelibrary.Bean;

import java.io.Serializable;

public class LinkOrSceneBean implements Serializable {
    private String cityName;
    private String cond;
    private String direction;
    private String latitude;
    private String longitude;
    private Properties properties;
    private String qlty;
    private String rule;
    private String sun;
    private String timing;
    private String value;
    /**
     * Both arrays are held by reference: setId and setWeeks store the caller's array and the
     * getters hand back that same array, so a change made through either side shows in the bean.
     */
    private String[] id;
    private String[] weeks;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCond() {
        return cond;
    }

    public void setCond(String cond) {
        this.cond = cond;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String[] getId() {
        return id;
    }

    public void setId(String[] id) {
        this.id = id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public String getQlty() {
        return qlty;
    }

    public void setQlty(String qlty) {
        this.qlty = qlty;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    /**
     * The int overload stores the decimal text of the number, so setRule(5) leaves rule equal to
     * "5", the same value setRule("5") would give.
     */
    public void setRule(int rule) {
        this.rule = rule + "";
    }

    public String getSun() {
        return sun;
    }

    /**
     * Parses the stored text on each call, so setSun(7) or setSun("7") both read back as 7 here. A
     * null sun, or text that is not a plain integer, makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getSunInt() {
        return Integer.parseInt(sun);
    }

    /**
     * Converts through string concatenation, so a negative input such as -3 is stored as "-3" and
     * parses back unchanged through getSunInt.
     */
    public void setSun(int sun) {
        this.sun = sun + "";
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getValue() {
        return value;
    }

    /**
     * Mirrors the other int setters: value is always kept as text, and there is no int getter for
     * it.
     */
    public void setValue(int value) {
        this.value = value + "";
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String[] getWeeks() {
        return weeks;
    }

    public void setWeeks(String[] weeks) {
        this.weeks = weeks;
    }

    /**
     * Nested type is also Serializable; without that, serializing an outer bean whose properties
     * field is set would fail.
     */
    public static class Properties implements Serializable {
        private String keyNo;
        /**
         * The field is spelled with a capital S, while its accessors are getSurface and
         * setSurface.
         */
        private String Surface;

        public String getKeyNo() {
            return keyNo;
        }

        public void setKeyNo(String keyNo) {
            this.keyNo = keyNo;
        }

        public String getSurface() {
            return Surface;
        }

        public void setSurface(String Surface) {
            this.Surface = Surface;
        }
    }
}
