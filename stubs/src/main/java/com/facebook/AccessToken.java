package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken: the token a Facebook sign-in gave, and its user.
 */
public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }
}
