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
     * Maps a whole Fahrenheit value from 46 to 90 to a Celsius pair: [0] whole degrees, [1] a 0/1
     * flag that adds half a degree. Example: 47 gives {8, 1}, read as 8.5 °C. Any other input,
     * including out-of-range values, falls back to {16, 0}.
     */
    protected static int[] tempF2C(int tem){
        int[] fTemp = new int[2];

        if(tem == 46){
            fTemp[0] = 8; fTemp[1] = 0;
        }else if(tem == 47){
            fTemp[0] = 8; fTemp[1] = 1;
        }else if(tem == 48){
            fTemp[0] = 9; fTemp[1] = 0;
        }else if(tem == 49){
            fTemp[0] = 9; fTemp[1] = 1;
        }else if(tem == 50){
            fTemp[0] = 10; fTemp[1] = 0;
        }else if(tem == 51){
            fTemp[0] = 11; fTemp[1] = 0;
        }else if(tem == 52){
            fTemp[0] = 11; fTemp[1] = 1;
        }else if(tem == 53){
            fTemp[0] = 12; fTemp[1] = 0;
        }else if(tem == 54){
            fTemp[0] = 12; fTemp[1] = 1;
        }else if(tem == 55){
            fTemp[0] = 13; fTemp[1] = 0;
        }else if(tem == 56){
            fTemp[0] = 13; fTemp[1] = 1;
        }else if(tem == 57){
            fTemp[0] = 14; fTemp[1] = 0;
        }else if(tem == 58){
            fTemp[0] = 14; fTemp[1] = 1;
        }else if(tem == 59){
            fTemp[0] = 15; fTemp[1] = 0;
        }else if(tem == 60){
            fTemp[0] = 15; fTemp[1] = 1;
        }else if(tem == 61){
            // 61 and 62 land on 16 and 17 with no half step between them; 50, 68, 77 and 86 are
            // the other points where two whole degrees sit next to each other.
            fTemp[0] = 16; fTemp[1] = 0;
        }else if(tem == 62){
            fTemp[0] = 17; fTemp[1] = 0;
        }else if(tem == 63){
            fTemp[0] = 17; fTemp[1] = 1;
        }else if(tem == 64){
            fTemp[0] = 18; fTemp[1] = 0;
        }else if(tem == 65){
            fTemp[0] = 18; fTemp[1] = 1;
        }else if(tem == 66){
            fTemp[0] = 19; fTemp[1] = 0;
        }else if(tem == 67){
            fTemp[0] = 19; fTemp[1] = 1;
        }else if(tem == 68){
            fTemp[0] = 20; fTemp[1] = 0;
        }else if(tem == 69){
            fTemp[0] = 21; fTemp[1] = 0;
        }else if(tem == 70){
            fTemp[0] = 21; fTemp[1] = 1;
        }else if(tem == 71){
            fTemp[0] = 22; fTemp[1] = 0;
        }else if(tem == 72){
            fTemp[0] = 22; fTemp[1] = 1;
        }else if(tem == 73){
            fTemp[0] = 23; fTemp[1] = 0;
        }else if(tem == 74){
            fTemp[0] = 23; fTemp[1] = 1;
        }else if(tem == 75){
            fTemp[0] = 24; fTemp[1] = 0;
        }else if(tem == 76){
            fTemp[0] = 24; fTemp[1] = 1;
        }else if(tem == 77){
            fTemp[0] = 25; fTemp[1] = 0;
        }else if(tem == 78){
            fTemp[0] = 26; fTemp[1] = 0;
        }else if(tem == 79){
            fTemp[0] = 26; fTemp[1] = 1;
        }else if(tem == 80){
            fTemp[0] = 27; fTemp[1] = 0;
        }else if(tem == 81){
            fTemp[0] = 27; fTemp[1] = 1;
        }else if(tem == 82){
            fTemp[0] = 28; fTemp[1] = 0;
        }else if(tem == 83){
            fTemp[0] = 28; fTemp[1] = 1;
        }else if(tem == 84){
            fTemp[0] = 29; fTemp[1] = 0;
        }else if(tem == 85){
            fTemp[0] = 29; fTemp[1] = 1;
        }else if(tem == 86){
            fTemp[0] = 30; fTemp[1] = 0;
        }else if(tem == 87){
            fTemp[0] = 31; fTemp[1] = 0;
        }else if(tem == 88){
            fTemp[0] = 31; fTemp[1] = 1;
        }else if(tem == 89){
            fTemp[0] = 32; fTemp[1] = 0;
        }else if(tem == 90){
            fTemp[0] = 32; fTemp[1] = 1;
        }else{
            fTemp[0] = 16; fTemp[1] = 0;
        }

        return fTemp;
    }

    /**
     * Inverse of tempF2C: takes whole Celsius plus the 0/1 half-degree flag and returns whole
     * Fahrenheit. Pairs outside 8..32 return 16, which is not a value tempF2C ever produces.
     */
    protected static int tempC2F(int tem, int temRec){
        int cTemp = 0;
        if(tem == 8 && temRec == 0){
            cTemp = 46;
        }else if(tem == 8 && temRec == 1){
            cTemp = 47;
        }else if(tem == 9 && temRec == 0){
            cTemp = 48;
        }else if(tem == 9 && temRec == 1){
            cTemp = 49;
        }else if(tem == 10){
            cTemp = 50;
        }else if(tem == 11 && temRec == 0){
            cTemp = 51;
        }else if(tem == 11 && temRec == 1){
            cTemp = 52;
        }else if(tem == 12 && temRec == 0){
            cTemp = 53;
        }else if(tem == 12 && temRec == 1){
            cTemp = 54;
        }else if(tem == 13 && temRec == 0){
            cTemp = 55;
        }else if(tem == 13 && temRec == 1){
            cTemp = 56;
        }else if(tem == 14 && temRec == 0){
            cTemp = 57;
        }else if(tem == 14 && temRec == 1){
            cTemp = 58;
        }else if(tem == 15 && temRec == 0){
            cTemp = 59;
        }else if(tem == 15 && temRec == 1){
            cTemp = 60;
        }else if(tem == 16){
            cTemp = 61;
        }else if(tem == 17 && temRec == 0){
            cTemp = 62;
        }else if(tem == 17 && temRec == 1){
            cTemp = 63;
        }else if(tem == 18 && temRec == 0){
            cTemp = 64;
        }else if(tem == 18 && temRec == 1){
            cTemp = 65;
        }else if(tem == 19 && temRec == 0){
            cTemp = 66;
        }else if(tem == 19 && temRec == 1){
            cTemp = 67;
        }else if(tem == 20){
            cTemp = 68;
        }else if(tem == 21 && temRec == 0){
            cTemp = 69;
        }else if(tem == 21 && temRec == 1){
            cTemp = 70;
        }else if(tem == 22 && temRec == 0){
            cTemp = 71;
        }else if(tem == 22 && temRec == 1){
            cTemp = 72;
        }else if(tem == 23 && temRec == 0){
            cTemp = 73;
        }else if(tem == 23 && temRec == 1){
            cTemp = 74;
        }else if(tem == 24 && temRec == 0){
            cTemp = 75;
        }else if(tem == 24 && temRec == 1){
            cTemp = 76;
        }else if(tem == 25){
            cTemp = 77;
        }else if(tem == 26 && temRec == 0){
            cTemp = 78;
        }else if(tem == 26 && temRec == 1){
            cTemp = 79;
        }else if(tem == 27 && temRec == 0){
            cTemp = 80;
        }else if(tem == 27 && temRec == 1){
            cTemp = 81;
        }else if(tem == 28 && temRec == 0){
            cTemp = 82;
        }else if(tem == 28 && temRec == 1){
            cTemp = 83;
        }else if(tem == 29 && temRec == 0){
            cTemp = 84;
        }else if(tem == 29 && temRec == 1){
            cTemp = 85;
        }else if(tem == 30){
            cTemp = 86;
        }else if(tem == 31 && temRec == 0){
            cTemp = 87;
        }else if(tem == 31 && temRec == 1){
            cTemp = 88;
        }else if(tem == 32 && temRec == 0){
            cTemp = 89;
        }else if(tem == 32 && temRec == 1){
            cTemp = 90;
        }else{
            cTemp = 16;
        }

        return cTemp;
    }

    /**
     * Rounds half up by adding 0.5 before the cast truncates. Example: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28 px. For negative values the cast truncates toward zero, so they are not
     * rounded symmetrically.
     */
    protected static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dip2px, in the other direction. Example: 28 px at density 2.75 gives 10.18
     * + 0.5, which truncates to 10 dp.
     */
    protected static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Returns null when the asset cannot be opened or read, and also when BitmapFactory cannot
     * decode the stream, so callers must check for null.
     */
    protected static Bitmap getImageFromAssets(Context context,String fileName){
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try{
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            // Not reached if decoding throws, so the stream is only closed on the normal path.
            is.close();
        }catch(IOException e){
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Returns null on a missing file, an I/O error or undecodable data. The error is printed and
     * not thrown.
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
     * Whole Celsius to whole Fahrenheit, worked in tenths of a degree. Only 1..85 °C (10..850
     * tenths) are converted; 0, negatives and anything above 85 return 0.
     */
    protected static int tempCtoF(int temp){
        int temp_f = 0;
        int temp_C = temp * 10;
        if (temp_C >= 1 && temp_C <= 850) {
            // Fahrenheit in tenths of a degree, rounded half up to whole degrees below
            temp_f = (temp_C * 9 / 5) + 320;
            // Rounds half up to whole degrees. Example: 23 °C gives 230*9/5 + 320 = 734, the last
            // digit 4 rounds down and the result is 73; 37 °C gives 986, which becomes 996 and
            // then 99.
            if (temp_f % 10 >= 5) {
                temp_f += 10;
            }
        }
        return temp_f/10;
    }
}
