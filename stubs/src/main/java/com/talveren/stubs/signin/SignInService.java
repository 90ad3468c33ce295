package com.talveren.stubs.signin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the third-party sign-in services (Facebook, QQ, WeChat): holds the outcome of the
 * next sign-in to each, as a test sets it, or as a try sets it by the system property
 * {@code signin.<service>} ({@code "userId|userName|email|iconUrl"}, {@code "cancel"} or
 * {@code "error:<message>"}). A service with no outcome set is cancelled, as when the user backs
 * out. The Facebook and ShareSDK stand-ins ask it; an account signed in keeps a token.
 */
public final class SignInService {
    public static final String FACEBOOK = "Facebook";
    public static final String QQ = "QQ";
    public static final String WECHAT = "Wechat";

    /** One sign-in's outcome: an account, a cancel or an error. */
    public static final class Outcome {
        public final String userId;
        public final String userName;
        public final String email;
        public final String iconUrl;
        public final String token;
        public final String error;

        Outcome(String userId, String userName, String email, String iconUrl, String error) {
            this.userId = userId;
            this.userName = userName;
            this.email = email;
            this.iconUrl = iconUrl;
            this.error = error;
            this.token = userId == null ? null : Integer.toHexString((userId + "|" + System.nanoTime()).hashCode());
        }

        public boolean isAccount() {
            return userId != null;
        }

        public boolean isCancel() {
            return userId == null && error == null;
        }
    }

    private static final Map<String, Outcome> NEXT = new HashMap<>();
    private static final Map<String, Outcome> BY_TOKEN = new HashMap<>();

    private SignInService() {
    }

    public static synchronized void signInAs(String service, String userId, String userName, String email, String iconUrl) {
        NEXT.put(service, new Outcome(userId, userName, email, iconUrl, null));
    }

    public static synchronized void cancelNext(String service) {
        NEXT.put(service, new Outcome(null, null, null, null, null));
    }

    public static synchronized void failNext(String service, String message) {
        NEXT.put(service, new Outcome(null, null, null, null, message));
    }

    /** The outcome of a sign-in to the service now (used up). */
    public static synchronized Outcome signIn(String service) {
        Outcome outcome = NEXT.remove(service);
        if (outcome == null) {
            outcome = fromProperty(System.getProperty("signin." + service));
        }
        if (outcome.isAccount()) {
            BY_TOKEN.put(outcome.token, outcome);
        }
        return outcome;
    }

    /** The account a token was given to, or null when the token is unknown or signed out. */
    public static synchronized Outcome account(String token) {
        return token == null ? null : BY_TOKEN.get(token);
    }

    public static synchronized void signOut(String token) {
        if (token != null) {
            BY_TOKEN.remove(token);
        }
    }

    private static Outcome fromProperty(String value) {
        if (value == null || value.equals("cancel")) {
            return new Outcome(null, null, null, null, null);
        }
        if (value.startsWith("error:")) {
            return new Outcome(null, null, null, null, value.substring(6));
        }
        String[] p = (value + "|||").split("\\|", -1);
        return new Outcome(p[0], p[1], p[2], p[3], null);
    }
}
