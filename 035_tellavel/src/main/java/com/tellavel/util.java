/*
 * Static helpers for an Android app that convert temperature setpoints between whole Fahrenheit
 * values and a Celsius-plus-half-flag pair, convert between dp and px using the screen density,
 * and decode bitmaps from assets or file paths. The two temperature methods are hand-written
 * lookup tables meant as inverses of each other. The dp/px and asset helpers need a Context to
 * read the display metrics and the AssetManager.
 */
package com.tellavel;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;


public class util {
		
	// Maps a Fahrenheit setpoint (61-86) to {Celsius degree, half-degree flag}; unknown values fall back to 16 C.
	protected static int[] tempF2C(int tem){
		// cTemp[0] holds whole Celsius degrees and cTemp[1] is 1 when half a degree is added, so
		// 70 yields {21,1}, read as 21.5 C.
		int[] cTemp=new int[2];
		if(tem==61){
			cTemp[0]=16;
			cTemp[1]=0;
		}else if(tem==62){
			cTemp[0]=17;
			cTemp[1]=0;
		}else if(tem==63){
			cTemp[0]=17;
			cTemp[1]=1;
		}else if(tem==64){
			cTemp[0]=18;
			cTemp[1]=0;
		}else if(tem==65){
			cTemp[0]=18;
			cTemp[1]=1;
		}else if(tem==66){
			cTemp[0]=19;
			cTemp[1]=0;
		}else if(tem==67){
			cTemp[0]=19;
			cTemp[1]=1;
		}else if(tem==68){
			cTemp[0]=20;
			cTemp[1]=0;
		}else if(tem==69){
			// 68 maps to 20 and 69 jumps straight to 21, so no input yields 20 with the half flag
			// set; 77 to 78 skips from 25 to 26 the same way.
			cTemp[0]=21;
			cTemp[1]=0;
		}else if(tem==70){
			cTemp[0]=21;
			cTemp[1]=1;
		}else if(tem==71){
			cTemp[0]=22;
			cTemp[1]=0;
		}else if(tem==72){
			cTemp[0]=22;
			cTemp[1]=1;
		}else if(tem==73){
			cTemp[0]=23;
			cTemp[1]=0;
		}else if(tem==74){
			cTemp[0]=23;
			cTemp[1]=1;
		}else if(tem==75){
			cTemp[0]=24;
			cTemp[1]=0;
		}else if(tem==76){
			cTemp[0]=24;
			cTemp[1]=1;
		}else if(tem==77){
			cTemp[0]=25;
			cTemp[1]=0;
		}else if(tem==78){
			cTemp[0]=26;
			cTemp[1]=0;
		}else if(tem==79){
			cTemp[0]=26;
			cTemp[1]=1;
		}else if(tem==80){
			cTemp[0]=27;
			cTemp[1]=0;
		}else if(tem==81){
			cTemp[0]=27;
			cTemp[1]=1;
		}else if(tem==82){
			cTemp[0]=28;
			cTemp[1]=0;
		}else if(tem==83){
			cTemp[0]=28;
			cTemp[1]=1;
		}else if(tem==84){
			cTemp[0]=29;
			cTemp[1]=0;
		}else if(tem==85){
			cTemp[0]=29;
			cTemp[1]=1;
		}else if(tem==86){
			cTemp[0]=30;
			cTemp[1]=0;
		}else{
			cTemp[0]=16;
			cTemp[1]=0;
		}
		return cTemp;
	}
	
	// Inverse of tempF2C: Celsius degree plus half-degree flag back to Fahrenheit; unmatched input returns 16.
	protected static int tempC2F(int tem,int temRec){
		// Round trip example: tempF2C(70) gives {21,1}, and tempC2F(21,1) returns 70 again.
		int fTemp=16;
		// For 16, 20, 25 and 30 the half flag is not checked, so tempC2F(20,1) returns 68, just as
		// tempC2F(20,0) does.
		if(tem==16){
			fTemp=61;
		}else if(tem==17&&temRec==0){
			fTemp=62;
		}else if(tem==17&&temRec==1){
			fTemp=63;
		}else if(tem==18&&temRec==0){
			fTemp=64;
		}else if(tem==18&&temRec==1){
			fTemp=65;
		}else if(tem==19&&temRec==0){
			fTemp=66;
		}else if(tem==19&&temRec==1){
			fTemp=67;
		}else if(tem==20){
			fTemp=68;
		}else if(tem==21&&temRec==0){
			fTemp=69;
		}else if(tem==21&&temRec==1){
			fTemp=70;
		}else if(tem==22&&temRec==0){
			fTemp=71;
		}else if(tem==22&&temRec==1){
			fTemp=72;
		}else if(tem==23&&temRec==0){
			fTemp=73;
		}else if(tem==23&&temRec==1){
			fTemp=74;
		}else if(tem==24&&temRec==0){
			fTemp=75;
		}else if(tem==24&&temRec==1){
			fTemp=76;
		}else if(tem==25){
			fTemp=77;
		}else if(tem==26&&temRec==0){
			fTemp=78;
		}else if(tem==26&&temRec==1){
			fTemp=79;
		}else if(tem==27&&temRec==0){
			fTemp=80;
		}else if(tem==27&&temRec==1){
			fTemp=81;
		}else if(tem==28&&temRec==0){
			fTemp=82;
		}else if(tem==28&&temRec==1){
			fTemp=83;
		}else if(tem==29&&temRec==0){
			fTemp=84;
		}else if(tem==29&&temRec==1){
			fTemp=85;
		}else if(tem==30){
			fTemp=86;
		}
		return fTemp;
	}
	
	protected static int dip2px(Context context, float dpValue) {   
		final float scale = context.getResources().getDisplayMetrics().density;   
		// Adding 0.5 before the int cast rounds positive values to the nearest integer; at density
		// 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which casts to 21 px.
		return (int) (dpValue * scale + 0.5f);   
	} 
		  
	protected static int px2dip(Context context, float pxValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;   
		// This uses the same rounding in reverse; at density 1.5, 31 px gives 20.67 + 0.5, which
		// casts to 21 dp.
		return (int) (pxValue / scale + 0.5f);   
	} 
	
	protected static Bitmap getImageFromAssets(Context context, String fileName){
	    // Returns null when the asset cannot be opened, and also when decodeStream cannot decode
	    // the data as an image.
	    Bitmap image = null;
	    AssetManager am = context.getResources().getAssets();
	    try{
	        InputStream is = am.open(fileName);      
	        image = BitmapFactory.decodeStream(is);
	        is.close();
	    }catch (IOException e){
	        e.printStackTrace();
	    }
	    return image;
	}
	
	protected static Bitmap getImageFromPath(String filePath){
	    Bitmap image = null;
	    try{
	        // A missing path throws FileNotFoundException, which is an IOException, so it lands in
	        // the catch below and the method returns null.
	        InputStream is = new FileInputStream(filePath);   
	        image = BitmapFactory.decodeStream(is);
	        is.close();
	    }catch (IOException e){
	        e.printStackTrace();
	    }
	    return image;
	}
}
