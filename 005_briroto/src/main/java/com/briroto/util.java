/*
 * Static helpers for the plugin: table-driven conversions between whole Fahrenheit set points and
 * Celsius values with a half-degree flag, dp/px scaling by screen density, and bitmap decoding
 * from an asset or a file path. BitmapUtil loads every image through getImageFromPath.
 */
package com.briroto;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

	// Fahrenheit -> {Celsius, half-degree flag}
	protected static int[] tempF2C(int tem) {
		// Returns {whole Celsius, half flag}, where flag 1 means the Fahrenheit value sits about
		// half a degree above that Celsius value. Only 61 to 86, the Fahrenheit limits in Constan,
		// are listed; any other input reaches the final branch and returns {16, 0}. Example: 63
		// gives {17, 1} and 69 gives {21, 0}, so no input yields 20 with flag 1.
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
		}else {
			cTemp[0] = 16;
			cTemp[1] = 0;
		}
		
		return cTemp;
	}
	
	
	// Celsius plus half-degree flag -> Fahrenheit
	protected static int tempC2F(int tem,int temRec) {
		// Inverts tempF2C. For 16, 20, 25 and 30 the flag is ignored, since tempF2C never sets it
		// for them. For other Celsius values the flag picks one of two Fahrenheit numbers: 22
		// gives 71 with flag 0 and 72 with flag 1. Round trip: tempC2F(17, 1) is 63, and
		// tempF2C(63) is {17, 1}.
		int ctf = 16;
		if (tem == 16) {
			ctf = 61;
		}else if (tem == 17&&temRec==0) {
			ctf = 62;
		}else if (tem == 17&&temRec==1) {
			ctf = 63;
		}else if (tem == 18&&temRec==0) {
			ctf = 64;
		}else if (tem == 18&&temRec==1) {
			ctf = 65;
		}else if (tem == 19&&temRec==0) {
			ctf = 66;
		}else if (tem == 19&&temRec==1) {
			ctf = 67;
		}else if (tem == 20) {
			ctf = 68;
		}else if (tem == 21&&temRec==0) {
			ctf = 69;
		}else if (tem == 21&&temRec==1) {
			ctf = 70;
		}else if (tem == 22&&temRec==0) {
			ctf = 71;
		}else if (tem == 22&&temRec==1) {
			ctf = 72;
		}else if (tem == 23&&temRec==0) {
			ctf = 73;
		}else if (tem == 23&&temRec==1) {
			ctf = 74;
		}else if (tem == 24&&temRec==0) {
			ctf = 75;
		}else if (tem == 24&&temRec==1) {
			ctf = 76;
		}else if (tem == 25) {
			ctf = 77;
		}else if (tem == 26&&temRec==0) {
			ctf = 78;
		}else if (tem == 26&&temRec==1) {
			ctf = 79;
		}else if (tem == 27&&temRec==0) {
			ctf = 80;
		}else if (tem == 27&&temRec==1) {
			ctf = 81;
		}else if (tem == 28&&temRec==0) {
			ctf = 82;
		}else if (tem == 28&&temRec==1) {
			ctf = 83;
		}else if (tem == 29&&temRec==0) {
			ctf = 84;
		}else if (tem == 29&&temRec==1) {
			ctf = 85;
		}else if (tem == 30) {
			ctf = 86;
		}
		
		return ctf;
	}
	


	 /** 
	     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	     * param context 为了获取DisplayMetrics 
	     */  
	    protected static int dip2px(Context context, float dpValue) {  
	        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at
	        // density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (dpValue * scale + 0.5f);  
	    }  
	  
	    /** 
	     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	     * param context 为了获取DisplayMetrics 
	     */  
	    protected static int px2dip(Context context, float pxValue) {  
	        // Same rounding in reverse: at density 1.5, 45 px gives 30 + 0.5, truncated to 30 dp.
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (pxValue / scale + 0.5f);  
	    }
	    
	    
	    
	    protected static Bitmap getImageFromAssets(Context context,String filename){  
	        Bitmap bitmap = null;  
	        AssetManager am = context.getResources().getAssets();  
	        try {  
	            // The name is relative to the asset root; an open failure is printed and null is
	            // returned.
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
	        	// A missing file raises FileNotFoundException, which is an IOException, so it is
	        	// printed and null is returned. decodeStream also returns null for data it cannot
	        	// decode, so either failure gives the caller null.
	        	InputStream is = new FileInputStream(filepath);
	        	bitmap = BitmapFactory.decodeStream(is);
	            is.close();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	  
	        return bitmap;  
	    }
	    
	    
	}
