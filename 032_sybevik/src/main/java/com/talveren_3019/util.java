/*
 * Static helpers for integer Celsius/Fahrenheit conversion, density-based dp/px conversion and
 * bitmap decoding from an asset or a file path. Temperature conversion uses fixed lookup tables
 * instead of a formula. A Celsius value is carried as a whole degree plus a 0/1 flag that picks
 * which of two Fahrenheit values sharing that degree is meant. The image loaders return null
 * instead of throwing when the stream cannot be opened or read.
 */
package com.talveren_3019;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 实用工具文件
 * 实现dip2px( Context context, float dpValue );  px2dip( Context context, float pxValue );  getImageFromAssets( Context context, String fileName );  getImageFromPath( String filepath );
 *
 */
public class util{
	/**
	 *  华氏转摄氏
	 * @param tem
	 * 		整数温度
	 * @return
	 * 		温度(int[] 长度为2)
	 */
	protected static int[] tempF2C(int tem ){
		// Slot 0 is the whole Celsius degree and slot 1 is a 0/1 flag. For example, 62 °F gives
		// [17,0] and 63 °F gives [17,1], so tempC2F(17, flag) can recover either one.
		int[] cTemp = new int[2];
		if ( tem == 61 ){
			cTemp[0]=16;
			cTemp[1]=0;
		}else if ( tem == 62 ){
			cTemp[0]=17;
			cTemp[1]=0;
		}else if ( tem == 63 ){
			cTemp[0]=17;
			cTemp[1]=1;
		}else if ( tem == 64 ){
			cTemp[0]=18;
			cTemp[1]=0;
		}else if ( tem == 65 ){
			cTemp[0]=18;
			cTemp[1]=1;
		}else if ( tem == 66 ){
			cTemp[0]=19;
			cTemp[1]=0;
		}else if ( tem == 67 ){
			cTemp[0]=19;
			cTemp[1]=1;
		}else if ( tem == 68 ){
			cTemp[0]=20;
			cTemp[1]=0;
		}else if ( tem == 69 ){
			cTemp[0]=21;
			cTemp[1]=0;
		}else if ( tem == 70 ){
			cTemp[0]=21;
			cTemp[1]=1;
		}else if ( tem == 71 ){
			cTemp[0]=22;
			cTemp[1]=0;
		}else if ( tem == 72 ){
			cTemp[0]=22;
			cTemp[1]=1;
		}else if ( tem == 73 ){
			cTemp[0]=23;
			cTemp[1]=0;
		}else if ( tem == 74 ){
			cTemp[0]=23;
			cTemp[1]=1;
		}else if ( tem == 75 ){
			cTemp[0]=24;
			cTemp[1]=0;
		}else if ( tem == 76 ){
			cTemp[0]=24;
			cTemp[1]=1;
		}else if ( tem == 77 ){
			cTemp[0]=25;
			cTemp[1]=0;
		}else if ( tem == 78 ){
			cTemp[0]=26;
			cTemp[1]=0;
		}else if ( tem == 79 ){
			cTemp[0]=26;
			cTemp[1]=1;
		}else if ( tem == 80 ){
			cTemp[0]=27;
			cTemp[1]=0;
		}else if ( tem == 81 ){
			cTemp[0]=27;
			cTemp[1]=1;
		}else if ( tem == 82 ){
			cTemp[0]=28;
			cTemp[1]=0;
		}else if ( tem == 83 ){
			cTemp[0]=28;
			cTemp[1]=1;
		}else if ( tem == 84 ){
			cTemp[0]=29;
			cTemp[1]=0;
		}else if ( tem == 85 ){
			cTemp[0]=29;
			cTemp[1]=1;
		}else if ( tem == 86 ){
			cTemp[0]=30;
			cTemp[1]=0;
		}else{
			cTemp[0]=16;
			cTemp[1]=0;
		}
		return cTemp;
	}
	/**
	 *  摄氏转华氏
	 * 
	 * @param tem
	 * 		摄氏整数温度
	 * @return
	 * 		华氏整数温度
	 */
	protected static int tempC2F(int tem, int temRec){
		// Inverse of tempF2C. 16, 20, 25 and 30 ignore temRec because each maps from only one
		// Fahrenheit value. Tracing 21 with temRec 1 gives 70, and tempF2C(70) returns [21,1]. Any
		// unmatched pair, including a temRec other than 0 or 1, returns 61.
		return tem == 16 ? 61 : tem == 17 && temRec == 0 ? 62 : tem == 17 && temRec == 1 ? 63 : tem == 18 && temRec == 0 ? 64 : tem == 18 && temRec == 1 ? 65 : tem == 19 && temRec == 0 ? 66
				: tem == 19 && temRec == 1 ? 67 : tem == 20 ? 68 : tem == 21 && temRec == 0 ? 69 : tem == 21 && temRec == 1 ? 70 : tem == 22 && temRec == 0 ? 71 : tem == 22 && temRec == 1 ? 72 : tem == 23 && temRec == 0 ? 73
				: tem == 23 && temRec == 1 ? 74 : tem == 24 && temRec == 0 ? 75 : tem == 24 && temRec == 1 ? 76 : tem == 25 ? 77 : tem == 26 && temRec == 0 ? 78 : tem == 26 && temRec == 1 ? 79 : tem == 27 && temRec == 0 ? 80
				: tem == 27 && temRec == 1 ? 81 : tem == 28 && temRec == 0 ? 82 : tem == 28 && temRec == 1 ? 83 : tem == 29 && temRec == 0 ? 84 : tem == 29 && temRec == 1 ? 85 : tem == 30 ? 86 : 61;
	}


	/**
	 * 将dp/dip转换为 PX值，用于适应不同密度
	 * 
	 * @param context
	 *            当前状态
	 * @param dpValue
	 *            dp 值
	 * @return
	 */

	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to nearest. For example, at
		// density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which becomes 21 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 将PX转换为DP/DIP
	 * 
	 * @param context
	 *            当前状态
	 * @param pxValue
	 *            PX值
	 * @return
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction. At density 1.5, 31 px gives 20.67 + 0.5 = 21.17,
		// which becomes 21 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 从Assets中读取图片
	 */
	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(filename);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 从路径中读取图片
	 * 
	 * @param filepath
	 *            包括路径和文件名
	 * @return
	 */
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap bitmap = null;
		try {
			// A missing or unreadable file throws FileNotFoundException, an IOException, so it is
			// caught below and null is returned. BitmapFactory.decodeStream also returns null for
			// data it cannot decode.
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
