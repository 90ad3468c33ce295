/*
 * Static helpers for the plugin's display: localized wash-mode labels taken from Constan,
 * minute-to-clock formatting, dp/px conversion with rounding, and Bitmap loading from assets or a
 * file path. Each method is stateless and reads only its arguments and the given Context's
 * resources, and the image loaders report I/O failure by returning null rather than throwing.
 */
package com.talveren_28A00;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class util {
	/**
	 * 根据洗涤模式和系统语言返回模式文字，未知模式返回空串
	 */
	protected static String getModeTxt(Context context, int mode) {
		// Stays the empty string when mode matches no case, in either language.
		String modeTxt = "";
		// Only an exact zh_CN locale selects Chinese text; other Chinese locales such as zh_TW
		// fall through to the English branch.
		if (context.getResources().getConfiguration().locale.toString()
				.equals("zh_CN")) {
			switch (mode) {
			case Constan.MODE_1_COTTON:
				modeTxt = Constan.MODE_1_ZH;
				break;
			case Constan.MODE_2_MIX:
				modeTxt = Constan.MODE_2_ZH;
				break;
			case Constan.MODE_3_JEAN:
				modeTxt = Constan.MODE_3_ZH;
				break;
			case Constan.MODE_4_BIG:
				modeTxt = Constan.MODE_4_ZH;
				break;
			case Constan.MODE_5_UNDER:
				modeTxt = Constan.MODE_5_ZH;
				break;
			case Constan.MODE_6_SPORT:
				modeTxt = Constan.MODE_6_ZH;
				break;
			case Constan.MODE_7_CLEAN:
				modeTxt = Constan.MODE_7_ZH;
				break;
			case Constan.MODE_8_POTDRY:
				modeTxt = Constan.MODE_8_ZH;
				break;
			case Constan.MODE_9_NOWATER:
				modeTxt = Constan.MODE_9_ZH;
				break;
			case Constan.MODE_10_CHEM:
				modeTxt = Constan.MODE_10_ZH;
				break;
			case Constan.MODE_11_SHIRTS:
				modeTxt = Constan.MODE_11_ZH;
				break;
			case Constan.MODE_12_FAST:
				modeTxt = Constan.MODE_12_ZH;
				break;
			case Constan.MODE_13_WEAKDRY:
				modeTxt = Constan.MODE_13_ZH;
				break;
			case Constan.MODE_14_POWERDRY:
				modeTxt = Constan.MODE_14_ZH;
				break;
			case Constan.MODE_15_WOOL:
				modeTxt = Constan.MODE_15_ZH;
				break;
			case Constan.MODE_16_SOFT:
				modeTxt = Constan.MODE_16_ZH;
				break;
			}
		} else {
			switch (mode) {
			case Constan.MODE_1_COTTON:
				modeTxt = Constan.MODE_1_EN;
				break;
			case Constan.MODE_2_MIX:
				modeTxt = Constan.MODE_2_EN;
				break;
			case Constan.MODE_3_JEAN:
				modeTxt = Constan.MODE_3_EN;
				break;
			case Constan.MODE_4_BIG:
				modeTxt = Constan.MODE_4_EN;
				break;
			case Constan.MODE_5_UNDER:
				modeTxt = Constan.MODE_5_EN;
				break;
			case Constan.MODE_6_SPORT:
				modeTxt = Constan.MODE_6_EN;
				break;
			case Constan.MODE_7_CLEAN:
				modeTxt = Constan.MODE_7_EN;
				break;
			case Constan.MODE_8_POTDRY:
				modeTxt = Constan.MODE_8_EN;
				break;
			case Constan.MODE_9_NOWATER:
				modeTxt = Constan.MODE_9_EN;
				break;
			case Constan.MODE_10_CHEM:
				modeTxt = Constan.MODE_10_EN;
				break;
			case Constan.MODE_11_SHIRTS:
				modeTxt = Constan.MODE_11_EN;
				break;
			case Constan.MODE_12_FAST:
				modeTxt = Constan.MODE_12_EN;
				break;
			case Constan.MODE_13_WEAKDRY:
				modeTxt = Constan.MODE_13_EN;
				break;
			case Constan.MODE_14_POWERDRY:
				modeTxt = Constan.MODE_14_EN;
				break;
			case Constan.MODE_15_WOOL:
				modeTxt = Constan.MODE_15_EN;
				break;
			case Constan.MODE_16_SOFT:
				modeTxt = Constan.MODE_16_EN;
				break;
			}
		}
		return modeTxt;
	}

	/**
	 * 将分钟数格式化为 时:分
	 */
	protected static String getFormatTime(int timeMinute) {
		// Hours are not capped at 24: 125 gives hour 2 and minute 5, shown as 02:05, and 6000
		// gives 100:00.
		int hour = timeMinute / 60;
		int minute = timeMinute % 60;
		// Zero-pads single digits so each part has at least two characters.
		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		return strHour + ":" + strMinute;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	protected static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel; 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	protected static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding in reverse: 5px at density 1.5 gives 3.33 + 0.5, truncated to 3dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 读取assets中的图片，失败时返回null
	 */
	protected static Bitmap getImageFromAssets(Context context, String filename) {
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			InputStream is = am.open(filename);
			// decodeStream returns null for data it cannot decode, so a null result can come from
			// either a missing asset or an unreadable image.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 从文件路径读取Bitmap，失败时返回null */
	@SuppressWarnings("resource")
	protected static Bitmap getImageFromPath(String filepath) {
		Bitmap bitmap = null;
		try {
			// A missing file throws FileNotFoundException, which is an IOException, so it also
			// ends in the null return.
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
