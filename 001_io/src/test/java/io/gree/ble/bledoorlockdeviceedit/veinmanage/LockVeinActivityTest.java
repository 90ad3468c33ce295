/*
 * Drives the finger-vein screens with Robolectric against a LockDevice over LockBleLink, and in
 * one test against a GatewayLock. Veins get into the lock in two ways: enrolled puts them straight
 * into the lock's table, and for the add and change screens three scanVein steps are sent over the
 * link. openList opens the list with the extras the plugin page sends, waits until the row count
 * matches the lock's table, and lays the list out, which getChildAt needs before rows can be
 * clicked. Results are checked in the LockDevice's entries and on screen, and the saver test
 * builds VeinAttributeSaver directly to see which callback hears a save.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.lock.LockDevice;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.gree.activity.device.LanStandIn;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.SaveVeinAttributeCallback;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.control.VeinAttributeSaver;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.LockAdminModSelectActivity;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.GatewayLock;
import io.gree.ble.doorlocklayer.LockBleLink;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The administrator's vein changed; the finger veins of a 70101 lock over BLE, from the vein list the lock's
 * plugin page opens (sendDataToDevice t=BLEToFingerVein).
 */
@RunWith(RobolectricTestRunner.class)
public class LockVeinActivityTest {
    private static final String PRIVATE_KEY = "k3Rw1Zv7Bw6Xz7Qk";

    private LockDevice lock;
    /**
     * The link returned by connect; lockSends delivers bytes to the app as the lock's messages.
     */
    private LockBleLink link;

    @Before
    public void bindLock() {
        DeviceBean bean = new DeviceBean();
        bean.setMac(LockBleLink.MAC);
        bean.setMid("70101");
        bean.setPrivateKey(PRIVATE_KEY);
        bean.setAuthorize("12345678;00000000");
        GreeApplaction.getDataManager().addDevice(bean);
        DoorLockManager.getInstance().addDevice(LockBleLink.MAC, bean);
        lock = new LockDevice("70101", new byte[]{0x12, 0x34, 0x56, 0x78});
        link = LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
    }

    @After
    public void release() {
        DoorLockBleManager.getInstance().disconnectAndRelease(LockBleLink.MAC);
        DoorLockManager.getInstance().removeDevice3(LockBleLink.MAC);
    }

    private void enrolled(int n, String name) {
        // The last id byte is n, cast to byte; the first three are fixed.
        LockDevice.Entry vein = new LockDevice.Entry(new byte[]{0x20, 0, 0, (byte) n});
        vein.name = name;
        lock.veins.add(vein);
    }

