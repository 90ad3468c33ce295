package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's CallbackManager (see com.talveren.stubs.signin.SignInService):
 * holds the callbacks registered with it. The sign-in stand-in reports to them directly, so no
 * activity result is its.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // This is always false here, while the SDK returns true when a registered
                    // callback took the result.
                    return false;
                }
            };
        }
    }
}
