/*
 * Bound service whose binder passes a download request and its wifi argument to the application's
 * firmware update manager; getProgress logs and always returns 0.
 */
package com.talveren.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.Logger;

public class FirmUpdateService extends Service {

	private LocalBinder binder = new LocalBinder();

	private static String logTag = "firmwareUpdateService";

	public class LocalBinder extends Binder {
		public void startDownload(String wifi) {
			Logger.error(logTag, "startDownload executed wifi:" + wifi);
			GreeApplaction.getFirmwareUpdateManager().ensureStatus(wifi);
		}

		public int getProgress() {
			Logger.error(logTag, "getProgress executed");
			return 0;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {

		// The same binder instance is handed to every client.
		return binder;
	}

}
