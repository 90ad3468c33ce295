/*
 * Static helpers that convert temperatures between whole Fahrenheit degrees and Celsius in
 * half-degree steps using fixed lookup tables, convert between dp and px using the screen density,
 * and decode bitmaps from the app's assets or from a file path. The two temperature methods are
 * table inverses over 46–90 °F and 8–32 °C, and each falls back to a fixed value for anything
 * outside the table. The image loaders return null when reading fails, so callers must check for
 * null.
 */
package com.weldelin;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * 华氏度转摄氏度
	 * @param tem 华氏度整数
	 * @return 返回摄氏度数组
	 * [0]：整数部分
	 * [1]：小数部分，其中：0：表示小数点后为.0；1：表示小数点部分是.5
	 */
	protected static int[] tempF2C(int tem){
		// Index 0 holds the whole Celsius degrees and index 1 holds the half flag, so {22, 1}
		// means 22.5 °C.
		int[] cTemp = new int[2];
		
		// The chain covers every integer from 46 to 90 °F. Some steps skip the .5 value, for
		// example 50 gives {10, 0} and 51 gives {11, 0}, so results such as {10, 1} or {16, 1} are
		// never produced.
		if(tem == 46) {
			cTemp[0] = 8;
			cTemp[1] = 0;
		} else if(tem == 47) {
			cTemp[0] = 8;
			cTemp[1] = 1;
		} else if(tem == 48) {
			cTemp[0] = 9;
			cTemp[1] = 0;
		} else if(tem == 49) {
			cTemp[0] = 9;
			cTemp[1] = 1;
		} else if(tem == 50) {
			cTemp[0] = 10;
			cTemp[1] = 0;
		} else if(tem == 51) {
			cTemp[0] = 11;
			cTemp[1] = 0;
		} else if(tem == 52) {
			cTemp[0] = 11;
			cTemp[1] = 1;
		} else if(tem == 53) {
			cTemp[0] = 12;
			cTemp[1] = 0;
		} else if(tem == 54) {
			cTemp[0] = 12;
			cTemp[1] = 1;
		} else if(tem == 55) {
			cTemp[0] = 13;
			cTemp[1] = 0;
		} else if(tem == 56) {
			cTemp[0] = 13;
			cTemp[1] = 1;
		} else if(tem == 57) {
			cTemp[0] = 14;
			cTemp[1] = 0;
		} else if(tem == 58) {
			cTemp[0] = 14;
			cTemp[1] = 1;
		} else if(tem == 59) {
			cTemp[0] = 15;
			cTemp[1] = 0;
		} else if(tem == 60) {
			cTemp[0] = 15;
			cTemp[1] = 1;
		} else if(tem == 61) {
			cTemp[0] = 16;
			cTemp[1] = 0;
		} else if(tem == 62) {
			cTemp[0] = 17;
			cTemp[1] = 0;
		} else if(tem == 63) {
			cTemp[0] = 17;
			cTemp[1] = 1;
		} else if(tem == 64) {
			cTemp[0] = 18;
			cTemp[1] = 0;
		} else if(tem == 65) {
			cTemp[0] = 18;
			cTemp[1] = 1;
		} else if(tem == 66) {
			cTemp[0] = 19;
			cTemp[1] = 0;
		} else if(tem == 67) {
			cTemp[0] = 19;
			cTemp[1] = 1;
		} else if(tem == 68) {
			cTemp[0] = 20;
			cTemp[1] = 0;
		} else if(tem == 69) {
			cTemp[0] = 21;
			cTemp[1] = 0;
		} else if(tem == 70) {
			cTemp[0] = 21;
			cTemp[1] = 1;
		} else if(tem == 71) {
			cTemp[0] = 22;
			cTemp[1] = 0;
		} else if(tem == 72) {
			cTemp[0] = 22;
			cTemp[1] = 1;
		} else if(tem == 73) {
			cTemp[0] = 23;
			cTemp[1] = 0;
		} else if(tem == 74) {
			cTemp[0] = 23;
			cTemp[1] = 1;
		} else if(tem == 75) {
			cTemp[0] = 24;
			cTemp[1] = 0;
		} else if(tem == 76) {
			cTemp[0] = 24;
			cTemp[1] = 1;
		} else if(tem == 77) {
			cTemp[0] = 25;
			cTemp[1] = 0;
		} else if(tem == 78) {
			cTemp[0] = 26;
			cTemp[1] = 0;
		} else if(tem == 79) {
			cTemp[0] = 26;
			cTemp[1] = 1;
		} else if(tem == 80) {
			cTemp[0] = 27;
			cTemp[1] = 0;
		} else if(tem == 81) {
			cTemp[0] = 27;
			cTemp[1] = 1;
		} else if(tem == 82) {
			cTemp[0] = 28;
			cTemp[1] = 0;
		} else if(tem == 83) {
			cTemp[0] = 28;
			cTemp[1] = 1;
		} else if(tem == 84) {
			cTemp[0] = 29;
			cTemp[1] = 0;
		} else if(tem == 85) {
			cTemp[0] = 29;
			cTemp[1] = 1;
		} else if(tem == 86) {
			cTemp[0] = 30;
			cTemp[1] = 0;
		} else if(tem == 87) {
			cTemp[0] = 31;
			cTemp[1] = 0;
		} else if(tem == 88) {
			cTemp[0] = 31;
			cTemp[1] = 1;
		} else if(tem == 89) {
			cTemp[0] = 32;
			cTemp[1] = 0;
		} else if(tem == 90) {
			cTemp[0] = 32;
			cTemp[1] = 1;
		} else
		{
			// Any input outside 46–90 lands here as 16.0 °C, which tempC2F maps back to 61 rather
			// than to the original value.
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}
	
	
	/**
	 * 摄氏度转华氏度
	 * @param tem 摄氏度整数部分
	 * @param temRec 摄氏度小数部分，0：表示.0；1：表示.5
	 * @return 返回华氏度整数温度
	 */
    protected static int tempC2F(int tem, int temRec){
         // The first matching test wins. At 10, 16, 20, 25 and 30 the half flag is ignored, so
         // (10, 1) also returns 50. Each pair that tempF2C produces maps back to its source, for
         // example (22, 1) gives 72. Any other pair, such as tem 33 or temRec 2, returns 16.
         return (tem == 8 && temRec == 0) ? 46:
                (tem == 8 && temRec == 1) ? 47:
                (tem == 9 && temRec == 0) ? 48:
                (tem == 9 && temRec == 1) ? 49: 
                (tem == 10) ? 50:
                (tem == 11 && temRec == 0) ? 51:
                (tem == 11 && temRec == 1) ? 52: 
                (tem == 12 && temRec == 0) ? 53:
                (tem == 12 && temRec == 1) ? 54: 
                (tem == 13 && temRec == 0) ? 55:
                (tem == 13 && temRec == 1) ? 56: 
                (tem == 14 && temRec == 0) ? 57:
                (tem == 14 && temRec == 1) ? 58: 
                (tem == 15 && temRec == 0) ? 59:
                (tem == 15 && temRec == 1) ? 60: 
                (tem == 16) ? 61:
                (tem == 17 && temRec == 0) ? 62:
                (tem == 17 && temRec == 1) ? 63: 
                (tem == 18 && temRec == 0) ? 64:
                (tem == 18 && temRec == 1) ? 65: 
                (tem == 19 && temRec == 0) ? 66:
                (tem == 19 && temRec == 1) ? 67: 
                (tem == 20) ? 68:
                (tem == 21 && temRec == 0) ? 69:
                (tem == 21 && temRec == 1) ? 70: 
                (tem == 22 && temRec == 0) ? 71:
                (tem == 22 && temRec == 1) ? 72: 
                (tem == 23 && temRec == 0) ? 73:
                (tem == 23 && temRec == 1) ? 74: 
                (tem == 24 && temRec == 0) ? 75:
                (tem == 24 && temRec == 1) ? 76: 
                (tem == 25) ? 77:
                (tem == 26 && temRec == 0) ? 78:
                (tem == 26 && temRec == 1) ? 79: 
                (tem == 27 && temRec == 0) ? 80:
                (tem == 27 && temRec == 1) ? 81: 
                (tem == 28 && temRec == 0) ? 82:
                (tem == 28 && temRec == 1) ? 83: 
                (tem == 29 && temRec == 0) ? 84:
                (tem == 29 && temRec == 1) ? 85: 
                (tem == 30) ? 86:
	            (tem == 31 && temRec == 0) ? 87:
	            (tem == 31 && temRec == 1) ? 88: 
	            (tem == 32 && temRec == 0) ? 89:
	            (tem == 32 && temRec == 1) ? 90:16;
    }	
	
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    protected static int dip2px(Context context, float dpValue) {
        // The density is the number of pixels per dp for the current display.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px, and 10 dp gives 15 px.
        return (int) (dpValue * scale + 0.5f);
    }
    
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */  
    protected static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // This is the same rounding in reverse. For example, 15 px at density 1.5 gives 10.0 +
        // 0.5, which truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);  
    } 
    
    /** 
     * 从assets读取图片 
     */
    protected static Bitmap getImageFromAssets(Context context,String  fileName){
	    Bitmap image = null;
	    AssetManager am = context.getResources().getAssets();
	    try {
	    	// The file name is resolved relative to the assets root, and a missing asset throws
	    	// IOException here.
	    	InputStream is = am.open(fileName);
	        // BitmapFactory returns null for data it cannot decode, so a null result can also come
	        // from a file that opens successfully.
	        image = BitmapFactory.decodeStream(is);
	        is.close();
	    }catch (IOException e)
	    {
	       // After a read failure, the method returns the initial null.
	       e.printStackTrace();
	    }
	    return image;
	}
	
	/**
	 * Reads an image from an absolute or relative file-system path instead of from the packaged
	 * assets.
	 */
	protected static Bitmap getImageFromPath(String filepath)
	{
	     Bitmap bitmap = null;
	     try {
	    	  // A missing file throws FileNotFoundException, which is an IOException. The catch
	    	  // below therefore handles it, and the method returns null.
	    	  InputStream is = new FileInputStream(filepath);
	          bitmap = BitmapFactory.decodeStream(is);
	          is.close();
	     } catch (IOException e)
	     {
	        e.printStackTrace();
	     }
	     return bitmap;
	}
   
}
