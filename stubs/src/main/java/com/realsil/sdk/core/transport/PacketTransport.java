package com.realsil.sdk.core.transport;

/**
 * Stand-in for the Realtek (Realsil) SDK's packet transport (no registry serves it): its settings.
 */
public class PacketTransport {
    private final int mtu;
    private final int retries;
    private final int interval;

    public PacketTransport(int mtu, int retries, int interval) {
        this.mtu = mtu;
        this.retries = retries;
        this.interval = interval;
    }
}
