package org.apache.cordova.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stands in for Apache Cordova's SystemWebView: the android.webkit.WebView a page host puts in
 * its layout.
 */
public class SystemWebView extends WebView {
    /**
     * There is no Context-only constructor here, unlike Cordova's SystemWebView.
     */
    public SystemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
