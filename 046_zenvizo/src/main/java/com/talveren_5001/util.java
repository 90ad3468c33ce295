/*
 * Provides stateless static helpers: a lookup table turning whole Fahrenheit degrees 46 to 90 into
 * a Celsius pair (whole degree plus a 0 or 1 flag), a matching table that turns such a pair back,
 * an arithmetic Celsius-to-Fahrenheit conversion with rounding, dp/px conversion by screen
 * density, and bitmap loading from assets or a file path. The two tables list the same pairs in
 * the same order, so for every input from 46 to 90, tempC2F applied to the pair from tempF2C gives
 * the original Fahrenheit value back.
 */
package com.talveren_5001;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {

    /**
     * Maps each Fahrenheit value from 46 to 90 to its own pair {whole Celsius degree, flag 0 or
     * 1}. Neighbouring values that share a degree are told apart by the flag, e.g. 47 gives {8,1}
     * and 48 gives {9,0}.
     */
    protected static int[] tempF2C(int tem){
        // A new array is built on each call, so a caller may change the returned pair without
        // affecting later calls.
        int[] cTemp = new int[2];

        if(tem == 46){
            cTemp[0] = 8; cTemp[1] = 0;
        }else if(tem == 47){
            cTemp[0] = 8; cTemp[1] = 1;
        }else if(tem == 48){
            cTemp[0] = 9; cTemp[1] = 0;
        }else if(tem == 49){
            cTemp[0] = 9; cTemp[1] = 1;
        }else if(tem == 50){
            cTemp[0] = 10; cTemp[1] = 0;
        }else if(tem == 51){
            cTemp[0] = 11; cTemp[1] = 0;
        }else if(tem == 52){
            cTemp[0] = 11; cTemp[1] = 1;
        }else if(tem == 53){
            cTemp[0] = 12; cTemp[1] = 0;
        }else if(tem == 54){
            cTemp[0] = 12; cTemp[1] = 1;
        }else if(tem == 55){
            cTemp[0] = 13; cTemp[1] = 0;
        }else if(tem == 56){
            cTemp[0] = 13; cTemp[1] = 1;
        }else if(tem == 57){
            cTemp[0] = 14; cTemp[1] = 0;
        }else if(tem == 58){
            cTemp[0] = 14; cTemp[1] = 1;
        }else if(tem == 59){
            cTemp[0] = 15; cTemp[1] = 0;
        }else if(tem == 60){
            cTemp[0] = 15; cTemp[1] = 1;
        }else if(tem == 61){
            cTemp[0] = 16; cTemp[1] = 0;
        }else if(tem == 62){
            cTemp[0] = 17; cTemp[1] = 0;
        }else if(tem == 63){
            cTemp[0] = 17; cTemp[1] = 1;
        }else if(tem == 64){
            cTemp[0] = 18; cTemp[1] = 0;
        }else if(tem == 65){
            cTemp[0] = 18; cTemp[1] = 1;
        }else if(tem == 66){
            cTemp[0] = 19; cTemp[1] = 0;
        }else if(tem == 67){
            cTemp[0] = 19; cTemp[1] = 1;
        }else if(tem == 68){
            cTemp[0] = 20; cTemp[1] = 0;
        }else if(tem == 69){
            cTemp[0] = 21; cTemp[1] = 0;
        }else if(tem == 70){
            cTemp[0] = 21; cTemp[1] = 1;
        }else if(tem == 71){
            cTemp[0] = 22; cTemp[1] = 0;
        }else if(tem == 72){
            cTemp[0] = 22; cTemp[1] = 1;
        }else if(tem == 73){
            cTemp[0] = 23; cTemp[1] = 0;
        }else if(tem == 74){
            cTemp[0] = 23; cTemp[1] = 1;
        }else if(tem == 75){
            cTemp[0] = 24; cTemp[1] = 0;
        }else if(tem == 76){
            cTemp[0] = 24; cTemp[1] = 1;
        }else if(tem == 77){
            cTemp[0] = 25; cTemp[1] = 0;
        }else if(tem == 78){
            cTemp[0] = 26; cTemp[1] = 0;
        }else if(tem == 79){
            cTemp[0] = 26; cTemp[1] = 1;
        }else if(tem == 80){
            cTemp[0] = 27; cTemp[1] = 0;
        }else if(tem == 81){
            cTemp[0] = 27; cTemp[1] = 1;
        }else if(tem == 82){
            cTemp[0] = 28; cTemp[1] = 0;
        }else if(tem == 83){
            cTemp[0] = 28; cTemp[1] = 1;
        }else if(tem == 84){
            cTemp[0] = 29; cTemp[1] = 0;
        }else if(tem == 85){
            cTemp[0] = 29; cTemp[1] = 1;
        }else if(tem == 86){
            cTemp[0] = 30; cTemp[1] = 0;
        }else if(tem == 87){
            cTemp[0] = 31; cTemp[1] = 0;
        }else if(tem == 88){
            cTemp[0] = 31; cTemp[1] = 1;
        }else if(tem == 89){
            cTemp[0] = 32; cTemp[1] = 0;
        }else if(tem == 90){
            cTemp[0] = 32; cTemp[1] = 1;
        }else{
            // Any other input, including negatives, gets {16,0}, the same pair as 61, so
            // converting it back yields 61 rather than the input.
            cTemp[0] = 16; cTemp[1] = 0;
        }

        return cTemp;
    }

    /**
     * Inverts tempF2C by matching on both the degree and the flag. For degrees 10, 16, 20, 25 and
     * 30 the flag is ignored, because tempF2C only ever pairs those degrees with a flag of 0.
     */
    protected static int tempC2F(int tem, int temRec){
        int fTemp = 0;
        if(tem == 8 && temRec == 0){
            fTemp = 46;
        }else if(tem == 8 && temRec == 1){
            fTemp = 47;
        }else if(tem == 9 && temRec == 0){
            fTemp = 48;
        }else if(tem == 9 && temRec == 1){
            fTemp = 49;
        }else if(tem == 10){
            fTemp = 50;
        }else if(tem == 11 && temRec == 0){
            fTemp = 51;
        }else if(tem == 11 && temRec == 1){
            fTemp = 52;
        }else if(tem == 12 && temRec == 0){
            fTemp = 53;
        }else if(tem == 12 && temRec == 1){
            fTemp = 54;
        }else if(tem == 13 && temRec == 0){
            fTemp = 55;
        }else if(tem == 13 && temRec == 1){
            fTemp = 56;
        }else if(tem == 14 && temRec == 0){
            fTemp = 57;
        }else if(tem == 14 && temRec == 1){
            fTemp = 58;
        }else if(tem == 15 && temRec == 0){
            fTemp = 59;
        }else if(tem == 15 && temRec == 1){
            fTemp = 60;
        }else if(tem == 16){
            fTemp = 61;
        }else if(tem == 17 && temRec == 0){
            fTemp = 62;
        }else if(tem == 17 && temRec == 1){
            fTemp = 63;
        }else if(tem == 18 && temRec == 0){
            fTemp = 64;
        }else if(tem == 18 && temRec == 1){
            fTemp = 65;
        }else if(tem == 19 && temRec == 0){
            fTemp = 66;
        }else if(tem == 19 && temRec == 1){
            fTemp = 67;
        }else if(tem == 20){
            fTemp = 68;
        }else if(tem == 21 && temRec == 0){
            fTemp = 69;
        }else if(tem == 21 && temRec == 1){
            fTemp = 70;
        }else if(tem == 22 && temRec == 0){
            fTemp = 71;
        }else if(tem == 22 && temRec == 1){
            fTemp = 72;
        }else if(tem == 23 && temRec == 0){
            fTemp = 73;
        }else if(tem == 23 && temRec == 1){
            fTemp = 74;
        }else if(tem == 24 && temRec == 0){
            fTemp = 75;
        }else if(tem == 24 && temRec == 1){
            fTemp = 76;
        }else if(tem == 25){
            fTemp = 77;
        }else if(tem == 26 && temRec == 0){
            fTemp = 78;
        }else if(tem == 26 && temRec == 1){
            fTemp = 79;
        }else if(tem == 27 && temRec == 0){
            fTemp = 80;
        }else if(tem == 27 && temRec == 1){
            fTemp = 81;
        }else if(tem == 28 && temRec == 0){
            fTemp = 82;
        }else if(tem == 28 && temRec == 1){
            fTemp = 83;
        }else if(tem == 29 && temRec == 0){
            fTemp = 84;
        }else if(tem == 29 && temRec == 1){
            fTemp = 85;
        }else if(tem == 30){
            fTemp = 86;
        }else if(tem == 31 && temRec == 0){
            fTemp = 87;
        }else if(tem == 31 && temRec == 1){
            fTemp = 88;
        }else if(tem == 32 && temRec == 0){
            fTemp = 89;
        }else if(tem == 32 && temRec == 1){
            fTemp = 90;
        }else{
            // Any pair outside the table, such as a flag of 2 or a degree of 33, returns 16, a
            // value below the 46 to 90 range the table otherwise yields.
            fTemp = 16;
        }

        return fTemp;
    }

    /**
     * Scales a density-independent length by the display density to get whole pixels.
     */
    protected static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative product to the nearest pixel, e.g.
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28. A negative product is only
        // truncated toward zero.
        return (int) (dpValue * scale + 0.5f);
    }

    protected static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way as dip2px, e.g. 100 px at density 2.75 gives 36.36 + 0.5 = 36.86, so
        // 36.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns null if the asset cannot be opened, because the IOException is printed and
     * swallowed. It also returns null when BitmapFactory cannot decode the stream.
     */
    protected static Bitmap getImageFromAssets(Context context,String fileName){
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try{
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Same contract as getImageFromAssets, but reads from the file system. A missing file raises
     * FileNotFoundException, a subclass of IOException, so the method returns null in that case
     * too.
     */
    protected static Bitmap getImageFromPath(String filepath){
        Bitmap image = null;
        try{
            InputStream is = new FileInputStream(filepath);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Works in tenths of a degree so the result can be rounded to a whole Fahrenheit degree.
     */
    protected static int tempCtoF(int temp){
        int temp_f = 0;
        int temp_C = temp * 10;
        // Because temp_C is temp times ten, only inputs from 1 to 85 pass this check. Any other
        // input, including 0, returns 0.
        if (temp_C >= 1 && temp_C <= 850) {
            // Fahrenheit in tenths of a degree, rounded half up to whole degrees below
            temp_f = (temp_C * 9 / 5) + 320;
            // Since temp_C is a multiple of 10, temp_C * 9 / 5 is exact. For example, 21 gives 378
            // + 320 = 698, and the remainder 8 bumps it to 708.
            if (temp_f % 10 >= 5) {
                temp_f += 10;
            }
        }
        // Integer division drops the tenths, so 708 becomes 70, which rounds 69.8 up. An
        // out-of-range input returns 0 / 10, which is 0.
        return temp_f/10;
    }
}
