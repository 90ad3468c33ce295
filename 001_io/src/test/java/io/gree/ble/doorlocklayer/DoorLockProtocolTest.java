package io.gree.ble.doorlocklayer;

import android.os.Looper;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.stubs.lock.LockDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.gree.ble.bledoorlockdeviceedit.loading.AsyncLoader;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswAttributeCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswListView;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswOperationCallback;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.DoorLockPswManager;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.PswAttributeSaver;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter.PswListPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules of the lock protocol through the password presenters, with the lock stand-in on
 * Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockProtocolTest {
    private static final String PRIVATE_KEY = "k3Lm9Qa2Zx7Wc5Rt";
    private static final byte[] SESSION_KEY = {0x12, 0x34, 0x56, 0x78};

    private LockDevice lock;
    private LockBleLink link;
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
    public void passwordTypedAtTheLockIsSavedWithItsNameAndValidity() {
        DoorLockPswManager manager = new DoorLockPswManager(new Operation(), LockBleLink.MAC);
        manager.sendAddNormalUserPswCmd();
        link.lockSends(lock.typePassword("123456"));
        manager.startSavePsw("Front door", "2031-05-01 00:00:00");
        manager.unregisterListener();

        assertEquals("[started true, input true, saved true]", events.toString());
        assertEquals("Front door", lock.passwords.get(0).name);
        assertTrue(lock.passwords.get(0).endSeconds > lock.passwords.get(0).startSeconds);
    }

    @Test
    public void answerWithABadCheckValueIsDropped() {
        DoorLockPswManager manager = new DoorLockPswManager(new Operation(), LockBleLink.MAC);
        manager.sendAddNormalUserPswCmd();
        byte[] answer = lock.typePassword("123456");
        answer[answer.length - 1]++;
        link.lockSends(answer);
        assertEquals("[started true]", events.toString());
        answer[answer.length - 1]--;
        link.lockSends(answer);
        manager.unregisterListener();

        assertEquals("[started true, input true]", events.toString());
    }

    @Test
    public void passwordOfTheWrongLengthIsRefused() {
        DoorLockPswManager manager = new DoorLockPswManager(new Operation(), LockBleLink.MAC);
        manager.sendAddNormalUserPswCmd();
        link.lockSends(lock.typePassword("1234"));
        manager.unregisterListener();

        assertEquals("[started true, input false]", events.toString());
        assertNull(passwordId);
        assertTrue(lock.passwords.isEmpty());
    }

    @Test
    public void fullPasswordTableIsReportedAndRefused() {
        lock.passwordSlots = 1;
        DoorLockPswManager manager = new DoorLockPswManager(new Operation(), LockBleLink.MAC);
        manager.sendAddNormalUserPswCmd();
        link.lockSends(lock.typePassword("123456"));
        events.clear();

        ListView view = new ListView();
        PswListPresenter presenter = new PswListPresenter(view, LockBleLink.MAC, null,
                new DoorLockPswListAdapter(RuntimeEnvironment.getApplication(), "70101"));
        presenter.queryMaxPswNum();
        LockBleLink.idle();
        manager.sendAddNormalUserPswCmd();
        presenter.destroy();
        manager.unregisterListener();

        assertEquals("[full true, started true, input false]", events.toString());
        assertEquals(1, lock.passwords.size());
    }

    @Test
    public void expiredValidityIsReadBackAsExpired() {
        DoorLockPswManager manager = new DoorLockPswManager(new Operation(), LockBleLink.MAC);
        manager.sendAddNormalUserPswCmd();
        link.lockSends(lock.typePassword("654321"));
        manager.unregisterListener();
        events.clear();

        LockPswOrDigitalVeinBean saved = new LockPswOrDigitalVeinBean("", "Gate",
                com.talveren.lib.util.HexUtil2.encodeHex(passwordId), "9999-12-31 23:59:59", "2020-01-01 08:00:00");
        PswAttributeSaver saver = new PswAttributeSaver(new Attribute(), LockBleLink.MAC, null, saved);
        saver.setAttribute(saved, "Gate", "2020-01-05 08:00:00");

        ListView view = new ListView();
        PswListPresenter presenter = new PswListPresenter(view, LockBleLink.MAC, null,
                new DoorLockPswListAdapter(RuntimeEnvironment.getApplication(), "70101"));
        presenter.refresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        presenter.destroy();

        assertEquals("[attribute true]", events.toString());
        assertEquals("Gate", view.list.get(0).getPswName());
        assertTrue(saver.isExpired(view.list.get(0).getExpiryDate()));
        assertFalse(saver.isExpired("9999-12-31 23:59:59"));
    }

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

    private class Attribute implements PswAttributeCallback {
        @Override
        public void onSavePswAttributeSuccess() {
            events.add("attribute true");
        }

        @Override
        public void onSavePswAttributeFail(String errorMsg) {
            events.add("attribute false");
        }
    }

    private class ListView implements PswListView, AsyncLoader {
        List<LockPswOrDigitalVeinBean> list = new ArrayList<>();

        @Override
        public void onGetPswList(int errorCode, List<LockPswOrDigitalVeinBean> pswList, String errorMsg) {
            list = pswList;
        }

        @Override
        public void onDeletePsw(boolean success, String msg) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onCheckIsPswNumReachMaxNum(boolean isReachMax) {
            events.add("full " + isReachMax);
        }

        @Override
        public void startAsyncLoading() {
        }

        @Override
        public void stopAsyncLoading() {
        }
    }
}
