package com.inuker.bluetooth.library;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class a_2 {

    public void a(String mac) {
    }

    public void b(String mac) {
    }

    public void a(String mac, com.inuker.bluetooth.library.b.a.a_2 listener) {
    }

    public void b(String mac, com.inuker.bluetooth.library.b.a.a_2 listener) {
    }

    public void a(String mac, com.inuker.bluetooth.library.b.d.a_2 response) {
    }

    public void a(String mac, com.inuker.bluetooth.library.b.b.a_2 options, com.inuker.bluetooth.library.b.d.a_2 response) {
    }
}
