/*
 * Static helpers for an Android app: converting whole Fahrenheit degrees to and from a Celsius
 * pair of whole degrees plus a half-degree flag through fixed lookup chains, converting between dp
 * and px using the display density, and decoding bitmaps from the asset folder or a file path. The
 * methods share no state and can be called in any order.
 */
package com.talveren_12000;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	
	/**
	 * 华氏温度转摄氏温度，返回 {摄氏整数部分, 半度标志}
	 */
	protected static int[] tempF2C(int tem) {
		// Slot 0 holds the whole Celsius degrees and slot 1 is 1 when half a degree is added, so
		// 63 gives {17, 1}, read as 17.5.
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
			// Here the half step is skipped: 68 gives {20, 0} and 69 gives {21, 0}, and likewise
			// 77 gives {25, 0} and 78 gives {26, 0}.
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
		}else{
			// Any input outside 61 to 86, such as 60 or 87, gets {16, 0}, the same result as 61.
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}

	/**
	 * 摄氏温度（整数部分加半度标志）转华氏温度
	 */
	protected static int tempC2F(int tem,int temRec) {
		// Any pair matching no branch, such as (31, 0), returns this starting value of 16.
		int fTemp = 16;
		// For 16, 20, 25 and 30 the flag is ignored, so both (20, 0) and (20, 1) give 68;
		// elsewhere (17, 1) gives 63, reversing tempF2C(63).
		if (tem == 16) {
			fTemp = 61;
		} else if (tem == 17 && temRec == 0) {
			fTemp = 62;
		} else if (tem == 17 && temRec == 1) {
			fTemp = 63;
		} else if (tem == 18 && temRec == 0) {
			fTemp = 64;
		} else if (tem == 18 && temRec == 1) {
			fTemp = 65;
		} else if (tem == 19 && temRec == 0) {
			fTemp = 66;
		} else if (tem == 19 && temRec == 1) {
			fTemp = 67;
		} else if (tem == 20 ) {
			fTemp = 68;
		} else if (tem == 21 && temRec == 0) {
			fTemp = 69;
		} else if (tem == 21 && temRec == 1) {
			fTemp = 70;
		} else if (tem == 22 && temRec == 0) {
			fTemp = 71;
		} else if (tem == 22 && temRec == 1) {
			fTemp = 72;
		} else if (tem == 23 && temRec == 0) {
			fTemp = 73;
		} else if (tem == 23 && temRec == 1) {
			fTemp = 74;
		} else if (tem == 24 && temRec == 0) {
			fTemp = 75;
		} else if (tem == 24 && temRec == 1) {
			fTemp = 76;
		} else if (tem == 25) {
			fTemp = 77;
		} else if (tem == 26 && temRec == 0) {
			fTemp = 78;
		} else if (tem == 26 && temRec == 1) {
			fTemp = 79;
		} else if (tem == 27 && temRec == 0) {
			fTemp = 80;
		} else if (tem == 27 && temRec == 1) {
			fTemp = 81;
		} else if (tem == 28 && temRec == 0) {
			fTemp = 82;
		} else if (tem == 28 && temRec == 1) {
			fTemp = 83;
		} else if (tem == 29 && temRec == 0) {
			fTemp = 84;
		} else if (tem == 29 && temRec == 1) {
			fTemp = 85;
		} else if (tem == 30) {
			fTemp = 86;
		}
		return fTemp;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	protected static int dip2px(Context context,float dpValue){
		final float scale=context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
		return (int) (dpValue*scale+0.5f);	
	}
	/**
	 * 根据手机的分辨率从px(像素)的单位 转成为 dp
	 */
	protected static int px2dip(Context context,float pxValue){
		final float scale=context.getResources().getDisplayMetrics().density;
		// 100 px at density 3 gives 33.33 + 0.5 = 33.83, which the cast truncates to 33.
		return (int) (pxValue/scale+0.5f);
	}
	
	protected static Bitmap getImageFromAssets(Context context,String filename) {
		  // Stays null when the asset cannot be opened or read, and decodeStream also gives null
		  // when the data is not a decodable image.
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
	protected static Bitmap getImageFromPath(String filepath){
		
		Bitmap image = null;
		try {
			// A missing file throws FileNotFoundException, an IOException, so the method prints
			// the trace and returns null.
			InputStream is = new FileInputStream(filepath);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}

}
