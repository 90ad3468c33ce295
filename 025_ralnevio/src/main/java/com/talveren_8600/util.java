/*
 * Static helpers for a settings screen: they convert temperature setpoints between Fahrenheit
 * values 61 to 86 and Celsius pairs, convert dp and px by screen density, and decode bitmaps from
 * app assets or file paths. The two temperature tables are inverses over that range, so a
 * Fahrenheit value passed through tempF2C and then tempC2F comes back unchanged. Every method is
 * static and keeps no state.
 */
package com.talveren_8600;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	// Maps a Fahrenheit setpoint to {Celsius, half-degree flag}; unknown values fall back to 16 C
	protected static int [] tempF2C(int tem){
		// Slot 0 holds whole Celsius degrees and slot 1 is 1 when half a degree is added, so 63
		// gives {17,1}, read as 17.5. The step from 68 to 69 jumps from {20,0} to {21,0}, so no
		// entry yields {20,1}.
		int[] cTemp= new int[2];
    	if(tem==61){
    		cTemp[0]=16;
    		cTemp[1]=0;
    	} else if(tem==62){
    		cTemp[0]=17;
    		cTemp[1]=0;
    	} else if(tem==63){
    		cTemp[0]=17;
    		cTemp[1]=1;
    	} else if(tem==64){
    		cTemp[0]=18;
    		cTemp[1]=0;
    	} else if(tem==65){
    		cTemp[0]=18;
    		cTemp[1]=1;
    	} else if(tem==66){
    		cTemp[0]=19;
    		cTemp[1]=0;
    	}else if(tem==67){
    		cTemp[0]=19;
    		cTemp[1]=1;
    	}else if(tem==68){
    		cTemp[0]=20;
    		cTemp[1]=0;
    	}else if(tem==69){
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
    	}	else if(tem==73){
			cTemp[0]=23;
			cTemp[1]=0;
		}else if(tem==74){
			cTemp[0]=23;
			cTemp[1]=1;
		}	else if(tem==75){
			cTemp[0]=24;
			cTemp[1]=0;
		}	else if(tem==76){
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
    	} else{cTemp[0]=16;
    		cTemp[1]=0;}
		return cTemp;
    }
    // Maps a Celsius setpoint plus half-degree flag back to Fahrenheit; unknown values give 16
    protected static int tempC2F(int tem,int temRec){
    	int temF=16;
    	// The flag is not checked for 16, 20, 25 and 30, so {20,1} still gives 68, matching
    	// tempF2C, which never sets the flag for those degrees.
    	if(tem==16){
    		temF=61;
    	} else if(tem==17&&temRec==0){
    		temF=62;
    	} else if(tem==17&&temRec==1){
    		temF=63;
    	} else if(tem==18&&temRec==0){
    		temF=64;
    	} else if(tem==18&&temRec==1){
    		temF=65;
    	} else if(tem==19&&temRec==0){
    		temF=66;
    	}else if(tem==19&&temRec==1){
    		temF=67;
    	}else if(tem==20){
    		temF=68;
    	}else if(tem==21&&temRec==0){
    		temF=69;
    	}else if(tem==21&&temRec==1){
    		temF=70;
    	}else if(tem==22&&temRec==0){
    		temF=71;
    	}else if(tem==22&&temRec==1){
    		temF=72;
    	}else if(tem==23&&temRec==0){
    		temF=73;
    	}else if(tem==23&&temRec==1){
    		temF=74;
    	}	else if(tem==24&&temRec==0){
    		temF=75;
    	}else if(tem==24&&temRec==1){
    		temF=76;
    	}else if(tem==25){
    		temF=77;
    	}else if(tem==26&&temRec==0){
    		temF=78;
    	}else if(tem==26&&temRec==1){
    		temF=79;
    	}else if(tem==27&&temRec==0){
    		temF=80;
    	}else if(tem==27&&temRec==1){
    		temF=81;
    	}else if(tem==28&&temRec==0){
    		temF=82;
    	}else if(tem==28&&temRec==1){
    		temF=83;
    	}else if(tem==29&&temRec==0){
    		temF=84;
    	}else if(tem==29&&temRec==1){
    		temF=85;
    	}else if(tem==30){
    		temF=86;
    	}
		return temF;

    }
    protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: at
		// density 1.5, 11 dp gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in the other direction: 25 px at density 1.5 is 16.67, plus 0.5 truncates
		// to 17 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	protected static Bitmap getImageFromAssets(Context context,String filename) {  
	    Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets(); 
        try  
		        {  
		            // The filename is a path relative to the app's assets folder.
		            InputStream is = am.open(filename);
		            bitmap = BitmapFactory.decodeStream(is);  
		            is.close();  
		        }  
		        catch (IOException e) {  
		            // The error is only printed, and the method then returns null, as it also does
		            // when decodeStream cannot decode the data.
		            e.printStackTrace();  
		        }  
		return bitmap;  
    }
	protected static Bitmap getImageFromPath(String filepath) {  
	    Bitmap bitmap = null;
        try  
		        {  
		            // The path is opened as a file, so a missing or unreadable file lands in the
		            // catch below and null is returned.
		            InputStream is = new FileInputStream(filepath);
		            bitmap = BitmapFactory.decodeStream(is);  
		            is.close();  
		        }  
		        catch (IOException e) {  
		            e.printStackTrace();  
		        }  
		return bitmap;  
    }
    
}
