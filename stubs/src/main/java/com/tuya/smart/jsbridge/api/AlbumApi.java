package com.tuya.smart.jsbridge.api;

import com.tuya.smart.android.common.utils.SafeHandler;

import wendu.dsbridge.a_2;

/**
 * Stand-in for the Tuya hybrid container's image bridge object (com.tuya.smart.jsbridge, not
 * served), as the browser creates it; the page's calls into it are not in the tree.
 */
public class AlbumApi {
    protected SafeHandler mSafeHandler;
    protected ImageApiCallBack mCallBack;

    public AlbumApi(SafeHandler handler, ImageApiCallBack callBack) {
        this.mSafeHandler = handler;
        this.mCallBack = callBack;
    }

    /** Receives the handler that answers the page once an image is picked. */
    public interface ImageApiCallBack {
        void sendHandler(a_2<String> handler);
    }
}
