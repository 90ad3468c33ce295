/*
 * Asks the server for its current time through the Business request machinery, without requiring a
 * session.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;

public class TimeRequest extends Business {

    private static final String TIME_API = "tuya.p.time.get";

    public void getServerTime(ResultListener<Long> listener) {
        TuyaApiParams params = new TuyaApiParams(TIME_API, "1.0");
        params.setSessionRequire(false);
        // "time" names the response field that is read as a Long for the listener.
        asyncRequest(params, Long.class, "time", listener);
    }
}