    /** The Intent the plugin page sends for t=BLEToFingerVein. */
    private LockVeinListActivity openList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockVeinListActivity.class)
                .putExtra("mac", LockBleLink.MAC).putExtra("pmac", (String) null);
        LockVeinListActivity page = Robolectric.buildActivity(LockVeinListActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_vein_list);
        WaitFor.waitFor(() -> list.getAdapter().getItemCount() == lock.veins.size());
        list.measure(0, 0);
        // The list is laid out at 480 by 800 so its rows exist as child views for getChildAt.
        list.layout(0, 0, 480, 800);
        return page;
    }

    /** The administrator screen opens the vein change, and the new vein is scanned at the lock. */
    @Test
    public void administratorVeinIsChangedAtTheLock() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockAdminModSelectActivity.class).putExtra("mac", LockBleLink.MAC);
        LockAdminModSelectActivity select = Robolectric.buildActivity(LockAdminModSelectActivity.class, intent).setup().get();
        select.findViewById(R.id.ll_modify_admin_vein).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(LockModVeinActivity.class.getName(), next.getComponent().getClassName());

        LockModVeinActivity change = Robolectric.buildActivity(LockModVeinActivity.class, next).setup().get();
        LockBleLink.idle();
        // Three scans, each step i of 3, are sent over the link to the waiting change screen.
        link.lockSends(lock.scanVein(1, 3));
        link.lockSends(lock.scanVein(2, 3));
        link.lockSends(lock.scanVein(3, 3));

        assertNotNull(lock.adminVein);
        // The admin vein is kept apart from the user veins, which stay empty.
        assertEquals(0, lock.veins.size());
        ImageView tick = change.findViewById(R.id.iv_finish);
        // Unlike the password change, the tick is read at once, so it must be set by the time the
        // third scan has been delivered.
        assertEquals(R.drawable.configdevice_icon_ble_doorlock_tick_finish, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void veinsAreListedAndDeleted() throws Exception {
        enrolled(1, "Left index");
        enrolled(2, "Right index");
        enrolled(3, "Thumb");
        LockVeinListActivity page = openList();
        RecyclerView list = page.findViewById(R.id.rv_vein_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // After the long press the list is idled, measured and laid out again, so the click lands
        // on the rebound row 0 and marks it.
        list.getChildAt(0).performLongClick();
        LockBleLink.idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        page.findViewById(R.id.ll_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        // Left index is the one removed, so Right index now comes first in the lock.
        WaitFor.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals(2, lock.veins.size());
        assertEquals("Right index", lock.veins.get(0).name);
    }

    /** The list shows every vein of a lock holding 1, 2, 3 and 4. */
    @Test
    public void listShowsEachVeinTheLockHolds() throws Exception {
        for (int n = 1; n <= 4; n++) {
            // Each round enrolls one more vein and opens a new list, which must count n rows.
            enrolled(n, "Finger " + n);
            RecyclerView list = openList().findViewById(R.id.rv_vein_list);
            assertEquals(n, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void veinIsEnrolledAndNamed() throws Exception {
        LockVeinListActivity list = openList();
        list.findViewById(R.id.v_right_icon).performClick();
        LockBleLink.idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LockAddVeinActivity.class.getName(), next.getComponent().getClassName());

        LockAddVeinActivity add = Robolectric.buildActivity(LockAddVeinActivity.class, next).setup().get();
        add.findViewById(R.id.btn_start_add).performClick();
        LockBleLink.idle();
        // Three scan steps complete the enrolment before the name is typed and saved.
        link.lockSends(lock.scanVein(1, 3));
        link.lockSends(lock.scanVein(2, 3));
        link.lockSends(lock.scanVein(3, 3));
        ((EditText) add.findViewById(R.id.et_vein_name)).setText("Thumb");
        add.findViewById(R.id.btn_save).performClick();
        LockBleLink.idle();

        assertTrue(add.isFinishing());
        assertEquals(1, lock.veins.size());
        assertEquals("Thumb", lock.veins.get(0).name);
        // A vein saved without a date is stored as -1, the value the password tests use for
        // forever.
        assertEquals(-1, lock.veins.get(0).endSeconds);
    }

    @Test
    public void veinNameIsEdited() throws Exception {
        enrolled(1, "Left index");
        LockVeinListActivity page = openList();
        RecyclerView list = page.findViewById(R.id.rv_vein_list);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LockEditVeinActivity.class.getName(), next.getComponent().getClassName());

        LockEditVeinActivity edit = Robolectric.buildActivity(LockEditVeinActivity.class, next).setup().get();
        EditText name = edit.findViewById(R.id.et_vein_name);
        assertEquals("Left index", name.getText().toString());
        // The new name reads "visitor 1".
        name.setText("访客1");
        edit.findViewById(R.id.tv_right_btn).performClick();
        WaitFor.waitFor(edit::isFinishing);

        assertEquals("访客1", lock.veins.get(0).name);
    }

    /** A save is told only to the screen that saved, each time; an edit screen left unsaved hears nothing of it. */
    @Test
    public void savedAttributesReachOnlyTheSavingScreen() throws Exception {
        enrolled(1, "Left index");
        LockVeinListActivity page = openList();
        ((RecyclerView) page.findViewById(R.id.rv_vein_list)).getChildAt(0).performClick();
        // This is the bean the list put in the edit Intent under "vein_attribute".
        LockPswOrDigitalVeinBean bean = (LockPswOrDigitalVeinBean) shadowOf(page).getNextStartedActivity().getSerializableExtra("vein_attribute");
        Saved left = new Saved();
        Saved saving = new Saved();
        // This saver shares the bean but is never used, so its callback must stay empty.
        new VeinAttributeSaver(left, LockBleLink.MAC, null, bean);
        VeinAttributeSaver saver = new VeinAttributeSaver(saving, LockBleLink.MAC, null, bean);
        // Two saves in a row must each produce exactly one success on the saving callback.
        saver.saveVeinAttribute("Guest", "9999-12-31 23:59:59");
        saver.saveVeinAttribute("Cook", "9999-12-31 23:59:59");

        assertEquals("[saved, saved]", saving.events.toString());
        assertEquals("[]", left.events.toString());
    }

    private static class Saved implements SaveVeinAttributeCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSaveVeinAttributeSuccess() {
            events.add("saved");
        }

        @Override
        public void onSaveVeinAttributeFail(String errorMsg) {
            events.add("failed");
        }
    }

    /** A vein name the lock holds (with a space) is edited; an emoji typed into it is refused. */
    @Test
    public void heldNameIsEditedAndEmojiRefused() throws Exception {
        enrolled(1, "Nora index");
        LockVeinListActivity page = openList();
        ((RecyclerView) page.findViewById(R.id.rv_vein_list)).getChildAt(0).performClick();
        LockEditVeinActivity edit = Robolectric.buildActivity(LockEditVeinActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.et_vein_name);
        // The surrogate pair is an emoji; the field must drop it and the space before it, leaving
        // the held name.
        name.setText("Nora index \uD83D\uDE00");
        assertEquals("Nora index", name.getText().toString());
        // A plain name with spaces is kept whole and saved.
        name.setText("Nora ring finger");
        edit.findViewById(R.id.tv_right_btn).performClick();
        WaitFor.waitFor(edit::isFinishing);

        assertEquals("Nora ring finger", lock.veins.get(0).name);
    }

    /** On a 70102 lock behind its gateway: a vein the lock holds is renamed in Chinese. */
    @Test
    public void gatewayLockVeinIsRenamed() throws Exception {
        try (GatewayLock gateway = new GatewayLock("13800000078")) {
            LockDevice.Entry vein = new LockDevice.Entry(new byte[]{0x20, 0, 0, 1});
            vein.name = "Left index";
            gateway.lock.veins.add(vein);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockVeinListActivity.class)
                    .putExtra("mac", GatewayLock.MAC).putExtra("pmac", GatewayLock.GATEWAY);
            LockVeinListActivity page = Robolectric.buildActivity(LockVeinListActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.rv_vein_list);
            // Through the gateway the row count is waited for, then the list is laid out so the
            // row can be clicked.
            WaitFor.waitFor(() -> list.getAdapter().getItemCount() == 1);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).performClick();
            LockEditVeinActivity edit = Robolectric.buildActivity(LockEditVeinActivity.class,
                    shadowOf(page).getNextStartedActivity()).setup().get();
            ((EditText) edit.findViewById(R.id.et_vein_name)).setText("访客2");
            // The new name, "visitor 2", must land on the entry the gateway's lock holds.
            edit.findViewById(R.id.tv_right_btn).performClick();
            WaitFor.waitFor(edit::isFinishing);

            assertEquals("访客2", vein.name);
        }
    }
}
