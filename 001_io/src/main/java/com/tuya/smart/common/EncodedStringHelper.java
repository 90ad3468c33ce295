/*
 * Returns a fixed string produced by Base64-decoding a constant in the code.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.common.utils.Base64;

public class EncodedStringHelper {
    public static String decodeValue(){
        return new String(Base64.decodeBase64("dF9zLmJtcA==".getBytes()));
    }
}
