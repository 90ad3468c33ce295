/*
 * Holds the settings of one HTTP call: URL, headers, body or form parameters, timeouts, and flags
 * for caching, TLS checks, redirects, gzip, debug and async mode, plus a callback. Setters fill it
 * in and getters read it back. getBodyBytes turns the body, or failing that the form parameters,
 * into the bytes to send.
 */
package cn.net.jalvovia;

import android.text.TextUtils;

import com.talveren.lib.callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class HttpRequest {


    /**
     * http body
     */
    private Object body;


    /**
     * Encoded by getBodyBytes only when the body yields no bytes.
     */
    private Map<String, String> formParams;

    /**
     * the url of request
     */
    private String url;

    /**
     * the request headers
     */
    private Map<String, String> headers;


    /**
     * connect timeout
     */
    private int connectTimeout;


    /**
     * read timeout
     */
    private int readTimeout;

    /**
     * whether use cache
     */
    private boolean cacheEnabled;


    /**
     * ssl verify
     */
    private boolean sslVerify = true;

    /**
     * whether redirects
     */
    private boolean followRedirects = false;


    /**
     * whether in debug model
     */
    private boolean debug;


    /**
     * whether async
     */
    private boolean async;


    /**
     * callback
     */
    private HttpCallback callback;


    private boolean gzipEnabled;


    private HostnameVerifier hostnameVerifier;


    /**
     * Timeouts start at -1, a value the setters can never produce because they reject negatives,
     * so -1 marks a timeout that was never set.
     */
    public HttpRequest(String url) {
        this.url = url;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        // The header map is created here so addHeader can put into it straight away.
        headers = new HashMap<>();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Zero is accepted; only negative values throw.
     */
    public void setConnectTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = timeout;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setReadTimeout(int timeout) {
        if (timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.readTimeout = timeout;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setSslVerify(boolean sslVerify) {
        this.sslVerify = sslVerify;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public boolean isGzipEnabled() {
        return gzipEnabled;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * @return the body bytes if a non-empty body is set, else the encoded form params, or null if those are empty
     */
    public byte[] getBodyBytes() {
        // A String body counts only if it is non-empty, and it is encoded with the platform
        // default charset. A byte[] is returned as is, even when empty. For example, a body of ""
        // falls through to the form parameters, but new byte[0] is returned directly. Any other
        // body type also falls through.
        if (body != null) {
            if (body instanceof String) {
                if (!TextUtils.isEmpty((String) body)) {
                    return ((String) body).getBytes();
                }

            } else if (body instanceof byte[]) {
                return (byte[]) body;
            }
        }
        String value = HttpUtils.formatParams(formParams);
        // An empty encoding gives null rather than an empty array.
        return TextUtils.isEmpty(value) ? null : value.getBytes();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isSslVerify() {
        return sslVerify;
    }


}
