/*
 * Screen contract for a message list: empty state, refresh indicator, footer load state, toasts
 * and its load-more adapter.
 */
package io.gree.activity.message.list;

import com.talveren.adapter.LoadMoreAdapter;

public interface MessageListView {
    void showEmpty(int emtpyResId);

    void hideEmpty();

    void setRefreshing(boolean isRefreshing);

    void setFootState(int loadType);

    void showToast(int stringResId);

    LoadMoreAdapter getAdapter();
}
