/*
 * Hands out a TuyaHomeSdk.UserInstance through its single getUserInstance call.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface UserService {

    TuyaHomeSdk.UserInstance getUserInstance();
}
