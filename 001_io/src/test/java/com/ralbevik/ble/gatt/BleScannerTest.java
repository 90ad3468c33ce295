/*
 * Robolectric test of the scanner singleton. It resets the instance and scans with one listener,
 * then removes it and lets the scheduled stop run on the main looper. It then checks that two
 * listeners added before the next start share exactly one platform scan.
 */
package com.ralbevik.ble.gatt;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared BLE scan under Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BleScannerTest {

    /** A page scanned and left; the next one registers two listeners before it starts: a scan runs for both. */
    @Test
    public void twoListenersAddedBeforeStartGetAScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Clears the static instance so no scanner state from another test carries into this one.
        BleScanner.instance = null;
        BleScanner scanner = BleScanner.getInstance();
        scanner.initialize(RuntimeEnvironment.getApplication());
        scanner.addScanCallback("list", result -> { });
        scanner.startScan();
        scanner.removeScanCallback("list");
        scanner.scheduleStopScan();
        // Advances the main looper six seconds so the delayed stop posted by scheduleStopScan
        // runs; the next assertion depends on that stop having fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // No platform scan callback remains after the stop.
        assertEquals(0, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

        scanner.addScanCallback("list", result -> { });
        scanner.addScanCallback("pairer", result -> { });
        assertTrue(scanner.startScan());
        // Exactly one callback is registered with the shadow BLE scanner, so both listeners ride
        // the same scan.
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }
}
