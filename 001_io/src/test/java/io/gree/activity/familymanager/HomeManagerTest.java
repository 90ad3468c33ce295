/*
 * Drives the home manager screen under Robolectric against a local cloud server: setUp registers
 * an owner and a member and gives the owner one home, Flat, and each test opens the screen as one
 * of them, taps rows, popup menu entries and dialog buttons, and checks both the rows on screen
 * and the home lists the server returns. The private helpers share the activity field that open
 * sets, so open must run before list, rowText, openDetail or menu. Waits go through waitFor and
 * idle because the screen loads and saves over the network and posts work to the main looper.
 */
package io.gree.activity.familymanager;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeBean;
import com.talveren.bean.HomeListBean;
import com.talveren.bean.HomeMembersBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.ewpesmart.R;
import com.talveren.helper.AppPreferences;
import com.talveren.lib.c.JsonUtil;
import com.talveren.util.PushNotifier;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.gree.activity.familymanager.view.HomeManagerActivity;

import static io.gree.activity.familymanager.FamilyCloud.call;
import static io.gree.activity.familymanager.FamilyCloud.idle;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Family manager against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeManagerTest {
    private FamilyCloud cloud;
    private LoginResultBean owner;
    private LoginResultBean member;
    /**
     * Id of the owner's Flat home, created in setUp before every test.
     */
    private int flat;
    private HomeManagerActivity activity;

    @Before
    public void setUp() throws Exception {
        // The application must be initialised before FamilyCloud reads the API manager from it.
        waitFor(GreeApplaction::isInitialized);
        cloud = new FamilyCloud();
        owner = cloud.account("13800000001");
        member = cloud.account("13800000002");
        flat = cloud.createHome(owner, "Flat");
        new AppPreferences(RuntimeEnvironment.getApplication()).setMemberAddTip(false);
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so the next test starts with a fresh one.
        cloud.stop();
    }

    @Test
    public void listsMyHomes() throws Exception {
        // The member creates Cabin and invites the owner, so the owner has one created and one
        // joined home.
        cloud.createHome(member, "Cabin");
        cloud.join(member, homeOf(member, "Cabin"), owner);
        open(owner);
        // Four rows because each section title takes its own adapter position: title, Flat, title,
        // Cabin.
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("Homes I created", rowText(0, R.id.home_manager_list_title));
        assertEquals("Flat", rowText(1, R.id.tv_home_name));
        assertEquals("Homes I joined", rowText(2, R.id.home_manager_list_title));
        assertEquals("Cabin", rowText(3, R.id.tv_home_name));
    }

    @Test
    public void createsAndRenamesAHome() throws Exception {
        open(owner);
        activity.findViewById(R.id.btn_family_add).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.tv_home_edit_name)).setText("Cabin");
        activity.findViewById(R.id.btn_add_home).performClick();
        // The new home lands at position 2, after the title and Flat, making three rows.
        waitFor(() -> list().getAdapter().getItemCount() == 3);
        assertEquals("Cabin", rowText(2, R.id.tv_home_name));
        assertTrue(homeNames(owner).contains("Cabin"));

        // Position 1 is Flat; menu entry 0 for an owner is Edit home, which reuses the name field
        // and add button with the current name filled in.
        openDetail(1);
        menuItem(0);
        EditText name = (EditText) activity.findViewById(R.id.tv_home_edit_name);
        assertEquals("Flat", name.getText().toString());
        name.setText("Loft");
        activity.findViewById(R.id.btn_add_home).performClick();
        waitFor(() -> homeNames(owner).contains("Loft"));
        assertFalse(homeNames(owner).contains("Flat"));
    }

    @Test
    public void emptyHomeNameIsRefused() throws Exception {
        open(owner);
        activity.findViewById(R.id.btn_family_add).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.tv_home_edit_name)).setText("   ");
        activity.findViewById(R.id.btn_add_home).performClick();
        idle();
        assertEquals("Enter a home name", ShadowToast.getTextOfLatestToast());
        // The server still holds only Flat, so no create request went out.
        assertEquals(1, cloud.homes(owner).getHome().size());
    }

    @Test
    public void ownerRemovesAMember() throws Exception {
        cloud.join(owner, flat, member);
        open(owner);
        openDetail(1);
        ListView members = (ListView) activity.findViewById(R.id.list_family_member);
        // the member, then the owner's invite row
        assertEquals(2, members.getAdapter().getCount());
        assertEquals(member.getUid(), ((HomeMembersBean) members.getAdapter().getItem(0)).getId());
        // Tapping the member row asks for confirmation; once confirmed the list keeps only the
        // invite row and the member loses the home on the server.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        confirm();
        waitFor(() -> members.getAdapter().getCount() == 1);
        assertEquals("Member removed", ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.homes(member).getHome().isEmpty());
    }

    @Test
    public void ownerCannotLeaveAndCannotDeleteAHomeWithMembers() throws Exception {
        cloud.join(owner, flat, member);
        // A second home for the owner, so a count of 2 at the end shows neither home was deleted.
        cloud.createHome(owner, "Cabin");
        open(owner);
        openDetail(1);
        ListView menu = menu();
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("Edit home", menu.getAdapter().getItem(0));
        assertEquals("Delete home", menu.getAdapter().getItem(1));
        // Delete with a member still joined shows a one-button warning; its right button only
        // dismisses it, and both accounts keep their homes.
        menuItem(1);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Remove the other members before deleting this home.",
                ((TextView) warning.findViewById(R.id.tv_dialog_content)).getText().toString());
        assertEquals(View.GONE, warning.findViewById(R.id.btn_dialog_left).getVisibility());
        warning.findViewById(R.id.btn_dialog_right).performClick();
        idle();
        assertEquals(2, cloud.homes(owner).getHome().size());
        assertEquals(1, cloud.homes(member).getHome().size());
    }

    @Test
    public void ownerDeletesAHome() throws Exception {
        int cabin = cloud.createHome(owner, "Cabin");
        open(owner);
        // Row 2 is Cabin, after the title at 0 and Flat at 1.
        openDetail(2);
        assertEquals("Cabin", ((TextView) activity.findViewById(R.id.tv_home_detail_name)).getText().toString());
        menuItem(1);
        confirm();
        waitFor(() -> "Home deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cloud.homes(owner).getHome().size());
        assertEquals(flat, cloud.homes(owner).getHome().get(0).getId());
        // After the delete the application's current home is no longer the deleted one.
        assertFalse(cabin == GreeApplaction.getHomeManager().getCurrentHome().getId());
    }

    @Test
    public void memberLeavesAHome() throws Exception {
        cloud.join(owner, flat, member);
        open(member);
        // the member created none: the joined home comes after the first title
        assertEquals("Flat", rowText(2, R.id.tv_home_name));
        openDetail(2);
        ListView menu = menu();
        // A member's menu has only the leave entry, unlike the owner's two.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals("Leave home", menu.getAdapter().getItem(0));
        menuItem(0);
        confirm();
        waitFor(() -> "You left the home".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cloud.homes(member).getHome().isEmpty());
    }

    @Test
    public void ownerInvitesAMemberWhoAcceptsByPush() throws Exception {
        open(owner);
        openDetail(1);
        ListView members = (ListView) activity.findViewById(R.id.list_family_member);
        // With no members yet, the only row carries id -1 and is the invite entry; tapping it
        // shows the member id field.
        assertEquals(-1, ((HomeMembersBean) members.getAdapter().getItem(0)).getId());
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        idle();
        ((EditText) activity.findViewById(R.id.et_member_id)).setText(member.getUname());
        activity.findViewById(R.id.btn_member_add_home).performClick();
        waitFor(() -> "Invitation sent".equals(ShadowToast.getTextOfLatestToast()));

        // the invitee's program gets the push and accepts it, as the push receiver calls it
        activity.finish();
        // The member is signed in before the push is handled, so the acceptance runs as the
        // invitee.
        cloud.signIn(member);
        JsonObject msgs = JsonUtil.fromJson2(call(cb -> cloud.api.getMsgRequest(messages(member), cb)), JsonObject.class);
        JsonArray list = msgs.getAsJsonArray("msgs");
        // Only the first message is read; at this point the invite is the member's only message,
        // and its data.notice.extras JSON is what the push handler receives.
        String extras = list.get(0).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("notice")
                .getAsJsonObject("extras").toString();
        PushNotifier.handlePush(RuntimeEnvironment.getApplication(), extras);
        // The condition wraps checked exceptions because a waitFor condition cannot throw them.
        waitFor(() -> {
            try {
                return !cloud.homes(member).getHome().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(flat, cloud.homes(member).getHome().get(0).getId());
    }

    /**
     * Message query for up to 10 of the user's messages, authenticated by uid and token.
     */
    private static com.talveren.corelibrary.Bean.MsgParamsBean messages(LoginResultBean user) {
        com.talveren.corelibrary.Bean.MsgParamsBean bean = new com.talveren.corelibrary.Bean.MsgParamsBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setCnt(10);
        bean.setLastUpdate("");
        return bean;
    }

    /**
     * Sign-in comes before the activity is built; the wait ends once more than one row exists,
     * that is a title and at least one home.
     */
    private void open(LoginResultBean user) throws Exception {
        cloud.signIn(user);
        activity = Robolectric.buildActivity(HomeManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeManagerActivity.class)).setup().get();
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() > 1);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.list_home_list);
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at 1080 by 1920 before fetching the holder; a position with no holder gives a
     * NullPointerException.
     */
    private String rowText(int position, int id) {
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a home row and waits for its detail (members) to show. */
    private void openDetail(int position) throws Exception {
        // Called for its layout side effect, so the view holder exists before it is clicked.
        rowText(position, R.id.tv_home_name);
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        // The detail is ready once the member list view is part of the activity's views.
        waitFor(() -> activity.findViewById(R.id.list_family_member) != null);
    }

    /**
     * Opens the detail's more-button popup and returns its list, taken from the latest popup
     * window Robolectric recorded.
     */
    private ListView menu() {
        activity.findViewById(R.id.home_detail_more).performClick();
        idle();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) popup.getContentView().findViewById(R.id.listview);
    }

    private void menuItem(int position) throws Exception {
        ListView menu = menu();
        // performItemClick fires the menu's item listener as a tap on that row would.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        idle();
    }

    /**
     * Idles before and after, so the dialog exists when its right button is clicked and the
     * click's posted work runs before the test goes on.
     */
    private static void confirm() {
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        idle();
    }

    /**
     * Finds a home by name in the user's server list, taking the first match, and fails the test
     * with the name if none matches.
     */
    private int homeOf(LoginResultBean user, String name) throws Exception {
        for (HomeBean h : cloud.homes(user).getHome()) {
            if (name.equals(h.getName())) {
                return h.getId();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Checked exceptions are wrapped so waitFor conditions can call this.
     */
    private List<String> homeNames(LoginResultBean user) {
        try {
            List<String> names = new ArrayList<>();
            HomeListBean homes = cloud.homes(user);
            for (HomeBean h : homes.getHome()) {
                names.add(h.getName());
            }
            return names;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
