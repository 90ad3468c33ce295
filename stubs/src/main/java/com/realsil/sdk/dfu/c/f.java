package com.realsil.sdk.dfu.c;

/**
 * Stand-in for the Realsil DFU SDK's device info (obfuscated name kept; no registry serves the
 * SDK): the protocol type the device was read with.
 */
public class f {
    private final int protocolType;

    public f(int protocolType) {
        this.protocolType = protocolType;
    }

    public int a() {
        return protocolType;
    }
}
