/*
 * Declares three string lookups about the current user: an mb path, a sid and an ecode key.
 */
package com.tuya.smart.common;

public interface UserInfoProvider {
    String getMbPath();

    String getSid();

    String getEcodeKey();
}
