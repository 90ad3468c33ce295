package com.tuya.smart.android.network.stat;

import com.tuya.smart.android.network.api.IApiEvent;

import java.util.ArrayList;

/**
 * Stand-in for the Tuya SDK's list of cloud-call listeners (com.tuya.smart.android, not served).
 * Nothing here registers one, so the list stays empty.
 */
public class ApiEvent {
    private static final ArrayList<IApiEvent> apiEvents = new ArrayList<>();

    public static ArrayList<IApiEvent> getApiEvents() {
        return apiEvents;
    }
}
