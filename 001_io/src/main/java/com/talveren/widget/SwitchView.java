/*
 * Two-state switch drawn only as a background colour, green when on and grey when off. A click
 * flips the state, recolours the view and then calls the listener. Because setCheckded never calls
 * the listener, code can match the view to outside state without a listener calling itself back.
 */
package com.talveren.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件: 点击切换开/关并通知监听; setCheckded 只改显示, 不通知
 */
public class SwitchView extends View {

    private boolean checked;
    private SwitchStateListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // Colours the view for the initial off state before any click.
        refresh();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the listener runs, so the listener argument and isChecked
                // both hold the new value.
                checked = !checked;
                refresh();
                if (listener != null) {
                    listener.onSwitchStateChanged(checked);
                }
            }
        });
    }

    public void setCheckded(boolean checked) {
        this.checked = checked;
        refresh();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        setBackgroundColor(checked ? Color.rgb(0x2e, 0x9e, 0x4f) : Color.rgb(0xbd, 0xbd, 0xbd));
    }

    public interface SwitchStateListener {
        void onSwitchStateChanged(boolean isChecked);
    }
}
