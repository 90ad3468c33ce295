package com.tuya.smart.jsbridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the Tuya hybrid container's page-error view (com.tuya.smart.jsbridge, not
 * served): a text view the browser shows when the page fails to load.
 */
public class WebErrorView extends TextView {

    public WebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
