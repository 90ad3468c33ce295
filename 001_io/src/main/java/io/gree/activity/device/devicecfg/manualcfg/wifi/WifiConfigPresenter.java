/*
 * Drives a Wi-Fi selection screen. The constructor casts the view to a Context, builds a drop-down
 * menu over the shared scanResults list and starts a scan. Each scan batch is deduplicated and
 * copied into that list, and when the SSID field is empty it is filled from the stored current
 * SSID, a scanned match or the first result. Picking from the menu fills the name and stored
 * password. onNextClicked saves or clears the password under "<ssid>-PWD", resolves the security
 * type from the matching ScanResult and hands everything to the view.
 */
package io.gree.activity.device.devicecfg.manualcfg.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talveren.listener.ScanResultListener;
import com.talveren.ewpesmart.R;
import com.talveren.helper.WifiAdmin;
import com.talveren.helper.WifiConnector;
import com.talveren.lib.util.StringUtils;
import com.talveren.widget.DropMenu;
import io.gree.activity.device.adapter.WifiRegionAdapter;
import io.gree.activity.device.devicecfg.model.WifiConfigProvider;
import io.gree.activity.device.devicecfg.model.WifiConfigProviderImpl;
import io.gree.activity.device.devicecfg.manualcfg.view.WifiConfigView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WifiConfigPresenter {

	private WifiConnector wifiScanner;
	private WifiConfigView view;
	private boolean destroyed;
	/**
	 * ScanResult whose security type is passed on from onNextClicked; may be null.
	 */
	private ScanResult model_wifiResult;
	private DropMenu wifiPopup;
	private WifiRegionAdapter adapter;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private List<ScanResult> scanResults = new ArrayList<>();
	private WifiConfigProvider pwdStore;

	/**
	 * The view must also be a Context, as initView casts it. initView runs first because scanWifi
	 * needs the scanner and adapter it creates.
	 */
	public WifiConfigPresenter(WifiConfigView view){
		this.view=view;
		pwdStore=new WifiConfigProviderImpl();
		initView();
		scanWifi();
	}

	private void initView(){
		Context context=(Context)view;
		this.adapter = new WifiRegionAdapter(context, scanResults);
		wifiPopup = new DropMenu(context, adapter);
		wifiScanner = new WifiConnector(context);
		wifiPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				wifiPopup.dismiss();
				ScanResult result = (ScanResult) adapter.getItem(position);
				if (result != null) {
					model_wifiResult = result;
					WifiConfigPresenter.this.view.inputWifiName(result.SSID);
					fillPassword(result.SSID);

				}

			}
		});
	}

	/**
	 * Key is the SSID plus "-PWD", e.g. "Home" becomes "Home-PWD"; onNextClicked writes the same
	 * key.
	 */
	private void fillPassword(String ssid){
		String pwd=pwdStore.getPreferenceString(ssid + "-PWD");
		view.inputWifiPwd(pwd);
	}

	public void onNextClicked(){
		if (StringUtils.isEmpty(view.getWifiSsid())){
			view.showToast(R.string.GR_Select_Router);
		}else{
			if (view.isRememberPwd()){
				pwdStore.savePreferenceString(view.getWifiSsid() + "-PWD", view.getWifiPwd());
			}else{
				// Without remembering, any stored password for this SSID is overwritten with an
				// empty string.
				pwdStore.savePreferenceString(view.getWifiSsid() + "-PWD", "");
			}
			// model_wifiResult is only set by picking, auto-selection or a match in
			// findResultBySsid, so for a typed or restored SSID it is looked up again here; with no
			// scanned match it is null and the security type is 0.
			if (model_wifiResult == null || !view.getWifiSsid().equals(model_wifiResult.SSID)) {
				model_wifiResult = null;
				findResultBySsid(view.getWifiSsid());
			}
			int securityType = WifiAdmin.getSecurityType(model_wifiResult);
			view.startNextAct(view.getModel_SSID(),view.getModel_ScanType(),view.getWifiSsid(),view.getWifiPwd(),securityType);
		}
	}

	public void scanWifi(){
		wifiScanner.start(0, new ScanResultListener() {
			@Override
			public void onScanResults(List<ScanResult> results) {
				scanResults.clear();
				// Deduplication edits results in place, so the size check and get(0) below see the
				// filtered list.
				removeDuplicateSsids(results);
				scanResults.addAll(results);
				adapter.notifyDataSetChanged();
				// Auto-filling only happens when the field is empty, so a name already typed or
				// picked survives later scan batches.
				if (results.size()>0&&TextUtils.isEmpty(view.getWifiSsid())){
					if (restoreLastWifi()){
						// A restored SSID that is not in the scan list is cleared from the name
						// field, while the restored password stays.
						if (!findResultBySsid(view.getWifiSsid())){
							view.inputWifiName("");
						}
					}else{
						//没有上次成功连接的wifi
						String peek=pwdStore.getCurrentSsid();
						// On a match findResultBySsid has already set model_wifiResult; otherwise
						// the first scanned entry becomes the selection.
						if (!findResultBySsid(peek)){
							ScanResult firstResult=results.get(0);
							if (firstResult!=null){
								view.inputWifiName(firstResult.SSID);
								fillPassword(firstResult.SSID);
								model_wifiResult=firstResult;
							}
						}else {
							view.inputWifiName(peek);
							fillPassword(peek);
						}
					}
				}
			}
		});

	}

	/**
	 * Returns true whenever the store has a non-empty current SSID, even if that network was not
	 * scanned.
	 */
	public boolean restoreLastWifi(){
		boolean res=false;
		String ssid=pwdStore.getCurrentSsid();
		if (!TextUtils.isEmpty(ssid)){
			String pwd=pwdStore.getPreferenceString(ssid + "-PWD");
			view.inputWifiPwd(pwd);
			view.inputWifiName(ssid);
			res=true;
		}
		return res;
	}

	/**
	 * Matches by substring and the first hit in adapter order wins, e.g. "Home" also matches
	 * "Home_5G". On failure model_wifiResult is left unchanged, which is why onNextClicked nulls
	 * it before calling.
	 */
	public boolean findResultBySsid(String ssid){
		boolean found=false;
		if (!TextUtils.isEmpty(ssid)){
			Iterator<ScanResult> iterator=adapter.getItems().iterator();
			while (iterator.hasNext()) {
				ScanResult result = iterator.next();
				if (result != null && result.SSID != null && result.SSID.contains(ssid)) {
					model_wifiResult = result;
					found=true;
					break;
				}
			}
		}
		return found;

	}


	public void showPopup(View anchor){
		wifiPopup.show(anchor);
	}

	public void destroy(){
		markStopped();
		wifiScanner.stop();
	}

	public void markStopped(){
		this.destroyed=true;
	}

	/**
	 * Compares every pair, so cost grows with the square of the list size. An entry is dropped
	 * when a later entry has the same SSID, so the last occurrence survives: [A, B, A] becomes [B,
	 * A]. Hidden (empty) SSIDs are dropped, and a null or empty list is left as it is.
	 */
	private void removeDuplicateSsids(List<ScanResult> list){
		List<ScanResult> tempList = new ArrayList<>();
		boolean isRepeat = false;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) { // 遍历所有ssid
				for (int j = i + 1; j < list.size(); j++) {
					if (list.get(i).SSID == null) {
						break;
					}
					if (list.get(i).SSID.equals("")) { // 隐藏的ssid
						break;
					}
					if (list.get(j).SSID != null && !list.get(j).SSID.equals("") && list.get(i).SSID.equals(list.get(j).SSID)) {
						isRepeat = true;
						break;
					}
				}
				// An entry with a null SSID is dropped like a hidden network.
				if (!isRepeat && list.get(i).SSID != null && !list.get(i).SSID.equals("")) {
					tempList.add(list.get(i));
				} else {
					// Reset so the next entry starts unflagged.
					isRepeat = false;
				}
			}
			list.clear();
			list.addAll(tempList);
		}
	}



}
