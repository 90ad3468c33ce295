/*
 * Saves one timer from a form view. saveTimer chooses the update or add call on the Tuya manager,
 * reads the matching bean from the view first, and closes the page through finishPage once a reply
 * string arrives. Only the getter for the chosen branch is called in each pass.
 */
package io.gree.activity.tuya.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.bean.TuyaAddTimerBean;
import com.talveren.lib.bean.TuyaUpdateTimerBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;

import io.gree.activity.tuya.view.TuyaTimerSaveView;

public class TuyaTimerSaver {

    TuyaTimerSaveView view;

    public TuyaTimerSaver(TuyaTimerSaveView view){
        this.view = view;
    }

    /**
     * When timerExists is true the timer already exists and is updated, otherwise a new one is added; did
     * is passed through unchanged in both cases.
     */
    public void saveTimer(String did, boolean timerExists){
        if (timerExists){

            TuyaUpdateTimerBean tuyaUpdateTimerBean = view.getTuyaUpdateTimer();
            GreeApplaction.getTuyaManager().updateTuyaTimer(did, tuyaUpdateTimerBean, new EmptyOrStringCallback() {
                // onEmpty is left empty, so when no reply arrives the page stays open and nothing
                // is shown.
                @Override
                public void onEmpty() {

                }

                @Override
                public void onSuccess(String s) {
                    // The reply is logged but not inspected, so any returned string finishes the
                    // page.
                    Logger.debug("phx_log_tuya", s);
                    view.finishPage();
                }
            });
        }else {

            TuyaAddTimerBean addTuyaTimer = view.getAddTuyaTimer();
            GreeApplaction.getTuyaManager().addTuyaTimer(did, addTuyaTimer, new EmptyOrStringCallback() {
                @Override
                public void onEmpty() {

                }

                @Override
                public void onSuccess(String s) {
                    Logger.debug("phx_log_tuya", s);
                    view.finishPage();
                }
            });
        }
    }
}
