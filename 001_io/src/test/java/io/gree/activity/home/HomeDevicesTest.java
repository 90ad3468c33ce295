/*
 * Covers signed-in device jobs on the home list: grouping, deleting as owner or member, deleting
 * after a fresh log-in, and fault icons. Each test gets a new LAN simulator holding one powered-on
 * air conditioner and a new FamilyCloud, and pickRegion points the program at that cloud before
 * anything else. A test builds an account with a home through the cloud API, binds the AC there
 * and signs in. It then waits in home() until the program has a current home and the AC's card
 * with its plugin view. Results are checked on screen and directly against the cloud or the
 * program's data and group managers.
 */
package io.gree.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.db.GroupDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.DbHelper;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.account.userinfo.UserInfoActivity;
import io.gree.activity.faultmessage.FaultMessageActivity;
import io.gree.activity.familymanager.FamilyCloud;

import static io.gree.activity.home.HomeCardsTest.card;
import static io.gree.activity.home.HomeCardsTest.pickRegion;
import static io.gree.activity.home.HomeCardsTest.texts;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home list's device jobs for a signed-in user: groups, deleting, fault messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeDevicesTest {
    /**
     * This MAC differs from those of the other home tests; the default card name used below ends
     * with its last four characters, 0020.
     */
    private static final String AC = "f4911e000020";

    private FamilyCloud family;
    private LanDevices lan;
    /**
     * user and homeId are set by accountWithHome and read by cloudDeviceCount, so a test that
     * swaps user must restore it before counting.
     */
    private LoginResultBean user;
    private int homeId;

    @Before
    public void setUp() throws Exception {
        lan = LanDevices.start(0);
        lan.add(new SimDevice(AC, "10001", "AC").set("Pow", 1).set("SetTem", 24));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        // pickRegion below calls the program's server manager, so this waits for initialization
        // first.
        waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
        pickRegion(family.cloud);
    }

    @After
    public void tearDown() {
        lan.close();
        family.stop();
    }

    /** An account whose home "Flat" holds the LAN air conditioner as "Flat AC". */
    private void accountWithHome(String tel) throws Exception {
        // The binding is made directly on the cloud API rather than through the program, so the
        // device is already in the home when the program signs in.
        user = family.account(tel);
        homeId = family.createHome(user, "Flat");
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(AC);
        dev.setMid("10001");
        dev.setHomeId(homeId);
        dev.setName("Flat AC");
        SyncHomeDeviceBean bean = new SyncHomeDeviceBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setDevs(Collections.singletonList(dev));
        FamilyCloud.call(cb -> family.api.bindDevHomeDeviceRequest(bean, cb));
    }

    /** The home screen once signed in (the log-in's home list has come back) with the AC's card online. */
    private HomeActivity home(String card) {
        // The activity is built only after the sign-in's home list has set a current home. The
        // card wait also requires the plugin view, so a card still being bound is not used.
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        waitFor(() -> card(list, card) != null && HomeCardsTest.pluginView(card(list, card)) != null);
        return home;
    }

    private int cloudDeviceCount() throws Exception {
        // The cloud is asked with the test user's token and uid, and a null device list counts as
        // 0.
        HomeDeviceListBean devs = JsonUtil.fromJson2(FamilyCloud.call(cb -> family.api.getHomeDevRequest(
                user.getToken(), user.getUid(), homeId, cb)), HomeDeviceListBean.class);
        return devs.getDevs() == null ? 0 : devs.getDevs().size();
    }

    /** The device moved into a group shows as the group's tile; the tile opens the group's devices. */
    @Test
    public void groupTileOpensItsDevices() throws Exception {
        HomeChildActivity child = openGroup("13900000020");
        // The group name is searched in the text of the whole child screen, so it may appear
        // anywhere on it.
        assertTrue(texts(child.getWindow().getDecorView()).contains("Bedroom"));
    }

    /** In a group: its last device deleted, the group goes and its screen closes. */
    @Test
    public void groupEmptiedIsRemoved() throws Exception {
        HomeChildActivity child = openGroup("13900000025");
        RecyclerView rows = child.findViewById(R.id.recycler);
        // A long press switches the list to selection mode, which shows the mask over each card,
        // and clicking the mask selects that card. The card is looked up again at each step
        // because rows can be rebound.
        card(rows, "Flat AC").performLongClick();
        waitFor(() -> card(rows, "Flat AC").findViewById(R.id.ll_item_mask).getVisibility() == View.VISIBLE);
        card(rows, "Flat AC").findViewById(R.id.ll_item_mask).performClick();
        child.findViewById(R.id.btn_delete).performClick();
        // The confirmation text is checked before the dialog's right button confirms the delete.
        assertEquals("Delete device(s)?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();

        // Deleting the group's last device must close the child screen, remove the group and drop
        // the device from the data manager.
        assertTrue(child.isFinishing());
        assertTrue(GreeApplaction.getGroupManager().getAllGroupDevices().isEmpty());
        assertNull(GreeApplaction.getDataManager().getDevice(AC));
    }

    /** The device moved from one saved group to another counts in the group it went to. */
    @Test
    public void groupMoveCountsInTarget() throws Exception {
        accountWithHome("13900000026");
        family.signIn(user);
        home("Flat AC");
        for (String name : new String[]{"Bedroom", "Kitchen"}) {
            GroupDeviceBean group = new GroupDeviceBean();
            group.setGroupname(name);
            // Each save2 stores a new group. The ids are then read back by position in
            // getAllGroupDevices: 0 for Bedroom and 1 for Kitchen.
            DbHelper.save2(RuntimeEnvironment.getApplication(), group);
        }
        int bedroom = GreeApplaction.getGroupManager().getAllGroupDevices().get(0).getId();
        int kitchen = GreeApplaction.getGroupManager().getAllGroupDevices().get(1).getId();

        GreeApplaction.getDataManager().setDeviceGroup(AC, bedroom);
        // The second call moves the device on, so the target's count must then be 1, not 0 or 2.
        GreeApplaction.getDataManager().setDeviceGroup(AC, kitchen);
        assertEquals(1, GreeApplaction.getGroupManager().getGroupDevice(kitchen).getDevicecount());
    }

    /** Signs in, puts the AC into the saved group "Bedroom" (as the device edit's group dialog does), opens the group's tile. */
    private HomeChildActivity openGroup(String tel) throws Exception {
        accountWithHome(tel);
        family.signIn(user);
        GroupDeviceBean group = new GroupDeviceBean();
        group.setGroupname("Bedroom");
        DbHelper.save2(RuntimeEnvironment.getApplication(), group);
        HomeActivity home = home("Flat AC");
        RecyclerView list = home.findViewById(R.id.recycler);

        // The move happens after the home screen is built, so the open list must regroup. The wait
        // needs the tile to appear and the AC's own card to vanish.
        GreeApplaction.getDataManager().setDeviceGroup(AC, GreeApplaction.getGroupManager().getAllGroupDevices().get(0).getId());
        waitFor(() -> groupTile(list, "Bedroom") != null && card(list, "Flat AC") == null);
        groupTile(list, "Bedroom").performClick();

        // The tile's click only queues an intent, so its target screen is built here from that
        // intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeChildActivity.class.getName(), next.getComponent().getClassName());
        HomeChildActivity child = Robolectric.buildActivity(HomeChildActivity.class, next).setup().get();
        RecyclerView rows = child.findViewById(R.id.recycler);
        waitFor(() -> card(rows, "Flat AC") != null);
        return child;
    }

    /** Long press, select the card, Delete: the cloud unbinds the device and its card goes. */
    @Test
    public void ownerDeletesSelectedDevice() throws Exception {
        accountWithHome("13900000021");
        family.signIn(user);
        HomeActivity home = home("Flat AC");
        RecyclerView list = home.findViewById(R.id.recycler);
        // The cloud holds one device before deleting, which is the baseline for the wait below.
        assertEquals(1, cloudDeviceCount());

        card(list, "Flat AC").performLongClick();
        waitFor(() -> card(list, "Flat AC").findViewById(R.id.ll_item_mask).getVisibility() == View.VISIBLE);
        card(list, "Flat AC").findViewById(R.id.ll_item_mask).performClick();
        TextView delete = home.findViewById(R.id.btn_home_delete);
        // The delete button's text carries the selection count, which here is (1) after one card
        // is selected.
        waitFor(() -> delete.getText().toString().endsWith("(1)"));
        delete.performClick();

        waitFor(() -> card(list, "Flat AC") == null);
        // The delete bar must be hidden once the card has gone.
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_delete).getVisibility());
        waitFor(() -> cloudDeviceCount() == 0);
        // the LAN scan finds it again, but it is in no home of this account: its card does not come back
        HomeCardsTest.rescanned(AC);
        // Neither the home's name nor the default name built from the type and MAC may come back.
        assertNull(card(list, "Flat AC"));
        assertNull(card(list, "Air conditioner_0020"));
    }

    /** After log-out and log-in again (the menu's Messages asks for it), back on home: the cloud unbinds the device. */
    @Test
    public void deletesAfterLoggingInAgain() throws Exception {
        accountWithHome("13900000221");
        family.signIn(user);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        HomeActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.recycler);
        waitFor(() -> card(list, "Flat AC") != null);
        // pause and resume mark the home screen leaving and returning to the foreground around
        // each screen opened from its menu. Those screens are built by hand from the queued
        // intents.
        home.findViewById(R.id.ll_left_menu_user).performClick();
        controller.pause();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tv_logout).performClick();
        // The dialog's right button confirms the log-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        controller.resume();
        // Now signed out, Messages opens the log-in screen instead of the messages.
        home.findViewById(R.id.tv_left_menu_message).performClick();
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        HomeJobsTest.logIn(login, user.getUname());
        waitFor(login::isFinishing);
        // the user reads the messages meanwhile: the log-in's home list has come back
        waitFor(() -> GreeApplaction.getHomeManager().getCurrentHome() != null);
        // Home resumes only after the new log-in's home list is in place, which is the case this
        // test covers.
        controller.resume();

        waitFor(() -> card(list, "Flat AC") != null);
        card(list, "Flat AC").performLongClick();
        waitFor(() -> card(list, "Flat AC").findViewById(R.id.ll_item_mask).getVisibility() == View.VISIBLE);
        card(list, "Flat AC").findViewById(R.id.ll_item_mask).performClick();
        // Here the delete is clicked without waiting for the button's count.
        home.findViewById(R.id.btn_home_delete).performClick();
        // the cloud, asked with the token of this log-in (the first one's is stale)
        waitFor(() -> JsonUtil.fromJson2(FamilyCloud.call(cb -> family.api.getHomeDevRequest(GreeApplaction.getUserInfo().getUserToken(),
                user.getUid(), homeId, cb)), HomeDeviceListBean.class).getDevs().isEmpty());
    }

    /** Refused: a member who doesn't own the home is told so and nothing is unbound. */
    @Test
    public void memberCannotDelete() throws Exception {
        accountWithHome("13900000121");
        // The owner is kept aside while the member, added to the home by join, signs in; user
        // points to the member until the toast is checked.
        LoginResultBean owner = user;
        user = family.account("13900000122");
        family.join(owner, homeId, user);
        family.signIn(user);
        HomeActivity home = home("Flat AC");
        RecyclerView list = home.findViewById(R.id.recycler);

        card(list, "Flat AC").performLongClick();
        waitFor(() -> card(list, "Flat AC").findViewById(R.id.ll_item_mask).getVisibility() == View.VISIBLE);
        card(list, "Flat AC").findViewById(R.id.ll_item_mask).performClick();
        home.findViewById(R.id.btn_home_delete).performClick();

        assertEquals(home.getString(R.string.GR_Notice_Not_Owner), ShadowToast.getTextOfLatestToast());
        // user is restored because cloudDeviceCount asks with user's token. A count of 1 shows
        // that nothing was unbound on the cloud.
        user = owner;
        assertEquals(1, cloudDeviceCount());
    }

    /** The cloud holds a fault of the AC: its card shows the fault icon, which lists the fault. */
    @Test
    public void faultIconListsFaults() throws Exception {
        accountWithHome("13900000023");
        // The fault is stored before sign-in, so the cloud already holds it when the home list
        // first loads.
        family.cloud.store().homes().addFault(AC, "E1", "High pressure protection");
        family.signIn(user);
        HomeActivity home = home("Flat AC");
        RecyclerView list = home.findViewById(R.id.recycler);
        // The icon can appear later than the card, so its visibility is polled.
        waitFor(() -> card(list, "Flat AC").findViewById(R.id.v_error).getVisibility() == View.VISIBLE);

        card(list, "Flat AC").findViewById(R.id.v_error).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FaultMessageActivity.class.getName(), next.getComponent().getClassName());
        FaultMessageActivity faults = Robolectric.buildActivity(FaultMessageActivity.class, next).setup().get();
        RecyclerView msgs = faults.findViewById(R.id.msg_recycler);
        waitFor(() -> msgs.getChildCount() > 0);
        // The texts go into the failure message, so a mismatch shows what the list held.
        assertTrue(texts(msgs).toString(), texts(msgs).contains("Fault E1: High pressure protection"));
        // The page must show the device's name in the home followed by "faults".
        assertTrue(texts(faults.getWindow().getDecorView()).contains("Flat AC faults"));
    }

    /** The group tile whose title is the group name, or null. */
    private static View groupTile(RecyclerView list, String name) {
        // This is the same search as card, but by the group tile's title id, and only over
        // attached rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.homechild_device_item_titile);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
