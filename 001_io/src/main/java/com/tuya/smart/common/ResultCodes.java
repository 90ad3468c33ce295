/*
 * Holds numeric result codes as string constants, declared out of numeric order. Because they are
 * strings, compare them with equals.
 */
package com.tuya.smart.common;

public class ResultCodes {
    public static final String CODE_13003 = "13003";
    public static final String CODE_13004 = "13004";
    public static final String CODE_13006 = "13006";
    public static final String CODE_13005 = "13005";
    public static final String CODE_13007 = "13007";
    public static final String CODE_13008 = "13008";
    public static final String CODE_13009 = "13009";
    public static final String CODE_13010 = "13010";
    public static final String CODE_13012 = "13012";
    public static final String CODE_13011 = "13011";
    public static final String CODE_13014 = "13014";
    public static final String CODE_13015 = "13015";
    public static final String CODE_10201 = "10201";
    public static final String CODE_13017 = "13017";
    public static final String CODE_13016 = "13016";


    public static final String CODE_15001 = "15001";
    public static final String CODE_15002 = "15002";

    public static final String CODE_10203 = "10203";
    public static final String CODE_10202 = "10202";

    public static final String CODE_11001="11001";
    public static final String CODE_11002="11002";
    public static final String CODE_11004="11004";
    public static final String CODE_11003="11003";
    /**
     * Same value as ErrorCode.CODE_11005.
     */
    public static final String CODE_11005="11005";
    public static final String CODE_11009="11009";


    public static final String CODE_13002="13002";

    /**
     * The _B constants repeat values: CODE_13003_B equals CODE_13003, and likewise for 13004,
     * 13006 and 13005. A received code therefore matches both names of a pair.
     */
    public static final String CODE_13003_B="13003";
    public static final String CODE_13004_B="13004";
    public static final String CODE_14000="14000";

    public static final String CODE_13006_B="13006";
    public static final String CODE_14001="14001";

    /**
     * The only three-digit code here; every other constant has five digits.
     */
    public static final String CODE_107="107";

    public static final String CODE_13005_B="13005";


    public static final String CODE_11010="11010";

    public static final String CODE_13001="13001";

}
