/*
 * Runs a table query on a new thread for each call and hands the result to whichever callback is
 * set when the query finishes, on that same worker thread. fetchAs parses the JSON into the given
 * type. fetchJson checks a status field and reports success or failure.
 */
package com.talveren.helper;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.callback.JsonCallback;
import com.talveren.callback.TimerListCallback;
import com.talveren.lib.c.JsonUtil;

public class DataRequester {
    private TimerListCallback stringCallback;
    /**
     * Both callbacks are read when the worker finishes, not when the fetch started; a null
     * callback means the result is dropped.
     */
    private JsonCallback jsonCallback;

    public void setStringCallback(TimerListCallback stringCallback) {
        this.stringCallback = stringCallback;
    }

    public void setJsonCallback(JsonCallback jsonCallback) {
        this.jsonCallback = jsonCallback;
    }

    public <T> void fetchAs(final String tableName, final String where, final Class<T> type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = GreeApplaction.getDataManager().query(tableName, where);
                if (stringCallback != null) {
                    if (!TextUtils.isEmpty(json)) {
                        // On an empty result onResult gets the where string instead of a parsed
                        // object, so the receiver must tell the two apart by type.
                        stringCallback.onResult(JsonUtil.fromJson2(json, type));
                    } else {
                        stringCallback.onResult(where);
                    }
                }
            }
        }).start();
    }


    /**
     * Objects are passed back unchanged to onSuccess or onFailure, so the caller can match a reply
     * to its request.
     */
    public void fetchJson(final String tableName, final String where, final Object... Objects) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = GreeApplaction.getDataManager().query(tableName, where);
                if (jsonCallback != null) {
                    if (!TextUtils.isEmpty(json)) {
                        JsonObject result = JsonUtil.fromJson2(json, JsonObject.class);
                        // The call succeeds only when field "r" equals 200. A missing "r" makes
                        // the call fail and onFailure is invoked.
                        if (result != null && result.has("r") && result.get("r").getAsInt() == 200) {
                            jsonCallback.onSuccess(json, Objects);
                        } else {
                            jsonCallback.onFailure(tableName, where, Objects);
                        }
                    } else {
                        // An empty or null query result counts as failure.
                        jsonCallback.onFailure(tableName, where, Objects);
                    }
                }
            }
        }).start();
    }
}
