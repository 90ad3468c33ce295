/*
 * Static helpers: two table-driven converters between a Fahrenheit set-point and a Celsius value
 * stored as a whole number plus a half-degree flag, dp/px conversion using the screen density, and
 * bitmap loaders that read from the app assets or from a file path and return null when reading
 * fails.
 */
package com.talveren_10002;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能工具类
 *
 */
public class Util {

	/**
	 * ->本方法将华氏温度转换成摄氏温度
	 * @param tem 华氏温度
	 * @return	int[0]表示温度值，int[1]表示是否有小数，1表示有.5小数
	 */
	protected static int[] tempF2C(int tem) {
		// Each Fahrenheit degree from 61 to 86 maps to one Celsius pair; e.g. 70 gives {21, 1},
		// meaning 21.5. Some steps skip the half, such as 68 giving {20, 0} and 69 giving {21, 0}.
		// Any value outside the table falls to the last branch and yields {16, 0}.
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
			cTemp[0] = 20;// 20
			cTemp[1] = 0;
		} else if (tem == 69) {
			cTemp[0] = 21;// 21
			cTemp[1] = 0;
		} else if (tem == 70) {
			cTemp[0] = 21;// 21.5
			cTemp[1] = 1;
		} else if (tem == 71) {
			cTemp[0] = 22;// 22
			cTemp[1] = 0;
		} else if (tem == 72) {
			cTemp[0] = 22;// 22.5
			cTemp[1] = 1;
		} else if (tem == 73) {
			cTemp[0] = 23;// 23
			cTemp[1] = 0;
		} else if (tem == 74) {
			cTemp[0] = 23;// 23.5
			cTemp[1] = 1;
		} else if (tem == 75) {
			cTemp[0] = 24;// 24
			cTemp[1] = 0;
		} else if (tem == 76) {
			cTemp[0] = 24;// 24.5
			cTemp[1] = 1;
		} else if (tem == 77) {
			cTemp[0] = 25;// 25
			cTemp[1] = 0;
		} else if (tem == 78) {
			cTemp[0] = 26;// 26
			cTemp[1] = 0;
		} else if (tem == 79) {
			cTemp[0] = 26;// 26.5
			cTemp[1] = 1;
		} else if (tem == 80) {
			cTemp[0] = 27;// 27
			cTemp[1] = 0;
		} else if (tem == 81) {
			cTemp[0] = 27;// 27.5
			cTemp[1] = 1;
		} else if (tem == 82) {
			cTemp[0] = 28;// 28
			cTemp[1] = 0;
		} else if (tem == 83) {
			cTemp[0] = 28;// 28.5
			cTemp[1] = 1;
		} else if (tem == 84) {
			cTemp[0] = 29;// 29
			cTemp[1] = 0;
		} else if (tem == 85) {
			cTemp[0] = 29;// 29.5
			cTemp[1] = 1;
		} else if (tem == 86) {
			cTemp[0] = 30;// 30
			cTemp[1] = 0;
		}else{
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}

	/**
	 * &lt;-本方法将摄氏温度转换成华氏温度
	 * @param tem 摄氏度整数
	 * @param temRec 0-表示是整数 1-表示小数
	 */
	protected static int tempC2F(int tem,int temRec) {
		// Starts at 16, which is returned unchanged for any pair the chain does not match, such as
		// tem 31 or tem 17 with temRec 2.
		int fTemp = 16;
		// For 16, 20, 25 and 30, temRec is ignored, so (20, 1) still gives 68. The other pairs
		// invert tempF2C; e.g. (21, 1) gives 70, and tempF2C(70) gives back {21, 1}.
		if (tem == 16) {
			fTemp = 61;
		} else if (tem == 17 &&temRec == 0) {
			fTemp = 62;
		} else if (tem == 17 &&temRec == 1) {
			fTemp = 63;
		} else if (tem == 18 &&temRec == 0) {
			fTemp = 64;
		} else if (tem == 18 &&temRec == 1) {
			fTemp = 65;
		} else if (tem == 19 &&temRec == 0) {
			fTemp = 66;
		} else if (tem == 19 &&temRec == 1) {
			fTemp = 67;
		} else if (tem == 20) {
			fTemp = 68;
		} else if (tem == 21 &&temRec == 0) {
			fTemp = 69;
		} else if (tem == 21 &&temRec == 1) {
			fTemp = 70;//21.5
		} else if (tem == 22 &&temRec == 0) {
			fTemp = 71;
		} else if (tem == 22 &&temRec == 1) {
			fTemp = 72;// 22.5
		} else if (tem == 23 &&temRec == 0) {
			fTemp = 73;
		} else if (tem == 23 &&temRec == 1) {
			fTemp = 74;//23.5
		} else if (tem == 24 &&temRec == 0) {
			fTemp = 75;
		} else if ((tem == 24) &&temRec == 1) {
			fTemp = 76;//24.5
		} else if (tem == 25) {
			fTemp = 77;
		} else if (tem == 26 &&temRec == 0) {
			fTemp = 78;
		} else if (tem == 26 &&temRec == 1) {
			fTemp = 79;//26.5
		} else if (tem == 27 &&temRec == 0) {
			fTemp = 80;
		} else if (tem == 27 &&temRec == 1) {
			fTemp = 81;//27.5
		} else if (tem == 28 &&temRec == 0) {
			fTemp = 82;
		} else if (tem == 28 &&temRec == 1) {
			fTemp = 83;//28.5
		} else if (tem == 29 &&temRec == 0) {
			fTemp = 84;
		} else if (tem == 29 &&temRec == 1) {
			fTemp = 85;//29.5
		} else if (tem == 30) {
			fTemp = 86;
		}
		
		return fTemp;
	}
	
	/** 
	 * 将dip或dp值转换为px值，保证尺寸大小不变 
	 *  
	 * @param context 
	 * @param dpValue 
	 */  
	protected static int dip2px(Context context,float dpValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values; e.g. 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);  
	}  

	/** 
	 * 将px值转换为dip或dp值，保证尺寸大小不变 
	 */  
	protected static int px2dip(Context context,float pxValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse; e.g. 5 px at density 1.5 is 3.33 + 0.5, truncated to 3 dp.
		return (int) (pxValue / scale + 0.5f);  
	}
	
	/** 
	 * 获取assets目录下的图片资源 
	 *  
	 * @param context 
	 * @param filename 
	 */  
	protected static Bitmap getImageFromAssets(Context context,String filename) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(filename);
			// decodeStream returns null when the data cannot be decoded. An IOException from open
			// is printed and also leaves the result null.
			bitmap = BitmapFactory.decodeStream(is);  
			is.close();
		} catch (IOException e) {
			e.printStackTrace();  
		}
		
        return bitmap;  
	}
	
	/** 
	 * 获取外部存储目录下的图片资源 
	 *  
	 * @param filepath 
	 */  
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap bitmap = null;
		try {
			// A missing or unreadable file throws an IOException, which is printed, so the method
			// returns null; the Bitmap getters in BitmapUtil then keep their field null and retry
			// on the next call.
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
        return bitmap;  
	}
}
