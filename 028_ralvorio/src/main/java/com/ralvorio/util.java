/*
 * Static helpers for an Android UI: two hand-written lookup tables that convert whole Fahrenheit
 * degrees from 46 to 90 into a Celsius whole part plus a 0/1 fraction flag and back, density-based
 * dp/px conversion, and bitmap loading from the app's assets or a file path. The methods share no
 * state and can be called in any order. The two temperature tables round-trip each other, e.g. 47
 * F gives {8,1} and tempC2F(8,1) gives 47 again.
 */
package com.ralvorio;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	
	/** F change to C
	 * @param tem : F
	 * @return : cTemp[0]:主數 cTemp[1]:小數
	 */
    protected static int[] tempF2C(int tem) {
		// Element 0 holds the whole Celsius degree and element 1 is only ever 0 or 1, so callers
		// read a 1 as the next finer step above the whole degree.
		int cTemp[]=new int[2];
		// Celsius 10, 16, 20, 25 and 30 have only a 0 entry because no Fahrenheit value in the
		// table maps to their 1 step, e.g. 50 gives {10,0} while 51 jumps to {11,0}.
		if(tem == 46){ 	cTemp[0] = 8;cTemp[1] = 0; }
		else if(tem == 47){ cTemp[0] = 8;cTemp[1] = 1; }
		
		else if(tem == 48){ cTemp[0] = 9;cTemp[1] = 0; }
		else if(tem == 49){ cTemp[0] = 9;cTemp[1] = 1; }
		else if(tem == 50){ cTemp[0] = 10;cTemp[1] = 0; }
		
		else if(tem == 51){ cTemp[0] = 11;cTemp[1] = 0; }
		else if(tem == 52){ cTemp[0] = 11;cTemp[1] = 1; }
		else if(tem == 53){ cTemp[0] = 12;cTemp[1] = 0; }
		else if(tem == 54){ cTemp[0] = 12;cTemp[1] = 1; }
		
		else if(tem == 55){ cTemp[0] = 13;cTemp[1] = 0; }
		else if(tem == 56){ cTemp[0] = 13;cTemp[1] = 1; }
		else if(tem == 57){ cTemp[0] = 14;cTemp[1] = 0; }
		else if(tem == 58){ cTemp[0] = 14;cTemp[1] = 1; }
		
		else if(tem == 59){ cTemp[0] = 15;cTemp[1] = 0; }
		else if(tem == 60){ cTemp[0] = 15;cTemp[1] = 1; }
		else if(tem == 61){ cTemp[0] = 16;cTemp[1] = 0; }
		else if(tem == 62){ cTemp[0] = 17;cTemp[1] = 0; }
		else if(tem == 63){ cTemp[0] = 17;cTemp[1] = 1; }
		else if(tem == 64){ cTemp[0] = 18;cTemp[1] = 0; }
		else if(tem == 65){ cTemp[0] = 18;cTemp[1] = 1; }
		else if(tem == 66){ cTemp[0] = 19;cTemp[1] = 0; }
		else if(tem == 67){ cTemp[0] = 19;cTemp[1] = 1; }
		
		else if(tem == 68){ cTemp[0] = 20;cTemp[1] = 0; }
		else if(tem == 69){ cTemp[0] = 21;cTemp[1] = 0; }
		else if(tem == 70){ cTemp[0] = 21;cTemp[1] = 1; }
		else if(tem == 71){ cTemp[0] = 22;cTemp[1] = 0; }
		
		else if(tem == 72){ cTemp[0] = 22;cTemp[1] = 1; }
		else if(tem == 73){ cTemp[0] = 23;cTemp[1] = 0; }
		else if(tem == 74){ cTemp[0] = 23;cTemp[1] = 1; }
		else if(tem == 75){ cTemp[0] = 24;cTemp[1] = 0; }
		
		else if(tem == 76){ cTemp[0] = 24;cTemp[1] = 1; }
		else if(tem == 77){ cTemp[0] = 25;cTemp[1] = 0; }
		else if(tem == 78){ cTemp[0] = 26;cTemp[1] = 0; }
		else if(tem == 79){ cTemp[0] = 26;cTemp[1] = 1; }
		
		else if(tem == 80){ cTemp[0] = 27;cTemp[1] = 0; }
		else if(tem == 81){ cTemp[0] = 27;cTemp[1] = 1; }
		else if(tem == 82){ cTemp[0] = 28;cTemp[1] = 0; }
		else if(tem == 83){ cTemp[0] = 28;cTemp[1] = 1; }
		
		else if(tem == 84){ cTemp[0] = 29;cTemp[1] = 0; }
		else if(tem == 85){ cTemp[0] = 29;cTemp[1] = 1; }
		else if(tem == 86){ cTemp[0] = 30;cTemp[1] = 0; }
		else if(tem == 87){ cTemp[0] = 31;cTemp[1] = 0; }
		else if(tem == 88){ cTemp[0] = 31;cTemp[1] = 1; }
		else if(tem == 89){ cTemp[0] = 32;cTemp[1] = 0; }
		else if(tem == 90){ cTemp[0] = 32;cTemp[1] = 1; }
		else { cTemp[0] = 16;cTemp[1] = 0; }
		
		// Any Fahrenheit value outside 46..90 falls through to {16,0}, so bad input comes back as
		// a valid-looking Celsius reading rather than an error.
		return cTemp;
	}
	
	/** C change to F
	 * @param tem : C
	 * @return : temperature - F
	 */
	protected static int tempC2F(int tem,int temRec) {
		// The result is found by matching both the whole degree and the 0/1 flag; for example
		// tem=23 with temRec=1 gives 74.
		int temperature;
		// For 10, 16, 20, 25 and 30 temRec is ignored, so tempC2F(16,1) still returns 61.
		if(tem == 8 && temRec==0){ temperature = 46;}
		else if(tem == 8 && temRec==1){ temperature = 47;}
		
		else if(tem == 9 && temRec==0){ temperature = 48;}
		else if(tem == 9 && temRec==1){ temperature = 49;}
		else if(tem == 10){ temperature = 50;}
		
		else if(tem == 11 && temRec==0){ temperature = 51;}
		else if(tem == 11 && temRec==1){ temperature = 52;}
		else if(tem == 12 && temRec==0){ temperature = 53;}
		else if(tem == 12 && temRec==1){ temperature = 54;}
		
		else if(tem == 13 && temRec==0){ temperature = 55;}
		else if(tem == 13 && temRec==1){ temperature = 56;}
		else if(tem == 14 && temRec==0){ temperature = 57;}
		else if(tem == 14 && temRec==1){ temperature = 58;}
		
		else if(tem == 15 && temRec==0){ temperature = 59;}
		else if(tem == 15 && temRec==1){ temperature = 60;}
		else if(tem == 16){ temperature = 61;}
		else if(tem == 17 && temRec==0){ temperature = 62;}
		else if(tem == 17 && temRec==1){ temperature = 63;}
		else if(tem == 18 && temRec==0){ temperature = 64;}
		else if(tem == 18 && temRec==1){ temperature = 65;}
		else if(tem == 19 && temRec==0){ temperature = 66;}
		else if(tem == 19 && temRec==1){ temperature = 67;}
		
		else if(tem == 20){ temperature = 68;}
		else if(tem == 21 && temRec==0){ temperature = 69;}
		else if(tem == 21 && temRec==1){ temperature = 70;}
		else if(tem == 22 && temRec==0){ temperature = 71;}
		
		else if(tem == 22 && temRec==1){ temperature = 72;}
		else if(tem == 23 && temRec==0){ temperature = 73;}
		else if(tem == 23 && temRec==1){ temperature = 74;}
		else if(tem == 24 && temRec==0){ temperature = 75;}
		
		else if(tem == 24 && temRec==1){ temperature = 76;}
		else if(tem == 25){ temperature = 77;}
		else if(tem == 26 && temRec==0){ temperature = 78;}
		else if(tem == 26 && temRec==1){ temperature = 79;}
		
		else if(tem == 27 && temRec==0){ temperature = 80;}
		else if(tem == 27 && temRec==1){ temperature = 81;}
		else if(tem == 28 && temRec==0){ temperature = 82;}
		else if(tem == 28 && temRec==1){ temperature = 83;}
		
		else if(tem == 29 && temRec==0){ temperature = 84;}
		else if(tem == 29 && temRec==1){ temperature = 85;}
		else if(tem == 30){ temperature = 86;}
		else if(tem == 31 && temRec==0){ temperature = 87;}
		else if(tem == 31 && temRec==1){ temperature = 88;}
		else if(tem == 32 && temRec==0){temperature = 89;}
		else if(tem == 32 && temRec==1){temperature = 90;}
		else temperature = 16;
		// An unmatched pair, such as a temRec other than 0 or 1 or a degree outside 8..32, returns
		// 16, which lies outside the 46..90 Fahrenheit range of every table entry.
		return temperature;
	}
	
	
	/**
	 * Converts density-independent pixels to physical pixels.
	 */
	protected static int dip2px(Context context, float dpValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before the int cast rounds to the nearest pixel for positive values; at
    	// density 1.5, 7 dp gives 10.5 + 0.5 = 11 px. Negative inputs are truncated toward zero
    	// instead.
    	return (int) (dpValue * scale + 0.5f);
    }
	
	protected static int px2dip(Context context, float pxValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// The inverse of dip2px with the same rounding; at density 1.5, 11 px gives 7.33 + 0.5 =
    	// 7.83, cast to 7 dp.
    	return (int) (pxValue / scale + 0.5f);
    }
    
	/**
	 * Loads a bitmap from the APK's assets folder by relative name.
	 */
	protected static Bitmap getImageFromAssets(Context context, String filename) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(filename);
            // BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
            // a null result can mean either a missing asset or bad data.
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // An IOException from open or close is only logged and the method returns whatever
            // image was decoded so far, null if opening failed.
            e.printStackTrace();
        }
        
        return image;
    }
	/**
	 * Same decode path as getImageFromAssets but reads an absolute or app-relative file path
	 * through FileInputStream.
	 */
	protected static Bitmap getImageFromPath(String filepath) {
        Bitmap image = null;
        try {
            InputStream is = new FileInputStream(filepath);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // A missing or unreadable file raises FileNotFoundException, an IOException, so it is
            // caught here and null is returned.
            e.printStackTrace();
        }
        return image;
    }
	
}
