/*
 * English counterparts of the Chinese strings, declared under the same field names and in the same
 * order, so either class can back the same labels.
 */
package com.talveren_828402;

//英文
public class LangEN {
	/**
	 * TEXTLEFT and TEXTUNIT are lowercase, unlike the uppercase mode names below.
	 */
	protected static String TEXTLEFT = "remain";
	protected static String TEXTUNIT = "min";
	
	//主页面
	protected static String STANDERDCOOK = "STANDERD";
	protected static String ELITECOOK = "ELITE";
	protected static String FASTCOOK = "FAST";
	protected static String PORRIDGECOOK = "PORRIDGE";
	protected static String CONGEE = "CONGEE";
	protected static String SOUP = "SOUP";
	protected static String REWARM = "REWARM";
	protected static String GRAINS = "GRAINS";
	protected static String FRIEDRICE = "FRIED";
	protected static String BOILINGCOOK = "BOILING";
	protected static String CAKE = "CAKE";
	protected static String YOGURT = "YOGURT";
	protected static String KEEPWARM = "KEEPWARM";
	
	//预约中
	protected static String ORDER = "ORDER…";
}
