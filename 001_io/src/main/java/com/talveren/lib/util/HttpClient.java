package com.talveren.lib.util;

import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.callback.HttpCallback;
import com.talveren.lib.d.ThrowingStringCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import cn.net.jalvovia.HttpUtils;

/** HttpURLConnection 的简单封装, 失败时返回 null */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    public static String httpGet(String url) {
        return request(url, "GET", null, null);
    }

    public static String httpPost(String url, String param) {
        return request(url, "POST", param, "application/json;charset=UTF-8");
    }

    /**
     * 以 json 提交 params; requestType 含 "form" 时以表单提交
     */
    public static String postJson(String url, HashMap<String, String> params, String requestType) {
        if (requestType != null && requestType.contains("form")) {
            return request(url, "POST", HttpUtils.formatParams(params), "application/x-www-form-urlencoded");
        }
        return request(url, "POST", JsonUtil.toJson2(params), "application/json;charset=UTF-8");
    }

    public static void getAsync(final String url, final ThrowingStringCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResult(httpGet(url));
                } catch (Exception e) {
                    Logger.warn(TAG, "getAsync: " + e);
                }
            }
        }).start();
    }

    public static void postAsync(final String url, final String json, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(httpPost(url, json));
            }
        }).start();
    }

    private static String request(String url, String method, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.warn(TAG, url + " -> http " + code);
                return null;
            }
            return read(conn.getInputStream());
        } catch (IOException | RuntimeException e) {
            Logger.warn(TAG, url + " -> " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
