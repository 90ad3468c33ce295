package com.talveren_13801;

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
     * 湿度显示值转设备数据: 30(NS) -> 3 ... 80 -> 13, 5% a step.
     */
    protected static int translateTextToData(int text){
        return (text - 15) / 5;
    }
    /**
     * 设备数据转湿度显示值: 3 -> 30(NS) ... 13 -> 80, 5% a step.
     */
    protected static int translateDataToText(int data){
        return data * 5 + 15;
    }
}
