/*
 * Screen contract that shows a message by resource id, reads and fills a Wi-Fi name, and starts
 * the next screen.
 */
package io.gree.activity.device.devicecfg.manualcfg.view;

public interface WifiNameView {
	void showT(int res);
	String getWifiName();
	void startNextAct(String psw,int wifiType);
	void inputWifiName(String name);
}
