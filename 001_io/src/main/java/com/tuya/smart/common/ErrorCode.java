/*
 * Holds a single error code as a string constant.
 */
package com.tuya.smart.common;

public class ErrorCode {

    public static final String CODE_11005 = "11005";

}
