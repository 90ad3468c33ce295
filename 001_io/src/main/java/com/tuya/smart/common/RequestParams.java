/*
 * Holds the settings for one request (URL, token, tag, name, priority and paging values) as a
 * mutable bean whose setters return this for chaining. Nothing here reads the fields together or
 * checks ranges, so callers decide how the paging values relate.
 */
package com.tuya.smart.common;

public class RequestParams {

    private int pageIndex;
    private String url;
    private String token;
    /**
     * Starts at -1, unlike the other int fields, which start at 0. A value of -1 reads the same
     * whether it was never set or set to -1 explicitly.
     */
    private int       priority = -1;
    private Object    tag;
    private String name;

    /**
     * total, offset and limit start at 0 and accept any int, including negative values, because no
     * setter clamps them.
     */
    private int total;
    private int offset;
    private int limit;

    public String getUrl() {
        return url;
    }

    public RequestParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The tag can be any object, including null, and getTag returns the same reference that was
     * stored.
     */
    public RequestParams setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getToken() {
        return token;
    }

    public RequestParams setToken(String token) {
        this.token = token;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RequestParams setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public String getName() {
        return name;
    }

    public RequestParams setName(String name) {
        this.name = name;
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public RequestParams setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public RequestParams setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public RequestParams setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public RequestParams setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
