package com.tuya.smart.jsbridge.mvp;

import java.util.Map;

/**
 * Stand-in for the Tuya hybrid container's main view interface (com.tuya.smart.jsbridge, not
 * served): MainPresenter asks it to load the page with these request headers.
 */
public interface IMainView {
    void webViewLoad(Map<String, String> headers);
}
