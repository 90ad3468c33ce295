package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.bean.User;

/**
 * Stand-in for the Tuya home SDK's entry point (com.tuya.smart.home.sdk, not served):
 * getUserInstance().getUser() is the signed-in Tuya user, null as no one signs in to Tuya here.
 */
public class TuyaHomeSdk {
    private static final UserInstance USER_INSTANCE = new UserInstance();

    public static UserInstance getUserInstance() {
        return USER_INSTANCE;
    }

    public static class UserInstance {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
