/*
 * Reply type that adds nothing to BaseBean; only r and msg are available.
 */
package com.talveren.bean;

public class DelCloudTimerDataSuccessBean extends BaseBean {
}
