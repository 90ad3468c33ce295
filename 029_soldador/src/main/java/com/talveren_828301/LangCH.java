/*
 * Chinese status labels that WatView shows for each work mode, plus the TDS caption.
 */
package com.talveren_828301;

public class LangCH {
	protected static String DRINK="可直饮";
	protected static String WASHING="冲洗中";
	protected static String CLOSE_DOWN="待机";
	protected static String RESETING="复位中";
	protected static String AFTER_TDS="净化后TDS";
}
