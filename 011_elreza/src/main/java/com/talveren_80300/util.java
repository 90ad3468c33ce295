/*
 * Static helpers for converting between a 46–90 integer scale and an 8–32 value held as a whole
 * number plus a 0/1 flag, for converting between dp and pixels, and for loading bitmaps from the
 * app's assets or from a file path. The two table methods are inverses over 46–90, so a value
 * passed through tempF2C and then tempC2F comes back unchanged. Both bitmap loaders return null
 * instead of throwing when reading fails.
 */
package com.talveren_80300;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every member is protected static, so classes in this package call the helpers without creating
 * an instance.
 */
public class util {
    /**
     * 46--90对应的是8-32度
     */
    protected static int[] tempF2C(int tem) {
        // The result is {whole value, flag}; the flag is 1 only for the second of two consecutive
        // inputs that share a whole value, e.g. 46 gives {8,0} and 47 gives {8,1}.
        int[] cTemp = new int[2];
        // Five whole values (10, 16, 20, 25, 30) have only one input each, so their flag is always
        // 0; for example 50 gives {10,0} and 51 moves on to {11,0}.
        if (tem == 46) {
            cTemp[0] = 8;
            cTemp[1] = 0;
        } else if (tem == 47) {
            cTemp[0] = 8;
            cTemp[1] = 1;
        } else if (tem == 48) {
            cTemp[0] = 9;
            cTemp[1] = 0;
        } else if (tem == 49) {
            cTemp[0] = 9;
            cTemp[1] = 1;
        } else if (tem == 50) {
            cTemp[0] = 10;
            cTemp[1] = 0;
        } else if (tem == 51) {
            cTemp[0] = 11;
            cTemp[1] = 0;
        } else if (tem == 52) {
            cTemp[0] = 11;
            cTemp[1] = 1;
        } else if (tem == 53) {
            cTemp[0] = 12;
            cTemp[1] = 0;
        } else if (tem == 54) {
            cTemp[0] = 12;
            cTemp[1] = 1;
        } else if (tem == 55) {
            cTemp[0] = 13;
            cTemp[1] = 0;
        } else if (tem == 56) {
            cTemp[0] = 13;
            cTemp[1] = 1;
        } else if (tem == 57) {
            cTemp[0] = 14;
            cTemp[1] = 0;
        } else if (tem == 58) {
            cTemp[0] = 14;
            cTemp[1] = 1;
        } else if (tem == 59) {
            cTemp[0] = 15;
            cTemp[1] = 0;
        } else if (tem == 60) {
            cTemp[0] = 15;
            cTemp[1] = 1;
        } else if (tem == 61) {
            cTemp[0] = 16;
            cTemp[1] = 0;
        } else if (tem == 62) {
            cTemp[0] = 17;
            cTemp[1] = 0;
        } else if (tem == 63) {
            cTemp[0] = 17;
            cTemp[1] = 1;
        } else if (tem == 64) {
            cTemp[0] = 18;
            cTemp[1] = 0;
        } else if (tem == 65) {
            cTemp[0] = 18;
            cTemp[1] = 1;
        } else if (tem == 66) {
            cTemp[0] = 19;
            cTemp[1] = 0;
        } else if (tem == 67) {
            cTemp[0] = 19;
            cTemp[1] = 1;
        } else if (tem == 68) {
            cTemp[0] = 20;
            cTemp[1] = 0;
        } else if (tem == 69) {
            cTemp[0] = 21;
            cTemp[1] = 0;
        } else if (tem == 70) {
            cTemp[0] = 21;
            cTemp[1] = 1;
        } else if (tem == 71) {
            cTemp[0] = 22;
            cTemp[1] = 0;
        } else if (tem == 72) {
            cTemp[0] = 22;
            cTemp[1] = 1;
        } else if (tem == 73) {
            cTemp[0] = 23;
            cTemp[1] = 0;
        } else if (tem == 74) {
            cTemp[0] = 23;
            cTemp[1] = 1;
        } else if (tem == 75) {
            cTemp[0] = 24;
            cTemp[1] = 0;
        } else if (tem == 76) {
            cTemp[0] = 24;
            cTemp[1] = 1;
        } else if (tem == 77) {
            cTemp[0] = 25;
            cTemp[1] = 0;
        } else if (tem == 78) {
            cTemp[0] = 26;
            cTemp[1] = 0;
        } else if (tem == 79) {
            cTemp[0] = 26;
            cTemp[1] = 1;
        } else if (tem == 80) {
            cTemp[0] = 27;
            cTemp[1] = 0;
        } else if (tem == 81) {
            cTemp[0] = 27;
            cTemp[1] = 1;
        } else if (tem == 82) {
            cTemp[0] = 28;
            cTemp[1] = 0;
        } else if (tem == 83) {
            cTemp[0] = 28;
            cTemp[1] = 1;
        } else if (tem == 84) {
            cTemp[0] = 29;
            cTemp[1] = 0;
        } else if (tem == 85) {
            cTemp[0] = 29;
            cTemp[1] = 1;
        } else if (tem == 86) {
            cTemp[0] = 30;
            cTemp[1] = 0;
        } else if (tem == 87) {
            cTemp[0] = 31;
            cTemp[1] = 0;
        } else if (tem == 88) {
            cTemp[0] = 31;
            cTemp[1] = 1;
        } else if (tem == 89) {
            cTemp[0] = 32;
            cTemp[1] = 0;
        } else if (tem == 90) {
            cTemp[0] = 32;
            cTemp[1] = 1;
        } else {
            // Any input outside 46–90 lands here and yields {16,0}, the same pair that 61 gives,
            // so the result alone cannot tell an out-of-range input from 61.
            cTemp[0] = 16;
            cTemp[1] = 0;
        }
        return cTemp;
    }

