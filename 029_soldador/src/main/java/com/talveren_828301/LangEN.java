/*
 * English versions of the same status labels, under the same field names as LangCH.
 */
package com.talveren_828301;

public class LangEN {
	protected static String DRINK="Direct drinking";
	protected static String WASHING="Washing";
	protected static String CLOSE_DOWN="CloseDown";
	protected static String RESETING="Reseting";
	protected static String AFTER_TDS="After purification TDS";
}
