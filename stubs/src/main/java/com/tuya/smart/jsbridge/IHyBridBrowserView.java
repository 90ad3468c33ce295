package com.tuya.smart.jsbridge;

import wendu.dsbridge.a_2;

/**
 * Stand-in for the Tuya hybrid container's browser view interface (com.tuya.smart.jsbridge, not
 * served; the package's other files are in 001_io): what NavigatorApi asks of the page's screen.
 */
public interface IHyBridBrowserView {
    void setTopTitle(Object title);

    void startFinish();

    void apiRequest(Object request, a_2<String> handler);

    void hideTopBar();

    void showTopBar();

    void topBarBgColor(Object color);
}
