/*
 * Contract for a firmware upgrade screen: it hands out the mac, pmac, firmware code, current and
 * latest versions and download address. It is told to show the latest version, refresh, toggle a
 * progress dialog, confirm, toast or return home.
 */
package io.gree.activity.device.deviceedit.view;

public interface FirmwareUpgradeView {
    public void showToastMsg(int msgId);
    public void showConfirmDialog();
    public void latestVersion(String latestVersion);
    public void refreshCheckedUI();
    public void setUrlAddress(String urlAddress);
    public String getUrlAddress();
    public String getFirmwareCode();
    public void showProgressDialog();
    public void dismissProgressDialog();
    public String getLatestVersion();
    public String currentVersion();
    public String getMac();
    public String getPmac();
    public void toHomeActivity();
}
