/*
 * Tests the door-lock password flow and the home-screen status poll against a LockDevice reached
 * through LockBleLink, under Robolectric. bindLock registers a DeviceBean for the lock's MAC with
 * both managers and opens the link. release undoes this after each test. Password callbacks are
 * recorded as strings in events, and the list text is compared, so both the order and the count of
 * callbacks matter. The polling test counts status answers over real wall-clock time.
 */
package io.gree.ble.doorlocklayer;


import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.stubs.lock.LockDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.gree.activity.WaitFor;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswOperationCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.DoorLockPswManager;

import static org.junit.Assert.assertEquals;

/**
 * The rules of the lock protocol through the password presenters, with the lock stand-in on
 * Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockProtocolTest {
    /**
     * Used as the bean's private key and, as bytes, passed to LockBleLink.connect, so the app side
     * and the lock side share one key.
     */
    private static final String PRIVATE_KEY = "k3Rw1Zv7Bw6Xz7Qk";
    private static final byte[] SESSION_KEY = {0x12, 0x34, 0x56, 0x78};

    private LockDevice lock;
    private LockBleLink link;
    /**
     * Filled only by Operation, in callback order. Assertions compare its toString, for example
     * "[started true, input true]".
     */
    private final List<String> events = new ArrayList<>();
    private byte[] passwordId;

    @Before
    public void bindLock() {
        DeviceBean bean = new DeviceBean();
        bean.setMac(LockBleLink.MAC);
        bean.setMid("70101");
        bean.setPrivateKey(PRIVATE_KEY);
        bean.setAuthorize("12345678;00000000");
        GreeApplaction.getDataManager().addDevice(bean);
        DoorLockManager.getInstance().addDevice(LockBleLink.MAC, bean);
        lock = new LockDevice("70101", SESSION_KEY);
        link = LockBleLink.connect("70101", lock, PRIVATE_KEY.getBytes());
    }

    @After
    public void release() {
        DoorLockBleManager.getInstance().disconnectAndRelease(LockBleLink.MAC);
        DoorLockManager.getInstance().removeDevice3(LockBleLink.MAC);
    }

    @Test
    public void answerWithABadCheckValueIsDropped() {
        DoorLockPswManager manager = new DoorLockPswManager(new Operation(), LockBleLink.MAC);
        manager.sendAddNormalUserPswCmd();
        byte[] answer = lock.typePassword("123456");
        // Changing only the last byte makes the frame differ from what the lock produced. The next
        // assertion expects no input callback for it.
        answer[answer.length - 1]++;
        link.lockSends(answer);
        assertEquals("[started true]", events.toString());
        // Restoring the byte resends the exact original frame, which must now yield the one input
        // callback.
        answer[answer.length - 1]--;
        link.lockSends(answer);
        manager.unregisterListener();

        assertEquals("[started true, input true]", events.toString());
    }

    /** The home screen's query (every 8 s) asks a connected lock once a round, and not while its firmware is upgraded. */
    @Test
    public void pollingAsksAConnectedLockOnceAndNotWhileUpgrading() {
        // The poll callback adds while the test thread clears and reads, which
        // CopyOnWriteArrayList allows without locking.
        List<String> answers = new CopyOnWriteArrayList<>();
        DoorLockManager.getInstance().setUpgrading(LockBleLink.MAC, true);
        DoorLockManager.getInstance().start(device -> {
            if (LockBleLink.MAC.equals(device.getMac())) {
                answers.add(device.getStatusJsonForH5());
            }
        });
        // The first 500 ms is discarded. The next 8500 ms is longer than one 8 s round and must
        // bring no answer.
        runFor(500);
        answers.clear();
        runFor(8500);
        assertEquals(0, answers.size());

        DoorLockManager.getInstance().setUpgrading(LockBleLink.MAC, false);
        // Waits up to 10 s for the first answer after the flag clears, then 1 s more before
        // counting.
        WaitFor.waitFor(() -> !answers.isEmpty(), 10000);
        runFor(1000);
        DoorLockManager.getInstance().start(null);
        assertEquals(1, answers.size());
    }

    /**
     * Waits on the clock itself. The 5000 ms margin keeps WaitFor from timing out first:
     * runFor(500) gets a 5500 ms limit.
     */
    private static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        WaitFor.waitFor(() -> System.currentTimeMillis() >= end, millis + 5000);
    }

    /**
     * Turns each presenter callback into a label with its success flag. Connection-state changes
     * record nothing.
     */
    private class Operation implements PswOperationCallback {
        @Override
        public void onInputPswFinish(boolean success, byte[] pswData, String message) {
            passwordId = pswData;
            events.add("input " + success);
        }

        @Override
        public void onGiveUpInputPswOnDevice() {
            events.add("given up on lock");
        }

        @Override
        public void onGiveUpInputPswOnApp() {
            events.add("given up in app");
        }

        @Override
        public void onSavePswAttributeFinish(boolean success, String message) {
            events.add("saved " + success);
        }

        @Override
        public void onSendAddNormalUserPswCmdFinish(boolean success, String message) {
            events.add("started " + success);
        }

        @Override
        public void onConnectStateChanged(int newState) {
        }
    }
}
