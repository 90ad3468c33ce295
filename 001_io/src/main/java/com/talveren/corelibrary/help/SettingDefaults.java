/*
 * Holds one mutable static default setting value, starting at 1.
 */
package com.talveren.corelibrary.help;

public class SettingDefaults {
    public static int defaultValue = 1;
}
