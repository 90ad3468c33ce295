/*
 * Links the home view to a HomeDataRepository: refresh asks the repository to load with a delay
 * and, once its completion callback fires, tells the view the refresh has completed.
 */
package io.gree.activity.home.presenter;

import io.gree.activity.home.view.HomeChildCallback;
import io.gree.activity.home.data.CompletionCallback;
import io.gree.activity.home.data.HomeDataRepository;
import io.gree.activity.home.data.HomeDataSource;

import java.util.Timer;

public class HomePresenter {
    private HomeChildCallback view;
    private HomeDataSource model;
    private Timer refreshTimer;
    private static String TAG = "HOMEACTIVITYPRESENTER";


    public HomePresenter(HomeChildCallback view) {
        this.view = view;
        model = new HomeDataRepository();

    }

    public void cancelTimer() {
        // Cancels and then clears the timer, so a second call does nothing.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

    }

    public void refresh() {
        model.loadWithDelay(new CompletionCallback() {
            @Override
            public void onFinished() {
                view.refreshCompleted();
            }
        });
    }
}
