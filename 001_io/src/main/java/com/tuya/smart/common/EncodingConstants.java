/*
 * Names the UTF-8 charset as a shared string constant.
 */
package com.tuya.smart.common;

public class EncodingConstants {
    public static final String CHARSET_UTF8 = "UTF-8";
}
