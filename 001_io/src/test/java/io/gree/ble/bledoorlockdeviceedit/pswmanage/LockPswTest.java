/*
 * Drives the password screens with Robolectric against a LockDevice over LockBleLink, and in one
 * test against a GatewayLock reached through its gateway. Passwords get into the lock in two ways:
 * passwordAtTheLock feeds the lock directly, and for the add and change screens the bytes
 * typePassword returns are sent over the link as the lock's own message. passTime moves the main
 * looper forward by a set number of milliseconds to let screen timers and replies run, and results
 * are checked both in the LockDevice's entries and on screen. The saver test builds
 * PswAttributeSaver directly with two callbacks to see which one hears a save.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.lock.LockDevice;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.LockDatePicker;
import com.talveren.widget.LockDatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.gree.activity.WaitFor;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswAttributeCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.PswAttributeSaver;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.LockAdminModSelectActivity;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.GatewayLock;
import io.gree.ble.doorlocklayer.LockBleLink;
import io.gree.ble.doorlocklayer.command.ShortCommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the lock stand-in over BLE: the administrator password changed, the user
 * passwords listed, deleted, added with a validity limit and edited; and the rules the lock and the
 * screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPswTest {
    private static final String PRIVATE_KEY = "k3Rw1Zv7Bw6Xz7Qk";

    private LockDevice lock;
    /**
     * The link returned by connect; lockSends puts bytes on it as though the lock had sent them.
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

    /** Lets the screens' timers run; all within the first 5 s after connecting. */
    private static void passTime(int millis) {
        // idleFor advances the main looper's clock by the given span and runs the tasks falling
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private LockPswListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockPswListActivity.class).putExtra("mac", LockBleLink.MAC);
        LockPswListActivity list = Robolectric.buildActivity(LockPswListActivity.class, intent).setup().get();
        // 1500 ms gives the list time to read the lock's passwords before the caller counts rows.
        passTime(1500);
        return list;
    }

    private RecyclerView.ViewHolder row(LockPswListActivity list, int position) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_psw_list);
        // The list is measured and laid out at 1080 by 1920 so the RecyclerView binds its rows;
        // without a layout, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position);
    }

    private LockAddPswActivity openAdd(LockPswListActivity list) {
        list.findViewById(R.id.v_right_icon).performClick();
        passTime(300);
        // The + click must start exactly the add screen, which is checked before that screen is
        // built from the Intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(LockAddPswActivity.class.getName(), next.getComponent().getClassName());
        LockAddPswActivity add = Robolectric.buildActivity(LockAddPswActivity.class, next).setup().get();
        // Start is clicked and time is passed, so the add screen is already waiting when the
        // caller makes the lock send a password.
        add.findViewById(R.id.btn_start_add).performClick();
        passTime(300);
        return add;
    }

    /** A password added at the lock itself (the app asks for one, a person types it). */
    private LockDevice.Entry passwordAtTheLock(String digits, String name) {
        // The bytes typePassword returns are not sent over the link here, so only the lock's own
        // table changes; the new entry is the last one in passwords.
        lock.receive(new ShortCommand((byte) 0x31, new byte[]{0x12, 0x34, 0x56, 0x78}).toBytes());
        lock.typePassword(digits);
        LockDevice.Entry entry = lock.passwords.get(lock.passwords.size() - 1);
        // The name is set on the entry itself, as though it had been saved earlier.
        entry.name = name;
        return entry;
    }

    /** The administrator screen opens the password change, and the new password is typed at the lock. */
    @Test
    public void administratorPasswordIsChangedAtTheLock() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockAdminModSelectActivity.class).putExtra("mac", LockBleLink.MAC);
        LockAdminModSelectActivity select = Robolectric.buildActivity(LockAdminModSelectActivity.class, intent).setup().get();
        select.findViewById(R.id.ll_modify_admin_psw).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        LockModPswActivity change = Robolectric.buildActivity(LockModPswActivity.class, next).setup().get();
        passTime(300);

        // The lock's typed password goes over the link to the waiting change screen, and the
        // lock's adminPassword is then checked.
        link.lockSends(lock.typePassword("654321"));
        assertEquals("654321", lock.adminPassword);
        // the screen ticks its finish (its toast repeats no text shown within 2 s, as after the vein test's)
        ImageView tick = change.findViewById(R.id.iv_finish);
        // The tick is waited for rather than read at once, and it must have been created from the
        // finish drawable.
        WaitFor.waitFor(() -> tick.getDrawable() != null
                && shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.configdevice_icon_ble_doorlock_tick_finish);
    }

    /** The list shows the lock's passwords; a long press, a tick and Delete remove one. */
    @Test
    public void passwordsAreListedAndDeleted() {
        passwordAtTheLock("111111", "Front");
        passwordAtTheLock("222222", "Back");
        passwordAtTheLock("555555", "Garage");
        LockPswListActivity list = openList();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_psw_list);
        assertEquals(3, rows.getAdapter().getItemCount());

        // The long press starts selection and the click marks row 1. The asserts expect only Back,
        // at position 1, to go, so the long press must not mark its own row.
        row(list, 0).itemView.performLongClick();
        row(list, 1).itemView.performClick();
        // Delete opens a ConfirmDialog whose right button approves the removal.
        list.findViewById(R.id.ll_delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getRightButton().performClick();
        passTime(1500);

        assertEquals(2, lock.passwords.size());
        assertEquals("Front", lock.passwords.get(0).name);
        assertEquals("Garage", lock.passwords.get(1).name);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Besides the lock and the list each losing one entry, the latest toast must be the
        // delete-successful string.
        assertEquals(list.getString(R.string.GR_Timer_Delete_Successful), ShadowToast.getTextOfLatestToast());
    }

    /** The list shows every password of a lock holding 1, 2, 3 and 4. */
    @Test
    public void listShowsEachPasswordTheLockHolds() {
        // Each round adds one password and opens a new list, so the n-th list must count n rows
        // while the earlier lists stay open.
        for (int n = 1; n <= 4; n++) {
            passwordAtTheLock("12345" + n, "Password " + n);
            RecyclerView rows = (RecyclerView) openList().findViewById(R.id.rv_psw_list);
            assertEquals(n, rows.getAdapter().getItemCount());
        }
    }

    /** + on the list, Start, the password typed at the lock, a name and an end date saved. */
    @Test
    public void passwordIsAddedWithAnEndDate() {
        LockAddPswActivity add = openAdd(openList());
        // Six digits go over the link while the add screen waits for them.
        link.lockSends(lock.typePassword("123456"));
        passTime(300);

        ((EditText) add.findViewById(R.id.et_psw_name)).setText("Cleaner");
        add.findViewById(R.id.tv_custom).performClick();
        // Months count from 0 here, as in Calendar, so month 0 is January.
        LockDatePickerDialog dates = (LockDatePickerDialog) ShadowDialog.getLatestDialog();
        ((LockDatePicker) dates.findViewById(R.id.datePicker)).updateDate(2030, 0, 15);
        dates.findViewById(R.id.btn_pick_confirm).performClick();
        // The hint reads "valid until" followed by the picked day.
        assertEquals("有效期至2030/01/15", ((TextView) add.findViewById(R.id.tv_valid_date_hint)).getText().toString());
        add.findViewById(R.id.btn_save).performClick();
        passTime(300);

        assertEquals(1, lock.passwords.size());
        LockDevice.Entry entry = lock.passwords.get(0);
        assertEquals("123456", entry.digits);
        assertEquals("Cleaner", entry.name);
        // The expected end is 23:59:59 on the picked day in the default time zone, in whole
        // seconds, because endSeconds holds seconds.
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(2030, 0, 15, 23, 59, 59);
        assertEquals(end.getTimeInMillis() / 1000, entry.endSeconds);
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
    }

    /** A password tapped in the list is renamed (in Chinese) and made valid forever. */
    @Test
    public void passwordAttributesAreEdited() {
        LockDevice.Entry entry = passwordAtTheLock("333333", "Guest");
        // 86400 × 30 = 2 592 000 s, so the password starts with a limit 30 days out and the switch
        // to forever is a real change.
        entry.endSeconds = System.currentTimeMillis() / 1000 + 86400 * 30;
        LockPswListActivity list = openList();
        row(list, 0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        LockEditPswActivity edit = Robolectric.buildActivity(LockEditPswActivity.class, next).setup().get();
        assertEquals("Guest", ((EditText) edit.findViewById(R.id.et_psw_name)).getText().toString());

        ((EditText) edit.findViewById(R.id.et_psw_name)).setText("保姆");
        edit.findViewById(R.id.tv_forever).performClick();
        // The right title button saves the name and validity.
        edit.findViewById(R.id.tv_right_btn).performClick();
        passTime(300);

        assertEquals("保姆", entry.name);
        // Forever is stored in the lock as -1.
        assertEquals(-1, entry.endSeconds);
        // The edit screen hands RESULT_OK back to the list and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }

    /** A save is told only to the screen that saved, each time; an edit screen left unsaved hears nothing of it. */
    @Test
    public void savedAttributesReachOnlyTheSavingScreen() {
        passwordAtTheLock("333333", "Guest");
        LockPswListActivity list = openList();
        row(list, 0).itemView.performClick();
        // This is the bean the list put in the edit Intent under "psw_attribute".
        LockPswOrDigitalVeinBean bean = (LockPswOrDigitalVeinBean) shadowOf(list).getNextStartedActivity().getSerializableExtra("psw_attribute");
        Saved left = new Saved();
        Saved saving = new Saved();
        // This saver shares the bean but is never used; if saves reached every saver, its callback
        // would record events too.
        new PswAttributeSaver(left, LockBleLink.MAC, null, bean);
        PswAttributeSaver saver = new PswAttributeSaver(saving, LockBleLink.MAC, null, bean);
        // Two saves in a row must each produce exactly one success on the saving callback.
        saver.setAttribute(bean, "Nanny", "9999-12-31 23:59:59");
        saver.setAttribute(bean, "Cook", "9999-12-31 23:59:59");

        assertEquals("[saved, saved]", saving.events.toString());
        assertEquals("[]", left.events.toString());
    }

    private static class Saved implements PswAttributeCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSavePswAttributeSuccess() {
            events.add("saved");
        }

        @Override
        public void onSavePswAttributeFail(String errorMsg) {
            events.add("failed");
        }
    }

    /** A validity changed to forever and left by back is not dropped without asking. */
    @Test
    public void backAfterForeverAsksBeforeLeaving() {
        passwordAtTheLock("333333", "Guest");
        LockPswListActivity list = openList();
        row(list, 0).itemView.performClick();
        LockEditPswActivity edit = Robolectric.buildActivity(LockEditPswActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.tv_forever).performClick();
        // Back goes straight to onKeyDown, as the key press would.
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // The screen must stay open and show a ConfirmDialog instead of dropping the unsaved
        // change.
        assertFalse(edit.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    /** On a 70102 lock behind its gateway: a password the lock holds is renamed in English. */
    @Test
    public void gatewayLockPasswordIsRenamed() throws Exception {
        // try-with-resources closes the gateway even when an assertion fails.
        try (GatewayLock gateway = new GatewayLock("13800000075")) {
            LockDevice.Entry entry = new LockDevice.Entry(new byte[]{0x10, 0, 0, 1});
            entry.name = "Guest";
            gateway.lock.passwords.add(entry);
            // The "pmac" extra names the gateway that the lock is reached through.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockPswListActivity.class)
                    .putExtra("mac", GatewayLock.MAC).putExtra("pmac", GatewayLock.GATEWAY);
            LockPswListActivity list = Robolectric.buildActivity(LockPswListActivity.class, intent).setup().get();
            // Through the gateway the row count is waited for rather than read right after setup.
            WaitFor.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_psw_list)).getAdapter().getItemCount() == 1);
            row(list, 0).itemView.performClick();
            LockEditPswActivity edit = Robolectric.buildActivity(LockEditPswActivity.class,
                    shadowOf(list).getNextStartedActivity()).setup().get();
            ((EditText) edit.findViewById(R.id.et_psw_name)).setText("Back door");
            edit.findViewById(R.id.tv_right_btn).performClick();
            WaitFor.waitFor(edit::isFinishing);

            // The rename must land on the very entry the gateway's lock holds.
            assertEquals("Back door", entry.name);
        }
    }

    /** The lock refuses a password that is not six digits; the screen says so and nothing is stored. */
    @Test
    public void passwordOfTheWrongLengthIsRefused() {
        LockAddPswActivity add = openAdd(openList());
        // Four digits, which the lock refuses.
        link.lockSends(lock.typePassword("1234"));

        // The toast reads "failed to save the ordinary user password to the lock".
        assertEquals("保存普通用户密码到门锁失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lock.passwords.size());
        // The add screen never shows its save button for a refused password.
        assertNull(add.findViewById(R.id.btn_save));
    }

    /** With every slot taken, + says so and the add screen does not open. */
    @Test
    public void fullSlotTableStopsAdding() {
        // Two slots, both filled just below, leave the table full.
        lock.passwordSlots = 2;
        passwordAtTheLock("111111", "One");
        passwordAtTheLock("222222", "Two");
        LockPswListActivity list = openList();
        list.findViewById(R.id.v_right_icon).performClick();
        passTime(300);

        // The toast reads "password storage has reached its limit", and no screen is started.
        assertEquals("密码存储已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A password whose end date has passed is shown as expired on its edit screen. */
    @Test
    public void expiredValidityIsShown() {
        LockDevice.Entry entry = passwordAtTheLock("444444", "Old");
        // The end time is three days past, 86400 × 3 = 259 200 s before now.
        entry.endSeconds = System.currentTimeMillis() / 1000 - 86400 * 3;
        LockPswListActivity list = openList();
        row(list, 0).itemView.performClick();
        LockEditPswActivity edit = Robolectric.buildActivity(LockEditPswActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        // The hint reads "expired, tap below to set it again".
        assertEquals("已失效，请点击下方重新设定", ((TextView) edit.findViewById(R.id.tv_valid_date_hint)).getText().toString());
    }
}
