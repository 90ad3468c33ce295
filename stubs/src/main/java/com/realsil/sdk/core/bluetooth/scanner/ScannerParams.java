package com.realsil.sdk.core.bluetooth.scanner;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's scanner settings (no registry serves it).
 */
public class ScannerParams {
}
