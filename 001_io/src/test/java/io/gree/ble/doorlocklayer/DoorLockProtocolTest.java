package io.gree.ble.doorlocklayer;

import com.ralbevik.ble.connection.BleConnection;
import com.talveren.stubs.lock.LockDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.gree.ble.doorlocklayer.command.LockCommand;
import io.gree.ble.doorlocklayer.frame.ConfigFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules of the lock protocol, with the lock stand-in on Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorLockProtocolTest {
    private static final byte[] SESSION_KEY = {0x12, 0x34, 0x56, 0x78};
    private static final byte[] BLE_KEY = "k3Lm9Qa2Zx7Wc5Rt".getBytes();

    private LockDevice lock;
    private LockBleLink link;
    private final List<byte[]> received = new ArrayList<>();
    private final BleConnection.ConnectionListener listener = new BleConnection.ConnectionListener() {
        @Override
        public void onConnectionStateChanged(String mac, int state) {
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            received.add(data);
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
        }
    };

    @Before
    public void connect() {
        lock = new LockDevice("70101", SESSION_KEY);
        link = LockBleLink.connect("70101", lock, BLE_KEY);
        DoorLockBleManager.getInstance().addDeviceListener(LockBleLink.MAC, listener);
    }

    @After
    public void release() {
        DoorLockBleManager.getInstance().disconnectAndRelease(LockBleLink.MAC);
    }

    @Test
    public void queryIsEncodedAndTheAnswerDecoded() {
        assertEquals(2, DoorLockBleManager.getInstance().getConnectionState(LockBleLink.MAC));
        lock.passwordSlots = 5;
        DoorLockBleManager.getInstance().sendData(LockBleLink.MAC, new LockCommand((byte) 1, SESSION_KEY, (byte) 0).toBytes());
        assertEquals(1, received.size());
        ConfigFrame frame = new ConfigFrame(received.get(0));
        assertTrue(frame.computeChecksum());
        assertEquals(5, frame.getParam4());
    }

    @Test
    public void frameWithBadCheckValueIsDropped() {
        byte[] answer = LockDevice.reply((byte) 0x66, (byte) 1, LockDevice.OK, new byte[8]);
        answer[answer.length - 1]++;
        link.lockSends(answer);
        assertTrue(received.isEmpty());
        answer[answer.length - 1]--;
        link.lockSends(answer);
        assertEquals(1, received.size());
    }
}
