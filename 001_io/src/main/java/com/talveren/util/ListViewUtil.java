package com.talveren.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtil {

    /**
     * Sets the list view height to the first item's measured height times the ratio.
     * <p>
     * Width is  <code>ViewGroup.LayoutParams.MATCH_PARENT</code>,
     * </p>
     */
    public static void setHeightByRatio(ListView listView, float ratio) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null && listAdapter.getCount() > 0) {
            View view = listAdapter.getView(0, null, listView);
            view.measure(0, 0);
            int measuredHeight = view.getMeasuredHeight();
            int totalHeight = (int) (measuredHeight * ratio);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = totalHeight;
        }

    }
}
