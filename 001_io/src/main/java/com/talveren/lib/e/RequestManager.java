/*
 * Runs HTTP GET and POST calls off the main thread with RxJava and screens each reply, so only
 * text beginning with { or [ counts as a result. That result goes to an EmptyOrStringCallback on
 * the Android main thread. Every reply is also checked for an r field: 400 triggers a fresh
 * adjustTime against the host stored by the last adjustTime call, and 402 posts a RefreshEvent on
 * RxBus before the callback runs. adjustTime and updateServerTime keep a server clock offset that
 * getUtcTime applies, so adjustTime should be called once with a host before requests rely on
 * either.
 */
package com.talveren.lib.e;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talveren.lib.bean.ServerTimeBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.d.ThrowingStringCallback;
import com.talveren.lib.util.HttpClient;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.RefreshEvent;
import rx.android.plugins.RxBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestManager {

    /**
     * Counts requests started by the two doRequest methods; it is read only for log lines and
     * never reset.
     */
    private static int requestCount = 0;

    /**
     * GET with no body (type 0).
     */
    public static void requestAsync(final String url, final EmptyOrStringCallback callback) {
        doRequestAsync(url, null, 0, callback);
    }

    /**
     * POST through HttpClient.postJson with both the map and the string param. Type is always 1
     * here, so the GET branch in doRequestAsyncWithMap is never reached from this entry.
     */
    public static void requestAsyncWithMap(final String url, final HashMap<String, String> params, final String param, final EmptyOrStringCallback callback) {
        doRequestAsyncWithMap(url, params, param, 1, callback);
    }

    /**
     * POST with param as the body (type 1).
     */
    public static void requestAsyncWithParam(final String url, final String param, final EmptyOrStringCallback callback) {
        doRequestAsync(url, param, 1, callback);
    }

    /**
     * 网络POST/GET异步请求
     *
     * @param type 0:http get;1:http post
     */
    private static void doRequestAsync(final String url, final String param, final int type, final EmptyOrStringCallback callback) {
        requestCount++;
        Logger.debug("requestAsyn", "url = " + url);
        // The OnSubscribe body runs on an IO thread because of subscribeOn below, and results are
        // observed on the main thread. The raw call(Object) only casts and forwards to the typed
        // emit.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emit((Subscriber) o);
            }

            public void emit(Subscriber<? super String> subscriber) {
                // An empty or null url skips the network and emits null, which the subscriber
                // turns into callback.onEmpty.
                if (TextUtils.isEmpty(url)) {
                    subscriber.onNext(null);
                } else {
                    String result = null;
                    // Any type other than 0 or 1 leaves result null, so the caller gets onEmpty.
                    if (type == 0) {
                        result = HttpClient.httpGet(url);
                    } else if (type == 1) {
                        result = HttpClient.httpPost(url, param);
                    }

                    // Runs before screening, so a reply with r equal to 400 recalibrates the clock
                    // even when that reply is then forwarded to the callback.
                    handleTimeResponse(result);

                    Logger.debug("requestAsyn", url + " ----param=" + param + " \n-----result1: " + result);

                    if (result == null || "".equals(result)) {
                        subscriber.onNext(null);
                    } else {
                        // Only text whose first character is { or [ is treated as JSON. For
                        // example, an HTML page or a reply with leading whitespace yields null and
                        // so onEmpty.
                        if (result.startsWith("{") || result.startsWith("[")) {
                            subscriber.onNext(result);
                        } else {
                            subscriber.onNext(null);
                        }
                    }

                }
                // onCompleted follows every normal path, so each request emits exactly one value
                // before completing.
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // A stream error reaches the callback as onEmpty, the same signal as a missing
                    // result; e itself is only logged.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onEmpty();
                        }
                        Logger.info("TAG", e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        String result = (String) o;
                        handleResult(result);
                    }

                    public void handleResult(String result) {
                        if (result == null) {
                            if (callback != null) {
                                callback.onEmpty();
                            }
                        } else {
                            // fromJson2 returns null for a top-level array or unparsable text, so
                            // those replies skip the 402 check but still reach onSuccess.
                            JsonObject jsonObject = JsonUtil.fromJson2(result, JsonObject.class);
                            if (jsonObject != null) {
                                if (jsonObject.get("r") != null) {
                                    // A 402 posts RefreshEvent(4), and success is still delivered
                                    // afterwards with the same text.
                                    if (jsonObject.get("r").getAsInt() == 402) {
                                        RxBus.getInstance().post(new RefreshEvent(4));
                                    }
                                }
                            }

                            if (callback != null) {
                                callback.onSuccess(result.toString());
                            }
                        }
                    }
                });
    }

    /**
     * 网络POST异步请求
     */
    private static void doRequestAsyncWithMap(final String url, final HashMap<String, String> params, final String param, final int type, final EmptyOrStringCallback callback) {
        // Mirrors doRequestAsync step for step; only the POST call and the log lines differ, so a
        // change to screening or to the 400/402 handling must be made in both.
        requestCount++;
        Logger.debug("requestAsyn", "inTime = " + requestCount + " requestAsyn: " + url);
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emit((Subscriber) o);
            }

            public void emit(Subscriber<? super String> subscriber) {
                if (TextUtils.isEmpty(url)) {
                    subscriber.onNext(null);
                } else {
                    String result = null;
                    if (type == 0) {
                        result = HttpClient.httpGet(url);
                    } else if (type == 1) {
                        // postJson receives the map and the string param together; how it combines
                        // them is decided inside HttpClient.
                        result = HttpClient.postJson(url, params, param);
                    }

                    handleTimeResponse(result);
                    if (result == null || "".equals(result)) {
                        subscriber.onNext(null);
                    } else {
                        if (result.startsWith("{") || result.startsWith("[")) {
                            subscriber.onNext(result);
                        } else {
                            subscriber.onNext(null);
                        }
                    }

                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onEmpty();
                        }
                        Logger.info("TAG", e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        String result = (String) o;
                        handleResult(result);
                    }

                    public void handleResult(String result) {
                        if (result == null) {
                            if (callback != null) {
                                callback.onEmpty();
                            }
                        } else {
                            JsonObject jsonObject = JsonUtil.fromJson2(result, JsonObject.class);
                            if (jsonObject != null) {
                                if (jsonObject.get("r") != null) {
                                    if (jsonObject.get("r").getAsInt() == 402) {
                                        RxBus.getInstance().post(new RefreshEvent(4));
                                    }
                                }
                            }
                            if (callback != null) {
                                // Logs the counter as it stands at delivery time, which may
                                // already include requests started after this one.
                                Logger.debug("requestAsyn", "inTime = " + requestCount + " result: " + result.toString());
                                callback.onSuccess(result.toString());
                            }
                        }
                    }
                });
    }

    /**
     * Server time in epoch milliseconds from the last successful adjustTime; 0 means never synced
     * and makes getUtcTime fall back to the device clock.
     */
    private static long serverTime;
    /**
     * Device clock reading taken at the same moment serverTime was set; its difference to the
     * current clock is the time elapsed since sync.
     */
    private static long localTimeBase = 0;
    /**
     * Host remembered from the last adjustTime call, so handleTimeResponse can resync without
     * being told the host.
     */
    private static String serverHost;

    public static void adjustTime(final String host, String path) {
        serverHost = host;
        String url = host + path;
        if (!url.contains("https://"))
            url = "https://" + url;
        Logger.verbose("requestAsyn", "adjustTime url----------!!----------" + url);
        Logger.verbose("AppTime", "adjustTime url----------!!----------" + url);

        // The reply is handled asynchronously. serverTime stays unchanged until it arrives, and an
        // empty reply or a time that parses to null leaves it as it was.
        HttpClient.getAsync(url, new ThrowingStringCallback() {

            @Override
            public void onResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ServerTimeBean timeBean = JsonUtil.fromJson2(result, ServerTimeBean.class);
                    String utcTimeString = timeBean.getTime();
                    // The pattern carries no zone, so the string is read in the device's default
                    // zone. getUtcTime formats it back in that same zone, which makes the round
                    // trip return the server's own wall-clock text.
                    Date date = StringUtils.parseDate(utcTimeString, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                    Logger.verbose("AppTime", "time----------" + utcTimeString);
                    if (date != null) {
                        long time = date.getTime();
                        updateServerTime(time);
                        Logger.verbose("AppTime", "time------!!asdas----------" + utcTimeString);
                    }
                }
            }

        });
    }

    /**
     * Both values are set together because getUtcTime needs them to describe the same instant.
     */
    private static void updateServerTime(long time) {
        serverTime = time;
        localTimeBase = System.currentTimeMillis();
    }

    /**
     * 获取UTC时间
     *
     * @return UTC时间
     */
    public static String getUtcTime() {
        // A new formatter is created per call because SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String time;
        if (serverTime == 0) {
            // Only the unsynced branch sets UTC; the synced branch keeps the default zone to
            // mirror how adjustTime parsed the server string.
            SDF.setTimeZone(TimeZone.getTimeZone("UTC"));
            time = SDF.format(new Date());
            Logger.verbose("AppTime", "getUtcTime=" + time);
        } else {
            long now = System.currentTimeMillis();
            // Example: serverTime 1,000,000, localTimeBase 5,000 and now 65,000 give 1,060,000,
            // which is 60 seconds past the synced server time. A device clock change after sync
            // shifts this result by the same amount.
            long timeMillis = serverTime + now - localTimeBase;
            time = SDF.format(new Date(timeMillis));
            Logger.verbose("AppTime", "getUtcTime2=" + time);
        }
        return time;
    }

    // 返回码为400时重新校准服务器时间
    private static void handleTimeResponse(String response) {
        // Null replies are ignored. Text that is not a JSON object with an integer r throws
        // JSONException, which is printed and otherwise ignored, so arrays and non-JSON replies
        // never trigger a resync.
        if (response == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int r = jsonObject.getInt("r");
            if (r == 400) {
                // The resync is asynchronous and does not delay handling of the current reply.
                adjustTime(serverHost, "/App/Time");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
