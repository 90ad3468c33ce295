package com.inuker.bluetooth.library.b.b;

/**
 * Stand-in for BluetoothKit's obfuscated class (name kept as the callers write it): only what the program calls.
 */
public class a_2 {

    public static class a_3 {

        public a_3 a(int n) {
            return this;
        }

        public a_3 b(int n) {
            return this;
        }

        public a_3 c(int n) {
            return this;
        }

        public a_3 d(int n) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
