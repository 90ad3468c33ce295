package io.gree.activity.device.devicecfg.manualcfg.view;

/**
 * Screen contract used by WifiConfigPresenter; implementations must also be a Context.
 */
public interface WifiConfigView {

	void inputWifiName(String text);

	String getWifiSsid();

	void inputWifiPwd(String text);

	String getWifiPwd();

	boolean isRememberPwd();

	/**
	 * security is the value from WifiAdmin.getSecurityType for the selected scan result.
	 */
	void startNextAct(String modelSsid, int scanType, String ssid, String pwd, int security);

	void showToast(int rId);

	int getModel_ScanType();

	String getModel_SSID();


}
