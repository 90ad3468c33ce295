/*
 * Converts images between Bitmap, files and Base64 text using Android's Base64 with the DEFAULT
 * flag, which wraps output into lines. It also offers plain Base64 helpers for strings.
 * compressImages chains loadBitmapFile, scaling and compressToBase64 for a list of paths.
 */
package com.talveren.lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageCodec {
    /**
     * 将Bitmap压缩为PNG并编码为Base64字符串
     *
     * @param bf        待压缩的Bitmap
     * @param bytesToKB 压缩后的大小上限(KB)
     * @return Base64字符串，失败时为null
     */
    public static String compressToBase64(Bitmap bf, int bytesToKB) {
        String encode = null;

        if (bf != null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                int quality = 100;

                bf.compress(Bitmap.CompressFormat.PNG, quality, baos);
                // Retries while the size in whole kilobytes exceeds the limit, stepping quality
                // down by 10 until it reaches 0. For example, 140,000 bytes is 136 KB, above a
                // limit of 128, so another pass runs.
                while (baos.toByteArray().length / 1024 > bytesToKB && quality > 0) {
                    baos.reset();
                    quality -= 10;

                    bf.compress(Bitmap.CompressFormat.PNG, quality, baos);
                }
                // Closing a ByteArrayOutputStream keeps its contents, so toByteArray still works
                // afterwards and the second close in finally does no harm.
                baos.flush();
                baos.close();

                // A failure anywhere in the try leaves encode null, which is then returned.
                encode = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (Exception e) {
            } finally {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return encode;
    }

    public static Bitmap loadBitmapFile(String path) {
        Bitmap bm = null;
        try {
            // decodeFile gives null for a missing or undecodable file, and that null is returned
            // as is.
            bm = BitmapFactory.decodeFile(path);

        } catch (Exception e) {
        }

        return bm;
    }

    /**
     * 将Base64编码字符串解码得到Bitmap
     *
     * @param imgBase64 图片的Base64编码
     * @return Bitmap对象
     */
    public static Bitmap decodeBase64Bitmap(String imgBase64) {
        Bitmap bm = null;
        try {
            byte[] imgByte = Base64.decode(imgBase64, Base64.DEFAULT);

            // Invalid Base64 makes decode throw IllegalArgumentException, which is caught, so the
            // result is null; undecodable image bytes also give null.
            bm = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bm;
    }

    public static byte[] decodeBase64(String base64Code) {
        return Base64.decode(base64Code, Base64.DEFAULT);
    }

    /**
     * 压缩图片并将压缩数据转换为Base64字符串
     *
     * @param paths 图片路径集合
     * @return 压缩后的Base64字符串集合
     */
    public static String[] compressImages(List<String> paths) {
        // Both arrays match paths in length and index, so a path that fails to load leaves a null
        // at its position instead of shifting later results.
        String base64Data[] = new String[paths.size()];
        Bitmap bitmaps[] = new Bitmap[paths.size()];

        for (int i = 0; i < paths.size(); i++) {
            bitmaps[i] = ImageCodec.loadBitmapFile(paths.get(i));
            if (bitmaps[i] == null) {
                continue;
            }

            // Every image is stretched to 450 by 450 regardless of its aspect ratio, then encoded
            // with a 128 KB limit.
            bitmaps[i] = Bitmap.createScaledBitmap(bitmaps[i], 450, 450, true);

            base64Data[i] = ImageCodec.compressToBase64(bitmaps[i], 128);

            Logger.info("Base64Util", "after compree" + bitmaps[i].getByteCount() / 1024 + "KB" + "width" + bitmaps[i].getWidth() + "height" + bitmaps[i].getHeight());
        }

        return base64Data;
    }

    /**
     * Encodes the string's bytes in the platform default charset; decodeBase64String reverses this
     * with the same charset.
     */
    public static String encodeBase64(String base64Code) {
        return Base64.encodeToString(base64Code.getBytes(), Base64.DEFAULT);
    }

    /**
     * 将输入的字符串进行Base64解码
     *
     * @param base64Code 待解码的字符串
     * @return 解码后的结果
     */
    public static String decodeBase64String(String base64Code) {
        return new String(Base64.decode(base64Code.getBytes(), Base64.DEFAULT));
    }
}
