package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.network.http.BusinessResponse;

/**
 * Stand-in for the Tuya SDK's cloud request base (com.tuya.smart.android, not served). No Tuya
 * cloud, nor a stand-in of it, runs on this machine, so a request is answered on the main thread
 * with a failure naming the API asked for.
 */
public class Business {

    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T result, String apiName);

        void onSuccess(BusinessResponse bizResponse, T result, String apiName);
    }

    protected <T> void asyncRequest(final String apiName, final ResultListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new BusinessResponse("NO_SERVER", "no Tuya cloud for " + apiName), null, apiName);
            }
        });
    }
}
