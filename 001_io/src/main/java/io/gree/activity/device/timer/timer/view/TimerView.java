/*
 * Callbacks a timer list screen implements: loading and toasts, showing items with a status-layout
 * state, edit and normal modes, the result of a timing request, a delete result, and opening the
 * timer setting screen for an item.
 */
package io.gree.activity.device.timer.timer.view;

import com.talveren.widget.StatusLayout;

import io.gree.activity.device.timer.timer.task.TimerItem;

import java.util.List;

public interface TimerView {

    void showToast(int resId);

    void showLoading();

    void hideLoading();

    void showView(List<TimerItem> itemList, StatusLayout.State state);

    void editView();

    void normalView();

    void showTimerSuccessView(boolean timingSuccess);

    void deleteSuccess(TimerItem item);

    void enterSettingTimerActivity(boolean offOn, TimerItem item);

}
