package com.tuya.smart.jsbridge.api;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * Stand-in for the Tuya hybrid container's navigation bridge object (com.tuya.smart.jsbridge, not
 * served), as the browser creates it; the page's calls into it are not in the tree.
 */
public class NavApi {
    protected SafeHandler mSafeHandler;

    public NavApi(SafeHandler handler) {
        this.mSafeHandler = handler;
    }
}
