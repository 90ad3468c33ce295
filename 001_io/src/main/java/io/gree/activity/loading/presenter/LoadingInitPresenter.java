/*
 * Runs the loading screen's startup work. setupGroups runs on the caller's thread: it reads the
 * localized group names from the activity and creates the default groups when needed.
 * waitForAppReady returns at once and hands the wait for application initialization to a new
 * background thread, which then tells the view to move on.
 */
package io.gree.activity.loading.presenter;

import com.talveren.application.GreeApplaction;
import com.talveren.helper.AppPreferences;
import com.talveren.ewpesmart.R;

import io.gree.activity.loading.LoadingInitActivity;
import io.gree.activity.loading.model.DefaultGroupInitializer;
import io.gree.activity.loading.model.GroupInitCallback;
import io.gree.activity.loading.view.LoadingCallback;

public class LoadingInitPresenter {
    private LoadingInitActivity activity;
    private LoadingCallback view;
    private GroupInitCallback groupInitializer;
    private AppPreferences groupHelper;

    public LoadingInitPresenter(LoadingInitActivity activity, LoadingCallback view){
        this.view = view;
        this.activity = activity;
        this.groupInitializer = new DefaultGroupInitializer();
        this.groupHelper = new AppPreferences(activity);
    }

    public void setupGroups(){
        String backHome = activity.getResources().getString(R.string.GR_Back_Home);
        String leaveHome = activity.getResources().getString(R.string.GR_Leave_Home);
        // Runs only when the flag that initGroups sets at its end is missing, so later launches
        // skip the database work.
        if(!groupHelper.hasDefaultGroup()){
            groupInitializer.initGroups(groupHelper,backHome,leaveHome);
        }
    }


    public void waitForAppReady(){
        new Thread(new WaitForAppTask()).start();
    }

    /**
     * Polls every 500 ms until the application reports it is initialized. It then waits 1500 ms
     * more and calls view.toAct once, from this worker thread.
     */
    class WaitForAppTask implements Runnable{

        @Override
        public void run() {
            while (true) {
                try {
                    if (!GreeApplaction.isInitialized()) {
                        Thread.sleep(500);
                        continue;
                    }
                    Thread.sleep(1500);
                    view.toAct();
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
