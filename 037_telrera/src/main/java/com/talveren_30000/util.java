package com.talveren_30000;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * Convert Dp to Pixel
	 */
	protected static int dip2px(Context context, float dpValue){
	    float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Returns null when the file is missing or cannot be decoded.
	 */
	protected static Bitmap getImageFromPath(String filepath){
		Bitmap bitmap = null;
		try {
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	/**
	 * The text shown for a compartment's set temperature (STROGE_INDEX, VARY_INDEX or
	 * FREEZE_INDEX). The device sends the temperature itself, so the value is shown as it is for
	 * every compartment.
	 */
	protected static String getTemByIndex(int index, int tem){
		return String.valueOf(tem);
	}
}
