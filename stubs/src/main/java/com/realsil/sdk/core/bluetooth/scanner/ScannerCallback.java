package com.realsil.sdk.core.bluetooth.scanner;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's scanner callback (no registry serves it).
 */
public abstract class ScannerCallback {

    public void onStateChanged(int state) {
    }

    public void onLeScan(LeScanResult result) {
    }
}
