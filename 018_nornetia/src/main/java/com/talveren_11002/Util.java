/*
 * Static helpers: table-based conversion between whole Fahrenheit set points and Celsius set
 * points with a half-step flag, dp/px conversion by display density, and bitmap decoding from an
 * app asset or a file path. The two temperature tables are inverse over 61 to 86: for each value
 * in that range, tempC2F of tempF2C's pair returns that value. The image loaders report failures
 * by printing the stack trace and returning null, which BitmapUtil's null checks rely on.
 */
package com.talveren_11002;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

	/**
	 * 华氏度 转化为 摄氏度
	 * 返回[a,b] 
	 * a为 摄氏度 的整数位 b为小数位 
	 */
	protected static int[] tempF2C(int tem){
		// Each input from 61 to 86 has its own branch, and anything else falls to the final
		// branch. Example: 63 gives [17,1], and 100 gives [16,0].
		int[] cTemp = new int[2];
		if (tem == 61) {
			cTemp[0] = 16;
			cTemp[1] = 0;
		}else if (tem == 62) {
			cTemp[0] = 17;
			cTemp[1] = 0;
		}else if (tem == 63) {
			cTemp[0] = 17;
			cTemp[1] = 1;
		}else if (tem == 64) {
			cTemp[0] = 18;
			cTemp[1] = 0;
		}else if (tem == 65) {
			cTemp[0] = 18;
			cTemp[1] = 1;
		}else if (tem == 66) {
			cTemp[0] = 19;
			cTemp[1] = 0;
		}else if (tem == 67) {
			cTemp[0] = 19;
			cTemp[1] = 1;
		}else if (tem == 68) {
			cTemp[0] = 20;
			cTemp[1] = 0;
		}else if (tem == 69) {
			cTemp[0] = 21;
			cTemp[1] = 0;
		}else if (tem == 70) {
			cTemp[0] = 21;
			cTemp[1] = 1;
		}else if (tem == 71) {
			cTemp[0] = 22;
			cTemp[1] = 0;
		}else if (tem == 72) {
			cTemp[0] = 22;
			cTemp[1] = 1;
		}else if (tem == 73) {
			cTemp[0] = 23;
			cTemp[1] = 0;
		}else if (tem == 74) {
			cTemp[0] = 23;
			cTemp[1] = 1;
		}else if (tem == 75) {
			cTemp[0] = 24;
			cTemp[1] = 0;
		}else if (tem == 76) {
			cTemp[0] = 24;
			cTemp[1] = 1;
		}else if (tem == 77) {
			cTemp[0] = 25;
			cTemp[1] = 0;
		}else if (tem == 78) {
			cTemp[0] = 26;
			cTemp[1] = 0;
		}else if (tem == 79) {
			cTemp[0] = 26;
			cTemp[1] = 1;
		}else if (tem == 80) {
			cTemp[0] = 27;
			cTemp[1] = 0;
		}else if (tem == 81) {
			cTemp[0] = 27;
			cTemp[1] = 1;
		}else if (tem == 82) {
			cTemp[0] = 28;
			cTemp[1] = 0;
		}else if (tem == 83) {
			cTemp[0] = 28;
			cTemp[1] = 1;
		}else if (tem == 84) {
			cTemp[0] = 29;
			cTemp[1] = 0;
		}else if (tem == 85) {
			cTemp[0] = 29;
			cTemp[1] = 1;
		}else if (tem == 86) {
			cTemp[0] = 30;
			cTemp[1] = 0;
		}else{
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}

	/**
	 * 摄氏度 转化为 华氏度
	 * tem 为摄氏度的个位，temRec 为摄氏度的小数位 
	 * 返回华氏度的值  保留整数  从61 - 86
	 */
	protected static int tempC2F(int tem,int temRec){
		// 16 is the result for any unmatched pair, so tem 31, or tem 17 with temRec 2, both return
		// 16, which lies outside the 61 to 86 range.
		int temp = 16;
		// 16, 20, 25 and 30 match whatever temRec is, since tempF2C always pairs them with 0.
		if (tem == 16) {
			temp = 61;
		}else if (tem == 17 && temRec==0) {
			temp = 62;
		}else if (tem == 17 && temRec==1) {
			temp = 63;
		}else if (tem == 18 && temRec==0) {
			temp = 64;
		}else if (tem == 18 && temRec==1) {
			temp = 65;
		}else if (tem == 19 && temRec==0) {
			temp = 66;
		}else if (tem == 19 && temRec==1) {
			temp = 67;
		}else if (tem == 20) {
			temp = 68;
		}else if (tem == 21 && temRec==0) {
			temp = 69;
		}else if (tem == 21 && temRec==1) {
			temp = 70;
		}else if (tem == 22  && temRec==0) {
			temp = 71;
		}else if (tem == 22 && temRec==1) {
			temp = 72;
		}else if (tem == 23 && temRec==0) {
			temp = 73;
		}else if (tem == 23 && temRec==1) {
			temp = 74;
		}else if (tem == 24 && temRec==0) {
			temp = 75;
		}else if (tem == 24 && temRec==1) {
			temp = 76;
		}else if (tem == 25 ) {
			temp = 77;
		}else if (tem == 26 && temRec==0) {
			temp = 78;
		}else if (tem == 26 && temRec==1) {
			temp = 79;
		}else if (tem == 27 && temRec==0) {
			temp = 80;
		}else if (tem == 27  && temRec==1) {
			temp = 81;
		}else if (tem == 28 && temRec==0) {
			temp = 82;
		}else if (tem == 28 && temRec==1) {
			temp = 83;
		}else if (tem == 29 && temRec==0) {
			temp = 84;
		}else if (tem == 29 && temRec==1) {
			temp = 85;
		}else if (tem == 30) {
			temp = 86;
		}
		return temp;
	}


	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 * @param context
	 * @param dpValue
	 */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest integer: 10.3
		// dp at density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 * @param context
	 * @param pxValue
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 25 px at density 1.5 gives 16.67 + 0.5 = 17.17, cast to 17.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 读取本地资源的图片
	 * @param context
	 * @param filename
	 */
	protected static Bitmap getImageFromAssets(Context context,String filename) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// filename is relative to the assets folder; decodeStream returns null for data it
			// cannot decode, so a null result means either a read failure or an undecodable asset.
			InputStream is = am.open(filename);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * 读取本地路径下的图片
	 * @param filepath
	 */
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap bitmap = null;
		
		try {
			
			// A missing file raises FileNotFoundException, which is an IOException, so it ends in
			// the catch below and the method returns null.
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
