/*
 * Wraps the system WifiManager and ConnectivityManager to scan, build, save, enable and remove
 * Wi-Fi network configurations, and to bind or unbind the whole process to a Wi-Fi network.
 * Instance methods share one WifiManager taken at construction, and getScanResults returns null
 * until refreshScanResults has run. createWifiInfo builds a configuration that connectNetwork then
 * saves and enables; both look up saved networks by quoted SSID through findConfiguration. The
 * static helpers fetch their own system services from the passed Context and keep no state.
 */
package com.talveren.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.DeadSystemException;

import com.talveren.lib.util.Logger;

import java.util.List;

public class WifiAdmin {
	private static final String TAG = WifiAdmin.class.getSimpleName();
	private WifiManager wifiManager;
	/**
	 * Filled only by refreshScanResults and stays null until its first call.
	 */
	private List<ScanResult> scanResults;
	private List<WifiConfiguration> configuredNetworks;
	private WifiInfo connectionInfo;

	public WifiAdmin(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		connectionInfo = wifiManager.getConnectionInfo();
	}

	/**
	 * 打开WIFI
	 */
	public void openWifi() {
		// Only asks for Wi-Fi when it is off, so repeated calls send no extra request.
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public void startScanIfAvailable() {
		// Scans only when the platform says scanning stays available even with Wi-Fi off;
		// otherwise it does nothing.
		if (wifiManager.isScanAlwaysAvailable()) {
			wifiManager.startScan();
		}
	}

	/**
	 * The scan request is asynchronous and the results are read right away, so the lists hold what
	 * the system last cached. The WifiConnector scan thread calls this every two seconds, so a
	 * later pass picks up newer results.
	 */
	public void refreshScanResults() throws DeadSystemException {
		boolean scanRse = wifiManager.startScan();
		if (scanRse) {
			Logger.verbose("WifiAdminHelper111", "scanRse-----=" + scanRse);
		}
		scanResults = wifiManager.getScanResults();
		configuredNetworks = wifiManager.getConfiguredNetworks();
	}

	public List<ScanResult> getScanResults() {
		return scanResults;
	}

	/**
	 * Returns the same config object, with networkId set when a new entry was added. On API 21+, a
	 * config that already has an id and a saved match by SSID is only enabled; otherwise it is
	 * added, and the add is retried up to five more times while no saved entry with that SSID
	 * appears. Below API 21 it is added and enabled without checks. Passing true to enableNetwork
	 * disables the other saved networks.
	 */
	public WifiConfiguration connectNetwork(WifiConfiguration config) {
		Logger.info(TAG + "addNetWork", "-------切换网络-------" + config.SSID);
		Logger.info(TAG + "addNetWork", "-------configuration.networkId =" + config.networkId);
		// The lookup compares exact strings, so config.SSID must already carry the quotes that
		// createWifiInfo adds.
		WifiConfiguration wcg = findConfiguration(config.SSID);
		if (wcg != null) {
			Logger.info("WifiAdminHelperTry", "------找到配置" + config.SSID);
		} else {
			Logger.info("WifiAdminHelperTry", "没有找到配置" + config.SSID);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			if (config.networkId != -1 && wcg != null) {
				Logger.info("WifiAdminHelperTry", "removeNetwork = 3");
				wifiManager.enableNetwork(config.networkId, true);
			} else {

				int wcgId = wifiManager.addNetwork(config);
				int index = 0;
				// Example: if the entry shows up after the second retry, index ends at 2 and wcgId
				// holds that retry's id. A returned id of -1 is the platform's failure value.
				while (index < 5 && findConfiguration(config.SSID) == null) {
					wcgId = wifiManager.addNetwork(config);
					index = index + 1;
					Logger.info("WifiAdminHelperTry", "removeNetwork = 888  wcgId=" + wcgId);
				}

				if (wcgId == -1) {
					wifiManager.removeNetwork(config.networkId);
					Logger.info("WifiAdminHelperTry", "removeNetwork = 1  wcgId=" + wcgId);
				} else {
					// Writes the new id onto the caller's object, so a later call with the same
					// object sees networkId != -1 and only enables it.
					config.networkId = wcgId;
					Logger.info("WifiAdminHelperTry", "removeNetwork = 2  wcgId=" + wcgId);
					wifiManager.enableNetwork(wcgId, true);
				}
			}
		} else {
			int wcgId = wifiManager.addNetwork(config);
			Logger.info("WifiAdminHelperTry", "removeNetwork = 4");
			wifiManager.enableNetwork(wcgId, true);
		}
		return config;
	}

	/**
	 * Takes an unquoted SSID and removes every saved network whose quoted SSID matches, so
	 * duplicates of the same name all go. Nothing happens when the system returns no list.
	 */
	public void removeNetworkBySsid(String SSID) {
		List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
		Logger.error(TAG + "addNetWork", "-------removeNetworkBySSID=" + SSID);
		if (existingConfigs != null) {
			for (WifiConfiguration existingConfig : existingConfigs) {
				Logger.error(TAG + "addNetWork", "-------SSID=" + existingConfig.SSID + " networkId"
						+ existingConfig.networkId);
				if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
					Logger.error(TAG + "addNetWork", "--------------------------------------dell="
							+ existingConfig.SSID + " networkId" + existingConfig.networkId);
					wifiManager.removeNetwork(existingConfig.networkId);
				}
			}
		}
	}

