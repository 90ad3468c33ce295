/*
 * Every getter returns a default, because nothing is stored. Device id, data, version and local
 * key are null. Command type, sequence number, timestamp, session type and retry count are all 0,
 * whatever the caller expects.
 */
package com.tuya.smart.common;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class RequestParams2 {

    public String getDeviceId() {
        return null;
    }

    public Object getData() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public String getLocalKey() {
        return null;
    }

    public int getCommandType() {
        return 0;
    }

    public int getSequenceNumber() {
        return 0;
    }

    public long getTimestamp() {
        return 0;
    }

    public int getSessionType() {
        return 0;
    }

    public int getRetryCount() {
        return 0;
    }
}
