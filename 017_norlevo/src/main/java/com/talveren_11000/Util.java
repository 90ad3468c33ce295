/*
 * Holds static helpers: a fixed table that converts between Fahrenheit settings 61 to 86 and a
 * pair of Celsius value and TemRec flag, dp and pixel conversions scaled by the screen density,
 * and two bitmap loaders, one for app assets and one for file paths. The two temperature methods
 * are meant as inverses of each other, so any change to one table must be mirrored in the other.
 * The loaders report failure by returning null instead of throwing.
 */
package com.talveren_11000;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
	
	/**华氏度转化为摄氏度*/
	protected static int[] tempF2C(int tem) {
		// Result is {Celsius, TemRec}. For example, 63°F gives {17, 1} and 68°F gives {20, 0}.
		// 69°F maps to 21 and 78°F to 26, so 20 and 25 never carry TemRec 1. Any value outside
		// 61..86 falls back to {16, 0}.
		int[] cTemp=new int[2];
		// Each Fahrenheit degree maps to a Celsius value plus a TemRec flag of 0 or 1, and most
		// Celsius values are reached by two neighbouring Fahrenheit values. Each call builds a new
		// array, so callers can keep or change the result freely.
		if (tem == 61) {
			cTemp[0]=16;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 62) {

			cTemp[0]=17;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 63) {
			cTemp[0]=17;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 64) {
			cTemp[0]=18;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 65) {
			cTemp[0]=18;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 66) {
			
			cTemp[0]=19;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 67) {
			
			cTemp[0]=19;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 68) {
			
			cTemp[0]=20;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 69) {
			
			cTemp[0]=21;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 70) {
			
			cTemp[0]=21;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 71) {
			
			cTemp[0]=22;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 72) {
			
			cTemp[0]=22;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 73) {
			
			cTemp[0]=23;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 74) {
			
			cTemp[0]=23;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 75) {
			
			cTemp[0]=24;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 76) {
			
			cTemp[0]=24;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 77) {
			
			cTemp[0]=25;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 78) {
			
			cTemp[0]=26;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 79) {
			
			cTemp[0]=26;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 80) {
			
			cTemp[0]=27;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 81) {
			
			cTemp[0]=27;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 82) {
			
			cTemp[0]=28;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 83) {
			
			cTemp[0]=28;
			cTemp[1]=1;
			return cTemp;
		} else if (tem == 84) {
			
			cTemp[0]=29;
			cTemp[1]=0;
			return cTemp;
		} else if (tem == 85) {
			
			cTemp[0]=29;
			cTemp[1]=1;
			return cTemp;
		} else  if (tem == 86){
			cTemp[0]=30;
			cTemp[1]=0;
			return cTemp;
		} else {
			cTemp[0]=16;
			cTemp[1]=0;
			return cTemp;
		}
	}
	/**摄氏度转化为华氏度*/
	protected static int tempC2F(int tem, int temRec) {
		// Reverses the table in tempF2C. For 16, 20, 25 and 30, temRec is ignored. An unmatched
		// pair returns 16, which is a Celsius value and not a Fahrenheit one.
		if (tem == 16) {
			return 61;
		} else if (tem == 17&&temRec==0) {
			// Between 17 and 29, except 20 and 25, the result depends on temRec being exactly 0 or
			// 1. Any other temRec, such as 2, falls through to the final else.
			return 62;
		} else if (tem == 17&&temRec==1) {
			return 63;
		} else if (tem == 18&&temRec==0) {
			return 64;
		} else if (tem == 18&&temRec==1) {
			return 65;
		} else if (tem == 19&&temRec==0) {
			return 66;
		} else if (tem == 19&&temRec==1) {
			return 67;
		} else if (tem == 20) {
			return 68;
		} else if (tem == 21&&temRec==0) {
			return 69;
		} else if (tem == 21&&temRec==1) {
			return 70;
		} else if (tem == 22&&temRec==0) {
			return 71;
		} else if (tem == 22&&temRec==1) {
			return 72;
		} else if (tem == 23&&temRec==0) {
			return 73;
		} else if (tem == 23&&temRec==1) {
			return 74;
		} else if (tem == 24&&temRec==0) {
			return 75;
		} else if (tem == 24&&temRec==1) {
			return 76;
		} else if (tem == 25) {
			return 77;
		} else if (tem == 26&&temRec==0) {
			return 78;
		} else if (tem == 26&&temRec==1) {
			return 79;
		} else if (tem == 27&&temRec==0) {
			return 80;
		} else if (tem == 27&&temRec==1) {
			return 81;
		} else if (tem == 28&&temRec==0) {
			return 82;
		} else if (tem == 28&&temRec==1) {
			return 83;
		} else if (tem == 29&&temRec==0) {
			return 84;
		} else if (tem == 29 &&temRec==1) {
			return 85;
		}
		else if (tem == 30){
			return 86;
		}
		else {
			return 16;
		}
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for non-negative values. For
		// example, 10dp at density 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest dp for non-negative input. For example,
		// 50px at density 3 gives 16.67 + 0.5 = 17.17, which becomes 17. Negative input only moves
		// toward zero: -10px at density 1.5 gives -6.17, which becomes -6.
		return (int) (pxValue / scale + 0.5f);
	}

	 /** 
	* 从assets 下的路径返回bitmap
	* 专用于取出 assets文件下的图片,其他情况都不适用 
	*/
	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap bitmap = null;
		// The filename is a path relative to the assets root, such as
		// "font/SF-UI-Display-Ultralight.otf", with no leading slash.
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(filename);
			// decodeStream returns null rather than throwing when the bytes are not a decodable
			// image, so null here can mean bad data as well as a missing asset.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			// The IOException is printed and swallowed, so a missing asset gives null to the
			// caller instead of an exception.
			e.printStackTrace();
		}
		return bitmap;

	}
	/**从指定的文件路径获取图片**/
	protected static Bitmap getImageFromPath(String filepath) {
		// This takes a filesystem path, not an asset name.
		Bitmap bitmap = null;
		InputStream is;
		try {
			is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}


}