	public void disconnect() {
		wifiManager.disconnect();
	}

	/**
	 * Type uses the codes of getSecurityType. 0 and 1 give the same setup with no key, 2 gives WEP
	 * shared-key with the password as key 0, and 3 gives WPA-PSK accepting TKIP or CCMP; any other
	 * value leaves only the SSID set. If that SSID is already saved, API 21+ returns the saved
	 * entry and ignores the password, while older versions delete it and build a fresh one.
	 */
	public WifiConfiguration createWifiInfo(String SSID, String Password, int Type) {
		WifiConfiguration wifiConfig = new WifiConfiguration();
		wifiConfig.allowedAuthAlgorithms.clear();
		wifiConfig.allowedGroupCiphers.clear();
		wifiConfig.allowedKeyManagement.clear();
		wifiConfig.allowedPairwiseCiphers.clear();
		wifiConfig.allowedProtocols.clear();

		// Example: MyNet becomes "MyNet" with the quotes included. The platform reads quoted
		// values as text, and findConfiguration compares against this same form.
		wifiConfig.SSID = "\"" + SSID + "\"";

		WifiConfiguration tempConfig = findConfiguration(wifiConfig.SSID);
		if (tempConfig != null) {

			if (Build.VERSION.SDK_INT >= 21) {
				return tempConfig;
			}
			wifiManager.removeNetwork(tempConfig.networkId);
		}
		if (Type == 1) {
			wifiConfig.status = WifiConfiguration.Status.ENABLED;
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			Logger.info("WifiAdminHelperTry", "CreateWifiInfo 3");
		} else if (Type == 0) {
			wifiConfig.status = WifiConfiguration.Status.ENABLED;
			wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
			wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
			wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
			Logger.info("WifiAdminHelperTry", "CreateWifiInfo 3");
		} else {
			if (Type == 2) {
				wifiConfig.hiddenSSID = true;
				wifiConfig.wepKeys[0] = "\"" + Password + "\"";
				wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				wifiConfig.wepTxKeyIndex = 0;

				Logger.info("WifiAdminHelperTry", "CreateWifiInfo 4");
			} else if (Type == 3) {
				wifiConfig.preSharedKey = "\"" + Password + "\"";
				wifiConfig.hiddenSSID = true;
				wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
				wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

				wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
				wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
				wifiConfig.status = WifiConfiguration.Status.ENABLED;
			}
		}
		return wifiConfig;
	}

	/**
	 * Returns the first saved network whose SSID equals the argument exactly. It returns null when
	 * nothing matches or the system gives no list.
	 */
	private WifiConfiguration findConfiguration(String SSID) {
		WifiConfiguration tempConfig = null;
		List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
		if (existingConfigs != null) {
			for (WifiConfiguration existingConfig : existingConfigs) {
				if (existingConfig.SSID.equals(SSID)) {
					tempConfig = existingConfig;
					break;
				}
			}
		}
		return tempConfig;
	}

