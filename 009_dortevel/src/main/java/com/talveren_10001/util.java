/*
 * Static helpers for the device screens. Two lookup tables convert a Fahrenheit set point of 46 to
 * 90 into whole Celsius degrees plus a half-degree flag, and back again. Other helpers convert
 * between dp and pixels using the display density, and two loaders decode a Bitmap from the app's
 * assets or from a file path. The two tables are exact inverses over 46 to 90, so converting to
 * Celsius and back returns the same Fahrenheit value; outside that range each side falls back to
 * its own default.
 */
package com.talveren_10001;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * Returns {whole degrees, flag}, where a flag of 1 adds half a degree. Each Fahrenheit step
	 * moves half a Celsius degree, except at 51, 62, 69, 78 and 87, where it jumps a whole degree,
	 * so 10, 16, 20, 25 and 30 °C have no half partner. For example, 47 gives {8,1}, 50 gives
	 * {10,0} and 51 gives {11,0}.
	 */
	protected static int [] tempF2C(int  tem){
		//40-90 检测出46-90
		int[] cTemp = new int[2];
		//temp=46-90	温度
		//tempRecoil=0=整数,1=0.5小数,2=0.5大数(忽略)
		if(tem == 46){
			cTemp[0] = 8;
			cTemp[1] = 0;
		}else if(tem == 47){
			cTemp[0] = 8;
			cTemp[1] = 1;
		}else if(tem == 48){
			cTemp[0] = 9;
			cTemp[1] = 0;
		}else if(tem == 49){
			cTemp[0] = 9;
			cTemp[1] = 1;
		}else if(tem == 50){
			cTemp[0] = 10;
			cTemp[1] = 0;
		}else if(tem == 51){
			cTemp[0] = 11;
			cTemp[1] = 0;
		}else if(tem == 52){
			cTemp[0] = 11;
			cTemp[1] = 1;
		}else if(tem == 53){
			cTemp[0] = 12;
			cTemp[1] = 0;
		}else if(tem == 54){
			cTemp[0] = 12;
			cTemp[1] = 1;
		}else if(tem == 55){
			cTemp[0] = 13;
			cTemp[1] = 0;
		}else if(tem == 56){
			cTemp[0] = 13;
			cTemp[1] = 1;
		}else if(tem == 57){
			cTemp[0] = 14;
			cTemp[1] = 0;
		}else if(tem == 58){
			cTemp[0] = 14;
			cTemp[1] = 1;
		}else if(tem == 59){
			cTemp[0] = 15;
			cTemp[1] = 0;
		}else if(tem == 60){
			cTemp[0] = 15;
			cTemp[1] = 1;
		}else if(tem == 61){
			cTemp[0] = 16;
			cTemp[1] = 0;
		}else if(tem == 62){
			cTemp[0] = 17;
			cTemp[1] = 0;
		}else if(tem == 63){
			cTemp[0] = 17;
			cTemp[1] = 1;
		}else if(tem == 64){
			cTemp[0] = 18;
			cTemp[1] = 0;
		}else if(tem == 65){
			cTemp[0] = 18;
			cTemp[1] = 1;
		}else if(tem == 66){
			cTemp[0] = 19;
			cTemp[1] = 0;
		}else if(tem == 67){
			cTemp[0] = 19;
			cTemp[1] = 1;
		}else if(tem == 68){
			cTemp[0] = 20;
			cTemp[1] = 0;
		}else if(tem == 69){
			cTemp[0] = 21;
			cTemp[1] = 0;
		}else if(tem == 70){
			cTemp[0] = 21;
			cTemp[1] = 1;
		}else if(tem == 71){
			cTemp[0] = 22;
			cTemp[1] = 0;
		}else if(tem == 72){
			cTemp[0] = 22;
			cTemp[1] = 1;
		}else if(tem == 73){
			cTemp[0] = 23;
			cTemp[1] = 0;
		}else if(tem == 74){
			cTemp[0] = 23;
			cTemp[1] = 1;
		}else if(tem == 75){
			cTemp[0] = 24;
			cTemp[1] = 0;
		}else if(tem == 76){
			cTemp[0] = 24;
			cTemp[1] = 1;
		}else if(tem == 77){
			cTemp[0] = 25;
			cTemp[1] = 0;
		}else if(tem == 78){
			cTemp[0] = 26;
			cTemp[1] = 0;
		}else if(tem == 79){
			cTemp[0] = 26;
			cTemp[1] = 1;
		}else if(tem == 80){
			cTemp[0] = 27;
			cTemp[1] = 0;
		}else if(tem == 81){
			cTemp[0] = 27;
			cTemp[1] = 1;
		}else if(tem == 82){
			cTemp[0] = 28;
			cTemp[1] = 0;
		}else if(tem == 83){
			cTemp[0] = 28;
			cTemp[1] = 1;
		}else if(tem == 84){
			cTemp[0] = 29;
			cTemp[1] = 0;
		}else if(tem == 85){
			cTemp[0] = 29;
			cTemp[1] = 1;
		}else if(tem == 86){
			cTemp[0] = 30;
			cTemp[1] = 0;
		}else if(tem == 87){
			cTemp[0] = 31;
			cTemp[1] = 0;
		}else if(tem == 88){
			cTemp[0] = 31;
			cTemp[1] = 1;
		}else if(tem == 89){
			cTemp[0] = 32;
			cTemp[1] = 0;
		}else if(tem == 90){
			cTemp[0] = 32;
			cTemp[1] = 1;
		}else{
			//检测出小于46度或高于90度C默认设置为61-F,16-C
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		return cTemp;
	}
	/**
		*
		* @param tem 摄氏温度整数部分
		* @param temRec  设置是否有0.5度的值,1是有，0是没有
		* @return 华氏温度46-90
		*/
	protected static int tempC2F( int tem,int temRec){
		// Every branch overwrites this value. For 10, 16, 20, 25 and 30 the flag is ignored, so
		// (10,1) also yields 50; on the other degrees, any flag other than 0 or 1 drops to the
		// fallback.
		int ftem = 16;
		//返回值=46-90
		if(tem== 8 && temRec==0){
			ftem = 46;
		}else if(tem== 8 && temRec==1){
			ftem = 47;
		}else if(tem== 9 && temRec==0){
			ftem = 48;
		}else if(tem== 9 && temRec==1){
			ftem = 49;
		}else if(tem== 10){
			ftem = 50;
		}else if(tem== 11 && temRec==0){
			ftem = 51;
		}else if(tem== 11 && temRec==1){
			ftem = 52;
		}else if(tem== 12 && temRec==0){
			ftem = 53;
		}else if(tem== 12 && temRec==1){
			ftem = 54;
		}else if(tem== 13 && temRec==0){
			ftem = 55;
		}else if(tem== 13 && temRec==1){
			ftem = 56;
		}else if(tem== 14 && temRec==0){
			ftem = 57;
		}else if(tem== 14 && temRec==1){
			ftem = 58;
		}else if(tem== 15 && temRec==0){
			ftem = 59;
		}else if(tem== 15 && temRec==1){
			ftem = 60;
		}else if(tem== 16){
			ftem = 61;
		}else if(tem== 17 && temRec==0){
			ftem = 62;
		}else if(tem== 17 && temRec==1){
			ftem = 63;
		}else if(tem== 18 && temRec==0){
			ftem = 64;
		}else if(tem== 18 && temRec==1){
			ftem = 65;
		}else if(tem== 19 && temRec==0){
			ftem = 66;
		}else if(tem== 19 && temRec==1){
			ftem = 67;
		}else if(tem== 20){
			ftem = 68;
		}else if(tem== 21 && temRec==0){
			ftem = 69;
		}else if(tem== 21 && temRec==1){
			ftem = 70;
		}else if(tem== 22 && temRec==0){
			ftem = 71;
		}else if(tem== 22 && temRec==1){
			ftem = 72;
		}else if(tem== 23 && temRec==0){
			ftem = 73;
		}else if(tem== 23 && temRec==1){
			ftem = 74;
		}else if(tem== 24 && temRec==0){
			ftem = 75;
		}else if(tem== 24 && temRec==1){
			ftem = 76;
		}else if(tem== 25){
			ftem = 77;
		}else if(tem== 26 && temRec==0){
			ftem = 78;
		}else if(tem== 26 && temRec==1){
			ftem = 79;
		}else if(tem== 27 && temRec==0){
			ftem = 80;
		}else if(tem== 27 && temRec==1){
			ftem = 81;
		}else if(tem== 28 && temRec==0){
			ftem = 82;
		}else if(tem== 28 && temRec==1){
			ftem = 83;
		}else if(tem== 29 && temRec==0){
			ftem = 84;
		}else if(tem== 29 && temRec==1){
			ftem = 85;
		}else if(tem== 30){
			ftem = 86;
		}else if(tem== 31 && temRec==0){
			ftem = 87;
		}else if(tem== 31 && temRec==1){
			ftem = 88;
		}else if(tem== 32 && temRec==0){
			ftem = 89;
		}else if(tem== 32 && temRec==1){
			ftem = 90;
		}else{
			//无法识别的值返回16
			ftem = 16;
		}
		return ftem;
	}
	/**
	 * Convert Dp to Pixel
	 */
	protected static int dip2px(Context context, float dpValue){
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 3 dp
	    // at density 1.5 is 4.5, and adding 0.5 gives 5.
	    return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Convert Pixel to Dp
	 */
	protected static int px2dip(Context context, float pxValue){
	    float scale = context.getResources().getDisplayMetrics().density;
	    // Same rounding in reverse: 5 px at density 1.5 is about 3.33, and adding 0.5 truncates to
	    // 3.
	    return (int) (pxValue / scale + 0.5f);
	}
	protected static Bitmap getImageFromAssets(Context context, String filename){
		 Bitmap bitmap = null;
		 AssetManager am = context.getResources().getAssets() ;
	     try {
	            // The name is a path inside the APK's assets folder. A missing asset throws
	            // IOException, which is printed, and null is returned.
	            InputStream is = am.open(filename);
	            bitmap = BitmapFactory.decodeStream(is);
	            is.close();
	      } catch (IOException e) {
	            e.printStackTrace();
	      }
		return bitmap;
	}
	protected static Bitmap getImageFromPath(String filepath){
	Bitmap bitmap = null;
		try {
			   // A missing file throws FileNotFoundException, which is an IOException, so the
			   // method returns null; decodeStream also returns null for data it cannot decode.
			   InputStream is = new FileInputStream(filepath);
	           bitmap = BitmapFactory.decodeStream(is);
	           is.close();
     } catch (IOException e) {
           e.printStackTrace();
     }
		return bitmap;
	}
}
