package com.realsil.sdk.dfu.c;

/**
 * Stand-in for the Realsil DFU SDK's update settings (obfuscated name kept as the callers write
 * it; no registry serves the SDK): the device address, the image file path and the other values
 * the program sets, kept as given.
 */
public class b_2 {
    String address;
    String filePath;
    int protocolType;
    int fileLocation;
    int fileIndex;
    boolean versionCheck;

    /** The device's Bluetooth address. */
    public void a(String address) {
        this.address = address;
    }

    /** The path of the image file. */
    public void b(String filePath) {
        this.filePath = filePath;
    }

    /** The device's protocol type (from the device info). */
    public void a(int protocolType) {
        this.protocolType = protocolType;
    }

    public void c(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void b(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void a(boolean versionCheck) {
        this.versionCheck = versionCheck;
    }

    /** The path of the image file, as set. */
    public String getFilePath() {
        return filePath;
    }
}
