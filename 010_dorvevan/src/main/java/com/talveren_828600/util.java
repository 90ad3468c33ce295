/*
 * Static helpers: a table-based conversion between Fahrenheit set points and a Celsius value with
 * a 0/1 second part, dp/pixel conversion using the screen density, and bitmap loading from assets
 * or a file path. The loaders print any IOException and return null, which lets BitmapUtil leave a
 * cached image empty and retry later.
 */
package com.talveren_828600;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

	/**
	 * Maps Fahrenheit 61 to 86 to a pair. Element 0 is a whole Celsius value. Element 1 is 0 or 1
	 * and tells apart two Fahrenheit values that share that Celsius value: 62 gives [17,0] and 63
	 * gives [17,1], while 68 gives [20,0].
	 */
	protected static int[] tempF2C(int tem) {
		int[] cTemp = new int[2];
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
			// Any value outside 61 to 86 gives [16,0], the same pair as 61.
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}

	/**
	 * Reverses tempF2C: for each F from 61 to 86, passing tempF2C(F)'s two elements back returns
	 * F, so (21,1) gives 70. For 16, 20, 25 and 30 the second argument is not checked.
	 */
	protected static int tempC2F(int tem, int temRec) {
		// Unmatched input, such as (31,0) or (17,2), keeps this 16, which lies outside the
		// Fahrenheit range 61 to 86.
		int returnTemp = 16;
		if (tem == 16) {
			returnTemp = 61;
		} else if (tem == 17 && temRec == 0) {
			returnTemp = 62;
		} else if (tem == 17 && temRec == 1) {
			returnTemp = 63;
		} else if (tem == 18 && temRec == 0) {
			returnTemp = 64;
		} else if (tem == 18 && temRec == 1) {
			returnTemp = 65;
		} else if (tem == 19 && temRec == 0) {
			returnTemp = 66;
		} else if (tem == 19 && temRec == 1) {
			returnTemp = 67;
		} else if (tem == 20) {
			returnTemp = 68;
		} else if (tem == 21 && temRec == 0) {
			returnTemp = 69;
		} else if (tem == 21 && temRec == 1) {
			returnTemp = 70;
		} else if (tem == 22 && temRec == 0) {
			returnTemp = 71;
		} else if (tem == 22 && temRec == 1) {
			returnTemp = 72;
		} else if (tem == 23 && temRec == 0) {
			returnTemp = 73;
		} else if (tem == 23 && temRec == 1) {
			returnTemp = 74;
		} else if (tem == 24 && temRec == 0) {
			returnTemp = 75;
		} else if (tem == 24 && temRec == 1) {
			returnTemp = 76;
		} else if (tem == 25) {
			returnTemp = 77;
		} else if (tem == 26 && temRec == 0) {
			returnTemp = 78;
		} else if (tem == 26 && temRec == 1) {
			returnTemp = 79;
		} else if (tem == 27 && temRec == 0) {
			returnTemp = 80;
		} else if (tem == 27 && temRec == 1) {
			returnTemp = 81;
		} else if (tem == 28 && temRec == 0) {
			returnTemp = 82;
		} else if (tem == 28 && temRec == 1) {
			returnTemp = 83;
		} else if (tem == 29 && temRec == 0) {
			returnTemp = 84;
		} else if (tem == 29 && temRec == 1) {
			returnTemp = 85;
		} else if (tem == 30) {
			returnTemp = 86;
		}
		return returnTemp;
	}

	

	/**
	 * Adding 0.5 before the cast rounds non-negative results to the nearest pixel: 3 dp at density
	 * 1.5 is 4.5, plus 0.5 gives 5.
	 */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	
	/**
	 * Uses the same rounding in the other direction: 5 px at density 1.5 is about 3.33, and adding
	 * 0.5 truncates to 3.
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Returns null when the asset cannot be opened or read, or when BitmapFactory cannot decode
	 * its bytes.
	 */
	protected static Bitmap getImageFromAssets(Context context, String FileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(FileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 
	 * 加载本地文件图片 path:图片路径
	 * 
	 */
	protected static Bitmap getImageFromPath(String path) {
		// A missing or unreadable file raises an IOException; the method prints it and returns
		// null.
		Bitmap image = null;
		try {
			InputStream is = new FileInputStream(path);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	
}
