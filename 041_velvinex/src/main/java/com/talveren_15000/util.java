/*
 * Static helpers: two table lookups translate between a single code in the range 0x3d to 0x56 and
 * a pair made of a base code from 0x10 to 0x1e plus a 0 or 1 flag, two methods scale between dp
 * and pixels using the screen density, and two loaders decode a Bitmap from an app asset or a file
 * path. The lookups are inverses over that range, so tempC2F applied to the two elements of
 * tempF2C(x) returns x for every x from 0x3d to 0x56. No state is shared between methods; each
 * depends only on its arguments and, for the size and asset helpers, the given Context.
 */
package com.talveren_15000;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * Returns a new two-element array holding the base code and the flag. Most base codes get two
	 * consecutive inputs, with flag 0 then flag 1. Inputs 0x3d, 0x44, 0x4d and 0x56 stand alone
	 * with flag 0, so bases 0x10, 0x14, 0x19 and 0x1e never carry flag 1. Any input outside 0x3d
	 * to 0x56 falls through to {0x10, 0}, the same result as 0x3d.
	 */
	protected static int[] tempF2C(int tem)
	{
		int[] cTemp = new int[2];
        if(tem == 0x3d)
        {
        	cTemp[0] = 0x10; cTemp[1] = 0x00;
        }
        else if(tem == 0x3e)
        {
        	cTemp[0] = 0x11; cTemp[1] = 0x00;
        }
        else if(tem == 0x3f)
        {
        	cTemp[0] = 0x11; cTemp[1] = 0x01;
        }
        else if(tem == 0x40)
        {
        	cTemp[0] = 0x12; cTemp[1] = 0x00;
        }
        else if(tem == 0x41)
        {
        	cTemp[0] = 0x12; cTemp[1] = 0x01;
        }
        else if(tem == 0x42)
        {
        	cTemp[0] = 0x13; cTemp[1] = 0x00;
        }
        else if(tem == 0x43)
        {
        	cTemp[0] = 0x13; cTemp[1] = 0x01;
        }
        else if(tem == 0x44)
        {
        	cTemp[0] = 0x14; cTemp[1] = 0x00;
        }
        else if(tem == 0x45)
        {
        	cTemp[0] = 0x15; cTemp[1] = 0x00;
        }
        else if(tem == 0x46)
        {
        	cTemp[0] = 0x15; cTemp[1] = 0x01;
        }
        else if(tem == 0x47)
        {
        	cTemp[0] = 0x16; cTemp[1] = 0x00;
        }
        else if(tem == 0x48)
        {
        	cTemp[0] = 0x16; cTemp[1] = 0x01;
        }
        else if(tem == 0x49)
        {
        	cTemp[0] = 0x17; cTemp[1] = 0x00;
        }
        else if(tem == 0x4a)
        {
        	cTemp[0] = 0x17; cTemp[1] = 0x01;
        }
        else if(tem == 0x4b)
        {
        	cTemp[0] = 0x18; cTemp[1] = 0x00;
        }
        else if(tem == 0x4c)
        {
        	cTemp[0] = 0x18; cTemp[1] = 0x01;
        }
        else if(tem == 0x4d)
        {
        	cTemp[0] = 0x19; cTemp[1] = 0x00;
        }
        else if(tem == 0x4e)
        {
        	cTemp[0] = 0x1a; cTemp[1] = 0x00;
        }
        else if(tem == 0x4f)
        {
        	cTemp[0] = 0x1a; cTemp[1] = 0x01;
        }
        else if(tem == 0x50)
        {
        	cTemp[0] = 0x1b; cTemp[1] = 0x00;
        }
        else if(tem == 0x51)
        {
        	cTemp[0] = 0x1b; cTemp[1] = 0x01;
        }
        else if(tem == 0x52)
        {
        	cTemp[0] = 0x1c; cTemp[1] = 0x00;
        }
        else if(tem == 0x53)
        {
        	cTemp[0] = 0x1c; cTemp[1] = 0x01;
        }
        else if(tem == 0x54)
        {
        	cTemp[0] = 0x1d; cTemp[1] = 0x00;
        }
        else if(tem == 0x55)
        {
        	cTemp[0] = 0x1d; cTemp[1] = 0x01;
        }
        else if(tem == 0x56)
        {
        	cTemp[0] = 0x1e; cTemp[1] = 0x00;
        }
        else
        {
        	cTemp[0] = 0x10; cTemp[1] = 0x00;
        }
        
        return cTemp;
	}
	/**
	 * Inverse of tempF2C. For bases 0x10, 0x14, 0x19 and 0x1e, temRec is ignored; for the other
	 * bases, only temRec 0 or 1 matches. For example, (0x17, 1) gives 0x4a. A base outside 0x10 to
	 * 0x1e, or a temRec other than 0 or 1 on a paired base, leaves the initial 0x10, which is not
	 * one of the codes tempF2C accepts.
	 */
	protected static int tempC2F(int tem, int temRec)
	{
		int fTem = 0x10;

		if(tem == 0x10)
        {
			fTem = 0x3d;
        }
        else if(tem == 0x11 && temRec == 0)
        {
        	fTem = 0x3e;
        }
        else if(tem == 0x11 && temRec == 1)
        {
        	fTem = 0x3f;
        }
        else if(tem == 0x12 && temRec == 0)
        {
        	fTem = 0x40;
        }
        else if(tem == 0x12 && temRec == 1)
        {
        	fTem = 0x41;
        }
        else if(tem == 0x13 && temRec == 0)
        {
        	fTem = 0x42;
        }
        else if(tem == 0x13 && temRec == 1)
        {
        	fTem = 0x43;
        }
        else if(tem == 0x14)
        {
        	fTem = 0x44;
        }
        else if(tem == 0x15 && temRec == 0)
        {
        	fTem = 0x45;
        }
        else if(tem == 0x15 && temRec == 1)
        {
        	fTem = 0x46;
        }
        else if(tem == 0x16 && temRec == 0)
        {
        	fTem = 0x47;
        }
        else if(tem == 0x16 && temRec == 1)
        {
        	fTem = 0x48;
        }
        else if(tem == 0x17 && temRec == 0)
        {
        	fTem = 0x49;
        }
        else if(tem == 0x17 && temRec == 1)
        {
        	fTem = 0x4a;
        }
        else if(tem == 0x18 && temRec == 0)
        {
        	fTem = 0x4b;
        }
        else if(tem == 0x18 && temRec == 1)
        {
        	fTem = 0x4c;
        }
        else if(tem == 0x19)
        {
        	fTem = 0x4d;
        }
        else if(tem == 0x1a && temRec == 0)
        {
        	fTem = 0x4e;
        }
        else if(tem == 0x1a && temRec == 1)
        {
        	fTem = 0x4f;
        }
        else if(tem == 0x1b && temRec == 0)
        {
        	fTem = 0x50;
        }
        else if(tem == 0x1b && temRec == 1)
        {
        	fTem = 0x51;
        }
        else if(tem == 0x1c && temRec == 0)
        {
        	fTem = 0x52;
        }
        else if(tem == 0x1c && temRec == 1)
        {
        	fTem = 0x53;
        }
        else if(tem == 0x1d && temRec == 0)
        {
        	fTem = 0x54;
        }
        else if(tem == 0x1d && temRec == 1)
        {
        	fTem = 0x55;
        }
        else if(tem == 0x1e)
        {
        	fTem = 0x56;
        }
        
        return fTem;
		
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    protected static int dip2px(Context context, float dpValue) {  
        float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to nearest for non-negative results. For example,
        // 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21. Negative results truncate
        // toward zero instead.
        return (int) (dpValue * scale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    protected static int px2dip(Context context, float pxValue) {  
        float scale = context.getResources().getDisplayMetrics().density;  
        // Same rounding in the other direction: 25 px at density 1.5 gives 16.67 + 0.5 = 17.17,
        // cast to 17 dp.
        return (int) (pxValue / scale + 0.5f);  
    }  
    
    protected static Bitmap getImageFromAssets(Context context, String filename) {
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        Bitmap bitmap = null;

        // Returns null if the asset cannot be opened, and also when BitmapFactory cannot decode
        // the bytes, so callers must check for null. If close throws after a successful decode,
        // the decoded bitmap is still returned because it was already assigned.
        try {
            is = am.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    protected static Bitmap getImageFromPath(String filepath) {
        InputStream is;
        Bitmap bitmap = null;

        // A missing file raises FileNotFoundException, which is an IOException, so it is caught
        // here and null is returned. As with the asset loader, undecodable data also yields null.
        try {
            is = new FileInputStream(filepath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
