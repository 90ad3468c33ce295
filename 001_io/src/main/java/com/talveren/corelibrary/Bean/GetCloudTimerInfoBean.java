/*
 * Declares no members; getCloudTimerInfo posts an instance as the GetCloudTimer body.
 */
package com.talveren.corelibrary.Bean;

public class GetCloudTimerInfoBean {
}
