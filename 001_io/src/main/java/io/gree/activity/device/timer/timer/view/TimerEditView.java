/*
 * Callbacks a timer-edit screen implements: loading and toasts, showing the timer list with a
 * status-layout state, switching between edit and normal mode, reporting delete and time-edit
 * results, and opening the timer setting screen.
 */
package io.gree.activity.device.timer.timer.view;

import com.talveren.widget.StatusLayout;

import io.gree.activity.device.timer.timer.task.TimerItem;

import java.util.List;

public interface TimerEditView {
    void showLoading();

    void hideLoading();

    void showView(List<TimerItem> programList, StatusLayout.State empty);

    void showToast(int resId);

    void editView();

    void normalView();

    void deleteSuccess(TimerItem item);

    void editTimeSuccess();

    void editTimeFailed();

    void enterSettingTimerActivity(boolean offOn, TimerItem item);
}
