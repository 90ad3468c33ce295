/*
 * Static helpers for the card: a wash-mode number becomes a Chinese or English label chosen by the
 * locale, a minute count becomes "HH:MM", dp and px sizes convert through the screen density, and
 * bitmaps load from the assets folder or an absolute file path. The methods share no state, so
 * they can be called in any order. The image loaders return null instead of throwing when the file
 * cannot be opened, and callers must handle that null.
 */
package com.talveren_28A80;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * 获取模式
	 * */
	protected static String getModeTxt(Context context, int washMode) {
		// Any washMode that matches no case leaves this empty string as the result, in either
		// language.
		String mode_txt = "";
		// Only the exact locale string "zh_CN" selects the Chinese labels. Every other locale,
		// including other Chinese variants, gets the English ones.
		if (context.getResources().getConfiguration().locale.toString()
				.equals("zh_CN")) {

			switch (washMode) {
			case Constan.MODE_1_COTTON:
				mode_txt = Constan.MODE_1_ZH;
				break;
			case Constan.MODE_2_MIX:
				mode_txt = Constan.MODE_2_ZH;
				break;
			case Constan.MODE_3_JEAN:
				mode_txt = Constan.MODE_3_ZH;
				break;
			case Constan.MODE_4_BIG:
				mode_txt = Constan.MODE_4_ZH;
				break;
			case Constan.MODE_5_UNDER:
				mode_txt = Constan.MODE_5_ZH;
				break;
			case Constan.MODE_6_SPORT:
				mode_txt = Constan.MODE_6_ZH;
				break;
			case Constan.MODE_7_CLEAN:
				mode_txt = Constan.MODE_7_ZH;
				break;
			case Constan.MODE_8_POTDRY:
				mode_txt = Constan.MODE_8_ZH;
				break;
			case Constan.MODE_9_NOWATER:
				mode_txt = Constan.MODE_9_ZH;
				break;
			case Constan.MODE_10_CHEM:
				mode_txt = Constan.MODE_10_ZH;
				break;
			case Constan.MODE_11_SHIRTS:
				mode_txt = Constan.MODE_11_ZH;
				break;
			case Constan.MODE_12_FAST:
				mode_txt = Constan.MODE_12_ZH;
				break;
			case Constan.MODE_13_WEAKDRY:
				mode_txt = Constan.MODE_13_ZH;
				break;
			case Constan.MODE_14_POWERDRY:
				mode_txt = Constan.MODE_14_ZH;
				break;
			case Constan.MODE_15_WOOL:
				mode_txt = Constan.MODE_15_ZH;
				break;
			case Constan.MODE_16_SOFT:
				mode_txt = Constan.MODE_16_ZH;
				break;
			default:
				break;
			}
		} else {

			switch (washMode) {
			case Constan.MODE_1_COTTON:
				mode_txt = Constan.MODE_1_EN;
				break;
			case Constan.MODE_2_MIX:
				mode_txt = Constan.MODE_2_EN;
				break;
			case Constan.MODE_3_JEAN:
				mode_txt = Constan.MODE_3_EN;
				break;
			case Constan.MODE_4_BIG:
				mode_txt = Constan.MODE_4_EN;
				break;
			case Constan.MODE_5_UNDER:
				mode_txt = Constan.MODE_5_EN;
				break;
			case Constan.MODE_6_SPORT:
				mode_txt = Constan.MODE_6_EN;
				break;
			case Constan.MODE_7_CLEAN:
				mode_txt = Constan.MODE_7_EN;
				break;
			case Constan.MODE_8_POTDRY:
				mode_txt = Constan.MODE_8_EN;
				break;
			case Constan.MODE_9_NOWATER:
				mode_txt = Constan.MODE_9_EN;
				break;
			case Constan.MODE_10_CHEM:
				mode_txt = Constan.MODE_10_EN;
				break;
			case Constan.MODE_11_SHIRTS:
				mode_txt = Constan.MODE_11_EN;
				break;
			case Constan.MODE_12_FAST:
				mode_txt = Constan.MODE_12_EN;
				break;
			case Constan.MODE_13_WEAKDRY:
				mode_txt = Constan.MODE_13_EN;
				break;
			case Constan.MODE_14_POWERDRY:
				mode_txt = Constan.MODE_14_EN;
				break;
			case Constan.MODE_15_WOOL:
				mode_txt = Constan.MODE_15_EN;
				break;
			case Constan.MODE_16_SOFT:
				mode_txt = Constan.MODE_16_EN;
				break;
			default:
				break;
			}

		}
		return mode_txt;
	}

	/**
	 * 把时间转为格式化的时间
	 * */
	protected static String getFormatTime(int minute) {
		// Integer division and remainder split the minutes. For example, 95 gives hour 1 and
		// minute 35, and each part under 10 is zero-padded to "01:35". Hours of 100 or more print
		// with all their digits, so 6000 gives "100:00".
		int _hour = minute / 60;
		int _minute = minute % 60;
		String hour = _hour < 10 ? "0" + _hour : _hour + "";
		String min = _minute < 10 ? "0" + _minute : _minute + "";
		return hour + ":" + min;
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel. For
		// example, 15 dp at density 3 gives 45.5, which truncates to 45.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 将px值转换为dip或dp值，保证尺寸大小不变
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// This rounds the same way in reverse. For example, 45 px at density 3 gives 15.5, which
		// truncates to 15.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获取assets目录中的图标图片
	 * */
	protected static Bitmap getImageFromAssets(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// If the asset cannot be opened, the IOException is caught and printed, and null is
			// returned. If the stream is not a decodable image, decodeStream itself yields null.
			InputStream is = am.open(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}
	
	
	/**
	 * 根据图片的绝对路径获取bitmap
	 * */
	protected static Bitmap getImageFromPath(String path) {
		Bitmap image = null;
		try {
			// A missing or unreadable path throws FileNotFoundException, which is an IOException,
			// so this method also returns null rather than failing.
			InputStream is = new FileInputStream(path);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
}
