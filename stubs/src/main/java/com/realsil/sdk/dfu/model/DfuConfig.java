/*
 * Holds the DFU settings the task reads. Only the address and file path have setters, so every
 * other value keeps its field default, for example an MTU of 20, three packet retries and service
 * UUIDs equal to those in DfuUuids.DfuService.
 */
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's DFU settings (no registry serves it): the values
 * the task reads, with the SDK's service UUIDs and defaults.
 */
public class DfuConfig {
    private String address;
    private String filePath;
    private int mode;
    private int binId = -1;
    private byte[] secretKey = new byte[32];
    private boolean checkEnabled;
    private int mtu = 20;
    private int packetRetries = 3;
    private int packetInterval;
    private boolean fileLocation;
    private int manufacturerId = 0x005D;
    private int bufferCheckLevel;
    private String serviceUuid = "00006287-3c17-d293-8e48-14fe2e4da212";
    private String dataUuid = "00006387-3c17-d293-8e48-14fe2e4da212";
    private String controlPointUuid = "00006487-3c17-d293-8e48-14fe2e4da212";

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getMode() {
        return mode;
    }

    public int getBinId() {
        return binId;
    }

    public byte[] getSecretKey() {
        return secretKey;
    }

    public boolean isCheckEnabled() {
        return checkEnabled;
    }

    public int getMtu() {
        return mtu;
    }

    public int getPacketRetries() {
        return packetRetries;
    }

    public int getPacketInterval() {
        return packetInterval;
    }

    /** Whether the image versions are checked against the device's (the SDK's name). */
    public boolean getFileLocation() {
        return fileLocation;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public int getBufferCheckLevel() {
        return bufferCheckLevel;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getDataUuid() {
        return dataUuid;
    }

    public String getControlPointUuid() {
        return controlPointUuid;
    }
}
