package com.tuya.smart.android.hardware.bean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class HgwBean {
}
