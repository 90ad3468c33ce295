/*
 * Converts between two integer code schemes, scales sizes by the display density, and loads
 * bitmaps from app assets or files. tempF2C splits a code from 0x3D to 0x56 into a base from 0x10
 * to 0x1E plus a 0 or 1 flag, and tempC2F folds that pair back, so a round trip returns the
 * starting code for every value in that range. No helper keeps state, so call order does not
 * matter.
 */
package com.quanovel;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

    /**
     * Returns a new two-element array with one fixed pair per code, e.g. 0x3F gives {0x11, 0x01}
     * and 0x44 gives {0x14, 0x00}; bases 0x10, 0x14, 0x19 and 0x1E only ever get flag 0.
     */
    protected static int[] tempF2C(int tem) {
        int cTemp[] = new int[2];
        if(tem == 0x3D) {
            cTemp[0] = 0x10; cTemp[1] = 0x00;
        }else if(tem == 0x3E) {
            cTemp[0] = 0x11; cTemp[1] = 0x00;
        }else if(tem == 0x3F) {
            cTemp[0] = 0x11; cTemp[1] = 0x01;
        }else if(tem == 0x40) {
            cTemp[0] = 0x12; cTemp[1] = 0x00;
        }else if(tem == 0x41) {
            cTemp[0] = 0x12; cTemp[1] = 0x01;
        }else if(tem == 0x42) {
            cTemp[0] = 0x13; cTemp[1] = 0x00;
        }else if(tem == 0x43) {
            cTemp[0] = 0x13; cTemp[1] = 0x01;
        }else if(tem == 0x44) {
            cTemp[0] = 0x14; cTemp[1] = 0x00;
        }else if(tem == 0x45) {
            cTemp[0] = 0x15; cTemp[1] = 0x00;
        }else if(tem == 0x46) {
            cTemp[0] = 0x15; cTemp[1] = 0x01;
        }else if(tem == 0x47) {
            cTemp[0] = 0x16; cTemp[1] = 0x00;
        }else if(tem == 0x48) {
            cTemp[0] = 0x16; cTemp[1] = 0x01;
        }else if(tem == 0x49) {
            cTemp[0] = 0x17; cTemp[1] = 0x00;
        }else if(tem == 0x4A) {
            cTemp[0] = 0x17; cTemp[1] = 0x01;
        }else if(tem == 0x4B) {
            cTemp[0] = 0x18; cTemp[1] = 0x00;
        }else if(tem == 0x4C) {
            cTemp[0] = 0x18; cTemp[1] = 0x01;
        }else if(tem == 0x4D) {
            cTemp[0] = 0x19; cTemp[1] = 0x00;
        }else if(tem == 0x4E) {
            cTemp[0] = 0x1A; cTemp[1] = 0x00;
        }else if(tem == 0x4F) {
            cTemp[0] = 0x1A; cTemp[1] = 0x01;
        }else if(tem == 0x50) {
            cTemp[0] = 0x1B; cTemp[1] = 0x00;
        }else if(tem == 0x51) {
            cTemp[0] = 0x1B; cTemp[1] = 0x01;
        }else if(tem == 0x52) {
            cTemp[0] = 0x1C; cTemp[1] = 0x00;
        }else if(tem == 0x53) {
            cTemp[0] = 0x1C; cTemp[1] = 0x01;
        }else if(tem == 0x54) {
            cTemp[0] = 0x1D; cTemp[1] = 0x00;
        }else if(tem == 0x55) {
            cTemp[0] = 0x1D; cTemp[1] = 0x01;
        }else if(tem == 0x56) {
            cTemp[0] = 0x1E; cTemp[1] = 0x00;
        }else{
            cTemp[0] = 0x10; cTemp[1] = 0x00;
        }
        return cTemp;
    }
    /**
     * Inverse of tempF2C, with tem as the base and temRec as the flag, e.g. (0x13, 0x01) gives
     * 0x43.
     */
    protected  static int tempC2F(int tem, int temRec) {
        // Returned when no branch matches, such as flag 2 on a two-flag base, so such input yields
        // 0x10 rather than a code in the 0x3D to 0x56 range.
        int fTemp = 0x10;
        // Bases 0x10, 0x14, 0x19 and 0x1E ignore the flag, so (0x14, 0x01) still gives 0x44.
        if (tem == 0x10) {
            fTemp = 0x3D;
        } else if (tem == 0x11 && temRec == 0x00) {
            fTemp = 0x3E;
        } else if (tem == 0x11 && temRec == 0x01) {
            fTemp = 0x3F;
        } else if (tem == 0x12 && temRec == 0x00) {
            fTemp = 0x40;
        } else if (tem == 0x12 && temRec == 0x01) {
            fTemp = 0x41;
        } else if (tem == 0x13 && temRec == 0x00) {
            fTemp = 0x42;
        } else if (tem == 0x13 && temRec == 0x01) {
            fTemp = 0x43;
        } else if (tem == 0x14) {
            fTemp = 0x44;
        } else if (tem == 0x15 && temRec == 0x00) {
            fTemp = 0x45;
        } else if (tem == 0x15 && temRec == 0x01) {
            fTemp = 0x46;
        } else if (tem == 0x16 && temRec == 0x00) {
            fTemp = 0x47;
        } else if (tem == 0x16 && temRec == 0x01) {
            fTemp = 0x48;
        } else if (tem == 0x17 && temRec == 0x00) {
            fTemp = 0x49;
        } else if (tem == 0x17 && temRec == 0x01) {
            fTemp = 0x4A;
        } else if (tem == 0x18 && temRec == 0x00) {
            fTemp = 0x4B;
        } else if (tem == 0x18 && temRec == 0x01) {
            fTemp = 0x4C;
        } else if (tem == 0x19) {
            fTemp = 0x4D;
        } else if (tem == 0x1A && temRec == 0x00) {
            fTemp = 0x4E;
        } else if (tem == 0x1A && temRec == 0x01) {
            fTemp = 0x4F;
        } else if (tem == 0x1B && temRec == 0x00) {
            fTemp = 0x50;
        } else if (tem == 0x1B && temRec == 0x01) {
            fTemp = 0x51;
        } else if (tem == 0x1C && temRec == 0x00) {
            fTemp = 0x52;
        } else if (tem == 0x1C && temRec == 0x01) {
            fTemp = 0x53;
        } else if (tem == 0x1D && temRec == 0x00) {
            fTemp = 0x54;
        } else if (tem == 0x1D && temRec == 0x01) {
            fTemp = 0x55;
        } else if (tem == 0x1E) {
            fTemp = 0x56;
        }
        return fTemp;
    }


    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    protected static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel, e.g. 3
        // dp at density 1.5 is 4.5 + 0.5 = 5 px.
        return (int) (dpValue * scale + 0.5f);
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    protected static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 5 px at density 1.5 is about 3.33, plus 0.5 truncates to 3
        // dp.
        return (int) (pxValue / scale + 0.5f);
    }

    //根据 assets 中的文件名取得图像
    protected static Bitmap getImageFromAssets(Context context, String filename){
        // Stays null if the asset cannot be opened or read, and decodeStream also returns null for
        // undecodable data, so callers must check for null.
        Bitmap bitmap=null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            // The error is only printed and the method returns null normally.
            e.printStackTrace();
        }
        return bitmap;
    }
    //根据文件路径取得图像
    protected static Bitmap getImageFromPath(String filepath){
        Bitmap bitmap=null;
        try {

            // A missing or unreadable path throws FileNotFoundException, an IOException, which the
            // catch turns into a null result.
            InputStream is = new FileInputStream(filepath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
