/*
 * Lazily created single entry point for feedback APIs: getFeedbackManager returns the shared
 * manager instance, while getFeedbackMsg builds a new message object for the given home id and
 * page number on every call.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.api.ITuyaFeedback;
import com.tuya.smart.sdk.api.ITuyaFeedbackMag;
import com.tuya.smart.sdk.api.ITuyaFeedbackManager;

public class TuyaFeedbackImpl implements ITuyaFeedback {

    private static volatile TuyaFeedbackImpl instance;

    /**
     * The method-level lock and the null checks inside it ensure that only one instance is
     * created, and the volatile field makes it visible to other threads.
     */
    public synchronized static ITuyaFeedback getInstance() {
        if(instance == null) {
            synchronized (TuyaFeedbackImpl.class) {
                if(instance == null) {
                    instance = new TuyaFeedbackImpl();
                }
            }
        }

        return instance;
    }

    @Override
    public ITuyaFeedbackManager getFeedbackManager() {
        return TuyaFeedbackManager.getInstance();
    }

    @Override
    public ITuyaFeedbackMag getFeedbackMsg(String homeId, int pageNum) {
        return new TuyaFeedbackMsg(homeId, pageNum);
    }
}
