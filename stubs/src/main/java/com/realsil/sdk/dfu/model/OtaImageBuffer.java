package com.realsil.sdk.dfu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's device OTA info (no registry serves it): what the
 * DFU task reads from the device (device info, versions, MAC address, PnP id).
 */
public class OtaImageBuffer {
    public final int type;
    public int icType = 3;
    public int otaVersion;
    public int imageMode;
    public int appFreeBank;
    public int bankMap;
    public int bankMode;
    public int maxBufferSize = 256;
    public int otaTempBufferBlocks;
    private int otaMode;
    private int encryptMode;
    private boolean bufferCheckEnabled;
    private byte[] deviceMac;
    private byte[] pnpId;
    private int patchVersion;
    private int appVersion;
    private int patchExtVersion;
    private final List<VersionEntry> versionEntries = new ArrayList<>();

    public OtaImageBuffer(int type) {
        this.type = type;
    }

    /**
     * The device info characteristic: IC type, OTA version, OTA mode, encrypt mode, buffer check
     * flag, image mode, temp buffer blocks, then the maximum buffer size (2 bytes, little endian).
     */
    public void parseDeviceInfo(byte[] value) {
        if (value == null || value.length < 9) {
            return;
        }
        icType = value[0] & 0xFF;
        otaVersion = value[1] & 0xFF;
        otaMode = value[2] & 0xFF;
        encryptMode = value[3] & 0xFF;
        bufferCheckEnabled = value[4] != 0;
        imageMode = value[5] & 0xFF;
        otaTempBufferBlocks = value[6] & 0xFF;
        maxBufferSize = (value[7] & 0xFF) | (value[8] & 0xFF) << 8;
    }

    public int getOtaMode() {
        return otaMode;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public boolean isEncrypted() {
        return encryptMode != 0;
    }

    public boolean isBufferCheckEnabled() {
        return bufferCheckEnabled;
    }

    public byte[] getDeviceMac() {
        return deviceMac;
    }

    public void setMacAddress(byte[] mac) {
        deviceMac = mac;
    }

    public void setPnpId(byte[] pnpId) {
        this.pnpId = pnpId;
    }

    public int getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(int patchVersion) {
        this.patchVersion = patchVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public int getPatchExtVersion() {
        return patchExtVersion;
    }

    public void setPatchExtensionVersion(int patchExtVersion) {
        this.patchExtVersion = patchExtVersion;
    }

    /** One version (4 bytes, little endian) per image bit number, in order; null clears them. */
    public void setImageVersion(byte[] value) {
        versionEntries.clear();
        for (int i = 0; value != null && i + 4 <= value.length; i += 4) {
            versionEntries.add(new VersionEntry(i / 4, (value[i] & 0xFF) | (value[i + 1] & 0xFF) << 8
                    | (value[i + 2] & 0xFF) << 16 | (value[i + 3] & 0xFF) << 24));
        }
    }

    public List<VersionEntry> getVersionEntries() {
        return versionEntries;
    }
}
