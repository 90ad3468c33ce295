/*
 * Plays the cube's side of a GATT connection the app has already opened. attach builds the cube's
 * service on that shadow connection, puts itself in place of the app's callback and reports the
 * link as connected. After that, each write from the app reaches onCharacteristicWrite, which
 * decrypts it, lets CubeDevice answer, and sends the answer back as a notification. Every other
 * callback goes straight to the app. The key is state shared across writes and changes once the
 * cube hands out a new one.
 */
package io.gree.activity.device.devicecfg;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.gree.ktlib.codec.PacketTransform;

import com.ralbevik.ble.BleProtocolIds;
import com.ralbevik.ble.gatt.GattUuids;
import com.talveren.stubs.lock.CubeDevice;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import io.gree.ble.doorlocklayer.LockBleLink;

import static org.robolectric.Shadows.shadowOf;

/**
 * Joins the cube stand-in to the app over the Bluetooth shadows, as LockBleLink does for a lock:
 * the cube's GATT service, and its frames AES-encrypted with the current key both ways (a cube
 * joined to a gateway, 80202, also packs them with PacketTransform).
 */
final class CubeBleLink extends BluetoothGattCallback {
    private final CubeDevice cube;
    /**
     * The current AES key. It becomes the cube's handed-out key right after the answer that handed
     * it out.
     */
    private byte[] key;
    /**
     * Set once in attach. When true, frames are unpacked on the way in and packed on the way out.
     */
    private boolean packed;
    /**
     * The app's own callback, kept so every event still reaches it after the link has taken its
     * place.
     */
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notify;

    private CubeBleLink(CubeDevice cube, byte[] key) {
        this.cube = cube;
        this.key = key;
    }

    /** The app opened a GATT connection to the cube's device: the cube answers on it, read with key. */
    static CubeBleLink attach(CubeDevice cube, byte[] key, BluetoothDevice device) {
        CubeBleLink link = new CubeBleLink(cube, key);
        // Only a device name containing GR-Cube_80202 turns packing on.
        link.packed = device.getName().contains("GR-Cube_80202");
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // The newest GATT is the one the app just opened, so attach must run after the app
        // connects. With no connection at all, the empty list makes get throw.
        link.gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(BleProtocolIds.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(BleProtocolIds.writeCharUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        link.notify = new BluetoothGattCharacteristic(BleProtocolIds.readCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The client configuration descriptor is where the app turns on notifications for the read
        // characteristic.
        link.notify.addDescriptor(new BluetoothGattDescriptor(GattUuids.CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(link.notify);
        shadowOf(link.gatt).addDiscoverableService(service);
        shadowOf(link.gatt).allowCharacteristicNotification(link.notify);
        // The app's callback must be read before the link replaces it. In the other order, the
        // link would forward every event to itself.
        link.app = shadowOf(link.gatt).getGattCallback();
        shadowOf(link.gatt).setGattCallback(link);
        // The connected event goes to the app, which then discovers the services and turns on
        // notifications through the shadow.
        link.onConnectionStateChange(link.gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        LockBleLink.idle();
        return link;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // The app hears that its write completed before any answer comes back as a notification.
        app.onCharacteristicWrite(gatt, characteristic, status);
        byte[] written = characteristic.getValue();
        // Packed frames are unpacked first, then decrypted with the current key, and the cube's
        // reply is taken as is.
        byte[] answer = cube.receive(aes(Cipher.DECRYPT_MODE, packed ? PacketTransform.instance.unpack(written) : written, key));
        // Captured before the switch below, so the answer that hands out a key is still encrypted
        // with the old one.
        byte[] answerKey = key;
        if (cube.handedOutKey != null) {
            // paired: this answer still goes in the old key, then the cube uses the key it handed out
            key = cube.handedOutKey;
            cube.handedOutKey = null;
        }
        // A null answer sends no notification, but any key switch above still takes effect.
        if (answer != null) {
            byte[] sent = aes(Cipher.ENCRYPT_MODE, answer, answerKey);
            // Packed answers carry the fixed type byte given here.
            notify.setValue(packed ? PacketTransform.instance.packWithType((byte) 0xa2, sent) : sent);
            app.onCharacteristicChanged(gatt, notify);
        }
        LockBleLink.idle();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        app.onMtuChanged(gatt, mtu, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        app.onDescriptorWrite(gatt, descriptor, status);
    }

    /**
     * One-shot AES in ECB mode with PKCS5 padding. Any cipher failure, such as a key of the wrong
     * length or bad padding on decrypt, becomes an unchecked IllegalStateException that fails the
     * test.
     */
    private static byte[] aes(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
