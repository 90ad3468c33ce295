package com.realsil.sdk.dfu.c;

/**
 * Stand-in for the Realsil DFU SDK's process info (obfuscated name kept; no registry serves the
 * SDK): the Bluetooth address of the device an update state is about.
 */
public class g {
    final String address;

    public g(String address) {
        this.address = address;
    }
}