	/**
	 * True for any active network, not just Wi-Fi, as long as it reports itself available. False
	 * when the service or the active network is missing.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiInfo.isConnected();
	}

	/**
	 * Makes the same query as isWifiConnected, but returns false when context or the Wi-Fi
	 * NetworkInfo is null instead of dereferencing it.
	 */
	public static boolean checkWifiConnected(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null) {
				result = wifiInfo.isConnected();
			}
		}
		return result;
	}

	/**
	 * Returns the SSID as the platform reports it, which may be wrapped in double quotes, so
	 * isConnectedTo compares both forms. Null only when no connection info comes back.
	 */
	public static String getConnectSSID(Context context) {
		String ssid = null;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connectInfo = wifiManager.getConnectionInfo();
		if (connectInfo != null) {
			Logger.verbose(TAG, connectInfo.getSSID());
			ssid = connectInfo.getSSID();

		} else {
			Logger.verbose(TAG, "getConnectSSID = null");
		}
		return ssid;
	}

	/**
	 * 加密类型：1 无capabilities，2 WEP，3 WPA2-PSK，其他为0
	 */
	public static int getSecurityType(ScanResult scanResult) {
		int security = 0;
		if (scanResult != null) {
			if (scanResult.capabilities == null) {
				security = 1;
			} else {
				if (scanResult.capabilities.contains("WPA2-PSK")) {
					security = 3;
				} else if (scanResult.capabilities.contains("WEP")) {
					security = 2;
				} else {
					security = 0;
				}
			}
		}
		return security;
	}

	/**
	 * Requests a Wi-Fi-transport network and binds the process to the first one offered, then
	 * unregisters so the binding happens once. The callback runs asynchronously; the half-second
	 * sleep blocks the caller but does not guarantee the binding is done. Does nothing below API
	 * 21.
	 */
	public static void setConfigNetStatusWifi(final Context context) {
		Logger.info("WifiAdminHelperTry", "-------setConfigNetStatusWifi-----1");

		if (Build.VERSION.SDK_INT >= 21) {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkRequest.Builder builder;
			builder = new NetworkRequest.Builder();
			// 设置需要的网络类型，这里是WIFI
			builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
			connectivityManager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback() {
				@Override
				@TargetApi(23)
				public void onAvailable(Network network) {
					super.onAvailable(network);
					Logger.info("WifiAdminHelperTry", "-------setConfigNetStatusWifi-----2");
					if (Build.VERSION.SDK_INT >= 23) {
						// 将当前进程绑定到该WIFI网络
						connectivityManager.bindProcessToNetwork(network);
					} else {
						// 将当前进程绑定到该WIFI网络
						ConnectivityManager.setProcessDefaultNetwork(network);
					}
					// Because the callback is removed here, later network changes no longer rebind
					// the process.
					connectivityManager.unregisterNetworkCallback(this);
				}

			});
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Undoes setConfigNetStatusWifi by clearing the process binding with the API 23 call or the
	 * older static one, so traffic goes back to the system default network. Nothing happens below
	 * API 21 or when nothing is bound.
	 */
	public static void resetProcessNetwork(Context context) {
		if (Build.VERSION.SDK_INT >= 21) {
			final ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT >= 23) {
				if (connectivityManager != null) {
					if (connectivityManager.getBoundNetworkForProcess() != null) {
						Logger.verbose("WifiAdminHelperTry",
								"需要切换=" + connectivityManager.getBoundNetworkForProcess().toString());
						connectivityManager.bindProcessToNetwork(null);
					} else {
						Logger.verbose("WifiAdminHelperTry", "网络正常");
					}
				}
			} else {
				if (ConnectivityManager.getProcessDefaultNetwork() != null) {
					ConnectivityManager.setProcessDefaultNetwork(null);
				}
			}
		}
	}
}
