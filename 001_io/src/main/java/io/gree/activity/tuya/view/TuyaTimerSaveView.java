/*
 * Supplies TuyaTimerSaver with the timer bean to update or add, and lets it close the page
 * afterward.
 */
package io.gree.activity.tuya.view;

import com.talveren.lib.bean.TuyaAddTimerBean;
import com.talveren.lib.bean.TuyaUpdateTimerBean;

public interface TuyaTimerSaveView {

    TuyaUpdateTimerBean getTuyaUpdateTimer();
    TuyaAddTimerBean getAddTuyaTimer();
    void finishPage();
}
