/*
 * Holds two help-page base URLs that end in a lang query key; appendLang adds a language code to
 * the end of one.
 */
package com.talveren.corelibrary.help;

public class HelpUrls {
    public static String helpUrl = "http://help.example/app/?lang=";
    public static String helpUrlEu = "https://eu.help.example/helpAndSupport/app_EU/?lang=";
    public static String appendLang(String helpUrl, String lang){
        return helpUrl+lang;
    }
}
