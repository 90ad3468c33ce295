/*
 * Groups static helpers: a table-driven pair of conversions between Fahrenheit values 46..90 and
 * Celsius-plus-flag pairs, density-based dp/px conversions, and Bitmap loading from app assets or
 * a file path. The two temperature methods invert each other over that range, so
 * tempC2F(tempF2C(f)[0], tempF2C(f)[1]) gives back f for each f from 46 to 90. No state is shared;
 * each Context-taking method reads the density or AssetManager from the passed Context on every
 * call. The image loaders return null instead of throwing when the stream cannot be opened.
 */
package com.talveren_80202;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every member is protected static, so callers must sit in this package or in a subclass.
 */
public class util {
	/**
	 * Maps a Fahrenheit value in 46..90 to a pair: cTemp[0] is a Celsius number and cTemp[1] is 0
	 * or 1. The flag tells apart two Fahrenheit values that share the same cTemp[0], for example
	 * 46 -> {8,0} and 47 -> {8,1}.
	 */
	protected static int[] tempF2C(int tem) {
		// Both slots start at 0, and every branch below overwrites both of them.
		int[] cTemp = new int[2];
		// The chain compares one exact value per branch, so each input matches at most one branch
		// and the order of branches does not change the result.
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
			// 50, 61, 68, 77 and 86 are the only inputs in range that have no partner sharing
			// their Celsius number, so their flag is always 0 and tempC2F does not check the flag
			// for 10, 16, 20, 25 and 30.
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
			// Any input outside 46..90, such as 45 or 91, gets the same pair as 61, so passing it
			// back through tempC2F yields 61, not the original value.
			cTemp[0] = 16;
			cTemp[1] = 0;
		}

		// A new array is built on each call, so a caller can change the returned pair without
		// affecting later calls.
		return cTemp;
	}

	protected static int tempC2F(int tem, int temRec) {
		
		// Reverses the tempF2C table: for paired Celsius values both the number and the flag must
		// match, for example (23, 1) gives 74. For 10, 16, 20, 25 and 30 the flag is ignored, so
		// (16, 1) still gives 61. Any unmatched pair falls through every test to the final 16, for
		// example (8, 2) or a Celsius value outside 8..32.
		return tem == 8 && temRec == 0 ? 46
				: tem == 8 && temRec == 1 ? 47
						: tem == 9 && temRec == 0 ? 48
								: tem == 9 && temRec == 1 ? 49
										: tem == 10 ? 50
												: tem == 11 && temRec == 0 ? 51
														: tem == 11 && temRec == 1 ? 52
																: tem == 12 && temRec == 0 ? 53
																		: tem == 12
																				&& temRec == 1 ? 54
																				: tem == 13
																						&& temRec == 0 ? 55
																						: tem == 13
																								&& temRec == 1 ? 56
																								: tem == 14
																										&& temRec == 0 ? 57
																										: tem == 14
																												&& temRec == 1 ? 58
																												: tem == 15
																														&& temRec == 0 ? 59
																														: tem == 15
																																&& temRec == 1 ? 60
																																: tem == 16 ? 61
																																		: tem == 17
																																				&& temRec == 0 ? 62
																																				: tem == 17
																																						&& temRec == 1 ? 63
																																						: tem == 18
																																								&& temRec == 0 ? 64
																																								: tem == 18
																																										&& temRec == 1 ? 65
																																										: tem == 19
																																												&& temRec == 0 ? 66
																																												: tem == 19
																																														&& temRec == 1 ? 67
																																														: tem == 20 ? 68
																																																: tem == 21
																																																		&& temRec == 0 ? 69
																																																		: tem == 21
																																																				&& temRec == 1 ? 70
																																																				: tem == 22
																																																						&& temRec == 0 ? 71
																																																						: tem == 22
																																																								&& temRec == 1 ? 72
																																																								: tem == 23
																																																										&& temRec == 0 ? 73
																																																										: tem == 23
																																																												&& temRec == 1 ? 74
																																																												: tem == 24
																																																														&& temRec == 0 ? 75
																																																														: tem == 24
																																																																&& temRec == 1 ? 76
																																																																: tem == 25 ? 77
																																																																		: tem == 26
																																																																				&& temRec == 0 ? 78
																																																																				: tem == 26
																																																																						&& temRec == 1 ? 79
																																																																						: tem == 27
																																																																								&& temRec == 0 ? 80
																																																																								: tem == 27
																																																																										&& temRec == 1 ? 81
																																																																										: tem == 28
																																																																												&& temRec == 0 ? 82
																																																																												: tem == 28
																																																																														&& temRec == 1 ? 83
																																																																														: tem == 29
																																																																																&& temRec == 0 ? 84
																																																																																: tem == 29
																																																																																		&& temRec == 1 ? 85
																																																																																		: tem == 30 ? 86
																																																																																				: tem == 31
																																																																																						&& temRec == 0 ? 87
																																																																																						: tem == 31
																																																																																								&& temRec == 1 ? 88
																																																																																								: tem == 32
																																																																																										&& temRec == 0 ? 89
																																																																																										: tem == 32
																																																																																												&& temRec == 1 ? 90
																																																																																												: 16;

	}

	protected static int dip2px(Context context, float dpValue) {
		// Density is the display's dp-to-pixel factor, for example 1.5 on a screen where 1dp spans
		// 1.5 pixels.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative results: 3dp
		// at density 1.5 gives 4.5 + 0.5 = 5.0, so 5. For negative results the cast truncates
		// toward zero, so they are not rounded the same way.
		return (int) (dpValue * scale + 0.5f);
	}

	protected static int px2dip(Context context, float pxValue) {
		// Uses the same density factor as dip2px, so the two conversions agree for any given
		// Context.
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as dip2px, applied after dividing: 100px at density 3.0 gives 33.33 + 0.5
		// = 33.83, cast to 33.
		return (int) (pxValue / scale + 0.5f);
	}

	protected static Bitmap getImageFromAssets(Context context, String filename) {
		// Stays null unless decoding succeeds, which makes null the result for both open and
		// decode failures.
		Bitmap bitmap = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// The name is resolved against the app's assets folder; a missing asset throws
			// IOException, which skips the decode and the close.
			InputStream is = am.open(filename);
			// BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
			// callers must check for null even without an exception.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			// The exception is only printed; the caller sees nothing but the null return.
			e.printStackTrace();
		}

		return bitmap;
	}

	protected static Bitmap getImageFromPath(String filepath) {
		// Same null-on-failure rule as getImageFromAssets, but the path is read from the file
		// system rather than from the app's assets.
		Bitmap bitmap = null;
		try {
			// A missing or unreadable file throws FileNotFoundException, a subclass of
			// IOException, so the catch below handles it and the method returns null.
			InputStream is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
}
