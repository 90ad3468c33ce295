package com.realsil.sdk.core.bluetooth.timeout;

/**
 * Stand-in for the Realtek (Realsil) Bluetooth SDK's watchdog (no registry serves it): an id and
 * a timeout.
 */
public class TimeoutTask {
    private final int id;
    private long timeout;

    public TimeoutTask(int id) {
        this.id = id;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