    /**
     * 8-32度对应的是46--90
     */
    protected static int tempC2F(int tem, int temRec) {
        // This is the inverse of tempF2C: (8,1) returns 47, which tempF2C maps back to {8,1}. For
        // the single-input values 10, 16, 20, 25 and 30, temRec is not checked, so (10,1) still
        // returns 50. Every other pair needs temRec to be 0 or 1, and any pair with no match,
        // including a whole value outside 8–32, returns 16.
        if (tem == 8 && temRec == 0) return 46;
        else if (tem == 8 && temRec == 1) return 47;
        else if (tem == 9 && temRec == 0) return 48;
        else if (tem == 9 && temRec == 1) return 49;
        else if (tem == 10) return 50;
        else if (tem == 11 && temRec == 0) return 51;
        else if (tem == 11 && temRec == 1) return 52;
        else if (tem == 12 && temRec == 0) return 53;
        else if (tem == 12 && temRec == 1) return 54;
        else if (tem == 13 && temRec == 0) return 55;
        else if (tem == 13 && temRec == 1) return 56;
        else if (tem == 14 && temRec == 0) return 57;
        else if (tem == 14 && temRec == 1) return 58;
        else if (tem == 15 && temRec == 0) return 59;
        else if (tem == 15 && temRec == 1) return 60;
        else if (tem == 16) return 61;
        else if (tem == 17 && temRec == 0) return 62;
        else if (tem == 17 && temRec == 1) return 63;
        else if (tem == 18 && temRec == 0) return 64;
        else if (tem == 18 && temRec == 1) return 65;
        else if (tem == 19 && temRec == 0) return 66;
        else if (tem == 19 && temRec == 1) return 67;
        else if (tem == 20) return 68;
        else if (tem == 21 && temRec == 0) return 69;
        else if (tem == 21 && temRec == 1) return 70;
        else if (tem == 22 && temRec == 0) return 71;
        else if (tem == 22 && temRec == 1) return 72;
        else if (tem == 23 && temRec == 0) return 73;
        else if (tem == 23 && temRec == 1) return 74;
        else if (tem == 24 && temRec == 0) return 75;
        else if (tem == 24 && temRec == 1) return 76;
        else if (tem == 25) return 77;
        else if (tem == 26 && temRec == 0) return 78;
        else if (tem == 26 && temRec == 1) return 79;
        else if (tem == 27 && temRec == 0) return 80;
        else if (tem == 27 && temRec == 1) return 81;
        else if (tem == 28 && temRec == 0) return 82;
        else if (tem == 28 && temRec == 1) return 83;
        else if (tem == 29 && temRec == 0) return 84;
        else if (tem == 29 && temRec == 1) return 85;
        else if (tem == 30) return 86;
        else if (tem == 31 && temRec == 0) return 87;
        else if (tem == 31 && temRec == 1) return 88;
        else if (tem == 32 && temRec == 0) return 89;
        else if (tem == 32 && temRec == 1) return 90;
        else return 16;
    }

    /**
     * 根据手机分辨率从dp转成px.
     */
    protected static int dip2px(Context context, float dpValue) {
        // density is the number of pixels per dp for the current display, and it is read again on
        // every call.
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative results: at
        // density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which casts to 21. The cast truncates
        // toward zero, so negative inputs are not rounded the same way.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机分辨率从px转成dp.
     */
    protected static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // This uses the same half-up rounding as dip2px but divides: 46 px at density 3.0 gives
        // 15.33 + 0.5, which casts to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    protected static Bitmap getImageFromAssets(Context context, String filename) {
        // bitmap stays null if the asset cannot be opened, and decodeStream also returns null when
        // the data is not a decodable image, so callers must check for null.
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            // bitmap is assigned before close, so an IOException thrown only by close still lets
            // the decoded bitmap be returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected static Bitmap getImageFromPath(String filepath) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = new FileInputStream(filepath);
            bitmap = BitmapFactory.decodeStream(is);
            // As in getImageFromAssets, a failed close is caught after bitmap is set, so the
            // decoded image is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
