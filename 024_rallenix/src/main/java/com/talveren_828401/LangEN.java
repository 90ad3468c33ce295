/*
 * Supplies the English texts that ckView shows whenever the locale string is anything other than
 * exactly zh_CN. refreshUIOpen and refreshUIClose read these static fields directly, and
 * refreshUIOpen uses ORDER in place of the remaining minutes while a cook is scheduled.
 */
package com.talveren_828401;

/**
 * English screen text. Each field must keep the same name as its counterpart in LangCH.
 */
public class LangEN {
	//剩余时间等语言
	protected static String TEXTLEFT    = "remain";
	protected static String TEXTUNIT    = "min";
	protected static String STANDERDCOOK = "STANDERD";
	protected static String ELITECOOK    = "ELITE";
	protected static String FASTCOOK     = "FAST";
	protected static String PORRIDGECOOK = "PORRIDGE";
	protected static String CONGEE       = "CONGEE";
	protected static String SOUP         = "SOUP";
	protected static String REWARM       = "REWARM";
	protected static String GRAINS       = "GRAINS";
	protected static String FRIEDRICE    = "FRIED";
	protected static String BOILINGCOOK  = "BOILING";
	protected static String CAKE         = "CAKE";
	protected static String YOGURT       = "YOGURT";
	protected static String KEEPWARM     = "KEEPWARM";
	protected static String ORDER        = "ORDER…";
}
