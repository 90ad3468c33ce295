/*
 * FrameLayout that switches between stacked full-size child views according to a numeric state.
 * The constructor adds the retry page built by createErrorView, whose button calls onRetry, and
 * updateViews then shows only the child for the current state. Subclasses supply createStateView,
 * which updateViews calls the first time state 3 or 4 is reached, and onRetry.
 */
package com.talveren.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;

public abstract class StatusLayout extends FrameLayout {
    Context context;
    private View loadingView;
    private View contentView;
    private View errorView;
    private View emptyView;
    /**
     * Starts at 0, which matches no child, so every view stays hidden until setState is called.
     */
    private int state = 0;

    public enum State {
        error(2),
        empty(3),
        success(4);
        int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public StatusLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        loadingView = createLoadingView();
        contentView = createErrorView();
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        updateViews();
    }

    public void updateViews() {
        if (contentView != null) {
            // error (value 2) shows the retry page. Every other state leaves it INVISIBLE, which
            // still takes up layout space.
            contentView.setVisibility(state == 2 ? VISIBLE : INVISIBLE);
        }
        // empty (3) builds createStateView(true) once and reuses that view afterwards.
        if (state == 3) {
            if (errorView == null) {
                errorView = createStateView(true);
                addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            errorView.setVisibility(VISIBLE);
        } else {
            if (errorView != null)
                errorView.setVisibility(INVISIBLE);
        }

        // success (4) builds createStateView(false) once in the same way.
        if (state == 4) {
            if (emptyView == null) {
                emptyView = createStateView(false);
                addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            emptyView.setVisibility(VISIBLE);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(INVISIBLE);
        }
    }

    public void setState(State state) {

        this.state = state.getValue();
        updateViews();
    }

    private View createLoadingView() {
        // Inflated with the application context and no parent.
        return inflate(GreeApplaction.getInstance(), R.layout.activity_timer_loading, null);
    }

    private View createErrorView() {

        View view = inflate(GreeApplaction.getInstance(), R.layout.activity_timer_error, null);
        Button page_bt = (Button) view.findViewById(R.id.page_bt);
        page_bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return view;
    }

    public abstract View createStateView(boolean isError);

    public abstract void onRetry();

}
