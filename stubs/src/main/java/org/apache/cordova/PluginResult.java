package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for Apache Cordova's PluginResult: the outcome of a plugin call sent back to the
 * page: a status, one message (text, number, JSON or none) and whether the page's callback stays
 * for later results.
 */
public class PluginResult {
    /**
     * Cordova's enum has more statuses, such as CLASS_NOT_FOUND_EXCEPTION and IO_EXCEPTION.
     */
    public enum Status { NO_RESULT, OK, INVALID_ACTION, JSON_EXCEPTION, ERROR }

    private final Status status;
    private final String messageJs;
    private boolean keepCallback;

    public PluginResult(Status status) {
        // The message here is null, where Cordova's constructor sends the status's own text
        // instead.
        this(status, (Object) null);
    }

    public PluginResult(Status status, String message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, int message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, (Object) message);
    }

    /** Bytes reach the page as an ArrayBuffer. */
    public PluginResult(Status status, byte[] message) {
        this(status, (Object) message);
    }

    private PluginResult(Status status, Object message) {
        this.status = status;
        if (message == null) {
            messageJs = "null";
        } else if (message instanceof String) {
            messageJs = JSONObject.quote((String) message);
        } else if (message instanceof byte[]) {
            StringBuilder js = new StringBuilder("new Uint8Array([");
            for (byte b : (byte[]) message) {
                js.append(b & 0xff).append(',');
            }
            messageJs = js.append("]).buffer").toString();
        } else {
            messageJs = message.toString();
        }
    }

    public Status getStatus() {
        return status;
    }

    /** The message as a JavaScript value (a quoted string, a number, JSON or null). */
    public String getMessageJs() {
        return messageJs;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }
}
