/*
 * Static helpers for an Android app: a table that pairs Fahrenheit setpoints 61 to 86 with Celsius
 * degrees plus a half-degree flag, density-based conversion between dp and pixels, and Bitmap
 * loading from the app's assets or from a file path. The two temperature methods are inverses over
 * that range, so converting a setpoint to Celsius and back returns it unchanged.
 */
package com.talveren_9301;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

	// Maps a Fahrenheit setpoint to {Celsius degree, half-degree flag}; unknown values give 16 °C
	protected static int []tempF2C(int tem) {
		// A new array is built on every call, so callers may change the result freely.
		int []cTemp = new int [2];
		if (tem == 61) {
			cTemp[0] = 16;
			cTemp[1] = 0;
		} else if (tem == 62) {
			cTemp[0] = 17;
			cTemp[1] = 0;
		} else if (tem == 63) {
			cTemp[0] = 17;
			cTemp[1] = 1;
		} else if (tem == 64) {
			cTemp[0] = 18;
			cTemp[1] = 0;
		} else if (tem == 65) {
			cTemp[0] = 18;
			cTemp[1] = 1;
		} else if (tem == 66) {
			cTemp[0] = 19;
			cTemp[1] = 0;
		} else if (tem == 67) {
			cTemp[0] = 19;
			cTemp[1] = 1;
		} else if (tem == 68) {
			// The table is not a uniform half-degree step: 68 maps to {20,0} and 69 to {21,0}, so
			// no Fahrenheit value maps to 20.5; the same jump happens at 77 to 78.
			cTemp[0] = 20;
			cTemp[1] = 0;
		} else if (tem == 69) {
			cTemp[0] = 21;
			cTemp[1] = 0;
		} else if (tem == 70) {
			cTemp[0] = 21;
			cTemp[1] = 1;
		} else if (tem == 71) {
			cTemp[0] = 22;
			cTemp[1] = 0;
		} else if (tem == 72) {
			cTemp[0] = 22;
			cTemp[1] = 1;
		} else if (tem == 73) {
			cTemp[0] = 23;
			cTemp[1] = 0;
		} else if (tem == 74) {
			cTemp[0] = 23;
			cTemp[1] = 1;
		} else if (tem == 75) {
			cTemp[0] = 24;
			cTemp[1] = 0;
		} else if (tem == 76) {
			cTemp[0] = 24;
			cTemp[1] = 1;
		} else if (tem == 77) {
			cTemp[0] = 25;
			cTemp[1] = 0;
		} else if (tem == 78) {
			cTemp[0] = 26;
			cTemp[1] = 0;
		} else if (tem == 79) {
			cTemp[0] = 26;
			cTemp[1] = 1;
		} else if (tem == 80) {
			cTemp[0] = 27;
			cTemp[1] = 0;
		} else if (tem == 81) {
			cTemp[0] = 27;
			cTemp[1] = 1;
		} else if (tem == 82) {
			cTemp[0] = 28;
			cTemp[1] = 0;
		} else if (tem == 83) {
			cTemp[0] = 28;
			cTemp[1] = 1;
		} else if (tem == 84) {
			cTemp[0] = 29;
			cTemp[1] = 0;
		} else if (tem == 85) {
			cTemp[0] = 29;
			cTemp[1] = 1;
		} else if (tem == 86) {
			cTemp[0] = 30;
			cTemp[1] = 0;
		} else {
			// Any value outside 61 to 86, for example 60 or 90, falls through to {16,0}, the same
			// result as 61.
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}

	// Maps a Celsius degree plus half-degree flag back to Fahrenheit; unknown values give 16
	protected static int tempC2F(int tem, int temRec) {
		// This is returned whenever no branch matches, for example tem 15 or 31.
		int fTem = 16;
		// For 16, 20, 25 and 30 the half-degree flag is ignored because tempF2C never gives these
		// degrees with flag 1; for example (20,1) still yields 68.
		if (tem == 16) {
			fTem = 61;
		} else if ((tem == 17) && (temRec == 0)) {
			fTem = 62;
		} else if ((tem == 17) && (temRec == 1)) {
			fTem = 63;
		} else if ((tem == 18) && (temRec == 0)) {
			fTem = 64;
		} else if ((tem == 18) && (temRec == 1)) {
			fTem = 65;
		} else if ((tem == 19) && (temRec == 0)) {
			fTem = 66;
		} else if ((tem == 19) && (temRec == 1)) {
			fTem = 67;
		} else if (tem == 20) {
			fTem = 68;
		} else if ((tem == 21) && (temRec == 0)) {
			fTem = 69;
		} else if ((tem == 21) && (temRec == 1)) {
			fTem = 70;
		} else if ((tem == 22) && (temRec == 0)) {
			fTem = 71;
		} else if ((tem == 22) && (temRec == 1)) {
			fTem = 72;
		} else if ((tem == 23) && (temRec == 0)) {
			fTem = 73;
		} else if ((tem == 23) && (temRec == 1)) {
			fTem = 74;
		} else if ((tem == 24) && (temRec == 0)) {
			fTem = 75;
		} else if ((tem == 24) && (temRec == 1)) {
			fTem = 76;
		} else if (tem == 25) {
			fTem = 77;
		} else if ((tem == 26) && (temRec == 0)) {
			fTem = 78;
		} else if ((tem == 26) && (temRec == 1)) {
			fTem = 79;
		} else if ((tem == 27) && (temRec == 0)) {
			fTem = 80;
		} else if ((tem == 27) && (temRec == 1)) {
			fTem = 81;
		} else if ((tem == 28) && (temRec == 0)) {
			fTem = 82;
		} else if ((tem == 28) && (temRec == 1)) {
			fTem = 83;
		} else if ((tem == 29) && (temRec == 0)) {
			fTem = 84;
		} else if ((tem == 29) && (temRec == 1)) {
			fTem = 85;
		} else if (tem == 30) {
			fTem = 86;
		}
		return fTem;
	}

	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel; for 3
		// dp at density 1.5, 4.5 + 0.5 = 5.0 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5 px at density 1.5 is 3.33, plus 0.5 is 3.83, truncated to 3
		// dp.
		return (int) (pxValue / scale + 0.5f);
	}

	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(filename);
			// BitmapFactory.decodeStream returns null when the data cannot be decoded, so the
			// result can be null even without an exception.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Callers must handle null, which is returned when the asset cannot be opened or decoded.
		return bitmap;
	}
	
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap bitmap = null;
		try {
			// A missing file throws FileNotFoundException, an IOException, so it is caught below
			// and the method returns null.
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	
}
