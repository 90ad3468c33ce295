/*
 * Connects a LockDevice to the app's BLE stack under Robolectric's Bluetooth shadows by putting
 * itself in place of the GATT callback the app registered. Each app write arrives in
 * onCharacteristicWrite, where it is unpacked for 70102 locks, decrypted with bleKey and handed to
 * lock.receive. The lock's answer, and any frames it has queued, go back through send: encrypted,
 * possibly packed, and delivered as a notification to the app's saved callback. After pairing the
 * key switches, with the pairing answer still sent in the old one. Sends run the main looper only
 * from the main thread outside a Handler task, so answers arrive after the task that wrote.
 */
package io.gree.ble.doorlocklayer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import android.gree.ktlib.codec.PacketTransform;

import com.ralbevik.ble.BleProtocolIds;
import com.ralbevik.ble.gatt.GattUuids;
import com.talveren.stubs.lock.LockDevice;

import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the lock stand-in to the app over Robolectric's Bluetooth shadows: the lock's GATT service,
 * the app's writes handed to the lock (decrypted with the BLE key), and the lock's answers sent
 * back as notifications (encrypted).
 */
public class LockBleLink extends BluetoothGattCallback {
    public static final String MAC = "a0b1c2d3e4f5";

    final LockDevice lock;
    /**
     * bleKey is replaced once the lock hands out a new key during pairing; a null key means frames
     * pass unencrypted in both directions.
     */
    private byte[] bleKey;
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;
    /** a 70102 lock wraps what goes over the air in PacketTransform's packet, as BleConnection expects of it */
    private boolean packed;
    /** a slow lock: a write of this command (frame byte 4) is confirmed and answered only once {@link #until} holds */
    private byte held;
    /**
     * until is null unless hold was called, and in that case no write is delayed.
     */
    private BooleanSupplier until;

    private LockBleLink(LockDevice lock, byte[] bleKey) {
        this.lock = lock;
        this.bleKey = bleKey;
    }

    /** The lock comes in range and the app connects to it the way DoorLockManager does. */
    public static LockBleLink connect(String model, LockDevice lock, byte[] bleKey) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // This is the same address as MAC written with colons; the lock is put in range under it
        // in attach.
        BluetoothDevice device = adapter.getRemoteDevice("A0:B1:C2:D3:E4:F5");
        shadowOf(device).setName("GR-Lock_" + model + "_0001");
        // The key is given to DoorLockBleManager before connect, so the app encrypts its first
        // writes with the same key the link decrypts with.
        DoorLockBleManager.getInstance().setSecret4(MAC, bleKey);
        DoorLockBleManager.getInstance().connect(MAC);
        return attach(lock, bleKey, device);
    }

    /** The app opened a GATT connection to the lock's device itself: the lock answers on it, read with bleKey. */
    public static LockBleLink attach(LockDevice lock, byte[] bleKey, BluetoothDevice device) {
        LockBleLink link = new LockBleLink(lock.inRange(device.getAddress()), bleKey);
        // Only a device whose name contains the 70102 prefix gets the packet wrapping; connect's
        // name carries the model passed in.
        link.packed = device.getName().contains("GR-Lock_70102");
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The last GATT on the device is the one the app has just opened.
        link.gatt = gatts.get(gatts.size() - 1);
        // The service offers a write characteristic and a notify characteristic with a CCCD
        // descriptor, so the app's discovery finds both and its request to enable notifications
        // succeeds.
        BluetoothGattService service = new BluetoothGattService(BleProtocolIds.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleProtocolIds.writeCharUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        link.notify = new BluetoothGattCharacteristic(BleProtocolIds.readCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        link.notify.addDescriptor(new BluetoothGattDescriptor(GattUuids.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(link.notify);
        shadowOf(link.gatt).addDiscoverableService(service);
        shadowOf(link.gatt).allowCharacteristicNotification(link.notify);
        // The app's callback is kept and the link put in its place, so every GATT event goes
        // through the link before the app sees it.
        link.app = shadowOf(link.gatt).getGattCallback();
        shadowOf(link.gatt).setGattCallback(link);
        // The connected state is reported directly; idle then runs whatever the app posted in
        // response, such as service discovery.
        link.onConnectionStateChange(link.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        return link;
    }

    /** The lock sends a frame on its own (a person typed a password, scanned a finger). */
    public void lockSends(byte[] frame) {
        send(frame, bleKey);
    }

    private void send(byte[] frame, byte[] key) {
        if (frame != null) {
            // A null key sends the frame as is; otherwise AES output is always a multiple of 16
            // bytes long.
            byte[] sent = key == null ? frame : aes(Cipher.ENCRYPT_MODE, frame, key);
            // Only 70102 links wrap the bytes in PacketTransform's packet; the app's callback then
            // reads the notify characteristic's value.
            notify.setValue(packed ? PacketTransform.instance.packWithType((byte) 0xa2, sent) : sent);
            app.onCharacteristicChanged(gatt, notify);
        }
        // the app writes from its own threads too; only the main thread may run the main looper, and
        // not from inside one of its tasks: as on a phone, the answer comes after the task that wrote
        if (Looper.myLooper() == Looper.getMainLooper() && !inTask()) {
            idle();
        }
    }

    /** The lock is slow with the app's command: its write is confirmed and answered only once the condition holds. */
    public void hold(byte command, BooleanSupplier until) {
        held = command;
        this.until = until;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether this thread is running a task of a looper (a Handler's message). */
    private static boolean inTask() {
        // The stack of a fresh Throwable shows whether Handler.dispatchMessage is running
        // somewhere below this call on the current thread.
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            if ("android.os.Handler".equals(e.getClassName()) && "dispatchMessage".equals(e.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = characteristic.getValue();
        byte[] written = packed ? PacketTransform.instance.unpack(value) : value;
        byte[] frame = bleKey == null ? written : aes(Cipher.DECRYPT_MODE, written, bleKey);
        // Only frames longer than four bytes can be held, since byte 4 is the command compared
        // with held. Each 50 ms retry runs this whole method again with the original value
        // restored, and the write is released on the first check where until holds.
        if (until != null && frame.length > 4 && frame[4] == held && !until.getAsBoolean()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                characteristic.setValue(value);
                onCharacteristicWrite(gatt, characteristic, status);
            }, 50);
            return;
        }
        // The app hears its write confirmed before the lock's answer arrives, which is the order a
        // phone would give.
        app.onCharacteristicWrite(gatt, characteristic, status);
        // receive works on the decrypted frame; a null answer sends nothing, but send still runs
        // the looper.
        byte[] answer = lock.receive(frame);
        byte[] answerKey = bleKey;
        if (lock.handedOutKey != null) {
            // paired: this answer still goes in the old key, then the lock uses the key it handed out
            bleKey = lock.handedOutKey;
            lock.handedOutKey = null;
        }
        send(answer, answerKey);
        // Frames the lock queued while handling this write go out after its answer, already in the
        // new key if pairing changed it.
        for (byte[] next = lock.next(); next != null; next = lock.next()) {
            send(next, bleKey);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    /** As on a phone, the services come back after the discovery request has returned, not inside it. */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        new Handler(Looper.getMainLooper()).post(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        app.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        app.onDescriptorWrite(gatt, descriptor, status);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key) {
        try {
            // ECB with PKCS5 padding needs no IV. The key must be 16, 24 or 32 bytes long, or init
            // throws and the failure comes back as an IllegalStateException.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
