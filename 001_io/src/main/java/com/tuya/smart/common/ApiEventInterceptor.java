/*
 * Logs each outgoing OkHttp request and its response with the elapsed time. When any listeners are
 * registered with ApiEvent, it also builds an ApiEventBean for the call and passes it to each
 * listener's onSuccess. Elapsed time comes from nanoTime, while request and response timestamps
 * are wall-clock milliseconds. The api name and version are parsed from the request URL's query
 * string.
 */
package com.tuya.smart.common;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.api.ApiEventBean;
import com.tuya.smart.android.network.api.IApiEvent;
import com.tuya.smart.android.network.stat.ApiEvent;

import java.io.IOException;
import java.util.ArrayList;

public class ApiEventInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        ArrayList<IApiEvent> apiEvents = ApiEvent.getApiEvents();
        // nanoTime measures the duration; currentTimeMillis gives the timestamps reported to
        // listeners.
        long t1 = System.nanoTime();
        long requestTime = System.currentTimeMillis();
        // A failure while building the log line is printed and does not stop the request.
        try {
            L.d("OkHttp", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If proceed throws, the exception propagates and no event is sent.
        Response response = chain.proceed(request);
        long responseTime = System.currentTimeMillis();
        long t2 = System.nanoTime();
        // Converts nanoseconds to milliseconds, e.g. 2,500,000 ns becomes 2.5.
        double useTime = ((double) (t2 - t1)) / 1e6d;
        L.d("OkHttp", String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), useTime, response.headers()));
        if (apiEvents != null && apiEvents.size() != 0) {
            ApiEventBean apiEventBean = new ApiEventBean();
            try {
                // Api name and version come from the "a" and "v" query parameters
                String urlString = request.url().toString();
                // For "...?a=tuya.p.time.get&v=1.0" this yields api "tuya.p.time.get" and version
                // "1.0". If either key is absent, indexing [1] throws, the catch prints it, and
                // the bean has no api fields.
                String[] apiStrList = urlString.split("a=");
                String apiStr = apiStrList[1];
                String[] str = apiStr.split("&");
                String api = str[0];
                String[] apiVersionStrList = urlString.split("v=");
                String apiVersionStr = apiVersionStrList[1];
                String[] str1 = apiVersionStr.split("&");
                String apiVersion = str1[0];
                apiEventBean.setApi(api);
                apiEventBean.setApiVersion(apiVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The event is marked successful whatever the response status.
            apiEventBean.setSuccess(true);
            apiEventBean.setErrorCode("");
            apiEventBean.setErrorMsg("");
            try {
                apiEventBean.setRequestTime(requestTime + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            apiEventBean.setResponseTime(responseTime + "");
            apiEventBean.setUseTime(useTime + "");
            for (IApiEvent iApiEvent : apiEvents) {
                iApiEvent.onSuccess(apiEventBean);
            }
        }
        return response;
    }
}
