package com.tuya.smart.jsbridge.business.bean;

/**
 * Stand-in for the Tuya hybrid container's app-scheme answer (com.tuya.smart.jsbridge, not
 * served), sent as JSON: {"data":{"scheme":...}}.
 */
public class Scheme {
    public Data data;

    public static class Data {
        public String scheme;
    }
}
