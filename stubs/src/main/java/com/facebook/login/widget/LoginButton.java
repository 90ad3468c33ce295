package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the Facebook SDK's LoginButton: a plain button (the program signs in through
 * LoginManager).
 */
public class LoginButton extends Button {
    /**
     * A click starts no login here, unlike the SDK's button.
     */
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
