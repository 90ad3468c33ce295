/*
 * Maps a catalog position to its model codes: the position picks a name from the BLE or mesh
 * catalog array, and that name is looked up as a string-array resource whose items are returned.
 */
package io.gree.activity.device.blecfg;

import android.content.Context;

import com.talveren.ewpesmart.R;
import com.talveren.util.ResourceUtil;

public class DeviceMidResolver {

	public static String[] resolveMids(Context context, int type, boolean isBle) {
		String[] strings = isBle ? context.getResources().getStringArray(R.array.catalog_ble_device_name) :
				context.getResources().getStringArray(R.array.catalog_mesh_device_name);
		String name = strings[type];
		int arrayid = ResourceUtil.getResourceId(context, name, "array");
		return context.getResources().getStringArray(arrayid);
	}

}
