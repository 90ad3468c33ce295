/*
 * Swaps a view for another at the same position in its parent, and can swap it back. replaceView
 * inserts the replacement at the target's index with the target's layout params, then hides the
 * target; restoreView removes the replacement and shows the target again. Only one target and
 * replacement pair is held, so a new replaceView removes the previous replacement from the new
 * target's parent before adding.
 */
package com.talveren.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * View切换器，在不更改原有xml代码的情况下，替换 View
 */
public class ViewSwitcher {

    private View target;
    private View replacement = null;
    private Context context;

    private ViewSwitcher() {
    }

    public ViewSwitcher(Context context) {
        this.context = context;
    }

    /**
     * 根据布局文件的 id 替换View
     */
    public ViewSwitcher replaceWithLayout(View targetView, int replacementViewId) {
        // Inflated with no parent, so the replacement's layout params come from the target in
        // replaceView.
        replaceView(targetView, View.inflate(context, replacementViewId, null));
        return this;
    }

    public ViewSwitcher replaceView(View targetView, View replacementView) {
        target = targetView;
        if (target == null) {
            return this;
        }

        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);

            // Drops the previous replacement so repeated calls don't stack views.
            if (replacement != null) {
                parent.removeView(replacement);
            }

            replacement = replacementView;
            replacement.setLayoutParams(target.getLayoutParams());
            // Inserting at the target's index puts the replacement where the target was and moves
            // the target one position later.
            parent.addView(replacement, index);

            //如果是 ParentView 是 RelativeLayout, 相对布局必须占位，才能正确布局，否则会位置错乱
            if (parent instanceof RelativeLayout) {
                target.setVisibility(View.INVISIBLE);
            } else {
                // Elsewhere the target is GONE, so it takes no room beside its replacement.
                target.setVisibility(View.GONE);
            }

        }

        return this;
    }

    public final ViewSwitcher restoreView() {
        // Does nothing when no replacement is active or the target has no parent.
        if (replacement != null && target != null) {
            if (target.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) target.getParent();
                parent.removeView(replacement);
                // Cleared so a second restore does nothing.
                replacement = null;
                target.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }
}
