package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: a failed Facebook sign-in or request.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
