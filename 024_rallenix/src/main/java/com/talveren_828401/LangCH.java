/*
 * Holds Chinese display text as protected static, non-final strings that package code can
 * reassign: one per cooking mode, twelve in all, plus four other labels.
 */
package com.talveren_828401;

public class LangCH {
	protected static String TEXTLEFT    = "剩余";
	protected static String TEXTUNIT    = "分钟";
	protected static String STANDERDCOOK = "标准煮";
	protected static String ELITECOOK    = "精华煮";
	protected static String FASTCOOK     = "超快煮";
	protected static String PORRIDGECOOK = "煮粥";
	protected static String CONGEE       = "稀饭";
	protected static String SOUP         = "煲汤";
	protected static String REWARM       = "再加热";
	protected static String GRAINS       = "杂粮粥";
	protected static String FRIEDRICE    = "锅巴饭";
	protected static String BOILINGCOOK  = "蒸煮";
	protected static String CAKE         = "蛋糕";
	protected static String YOGURT       = "酸奶";
	protected static String KEEPWARM     = "保温";
	protected static String ORDER        = "预约中…";
}
