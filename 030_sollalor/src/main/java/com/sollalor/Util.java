/*
 * Static helpers for the plugin: a table-driven conversion between Fahrenheit set points and a
 * whole Celsius value plus a TemRec flag, dp-to-pixel conversion by display density, and Bitmap
 * decoding from an asset or a file path. Both image loaders return null when the stream cannot be
 * opened or decoded, printing the stack trace for I/O errors. BitmapUtil uses the file-path loader
 * for every image.
 */
package com.sollalor;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

	/**
	 * Returns {whole Celsius, TemRec}, where TemRec is 1 only for the second of two consecutive
	 * Fahrenheit values mapped to the same Celsius number: 62 gives {17,0}, 63 gives {17,1} and 64
	 * gives {18,0}. Any value outside 61 to 86 falls to {16,0}.
	 */
	protected static int[] tempF2C(int tem) {
		int opt[] = new int[2];
		if (tem == 61) {
			opt[0] = 16;
			opt[1] = 0;
		} else if (tem == 62) {
			opt[0] = 17;
			opt[1] = 0;
		} else if (tem == 63) {
			opt[0] = 17;
			opt[1] = 1;
		} else if (tem == 64) {
			opt[0] = 18;
			opt[1] = 0;
		} else if (tem == 65) {
			opt[0] = 18;
			opt[1] = 1;
		} else if (tem == 66) {
			opt[0] = 19;
			opt[1] = 0;
		} else if (tem == 67) {
			opt[0] = 19;
			opt[1] = 1;
		} else if (tem == 68) {
			opt[0] = 20;
			opt[1] = 0;
		} else if (tem == 69) {
			opt[0] = 21;
			opt[1] = 0;
		} else if (tem == 70) {
			opt[0] = 21;
			opt[1] = 1;
		} else if (tem == 71) {
			opt[0] = 22;
			opt[1] = 0;
		} else if (tem == 72) {
			opt[0] = 22;
			opt[1] = 1;
		} else if (tem == 73) {
			opt[0] = 23;
			opt[1] = 0;
		} else if (tem == 74) {
			opt[0] = 23;
			opt[1] = 1;
		} else if (tem == 75) {
			opt[0] = 24;
			opt[1] = 0;
		} else if (tem == 76) {
			opt[0] = 24;
			opt[1] = 1;
		} else if (tem == 77) {
			opt[0] = 25;
			opt[1] = 0;
		} else if (tem == 78) {
			opt[0] = 26;
			opt[1] = 0;
		} else if (tem == 79) {
			opt[0] = 26;
			opt[1] = 1;
		} else if (tem == 80) {
			opt[0] = 27;
			opt[1] = 0;
		} else if (tem == 81) {
			opt[0] = 27;
			opt[1] = 1;
		} else if (tem == 82) {
			opt[0] = 28;
			opt[1] = 0;
		} else if (tem == 83) {
			opt[0] = 28;
			opt[1] = 1;
		} else if (tem == 84) {
			opt[0] = 29;
			opt[1] = 0;
		} else if (tem == 85) {
			opt[0] = 29;
			opt[1] = 1;
		} else if (tem == 86) {
			opt[0] = 30;
			opt[1] = 0;
		} else {
			opt[0] = 16;
			opt[1] = 0;
		}
		return opt;
	}

	/**
	 * Reverses tempF2C: the Celsius value and TemRec pick the Fahrenheit value, e.g. 17 with 1
	 * gives 63, so tempC2F applied to tempF2C(f) returns f for each f from 61 to 86. For 16, 20,
	 * 25 and 30 temRec is ignored, and any other unmatched pair, such as 31 or a temRec of 2,
	 * returns 16.
	 */
	protected static int tempC2F(int tem, int temRec) {
		int result = 16;
		if (tem == 16) {
			result = 61;
		} else if (tem == 17 && temRec == 0) {
			result = 62;
		} else if (tem == 17 && temRec == 1) {
			result = 63;
		} else if (tem == 18 && temRec == 0) {
			result = 64;
		} else if (tem == 18 && temRec == 1) {
			result = 65;
		} else if (tem == 19 && temRec == 0) {
			result = 66;
		} else if (tem == 19 && temRec == 1) {
			result = 67;
		} else if (tem == 20) {
			result = 68;
		} else if (tem == 21 && temRec == 0) {
			result = 69;
		} else if (tem == 21 && temRec == 1) {
			result = 70;
		} else if (tem == 22 && temRec == 0) {
			result = 71;
		} else if (tem == 22 && temRec == 1) {
			result = 72;
		} else if (tem == 23 && temRec == 0) {
			result = 73;
		} else if (tem == 23 && temRec == 1) {
			result = 74;
		} else if (tem == 24 && temRec == 0) {
			result = 75;
		} else if (tem == 24 && temRec == 1) {
			result = 76;
		} else if (tem == 25) {
			result = 77;
		} else if (tem == 26 && temRec == 0) {
			result = 78;
		} else if (tem == 26 && temRec == 1) {
			result = 79;
		} else if (tem == 27 && temRec == 0) {
			result = 80;
		} else if (tem == 27 && temRec == 1) {
			result = 81;
		} else if (tem == 28 && temRec == 0) {
			result = 82;
		} else if (tem == 28 && temRec == 1) {
			result = 83;
		} else if (tem == 29 && temRec == 0) {
			result = 84;
		} else if (tem == 29 && temRec == 1) {
			result = 85;
		} else if (tem == 30) {
			result = 86;
		}
		return result;
	}

	/**
	 * dip转px
	 * 
	 * @param dpValue
	 * @return
	 */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for non-negative input: 3 dp
		// at density 1.5 is 4.5, plus 0.5 gives 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px转dip
	 * 
	 * @param pxValue
	 * @return
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5 px at density 1.5 is about 3.33, and adding 0.5 then
		// truncating gives 3 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		// If the asset cannot be opened, the IOException is printed and null is returned;
		// decodeStream itself returns null for data it cannot decode.
		try {
			is = am.open(filename);
			bitmap = BitmapFactory.decodeStream(is); // 从Assets中读取图像
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap bitmap = null;
		InputStream is;
		// A missing file raises FileNotFoundException, which is an IOException, so it ends in a
		// printed trace and a null result, which BitmapUtil's getters treat as not yet loaded.
		try {
			is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is); // 从文件中读取图像
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
