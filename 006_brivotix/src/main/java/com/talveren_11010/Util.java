/*
 * Static helpers: table-driven conversion between Fahrenheit set points 61 to 86 and Celsius
 * values paired with a TemRec flag, dp/px conversion from the display density, and bitmap decoding
 * from an asset or a full file path. tempF2C and tempC2F are inverses on 61 to 86, so every
 * Fahrenheit value in that range survives a round trip unchanged. getImageFromPath is the loader
 * every BitmapUtil getter uses.
 */
package com.talveren_11010;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
	
	/**
	 * 华氏度转摄氏度
	 */
	protected static int[] tempF2C(int tem){
		// Index 0 holds the Celsius value and index 1 the TemRec flag that tells apart two
		// Fahrenheit values sharing that Celsius value, e.g. 62 gives [17,0] and 63 gives [17,1].
		int[] cTemp = new int[2];//摄氏度，最后一位，正确值
		// Celsius values reached by a single Fahrenheit value (16, 20, 25, 30) always carry flag
		// 0.
		if (tem==61) {
			cTemp[0]=16;
			cTemp[1]=0;
		}else
		if (tem==62) {
			cTemp[0]=17;
			cTemp[1]=0;
		}else
		if (tem==63) {
			cTemp[0]=17;
			cTemp[1]=1;
		}else
		if (tem==64) {
			cTemp[0]=18;
			cTemp[1]=0;
		}else
		if (tem==65) {
			cTemp[0]=18;
			cTemp[1]=1;
		}else
		if (tem==66) {
			cTemp[0]=19;
			cTemp[1]=0;
		}else
		if (tem==67) {
			cTemp[0]=19;
			cTemp[1]=1;
		}else
		if (tem==68) {
			cTemp[0]=20;
			cTemp[1]=0;
		}else
		if (tem==69) {
			cTemp[0]=21;
			cTemp[1]=0;
		}else
		if (tem==70) {
			cTemp[0]=21;
			cTemp[1]=1;
		}else
		if (tem==71) {
			cTemp[0]=22;
			cTemp[1]=0;
		}else
		if (tem==72) {
			cTemp[0]=22;
			cTemp[1]=1;
		}else
		if (tem==73) {
			cTemp[0]=23;
			cTemp[1]=0;
		}else
		if (tem==74) {
			cTemp[0]=23;
			cTemp[1]=1;
		}else
		if (tem==75) {
			cTemp[0]=24;
			cTemp[1]=0;
		}else
		if (tem==76) {
			cTemp[0]=24;
			cTemp[1]=1;
		}else
		if (tem==77) {
			cTemp[0]=25;
			cTemp[1]=0;
		}else
		if (tem==78) {
			cTemp[0]=26;
			cTemp[1]=0;
		}else
		if (tem==79) {
			cTemp[0]=26;
			cTemp[1]=1;
		}else
		if (tem==80) {
			cTemp[0]=27;
			cTemp[1]=0;
		}else
		if (tem==81) {
			cTemp[0]=27;
			cTemp[1]=1;
		}else
		if (tem==82) {
			cTemp[0]=28;
			cTemp[1]=0;
		}else
		if (tem==83) {
			cTemp[0]=28;
			cTemp[1]=1;
		}else
		if (tem==84) {
			cTemp[0]=29;
			cTemp[1]=0;
		}else
		if (tem==85) {
			cTemp[0]=29;
			cTemp[1]=1;
		}else
		if (tem==86) {
			cTemp[0]=30;
			cTemp[1]=0;
		}else {
			//默认摄氏度
			cTemp[0]=16;
			// Any input outside 61 to 86 falls back to [16,0], the Celsius minimum.
			cTemp[1]=0;
		}
		return cTemp;
	}
	
	/**
	 * 摄氏度转华氏度
	 */
	protected static int tempC2F(int tem,int temRec){
		// Inverse of tempF2C: temRec picks the lower (0) or higher (1) of the two Fahrenheit
		// values for a Celsius value, e.g. (22,1) gives 72.
		int fTemp=0;
		// For 16, 20, 25 and 30 temRec is ignored, matching the single Fahrenheit value tempF2C
		// maps to each of them.
		if (tem==16) {
			fTemp=61;
		}else
		if (tem==17&&temRec==0) {
			fTemp=62;
		}else
		if (tem==17&&temRec==1) {
			fTemp=63;
		}else
		if (tem==18&&temRec==0) {
			fTemp=64;
		}else
		if (tem==18&&temRec==1) {
			fTemp=65;
		}else
		if (tem==19&&temRec==0) {
			fTemp=66;
		}else
		if (tem==19&&temRec==1) {
			fTemp=67;
		}else
		if (tem==20) {
			fTemp=68;
		}else
		if (tem==21&&temRec==0) {
			fTemp=69;
		}else
		if (tem==21&&temRec==1) {
			fTemp=70;
		}else
		if (tem==22&&temRec==0) {
			fTemp=71;
		}else
		if (tem==22&&temRec==1) {
			fTemp=72;
		}else
		if (tem==23&&temRec==0) {
			fTemp=73;
		}else
		if (tem==23&&temRec==1) {
			fTemp=74;
		}else
		if (tem==24&&temRec==0) {
			fTemp=75;
		}else
		if (tem==24&&temRec==1) {
			fTemp=76;
		}else
		if (tem==25) {
			fTemp=77;
		}else
		if (tem==26&&temRec==0) {
			fTemp=78;
		}else
		if (tem==26&&temRec==1) {
			fTemp=79;
		}else
		if (tem==27&&temRec==0) {
			fTemp=80;
		}else
		if (tem==27&&temRec==1) {
			fTemp=81;
		}else
		if (tem==28&&temRec==0) {
			fTemp=82;
		}else
		if (tem==28&&temRec==1) {
			fTemp=83;
		}else
		if (tem==29&&temRec==0) {
			fTemp=84;
		}else
		if (tem==29&&temRec==1) {
			fTemp=85;
		}else
		if (tem==30) {
			fTemp=86;
		}else{
			//默认摄氏度
			fTemp=16;
		}
		
		// Inputs not matched above, including a temRec other than 0 or 1 for a paired value such
		// as (17,2), leave 16 from the else branch.
		return fTemp;
	}
	

	/** 
     * 根据手机的分辨率从 dp(虚拟像素) 的单位 转成为 px 
     */  
    protected static int dip2px(Context context, float dpValue) { 
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds positive results to the nearest integer, e.g. 11dp
        // at density 1.5 is 16.5 + 0.5 = 17px.
        return (int) (dpValue * scale + 0.5f);  
    } 
	
	/** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    protected static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Same rounding in the other direction, e.g. 25px at density 2 is 12.5 + 0.5 = 13dp.
        return (int) (pxValue / scale + 0.5f);  
    } 
    
    /**
     * 从assets目录中读取图片资源
     * @return 图片bitmap
     */
    protected static Bitmap getImageFromAssets(Context context,String imgPath) {
    	Bitmap bitmap=null;
    	AssetManager am=context.getResources().getAssets();
    	try {
    		// imgPath is relative to the assets root; an IOException is printed and null returned,
    		// and decodeStream also yields null for data it cannot decode.
    		InputStream is=am.open(imgPath);
    		bitmap=BitmapFactory.decodeStream(is);
    		is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return bitmap;

	}
    
    /**
     * 从本地读取图片,仅支持完整路径
     * @param filepath 全路径
     */
    protected static Bitmap getImageFromPath(String filepath) {
    	Bitmap bitmap=null;
    	try {
    		// filepath is opened as given, so a missing file raises FileNotFoundException, which
    		// the catch turns into a null return.
    		InputStream is=new FileInputStream(filepath);
    		bitmap=BitmapFactory.decodeStream(is);
    		is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;

	}
    
}
