/*
 * Built from request parameters that it does not keep. send never calls its callback and always
 * returns null.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class PublishV22Request {

    public PublishV22Request(RequestParams2 p0) {
    }

    public Object send(PublishCallback p0) {
        return null;
    }
}
