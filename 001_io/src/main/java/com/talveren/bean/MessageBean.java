/*
 * A message made of a ctime string plus raw data, kept as a Gson JsonObject.
 */
package com.talveren.bean;

import com.google.gson.JsonObject;

public class MessageBean {
    private String ctime;
    private JsonObject data;

    public String getCtime() {
        return ctime;
    }

    public JsonObject getData() {
        return data;
    }
}
