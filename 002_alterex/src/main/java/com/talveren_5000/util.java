/*
 * Static helpers with no shared state, grouped into four jobs. Two mirror tables map temperature
 * codes 61 to 86 to Celsius values in half-degree steps and back. Two methods convert between dp
 * and pixels using the display density. Two methods load bitmaps from assets or from a file path.
 * The last converts whole Celsius to rounded whole Fahrenheit.
 */
package com.talveren_5000;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * Looks up the code in a fixed table and returns {whole degrees, half flag}, where a flag of 1
	 * means .5. For example, 63 gives {17, 1}, meaning 17.5.
	 */
	protected static int[] tempF2C(int tempCode) {

		 // 数组第一个值保存整数部分。
		 // 数组第二个值保存小数部分,0-0,1-5。

		int[] cTemp = new int[2]; 

		if (tempCode == 61) {
			cTemp[0] = 16;
			cTemp[1] = 0;
		} else if (tempCode == 62) {
			cTemp[0] = 17;
			cTemp[1] = 0;
		} else if (tempCode == 63) {
			cTemp[0] = 17;
			cTemp[1] = 1;
		} else if (tempCode == 64) {
			cTemp[0] = 18;
			cTemp[1] = 0;
		} else if (tempCode == 65) {
			cTemp[0] = 18;
			cTemp[1] = 1;
		} else if (tempCode == 66) {
			cTemp[0] = 19;
			cTemp[1] = 0;
		} else if (tempCode == 67) {
			cTemp[0] = 19;
			cTemp[1] = 1;
		} else if (tempCode == 68) {
			cTemp[0] = 20;
			cTemp[1] = 0;
		} else if (tempCode == 69) {
			// Both 68 and 69 map to whole degrees (20 and 21), so no code in the table yields
			// 20.5.
			cTemp[0] = 21;
			cTemp[1] = 0;
		} else if (tempCode == 70) {
			cTemp[0] = 21;
			cTemp[1] = 1;
		} else if (tempCode == 71) {
			cTemp[0] = 22;
			cTemp[1] = 0;
		} else if (tempCode == 72) {
			cTemp[0] = 22;
			cTemp[1] = 1;
		} else if (tempCode == 73) {
			cTemp[0] = 23;
			cTemp[1] = 0;
		} else if (tempCode == 74) {
			cTemp[0] = 23;
			cTemp[1] = 1;
		} else if (tempCode == 75) {
			cTemp[0] = 24;
			cTemp[1] = 0;
		} else if (tempCode == 76) {
			cTemp[0] = 24;
			cTemp[1] = 1;
		} else if (tempCode == 77) {
			cTemp[0] = 25;
			cTemp[1] = 0;
		} else if (tempCode == 78) {
			cTemp[0] = 26;
			cTemp[1] = 0;
		} else if (tempCode == 79) {
			cTemp[0] = 26;
			cTemp[1] = 1;
		} else if (tempCode == 80) {
			cTemp[0] = 27;
			cTemp[1] = 0;
		} else if (tempCode == 81) {
			cTemp[0] = 27;
			cTemp[1] = 1;
		} else if (tempCode == 82) {
			cTemp[0] = 28;
			cTemp[1] = 0;
		} else if (tempCode == 83) {
			cTemp[0] = 28;
			cTemp[1] = 1;
		} else if (tempCode == 84) {
			cTemp[0] = 29;
			cTemp[1] = 0;
		} else if (tempCode == 85) {
			cTemp[0] = 29;
			cTemp[1] = 1;
		} else if (tempCode == 86) {
			cTemp[0] = 30;
			cTemp[1] = 0;
		} else {
			cTemp[0] = 16;
			cTemp[1] = 0;
		}

		return cTemp;
	}

	/**
	 * Inverse of tempF2C, taking the whole part and the half flag. For example, (17, 1) returns
	 * 63, so feeding a tempF2C result back here recovers the original code.
	 */
	protected static int tempC2F(int tempCode, int recordCode) {
		// Any pair not matched below, such as a whole part outside 16 to 30, returns 16.
		int fTemp = 16;
		// 1. 读取摄氏温度
		// 2. 判断最后一位数字为0还是1
		// 3. 转换为华氏温度并返回
		// 0-0,1-5
		if (tempCode == 16) {
			fTemp = 61;
		} else if (tempCode == 17 && recordCode == 0) {
			fTemp = 62;
		} else if (tempCode == 17 && recordCode == 1) {
			fTemp = 63;
		} else if (tempCode == 18 && recordCode == 0) {
			fTemp = 64;
		} else if (tempCode == 18 && recordCode == 1) {
			fTemp = 65;
		} else if (tempCode == 19 && recordCode == 0) {
			fTemp = 66;
		} else if (tempCode == 19 && recordCode == 1) {
			fTemp = 67;
		} else if (tempCode == 20) {
			fTemp = 68;
		} else if (tempCode == 21 && recordCode == 0) {
			fTemp = 69;
		} else if (tempCode == 21 && recordCode == 1) {
			fTemp = 70;
		} else if (tempCode == 22 && recordCode == 0) {
			fTemp = 71;
		} else if (tempCode == 22 && recordCode == 1) {
			fTemp = 72;
		} else if (tempCode == 23 && recordCode == 0) {
			fTemp = 73;
		} else if (tempCode == 23 && recordCode == 1) {
			fTemp = 74;
		} else if (tempCode == 24 && recordCode == 0) {
			fTemp = 75;
		} else if (tempCode == 24 && recordCode == 1) {
			fTemp = 76;
		} else if (tempCode == 25) {
			fTemp = 77;
		} else if (tempCode == 26 && recordCode == 0) {
			fTemp = 78;
		} else if (tempCode == 26 && recordCode == 1) {
			fTemp = 79;
		} else if (tempCode == 27 && recordCode == 0) {
			fTemp = 80;
		} else if (tempCode == 27 && recordCode == 1) {
			fTemp = 81;
		} else if (tempCode == 28 && recordCode == 0) {
			fTemp = 82;
		} else if (tempCode == 28 && recordCode == 1) {
			fTemp = 83;
		} else if (tempCode == 29 && recordCode == 0) {
			fTemp = 84;
		} else if (tempCode == 29 && recordCode == 1) {
			fTemp = 85;
		} else if (tempCode == 30) {
			fTemp = 86;
		}

		return fTemp;
	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds half up for positive results. For example, 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}
	/** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/** 从assets目录加载图像 */
	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// If the asset cannot be opened, the exception is printed and null is returned.
			// BitmapFactory also returns null for data it cannot decode.
			InputStream is = am.open(filename);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
	/** 从指定目录加载图像 */
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap image = null;
		
		try {
			// A missing or unreadable file ends the same way as above, returning null.
			InputStream is = new FileInputStream(filepath);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return image;
	}
	
	/** 摄氏温度转华氏温度，四舍五入取整 */
	protected static int tempCtoF(int temp){
		int tempF;
		// Works in tenths of a degree so the conversion stays in integer arithmetic. Because the
		// input is whole degrees, tempC * 9 / 5 is always exact.
		int tempC = temp * 10;
		
		if(tempC>=1&&tempC<=850){ // 1-85C -> 33.8-185F
			int tempF_ = tempC*9/5+320; // *10
			tempF = (tempC*9/5+320)/10;
			// The last digit of the tenths value decides rounding. For example, 1 °C gives 338, so
			// the result is 33, then rounded up to 34. For 25 °C the value is 770, giving exactly
			// 77.
			if(tempF_%10>=5){
				tempF ++; //四舍五入
			}
		}else{
			// Zero, negative inputs and inputs above 85 all return 0.
			tempF = 0; // 超出范围返回0
		}
		return tempF;
	}
}
