package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for iFlytek MSC's SpeechUtility (no registry serves it): the service's set-up with
 * the app's parameters ("appid=..."); the stand-in service needs no account, so it only makes
 * the utility.
 */
public class SpeechUtility {
    private static SpeechUtility utility;

    /**
     * params is ignored here, unlike iFlytek's, which reads the appid from it.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
