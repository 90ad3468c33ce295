/*
 * Static, stateless helpers shared within the package: a table-driven conversion between
 * Fahrenheit set points 61 to 86 and Celsius pairs, density-based dp and px conversion, and bitmap
 * loading from the assets folder or a file path. The two temperature methods mirror each other
 * over the table: tempF2C yields {whole degree, flag} and tempC2F takes that pair back. This lets
 * a Fahrenheit value survive storage as SetTem plus TemRec. Both bitmap loaders catch IOException
 * and return null instead of throwing.
 */
package com.talveren_13000;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

    /**
     * 华氏温度换算为摄氏温度取值
     */
    protected static int[] tempF2C(int tem){
    	// Returns {whole Celsius degree, flag}; the flag is 0 or 1 and tells tempC2F which of two
    	// Fahrenheit values shares that degree, e.g. 70 gives {21,1} and 69 gives {21,0}.
    	int[] cTemp = new int[2];
		if (tem==61)
		{
			cTemp[0] = 16; 
			cTemp[1] = 0; 
		}
		else if (tem==62)
		{
			cTemp[0] = 17;
			cTemp[1] = 0;
		}
		else if (tem==63)
		{
			cTemp[0] = 17; 
			cTemp[1] = 1; 
		}
		else if (tem==64)
		{
			cTemp[0] = 18; 
			cTemp[1] = 0; 
		}
		else if (tem==65)
		{
			cTemp[0] = 18; 
			cTemp[1] = 1; 
		}
		else if (tem==66)
		{
			cTemp[0] = 19; 
			cTemp[1] = 0; 
		}
		else if (tem==67)
		{
			cTemp[0] = 19; 
			cTemp[1] = 1; 
		}
		else if (tem==68)
		{
			cTemp[0] = 20; 
			cTemp[1] = 0; 
		}
		else if (tem==69)
		{
			cTemp[0] = 21; 
			cTemp[1] = 0; 
		}
		else if (tem==70)
		{
			cTemp[0] = 21;
			cTemp[1] = 1;
		}
		else if (tem==71)
		{
			cTemp[0] = 22; 
			cTemp[1] = 0; 
		}
		else if (tem==72)
		{
			cTemp[0] = 22; 
			cTemp[1] = 1; 
		}
		else if (tem==73)
		{
			cTemp[0] = 23;
			cTemp[1] = 0; 
		}
		else if (tem==74)
		{
			cTemp[0] = 23; 
			cTemp[1] = 1; 
		}
		else if (tem==75)
		{
			cTemp[0] = 24; 
			cTemp[1] = 0; 
		}
		else if (tem==76)
		{
			cTemp[0] = 24; 
			cTemp[1] = 1; 
		}
		else if (tem==77)
		{
			cTemp[0] = 25; 
			cTemp[1] = 0; 
		}
		else if (tem==78)
		{
			cTemp[0] = 26; 
			cTemp[1] = 0; 
		}
		else if (tem==79)
		{
			cTemp[0] = 26; 
			cTemp[1] = 1; 
		}
		else if (tem==80)
		{
			cTemp[0] = 27; 
			cTemp[1] = 0; 
		}
		else if (tem==81)
		{
			cTemp[0] = 27; 
			cTemp[1] = 1; 
		}
		else if (tem==82)
		{
			cTemp[0] = 28;
			cTemp[1] = 0; 
		}
		else if (tem==83)
		{
			cTemp[0] = 28; 
			cTemp[1] = 1; 
		}
		else if (tem==84)
		{
			cTemp[0] = 29; 
			cTemp[1] = 0; 
		}
		else if (tem==85)
		{
			cTemp[0] = 29; 
			cTemp[1] = 1; 
		}
		else if (tem==86)
		{
			cTemp[0] = 30; 
			cTemp[1] = 0; 
		}
		else
		{
			// Any input outside 61 to 86 falls back to {16,0}, which tempC2F maps to 61.
			cTemp[0] = 16; 
			cTemp[1] = 0; 
		}
		return cTemp;
    }
    /**
     * 摄氏温度换算为华氏温度取值
     */
    protected static int tempC2F(int tem,int temRec){
		// 16, 20, 25 and 30 each have a single Fahrenheit value and ignore temRec, so
		// tempC2F(20,1) still gives 68; every other degree needs temRec 0 or 1 to choose between
		// its two values.
		if (tem==16) return 61;
		else if (tem==17 && temRec==0) return 62;
		else if (tem==17 && temRec==1) return 63;
		else if (tem==18 && temRec==0) return 64;
		else if (tem==18 && temRec==1) return 65;
		else if (tem==19 && temRec==0) return 66;
		else if (tem==19 && temRec==1) return 67;
		else if (tem==20) return 68;
		else if (tem==21 && temRec==0) return 69;
		else if (tem==21 && temRec==1) return 70;
		else if (tem==22 && temRec==0) return 71;
		else if (tem==22 && temRec==1) return 72;
		else if (tem==23 && temRec==0) return 73;
		else if (tem==23 && temRec==1) return 74;
		else if (tem==24 && temRec==0) return 75;
		else if (tem==24 && temRec==1) return 76;
		else if (tem==25) return 77;
		else if (tem==26 && temRec==0) return 78;
		else if (tem==26 && temRec==1) return 79;
		else if (tem==27 && temRec==0) return 80;
		else if (tem==27 && temRec==1) return 81;
		else if (tem==28 && temRec==0) return 82;
		else if (tem==28 && temRec==1) return 83;
		else if (tem==29 && temRec==0) return 84;
		else if (tem==29 && temRec==1) return 85;
		else if (tem==30) return 86;
		else return 16;
    }    
    /**
     * dip转px
     */
    protected static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the truncating cast rounds to nearest for positive values, e.g. 10.3dp
        // at density 2.0 gives 20.6 + 0.5 = 21.1, so 21px.
        return (int) (dpValue * scale + 0.5f);  
    }  
      
    /** 
     * px转dip 
     */  
    protected static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Same rounding in the other direction: 31px at density 2.0 gives 15.5 + 0.5 = 16dp.
        return (int) (pxValue / scale + 0.5f);  
    }  
    /**
     * 从assets 目录文件中读取
     */
    protected static Bitmap getImageFromAssets(Context context, String filename){
    	// Stays null when the asset can't be opened or read; decodeStream also returns null for
    	// data it can't decode, so callers must check the result.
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
    protected static Bitmap getImageFromPath(String filepath){
    	// Same contract as getImageFromAssets but reads a filesystem path; a missing file throws
    	// FileNotFoundException, which is an IOException, so it yields null.
    	Bitmap bitmap = null;
    	try {
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return bitmap;
    }
}
