package com.realsil.sdk.dfu.utils;

/**
 * Stand-in for the Realsil DFU SDK's adapter base (obfuscated names kept as the callers write
 * them; no registry serves the SDK); only its callback type a_3.
 */
public class a_2 {

    /**
     * The adapter's callback: a(state) the connection state (512 ready, 1025 failed),
     * a(type, code) an error, a(state, info) the update state (521 sending, 258 done),
     * a(progress) the progress while sending.
     */
    public abstract static class a_3 {
        public void a(int state) {
        }

        public void a(int type, int code) {
        }

        public void a(int state, com.realsil.sdk.dfu.c.g info) {
        }

        public void a(com.realsil.sdk.dfu.c.c_2 progress) {
        }
    }
}
