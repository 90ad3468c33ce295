/*
 * Reads just the t field of a packet, so a caller can pick which fuller bean to parse the same
 * text into.
 */
package com.talveren.corelibrary.Bean;

/**
 * 解密后的数据包，只看类型 t (dev/bindok/dat/subList/res)
 */
public class ChildPackinfoResultBaean {
    private String t;

    public String getT() {
        return t;
    }
}
