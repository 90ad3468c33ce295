/*
 * Checks the signed-out home list when no LAN simulator or cloud server is started. The demo card
 * is found by the name built from the plugin's type name and the demo MAC, and clicking it must
 * start ControlActivity with the demo MAC as its "mac" extra.
 */
package io.gree.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.ewpesmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gree.activity.device.control.ControlActivity;

import static io.gree.activity.home.HomeCardsTest.card;
import static io.gree.activity.home.HomeCardsTest.pluginView;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** With no devices at all, the home list shows the demo air conditioner's card from its plugin; a tap opens its control page. */
@RunWith(RobolectricTestRunner.class)
public class HomeDemoDeviceTest {
    /** the plugin's device type name and the demo mac's last 4 digits */
    private static final String NAME = "Air conditioner_6789";

    @Test
    public void demoCardShownWithNoDevices() {
        waitFor(GreeApplaction::isInitialized);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        waitFor(() -> {
            // onRefresh is repeated on each poll, so the list is asked for again until the demo
            // card and its plugin view are bound.
            home.onRefresh();
            return card(list, NAME) != null && pluginView(card(list, NAME)) != null;
        });

        card(list, NAME).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent control = shadowOf(home).getNextStartedActivity();
        assertEquals(ControlActivity.class.getName(), control.getComponent().getClassName());
        // The extra is compared with the program's constant rather than a literal, so the test
        // follows whatever demo MAC the program defines.
        assertEquals(Constants.experience_Mac, control.getStringExtra("mac"));
    }
}
