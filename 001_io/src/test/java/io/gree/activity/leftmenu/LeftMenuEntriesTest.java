/*
 * Checks where the home screen's left menu rows lead, by clicking each row and reading the next
 * intent Robolectric recorded as started. Signed in, each row opens its own screen; signed out,
 * each row that needs an account opens LoginActivity with an action string. Each test pairs rows
 * with expectations through parallel arrays of the same length, matched by index.
 */
package io.gree.activity.leftmenu;

import android.content.Intent;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.familymanager.view.HomeManagerActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.leftmenu.feedback.FeedBackActivity;
import io.gree.activity.leftmenu.setting.SettingActivity;
import io.gree.activity.repair.RepairActivity;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's left menu opens the family manager, feedback, the warranty claim and settings. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuEntriesTest {

    @Test
    public void menuOpensTheScreens() throws Exception {
        waitFor(GreeApplaction::isInitialized);
        FamilyCloud cloud = new FamilyCloud();
        // The try/finally stops the cloud even when an assertion fails.
        try {
            cloud.signIn(cloud.account("13800000009"));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
            FamilyCloud.idle();
            // Row i must open screens[i]; getNextStartedActivity consumes each intent, so every
            // round reads only its own click's intent.
            int[] entries = {R.id.tv_left_menu_home_manage, R.id.tv_left_menu_feedback, R.id.tv_left_menu_warranty_claim, R.id.tv_left_menu_setting};
            Class<?>[] screens = {HomeManagerActivity.class, FeedBackActivity.class, RepairActivity.class, SettingActivity.class};
            for (int i = 0; i < entries.length; i++) {
                home.findViewById(entries[i]).performClick();
                assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            cloud.stop();
        }
    }

    /** Signed out, the rows that need an account open the log-in with their action (the log-in then opens the screen). */
    @Test
    public void signedOutRowsOpenLogIn() {
        // No FamilyCloud is made and nobody signs in, so the home screen runs signed out.
        waitFor(GreeApplaction::isInitialized);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        FamilyCloud.idle();
        // The message row is checked only here, and settings only in the signed-in test.
        int[] entries = {R.id.tv_left_menu_home_manage, R.id.tv_left_menu_message, R.id.tv_left_menu_feedback, R.id.tv_left_menu_warranty_claim};
        String[] actions = {"homemanager", "message", "feedback", "warrantyclaim"};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // The action extra is what tells the rows apart, since all four open the same
            // LoginActivity.
            assertEquals(actions[i], next.getStringExtra("action"));
        }
    }
}
