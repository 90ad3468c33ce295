/*
 * Holds one mutable static label, shared process-wide and null until assigned.
 */
package com.talveren.lib.constant;

public class Constants {

	public static String label;
}
