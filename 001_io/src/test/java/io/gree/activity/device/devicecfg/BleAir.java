/*
 * Prepares Robolectric's Bluetooth and location shadows, and injects a fake BLE advertisement into
 * every scan callback the app has registered. bluetoothReady must run before the page under test
 * opens. advertise must run after the page has begun scanning, since it reaches only the callbacks
 * registered at that moment.
 */
package io.gree.activity.device.devicecfg;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.ralbevik.ble.gatt.BleScanner;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The phone's Bluetooth under Robolectric's shadows: switched on, and a BLE device advertising to the running scans. */
final class BleAir {
    private BleAir() {
    }

    /** Location permission granted, location on, Bluetooth LE present and on (before the page opens). */
    static void bluetoothReady() {
        Application app = RuntimeEnvironment.getApplication();
        // These permissions, the location provider and the feature are all set, so the app's
        // pre-scan checks can pass under the shadows.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // a fresh process: the scanner singleton of an earlier test's application is dropped
        BleScanner.instance = null;
        // The new scanner is initialized with this test's application, right after the singleton
        // is cleared.
        BleScanner.getInstance().initialize(app);
    }

    /**
     * A device named name (GR-x_mid_x_xxxx) advertises; its manufacturer data carries the state
     * byte at record index 7 (a lock: bits 1-2 the pairing level, bit 0 locked). Returns how many
     * scans heard it.
     */
    static int advertise(String mac, String name, int state) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        byte[] record = {0x0E, (byte) 0xFF, 0x00, 0x00, 0, 0, 0, (byte) state, 0, 0, 0, 0, 0, 0, 0};
        // The result is handed straight to each callback, so any filters the app set on its scan
        // are not applied.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -50, System.nanoTime());
        int heard = 0;
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            // The count is the number of callbacks reached. 0 means no scan was running, which is
            // why callers assert a value above 0.
            heard++;
        }
        return heard;
    }
}
