package com.tuya.smart.android.mvp.bean;

/**
 * Stand-in for the Tuya SDK's MVP Result (com.tuya.smart.android, not served): the object a
 * handler message carries.
 */
public class Result {
    public Object obj;

    public Result(Object obj) {
        this.obj = obj;
    }
}
