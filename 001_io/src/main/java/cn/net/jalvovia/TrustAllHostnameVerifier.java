/*
 * Verifies host names by deferring to the platform's default HttpsURLConnection verifier, captured
 * once when the class loads.
 */
package cn.net.jalvovia;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    private boolean strict = false;

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Since strict is false throughout, this returns the platform verifier's answer.
        return !strict && PLATFORM_VERIFIER.verify(hostname, session);
    }
}
