/*
 * Static helpers for three jobs. A pair of lookup tables converts set temperatures between whole
 * Fahrenheit degrees 61–86 and a whole Celsius degree plus a 0/1 flag. Two methods convert between
 * dp and px using the screen density, and two load bitmaps from assets or a file path, returning
 * null on failure. BitmapUtil loads every image through getImageFromPath.
 */
package com.talveren_3018;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * Returns {celsius, flag}. Two Fahrenheit values that share a Celsius degree are told apart by
	 * the flag, 0 for the lower and 1 for the higher: 62 gives {17,0} and 63 gives {17,1}. Any
	 * input outside 61–86 gives {16,0}, the same as 61.
	 */
	protected static int[] tempF2C(int tem) {
		int[] cTemp = new int[2];
		if (tem == 61) {
			cTemp[0] = 16;//16.1
			cTemp[1] = 0;
		} else if (tem == 62) {
			cTemp[0] = 17;//16.7
			cTemp[1] = 0;
		} else if (tem == 63) {
			cTemp[0] = 17;//17.2
			cTemp[1] = 1;
		} else if (tem == 64) {
			cTemp[0] = 18;//17.8
			cTemp[1] = 0;
		} else if (tem == 65) {
			cTemp[0] = 18;//18.3
			cTemp[1] = 1;
		} else if (tem == 66) {
			cTemp[0] = 19;//18.9
			cTemp[1] = 0;
		} else if (tem == 67) {
			cTemp[0] = 19;//19.4
			cTemp[1] = 1;
		} else if (tem == 68) {
			cTemp[0] = 20;//20
			cTemp[1] = 0;
		} else if (tem == 69) {
			cTemp[0] = 21;//20.6
			cTemp[1] = 0;
		} else if (tem == 70) {
			cTemp[0] = 21;//21.1
			cTemp[1] = 1;
		} else if (tem == 71) {
			cTemp[0] = 22;//21.7
			cTemp[1] = 0;
		} else if (tem == 72) {
			cTemp[0] = 22;//22.2
			cTemp[1] = 1;
		} else if (tem == 73) {
			cTemp[0] = 23;//22.8
			cTemp[1] = 0;
		} else if (tem == 74) {
			cTemp[0] = 23;//23.3
			cTemp[1] = 1;
		} else if (tem == 75) {
			cTemp[0] = 24;//23.9
			cTemp[1] = 0;
		} else if (tem == 76) {
			cTemp[0] = 24;//24.4
			cTemp[1] = 1;
		} else if (tem == 77) {
			cTemp[0] = 25;//25
			cTemp[1] = 0;
		} else if (tem == 78) {
			cTemp[0] = 26;//25.6
			cTemp[1] = 0;
		} else if (tem == 79) {
			cTemp[0] = 26;//26.1
			cTemp[1] = 1;
		} else if (tem == 80) {
			cTemp[0] = 27;//26.7
			cTemp[1] = 0;
		} else if (tem == 81) {
			cTemp[0] = 27;//27.2
			cTemp[1] = 1;
		} else if (tem == 82) {
			cTemp[0] = 28;//27.8
			cTemp[1] = 0;
		} else if (tem == 83) {
			cTemp[0] = 28;//28.3
			cTemp[1] = 1;
		} else if (tem == 84) {
			cTemp[0] = 29;//28.9
			cTemp[1] = 0;
		} else if (tem == 85) {
			cTemp[0] = 29;//29.4
			cTemp[1] = 1;
		} else if (tem == 86) {
			cTemp[0] = 30;//30
			cTemp[1] = 0;
		} else {
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}

	/**
	 * Inverse of tempF2C: the flag picks between the two Fahrenheit values of a shared Celsius
	 * degree and is ignored at 16, 20, 25 and 30, which have only one. For every f in 61–86,
	 * tempC2F of tempF2C(f) returns f, for example 63 → {17,1} → 63. Any other pair, such as 17
	 * with flag 2, or 31, returns 61.
	 */
	protected static int tempC2F(int tem, int temRec) {
		int temF = 61;
		if (tem == 16) {
			temF = 61;//61
		} else if (tem == 17 && temRec == 0) {
			temF = 62;//62.6           62-63
		} else if (tem == 17 && temRec == 1) {
			temF = 63;//63.5
		} else if (tem == 18 && temRec == 0) {
			
			temF = 64;//64.4            64-65
		} else if (tem == 18 && temRec == 1) {
			temF = 65;//65.3
		} else if (tem == 19 && temRec == 0) {
			temF = 66;//66.2               66-67
		} else if (tem == 19 && temRec == 1) {
			temF = 67;//67.1
		} else if (tem == 20) {
			temF = 68;//68
		} else if (tem == 21 && temRec == 0) {
			
			temF = 69;//69.8            69-70
		} else if (tem == 21 && temRec == 1) {
			temF = 70;//70.7           
		} else if (tem == 22 && temRec == 0) {
			temF = 71;//71.6          71-72
		} else if (tem == 22 && temRec == 1) {
			temF = 72;// 72.5       
		} else if (tem == 23 && temRec == 0) {
			temF = 73;//73.4          73-74
		} else if (tem == 23 && temRec == 1) {
			temF = 74;// 74.3        
		} else if (tem == 24 && temRec == 0) {
			temF = 75;// 75.2         75-76
		} else if (tem == 24 && temRec == 1) {
			temF = 76;// 76.1          
		} else if (tem == 25) {
			temF = 77;// 77
		} else if (tem == 26 && temRec == 0) {
			temF = 78;// 78.8           78-79
		} else if (tem == 26 && temRec == 1) {
			temF = 79;// 79.7        
		} else if (tem == 27 && temRec == 0) {
			temF = 80;// 80.6          80-81
		} else if (tem == 27 && temRec == 1) {
			temF = 81;// 81.5       
		} else if (tem == 28 && temRec == 0) {
			temF = 82;// 82.4          82-83
		} else if (tem == 28 && temRec == 1) {
			temF = 83;// 83.3       
		} else if (tem == 29 && temRec == 0) {
			temF = 84;// 84.2          84-85
		} else if (tem == 29 && temRec == 1) {
			temF = 85;// 85.1      
		} else if (tem == 30) {
			temF = 86;// 86
		}
		return temF;
	}

	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest value for non-negative inputs: 7 dp
		// at density 1.5 gives 10.5 + 0.5 = 11 px. The cast truncates toward zero, so negative
		// inputs do not round the same way.
		return (int) (dpValue * scale + 0.5f);
	}

	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding in the other direction: 11 px at density 1.5 gives 7.33 + 0.5,
		// which truncates to 7 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(filename);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * A missing or unreadable file raises an IOException, which is printed and becomes a null
	 * return. decodeStream also returns null for data it cannot decode, so callers must handle
	 * null.
	 */
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap image = null;
		try {
			InputStream is = new FileInputStream(filepath);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

}
