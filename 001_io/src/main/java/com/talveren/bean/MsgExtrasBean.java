/*
 * Pairs a msg string with an ext Gson JsonObject; both can only be read.
 */
package com.talveren.bean;

import com.google.gson.JsonObject;

public class MsgExtrasBean {
    private String msg;
    private JsonObject ext;

    public String getMsg() {
        return msg;
    }

    public JsonObject getExt() {
        return ext;
    }
}
