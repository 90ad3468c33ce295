/*
 * Contract for a device info screen: callers read the device's pmac and mac from it and push back
 * version strings, firmware code, area text and toast messages.
 */
package io.gree.activity.device.deviceedit.view;

public interface DeviceInfoView {
    public void showToastMsg(int msgId);
    public void showToastMsg(String msg);
    public String getPmac();
    public String getMacAddress();
    public void getServerVersion(String version);
    public void setVersion(String version);
    public void displayArea(String versionInfo);
    public void initBadgeView(String version);
    public void getFirmwareCode(String firmwareCode);
}
