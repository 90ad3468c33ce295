package com.talveren_910001;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
    /**
     * Convert Dp to Pixel
     */
    protected static int dip2px(Context context, float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    protected static Bitmap getImageFromPath(String filepath){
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
    /**
     * Celsius, as whole degrees and one decimal digit, to whole Fahrenheit, rounded half up.
     * Example: 35 and 5 (35.5 °C) give 959 tenths, which becomes 96.
     */
    protected static int tempCtoF(int temInt, int temDec){
        int temp_f = (temInt * 10 + temDec) * 9 / 5 + 320;
        if (temp_f % 10 >= 5) {
            temp_f += 10;
        }
        return temp_f / 10;
    }
    /**
     * Whole Fahrenheit to Celsius in tenths of a degree. Example: 96 °F gives 355 (35.5 °C).
     */
    protected static int tempFtoC(int temp){
        return (temp * 10 - 320) * 5 / 9;
    }
}
