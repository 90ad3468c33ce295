/*
 * Carries the result of one HTTP call: the URL, status code, body text and headers, along with
 * retry count and closed and cancelled flags. It is filled in through setResponseCode,
 * setResponseBody and putHeader.
 */
package cn.net.jalvovia;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {


    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * the response code of the http request
     */
    private int responseCode = -1;


    /**
     * whether closed
     */
    private boolean closed;


    /**
     * whether cancelled
     */
    private boolean cancelled;


    /**
     * the url of the response
     */
    private String url;


    /**
     * the body of the response
     */
    private String responseBody;


    /**
     * the headers on the http response
     */
    private Map<String, Object> headers;


    public HttpResponse(String url) {
        this.url = url;
        this.retryCount = 0;
        this.closed = false;
        this.cancelled = false;
        this.headers = new HashMap<>();
    }

    /**
     * Leaves url null and the retry and flag fields at their Java defaults, but still creates
     * headers so putHeader works.
     */
    public HttpResponse() {
        this.headers = new HashMap<>();
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void putHeader(String key, String val) {
        if (headers != null) {
            this.headers.put(key, val);
        }
    }


    public int getResponseCode() {
        return this.responseCode;
    }

    @Override
    public String toString() {
        // Only the body and code are printed; url and headers are left out.
        return "HttpResponse{" +
                "responseBody='" + responseBody + '\'' +
                ", responseCode=" + responseCode +
                '}';
    }
}
