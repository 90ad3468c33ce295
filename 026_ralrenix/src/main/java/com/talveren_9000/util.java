/*
 * Holds static helpers with no shared state. tempF2C and tempC2F are hand-written inverse tables
 * between whole Fahrenheit values 61–86 and a Celsius pair of {whole degree, 0-or-1 flag}. dip2px
 * and px2dip convert sizes using the screen density. The two bitmap loaders decode an image from
 * an asset name or a file path and return null when reading fails.
 */
package com.talveren_9000;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

	/**
	 * The result is {whole Celsius, flag}. The flag separates two Fahrenheit values that share a
	 * whole degree: 62 gives {17,0} and 63 gives {17,1}. Any input outside 61–86 falls to {16,0},
	 * which is the same result as 61.
	 */
	protected static int[] tempF2C(int tem) {
		int[] cTemp = new int[2];
		
		if(tem == 61) {
			cTemp[0] = 16;
			cTemp[1] = 0; 
		}else if(tem == 62) {
			cTemp[0] = 17;
			cTemp[1] = 0; 
		}else if(tem == 63) {
			cTemp[0] = 17;
			cTemp[1] = 1; 
		}else if(tem == 64) {
			cTemp[0] = 18;
			cTemp[1] = 0;
		}else if(tem == 65) {
			cTemp[0] = 18;
			cTemp[1] = 1; 
		}else if(tem == 66) {
			cTemp[0] = 19;
			cTemp[1] = 0; 
		}else if(tem == 67) {
			cTemp[0] = 19;
			cTemp[1] = 1; 
		}else if(tem == 68) {
			cTemp[0] = 20;
			cTemp[1] = 0;
		}else if(tem == 69) {
			cTemp[0] = 21;
			cTemp[1] = 0; 
		}else if(tem == 70) {
			cTemp[0] = 21;
			cTemp[1] = 1; 
		}else if(tem == 71) {
			cTemp[0] = 22;
			cTemp[1] = 0; 
		}else if(tem == 72) {
			cTemp[0] = 22;
			cTemp[1] = 1; 
		}else if(tem == 73) {
			cTemp[0] = 23;
			cTemp[1] = 0; 
		}else if(tem == 74) {
			cTemp[0] = 23;
			cTemp[1] = 1; 
		}else if(tem == 75) {
			cTemp[0] = 24;
			cTemp[1] = 0; 
		}else if(tem == 76) {
			cTemp[0] = 24;
			cTemp[1] = 1; 
		}else if(tem == 77) {
			cTemp[0] = 25;
			cTemp[1] = 0; 
		}else if(tem == 78) {
			cTemp[0] = 26;
			cTemp[1] = 0; 
		}else if(tem == 79) {
			cTemp[0] = 26;
			cTemp[1] = 1; 
		}else if(tem == 80) {
			cTemp[0] = 27;
			cTemp[1] = 0; 
		}else if(tem == 81) {
			cTemp[0] = 27;
			cTemp[1] = 1; 
		}else if(tem == 82) {
			cTemp[0] = 28;
			cTemp[1] = 0; 
		}else if(tem == 83) {
			cTemp[0] = 28;
			cTemp[1] = 1; 
		}else if(tem == 84) {
			cTemp[0] = 29;
			cTemp[1] = 0; 
		}else if(tem == 85) {
			cTemp[0] = 29;
			cTemp[1] = 1; 
		}else if(tem == 86) {
			cTemp[0] = 30;
			cTemp[1] = 0; 
		}else {
			cTemp[0] = 16;
			cTemp[1] = 0; 
		}
		return cTemp;
	}
	
	
	/**
	 * This reverses tempF2C, so tempC2F(tempF2C(f)) returns f for every f from 61 to 86. For 16,
	 * 20, 25 and 30, temRec is ignored. Any pair not listed, such as a temRec other than 0 or 1
	 * for the other degrees or a tem outside 16–30, returns the starting value 16.
	 */
	protected static int tempC2F(int tem, int temRec) {		
		int ftem = 16;
		
		if (tem == 16){
			ftem = 61;
		}else if(tem==17 && temRec==0){
			ftem = 62;	

		}else if(tem==17 && temRec==1){
			ftem = 63;

		}else if(tem==18 && temRec==0){
			ftem = 64;

		}else if(tem==18 && temRec==1){
			ftem = 65;

		}else if(tem==19 && temRec==0){
			ftem = 66;

		}else if(tem==19 && temRec==1){
			ftem = 67;

		}else if(tem==20 ){
			ftem = 68;
			
		}else if(tem==21 && temRec==0){
			ftem = 69;
			
		}else if(tem==21 && temRec==1){
			ftem = 70;
			
		}else if(tem==22 && temRec==0){
			ftem = 71;
			
		}else if(tem==22 && temRec==1){
			ftem = 72;
			
		}else if(tem==23 && temRec==0){
			ftem = 73;
			
		}else if(tem==23 && temRec==1){
			ftem = 74;
			
		}else if(tem==24 && temRec==0){
			ftem = 75;
			
		}else if(tem==24 && temRec==1){
			ftem = 76;
			
		}else if(tem==25 ){
			ftem = 77;
			
		}else if(tem==26 && temRec==0){
			ftem = 78;
			
		}else if(tem==26 && temRec==1){
			ftem = 79;
			
		}else if(tem==27 && temRec==0){
			ftem = 80;
			
		}else if(tem==27 && temRec==1){
			ftem = 81;
			
		}else if(tem==28 && temRec==0){
			ftem = 82;
			
		}else if(tem==28 && temRec==1){
			ftem = 83;
			
		}else if(tem==29 && temRec==0){
			ftem = 84;
			
		}else if(tem==29 && temRec==1){
			ftem = 85;
			
		}else if(tem==30 ){
			ftem = 86;
			
		}
		return ftem;
	}
	
	protected static int dip2px(Context context,float dpValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
    	// example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
    	return (int) (dpValue * scale + 0.5f);
    }

	protected static int px2dip(Context context,float pxValue) {
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// This is the same rounding as dip2px, applied after dividing by the density.
    	return (int) (pxValue / scale + 0.5f);
    }
	
	
	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap bitmap = null;
    	AssetManager am = context.getResources().getAssets(); 
       try {
         InputStream is = am.open(filename);
         // decodeStream returns null if the data cannot be decoded, so callers must handle a null
         // bitmap even when no exception occurs.
         bitmap = BitmapFactory.decodeStream(is);
         is.close();
       } catch (IOException e) {
         // An IOException from open or close is printed and swallowed. The method then returns
         // whatever bitmap was set, which is null if open failed.
         e.printStackTrace();
       }
         return bitmap;
	}
	
	protected static Bitmap getImageFromPath(String filepath){
		Bitmap bitmap = null;
		try {  
            // The path is opened directly from the file system, not from the APK assets.
            InputStream is = new FileInputStream(filepath);  
            bitmap = BitmapFactory.decodeStream(is);  
            is.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
            
        }
		return bitmap;
	}
	
	
}
