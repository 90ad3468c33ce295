/*
 * Drives periodic Wi-Fi scanning and connection requests on top of a WifiAdmin. start launches a
 * thread that refreshes scan results every two seconds and posts a message to a Handler, which
 * filters the results and passes them to the ScanResultListener. The Handler uses the looper of
 * the constructing thread, so the connector must be built on a thread that has one. connectWifi
 * reuses or rebuilds a cached configuration and passes it to WifiAdmin.connectNetwork, and stop
 * ends the loop and drops the listeners.
 */
package com.talveren.helper;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.DeadSystemException;
import android.os.Handler;
import android.os.Message;

import com.talveren.listener.ConnectStateListener;
import com.talveren.listener.ScanResultListener;
import com.talveren.lib.util.Logger;
import com.talveren.helper.WifiAdmin;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WifiConnector {
	/**
	 * Keeps the last configuration sent to connectNetwork, so a repeat request for the same SSID
	 * reuses it along with any networkId assigned earlier.
	 */
	WifiConfiguration pendingConfig = null;
	private Context context;
	private WifiAdmin wifiAdmin;

	private Thread scanThread;
	private int scanFilter;
	private ScanResultListener callback;
	private boolean running;
	private boolean stopped;
	private ConnectStateListener listener;
	private Thread monitorThread;

	public WifiConnector(Context context) {
		this.wifiAdmin = new WifiAdmin(context);
		this.context = context;
	}

	public void start(int filter, ScanResultListener callback) {
		this.scanFilter = filter;
		this.callback = callback;
		this.running = true;

		startScanThread();
	}

	/**
	 * Does nothing when already on ssid with a usable network. Otherwise it drops the current link
	 * and builds a new configuration only when none is cached or the cached one is for another
	 * quoted SSID. It then stores the result of connectNetwork.
	 */
	public void connectWifi(String ssid, String pwd, int type) {
		if (!this.wifiAdmin.isWifiEnabled()) {
			this.wifiAdmin.openWifi();
		}
		if (!isConnectedTo(ssid)) {
			this.wifiAdmin.disconnect();
			Logger.error("WifiAdminHelperTry", "-------切换网络1-----ssid=" + ssid + " type=" + type);
			if (this.pendingConfig == null
					|| (this.pendingConfig != null && !(this.pendingConfig.SSID
							.equals("\"" + ssid + "\"")))) {
				this.pendingConfig = this.wifiAdmin.createWifiInfo(ssid, pwd, type);
			}
			this.pendingConfig = this.wifiAdmin.connectNetwork(this.pendingConfig);
			
			Logger.error("WifiAdminHelperTry", "-------切换网络1-----ret=" + pendingConfig.networkId);
		}
	}
	
	public void removeWifiBySsid(String ssid){
		wifiAdmin.removeNetworkBySsid(ssid);
	}

	/**
	 * An available active network is also required, so being associated with ssid without
	 * connectivity counts as not connected.
	 */
	public boolean isConnectedTo(String ssid) {

		String curConnectSSID = WifiAdmin.getConnectSSID(context);

		// The current SSID may come wrapped in double quotes; every quote is removed before the
		// whole name is compared, as WifiConfigProviderImpl.getCurrentSsid does.
		if (curConnectSSID != null && ssid != null
				&& (curConnectSSID.equals(ssid) || curConnectSSID.replaceAll("\"", "").equals(ssid))
				&& WifiAdmin.isNetworkAvailable(context)) {

			return true;
		}
		return false;
	}

	private void startScanThread() {
		scanThread = new Thread(new Runnable() {
			@Override
			public void run() {
				wifiAdmin.startScanIfAvailable();

				// Each pass refreshes, posts what=291 so filtering and the callback run on the
				// Handler's thread, then sleeps. An interrupt from stop is caught, and the loop
				// exits at its next check of running.
				while (running) {
					try {
						wifiAdmin.refreshScanResults();
					} catch (DeadSystemException e) {
						e.printStackTrace();
					}

					Message message = new Message();
					message.what = 291;
					handler.sendMessage(message);

					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		scanThread.start();
	}

	/**
	 * 过滤扫描结果：0 全部，1 匹配设备SSID格式的，2 其他
	 */
	private List<ScanResult> filterScanResults() {
		List<ScanResult> listScanResult = wifiAdmin.getScanResults();
		if (scanFilter != 0) {
			List<ScanResult> targetList = new ArrayList<ScanResult>();
			for (int i = 0; i < listScanResult.size(); i++) {

				if (listScanResult.get(i).SSID != null) {
					if (Pattern.matches("[a-fA-F0-9]{8}", listScanResult.get(i).SSID)) {
						if (scanFilter == 1) {
							targetList.add(listScanResult.get(i));
						}
					} else if (Pattern.matches("^(GR-)([a-zA-Z]*_)(([0-9a-zA-Z]){4,6}_)"
							+ "([a-zA-Z0-9]*_)[a-zA-Z0-9]{4}", listScanResult.get(i).SSID)) {

						if (scanFilter == 1) {
							targetList.add(listScanResult.get(i));
						}
					} else {
						if (scanFilter == 2) {
							targetList.add(listScanResult.get(i));
						}
					}

				}
			}
			listScanResult = targetList;
		}
		return listScanResult;
	}

	public void stop() {
		running = false;
		stopped = true;
		// Clearing callback turns any 291 message still queued into a no-op, because the Handler
		// checks it for null.
		if (callback != null) {
			callback = null;
		}

		if (scanThread != null) {
			scanThread.interrupt();
			scanThread = null;
		}

		if (listener != null) {
			listener = null;
		}
		if (monitorThread != null) {
			monitorThread.interrupt();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291:
				if (callback != null) {
					callback.onScanResults(filterScanResults());
				}
				break;

			case 293:
				int connected = msg.arg1;
				if (listener != null) {
					// An arg1 of 1 is reported as connected and any other value as disconnected.
					if (connected == 1) {
						listener.onConnected();
					} else {
						listener.onDisconnected();
					}
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
