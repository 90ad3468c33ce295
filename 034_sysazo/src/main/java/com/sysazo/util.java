/*
 * Static helpers for an Android app. Two mirrored lookup tables convert whole Fahrenheit values 46
 * to 90 into a Celsius integer plus a half-degree flag, and back again. Two methods convert
 * between dp and px using the screen density, and two load a Bitmap from the app's assets or from
 * a file path. The temperature methods share no state, and for every Fahrenheit value in range,
 * feeding tempF2C's pair into tempC2F returns the same value.
 */
package com.sysazo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	

	
	/**
	 * 功能：华氏度转摄氏度
	 * 
	 * @param tem 华氏度
	 * @return int[0]为摄氏度，int[1]为取0.5
	 */
	protected static int[] tempF2C(int tem) {
		
		// Index 0 holds the whole Celsius degree and index 1 holds the half-degree flag, 0 or 1; a
		// new array is returned on each call.
		int[] cTemp=new int[2];
		
		// The chain is an exact lookup with no arithmetic. For example, 47 gives {8, 1}, which
		// reads as 8.5 per the Javadoc, and 50 gives {10, 0}.
		if (tem == 46) {
			cTemp[0]=8;
			cTemp[1]=0;
		} else if (tem == 47) {
			cTemp[0]=8;
			cTemp[1]=1;
		} else if (tem == 48) {
			cTemp[0]=9;
			cTemp[1]=0;
		} else if (tem == 49) {
			cTemp[0]=9;
			cTemp[1]=1;
		} else if (tem == 50) {
			cTemp[0]=10;
			cTemp[1]=0;
		} else if (tem == 51) {
			cTemp[0]=11;
			cTemp[1]=0;
		} else if (tem == 52) {
			cTemp[0]=11;
			cTemp[1]=1;
		} else if (tem == 53) {
			cTemp[0]=12;
			cTemp[1]=0;
		} else if (tem == 54) {
			cTemp[0]=12;
			cTemp[1]=1;
		} else if (tem == 55) {
			cTemp[0]=13;
			cTemp[1]=0;
		} else if (tem == 56) {
			cTemp[0]=13;
			cTemp[1]=1;
		} else if (tem == 57) {
			cTemp[0]=14;
			cTemp[1]=0;
		} else if (tem == 58) {
			cTemp[0]=14;
			cTemp[1]=1;
		} else if (tem == 59) {
			cTemp[0]=15;
			cTemp[1]=0;
		} else if (tem == 60) {
			cTemp[0]=15;
			cTemp[1]=1;
		} else if (tem == 61) {
			cTemp[0]=16;
			cTemp[1]=0;
		} else if (tem == 62) {
			cTemp[0]=17;
			cTemp[1]=0;
		} else if (tem == 63) {
			cTemp[0]=17;
			cTemp[1]=1;
		} else if (tem == 64) {
			cTemp[0]=18;
			cTemp[1]=0;
		} else if (tem == 65) {
			cTemp[0]=18;
			cTemp[1]=1;
		} else if (tem == 66) {
			cTemp[0]=19;
			cTemp[1]=0;
		} else if (tem == 67) {
			cTemp[0]=19;
			cTemp[1]=1;
		} else if (tem == 68) {
			cTemp[0]=20;
			cTemp[1]=0;
		} else if (tem == 69) {
			cTemp[0]=21;
			cTemp[1]=0;
		} else if (tem == 70) {
			cTemp[0]=21;
			cTemp[1]=1;
		} else if (tem == 71) {
			cTemp[0]=22;
			cTemp[1]=0;
		} else if (tem == 72) {
			cTemp[0]=22;
			cTemp[1]=1;
		} else if (tem == 73) {
			cTemp[0]=23;
			cTemp[1]=0;
		} else if (tem == 74) {
			cTemp[0]=23;
			cTemp[1]=1;
		} else if (tem == 75) {
			cTemp[0]=24;
			cTemp[1]=0;
		} else if (tem == 76) {
			cTemp[0]=24;
			cTemp[1]=1;
		} else if (tem == 77) {
			cTemp[0]=25;
			cTemp[1]=0;
		} else if (tem == 78) {
			cTemp[0]=26;
			cTemp[1]=0;
		} else if (tem == 79) {
			cTemp[0]=26;
			cTemp[1]=1;
		} else if (tem == 80) {
			cTemp[0]=27;
			cTemp[1]=0;
		} else if (tem == 81) {
			cTemp[0]=27;
			cTemp[1]=1;
		} else if (tem == 82) {
			cTemp[0]=28;
			cTemp[1]=0;
		} else if (tem == 83) {
			cTemp[0]=28;
			cTemp[1]=1;
		} else if (tem == 84) {
			cTemp[0]=29;
			cTemp[1]=0;
		} else if (tem == 85) {
			cTemp[0]=29;
			cTemp[1]=1;
		} else if (tem == 86) {
			cTemp[0]=30;
			cTemp[1]=0;
		} else if (tem == 87) {
			cTemp[0]=31;
			cTemp[1]=0;
		} else if (tem == 88) {
			cTemp[0]=31;
			cTemp[1]=1;
		} else if (tem == 89) {
			cTemp[0]=32;
			cTemp[1]=0;
		} else if (tem == 90) {
			cTemp[0]=32;
			cTemp[1]=1;
		} 
		else {
			// Any input outside 46 to 90, including negative values, gets this fixed pair. tempC2F
			// maps {16, 0} to 61, so the round trip does not return the original input.
			cTemp[0]=16;
			cTemp[1]=0;
		}

		return cTemp;

	}	
	
	

	/**
	 * 功能：摄氏度转华氏度
	 * 
	 * @param tem 摄氏度
	 * @param temRec 为1时取0.5
	 * @return 华氏度
	 */
	protected static int tempC2F(int tem,int temRec) {
		int fTemp;
		// Each branch matches both the degree and the flag, so the mapping mirrors tempF2C. For
		// example, (8, 1) gives 47, the value tempF2C turns into {8, 1}.
		if (tem == 8 && temRec == 0) {
			fTemp = 46;
		} else if (tem == 8 && temRec == 1) {
			fTemp = 47;
		} else if (tem == 9 && temRec == 0) {
			fTemp = 48;
		} else if (tem == 9 && temRec == 1) {
			fTemp = 49;
		} else if (tem == 10) {
			// The degrees 10, 16, 20, 25 and 30 ignore temRec, so (10, 1) also gives 50. tempF2C
			// never produces a flag of 1 for these degrees.
			fTemp = 50;
		} else if (tem == 11 && temRec == 0) {
			fTemp = 51;
		} else if (tem == 11 && temRec == 1) {
			fTemp = 52;
		} else if (tem == 12 && temRec == 0) {
			fTemp = 53;
		} else if (tem == 12 && temRec == 1) {
			fTemp = 54;
		} else if (tem == 13 && temRec == 0) {
			fTemp = 55;
		} else if (tem == 13 && temRec == 1) {
			fTemp = 56;
		} else if (tem == 14 && temRec == 0) {
			fTemp = 57;
		} else if (tem == 14 && temRec == 1) {
			fTemp = 58;
		} else if (tem == 15 && temRec == 0) {
			fTemp = 59;
		} else if (tem == 15 && temRec == 1) {
			fTemp = 60;
		} else if (tem == 16) {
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
		} else if (tem == 20) {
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
		} else if (tem == 31 && temRec == 0) {
			fTemp = 87;
		} else if (tem == 31 && temRec == 1) {
			fTemp = 88;
		} else if (tem == 32 && temRec == 0) {
			fTemp = 89;
		} else if (tem == 32 && temRec == 1) {
			fTemp = 90;
		} 
		else {
			// Any pair not matched above returns 16, including a temRec other than 0 or 1 for the
			// paired degrees.
			fTemp = 16;
		}

		return fTemp;

	}

	protected static int dip2px(Context context, float dpValue) {
	    // The density is the device's dp-to-px scale factor, for example 1.5 or 2.0.
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
	    // example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px. Negative values are
	    // truncated toward zero instead.
	    return (int) (dpValue * scale + 0.5f);
	}

	protected static int px2dip(Context context, float pxValue) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // This is the inverse of dip2px with the same rounding. For example, 5 px at density 1.5
	    // gives about 3.33 + 0.5, which truncates to 3.
	    return (int) (pxValue / scale + 0.5f);
	}
	
	
	
	protected static Bitmap getImageFromAssets(Context context,String fileName){
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// fileName is a path relative to the assets root. If it is missing, open throws
			// IOException, the catch handles it, and null is returned.
			InputStream is = am.open(fileName);
			// decodeStream returns null when the bytes are not a decodable image, so callers must
			// handle null even when no exception occurs.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	protected static Bitmap getImageFromPath(String filePath){
		Bitmap bitmap = null;
		InputStream is;
		try {
			is = new FileInputStream(filePath);
			// Opening the stream can throw FileNotFoundException, which is an IOException, so a
			// missing path ends in the catch with bitmap still null.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The result is null on any IOException or undecodable data, and otherwise it is the
		// decoded Bitmap.
		return bitmap;
	}

}
