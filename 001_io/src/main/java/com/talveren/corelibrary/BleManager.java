/*
 * Builds BLE mesh commands as hand-assembled JSON strings and sends them to a gateway through the
 * device manager taken from the CoreLib singleton. The add and delete calls are synchronous and
 * return the gateway's raw reply. Sub-device search runs on a background thread that resends a
 * query up to 20 times, three seconds apart, and reports through a StringResultCallback. The
 * searchThread field is the only shared state: searchSubBLE starts or interrupts it, and the
 * worker clears it on exit only if it still points at the running thread.
 */
package com.talveren.corelibrary;

import com.talveren.corelibrary.Interface.IBLEManager;
import com.talveren.lib.d.StatusCallback;
import com.talveren.lib.d.StringResultCallback;

import org.json.JSONArray;

public class BleManager implements IBLEManager{
	/**
	 * Holds the running search thread; null means no search is running, and a start request while
	 * one is running is ignored.
	 */
	private Thread searchThread = null;

	/**
     * 发现新的蓝牙子设备
     * 
     * @param mac
     *            必须:string;调用searchBLEDevice方法后返回的蓝牙子设备的APmac
     * @param count
     *            必须:int;mesh内设备数量
     * @param HashList
     *            必须:JSONArray;具体的Hash，JSON格式 
     *            例:{"HashList": ["10952567","10111249"]}
     * @return 设备返回的数据
     */
	@Override
	public String BLEAddMesh(String mac, int count, JSONArray HashList) {
		// The gateway mac is written as both mac and cid, and the array is inserted through string
		// concatenation, so a null array appears as the literal null. For mac "a1", count 2 and
		// ["1","2"] the result is
		// {"t":"BLEAdd","mac":"a1","cid":"a1","c":2,"i":0,"HashList":["1","2"]}.
		StringBuilder cmdParam = new StringBuilder();
		cmdParam.append("{\"t\":\"BLEAdd\",\"mac\":\"");
		cmdParam.append(mac);
		cmdParam.append("\",\"cid\":\"");
		cmdParam.append(mac);
		cmdParam.append("\",\"c\":" + count + ",\"i\":0,");
		cmdParam.append("\"HashList\":"+ HashList +"}");
		String value = "";
		value += cmdParam;
		
		return CoreLib.getInstance().getDeviceLibInstance().SendDataToDeviceSync(mac, value);
	}

    /**
     * 删除蓝牙子设备
     *
     * @param mac
     *            必须:string;网关的mac
     * @param count
     *            必须:int;网关下bleSig的数量
     * @param HashList
     *            必须:JSONArray;具体的Hash，JSON格式 
     *            例:{"HashList": ["10952567","10111249"]}
     * 
     * @param bleSig
     *            必须:JSONArray;JSON格式
     *            例:{"bleSig": ["10952567","10111249"]}
     * @return 设备返回的数据
     */
	@Override
	public String BLEDelMESHSubDev(String mac, int count, JSONArray HashList, JSONArray bleSig) {
		// Same layout as BLEAddMesh, but t is BLEDel and a bleSig array follows HashList.
		StringBuilder cmdParam = new StringBuilder();
		cmdParam.append("{\"t\":\"BLEDel\",\"mac\":\"");
		cmdParam.append(mac);
		cmdParam.append("\",\"cid\":\"");
		cmdParam.append(mac);
		cmdParam.append("\",\"c\":" + count + ",\"i\":0,");
		cmdParam.append("\"HashList\":"+ HashList +",");
		cmdParam.append("\"bleSig\":"+ bleSig +"}");
		String value = "";
		value += cmdParam;
		
		return CoreLib.getInstance().getDeviceLibInstance().SendDataToDeviceSync(mac, value);
	}

    /**
     * 寻找蓝牙子设备  --- 寻找附近的BLE后，直接获取ble信息
     * 返回蓝牙子设备的信息
     * @param mac
     *            网关的mac
     */
	@Override
	public void searchSubBLE(boolean start, String mac, StringResultCallback callback) {
		// A stop request with no running search does nothing, and a start request does nothing
		// while searchThread is set.
		if(start)
		{
			if (searchThread == null)
			{
				// SubBleSearchThread is itself a Thread, but here it is only the Runnable of a new
				// Thread, so searchThread.interrupt() reaches the worker's sleep.
				searchThread = new Thread(new SubBleSearchThread(mac,mac,callback));
				searchThread.start();
			}
		}
		else 
		{
			if(searchThread != null)
			{
				searchThread.interrupt();
				searchThread = null;
			}
		}
	}

    /**
     * 扫描子蓝牙运行的线程
     */
	class SubBleSearchThread extends Thread{
		String mac;
        String cid;
        StringResultCallback callback;
        boolean responded = false;
		public  SubBleSearchThread(String mac, String cid, StringResultCallback callback) {
			this.mac = mac;
            this.cid = cid;
            this.callback = callback;
		}
		@Override
		public void run() {
			StringBuilder cmdParam = new StringBuilder();
			cmdParam.append("{\"t\":\"subBLE\",\"mac\":\"");
			cmdParam.append(mac);
			cmdParam.append("\",\"cid\":\"");
			cmdParam.append(cid);
			cmdParam.append("\"}");
			String value = "";
			value += cmdParam;
			int count = 0;
			// Twenty attempts with 3000 ms between them give a search window of about 60 s; every
			// successful reply goes to onSuccess, so the caller can receive several results.
			while (count < 20) {
				count++;
				CoreLib.getInstance().getDeviceLibInstance().SendDataToBLEDeviceSync(mac, value, new StatusCallback() {
					@Override
					public void onStatus(String data) {
						responded = true;
						callback.onSuccess(data);
					}

					@Override
					public void onError() {

					}
				});
				try {
					// sleep is static and pauses the current worker; an interrupt from
					// searchSubBLE(false) ends the worker here without calling onFailure and
					// without touching searchThread.
					searchThread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
            //如果未找到蓝牙设备返回失败
			if(!responded){
				callback.onFailure();
			}
			// The field is cleared only while it still refers to this worker, so a newer search
			// started after a stop is not erased.
			if(searchThread == Thread.currentThread())
			{
				searchThread = null;
			}
		}
	
	}


}
