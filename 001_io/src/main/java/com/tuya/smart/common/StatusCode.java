/*
 * Groups status codes as public string constants, each holding the same characters as its name
 * suffix, so callers compare codes with equals rather than as numbers.
 */
package com.tuya.smart.common;

/**
 * 状态码常量类
 */
public class StatusCode {
    private static final String PROTOCOL_PREFIX = "F1";

    public static final String CODE_10201 = "10201";
    public static final String CODE_10202 = "10202";
    public static final String CODE_11001 = "11001";

    public static final String CODE_10203 = "10203";
    public static final String CODE_11002 = "11002";
    public static final String CODE_11003 = "11003";

    public static final String CODE_11004 = "11004";
    public static final String CODE_11005 = "11005";

    public static final String CODE_12001 = "12001";
    public static final String CODE_11009 = "11009";
    public static final String CODE_12002 = "12002";
    public static final String CODE_12003 = "12003";

    /**
     * Unlike the other codes, this value starts with a letter and is four characters long, so it
     * cannot be parsed as a number.
     */
    public static final String CODE_F101 = "F101";
    public static final String CODE_12004 = "12004";
}
