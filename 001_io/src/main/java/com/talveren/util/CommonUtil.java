/*
 * Groups unrelated helpers: a shared click throttle, regex checks for usernames, passwords and
 * URLs, mirrored rotate animations, byte-length measuring and truncation of strings, bitmap to
 * Base64 encoding, and conversion between JSON array text and string lists. The only shared state
 * is the throttle's static timestamp.
 */
package com.talveren.util;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.google.gson.JsonArray;
import com.talveren.lib.c.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**某些公共方法
 */
public class CommonUtil {
	private static long lastActionTime = 0;
	//点击时间间隔判断，禁止多次快速点击
	public static boolean isIntervalElapsed(int minIntervalMillis){
		long currTimeMillis = System.currentTimeMillis() ;
		// The timestamp moves only when an action is accepted, so the window counts from the last
		// accepted one: with a 500 ms interval and an action accepted at 1000, a call at 1400 is
		// rejected and one at 1501 accepted.
		if (currTimeMillis - lastActionTime > minIntervalMillis){
			lastActionTime = currTimeMillis ;
			return true ;
		}else{
			return false ;
		}
	}
	
	/******************密码校验规则***********************/
	
	//匹配字母、数字、下划线、点
	public static boolean isValidUsername(String str){
		//匹配字母、数字、下划线、点
		return str.matches("^[a-zA-Z0-9_.]{3,20}$"); 
	}
	
	public static boolean isValidPassword(String str){
		//匹配字母、数字、!@#$%^*.
		return str.matches("^[a-zA-Z0-9\\!\\@\\#\\$\\%\\^\\*\\.]{6,20}$"); 
	}
	
	/**
	 * Requires at least one digit, one lowercase and one uppercase character but checks neither
	 * length nor the allowed set; isValidPassword covers those.
	 */
	public static boolean isStrongPassword(String str){
		boolean isDigit = false ;//定义一个boolean值，用来表示是否包含数字 
		boolean isLower = false ;//定义一个boolean值，用来表示是否包含小写 
		boolean isUpper = false ;//定义一个boolean值，用来表示是否包含大写 
		for (int i = 0; i < str.length(); i++) { 
			if(Character.isDigit(str.charAt(i))&&!isDigit){//用char包装类中的判断数字的方法判断每一个字符 
			isDigit = true ; 
			} 
			if(Character.isLowerCase(str.charAt(i))&&!isLower){//用char包装类中的判断小写字母的方法判断每一个字符 
			isLower = true ; 
			} 
			if(Character.isUpperCase(str.charAt(i))&&!isUpper){//用char包装类中的判断大写字母的方法判断每一个字符 
			isUpper = true ; 
			} 
		} 
		if(!(isDigit&&isUpper&&isLower)){
			return false;
		}else{
			return true;
		}
	}
	
	
	/**
	 * 创建旋转动画（配合主界面3D菜单使用）
	 * @return
	 */
	public static RotateAnimation createRotateInAnimation(){
		// A 90-degree turn about the view centre, mirrored to -90 for right-to-left layouts and
		// kept at its end angle because fillAfter is set.
		float end = LocaleUtils.isRtl()?-90:90;
		RotateAnimation rotateAnimation = new RotateAnimation(0, end,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
	}
	
	/**
	 * 创建旋转动画（配合主界面3D菜单使用）
	 * @return
	 */
	public static RotateAnimation createRotateOutAnimation(){
		float start = LocaleUtils.isRtl()?-90:90;
		RotateAnimation rotateAnimation = new RotateAnimation(start, 0,
		        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(300);
		rotateAnimation.setFillAfter(true);
		return rotateAnimation;
	}
	
	/**
	 * 使用utf8编码获取字符串的长度
	 * @param s
	 * @return
	 */
	public static int utf8Length(String s){
		if(s == null || s.equals("")){
			return 0 ;
		}
		// Counts bytes in the platform default charset, which is UTF-8 on Android.
		return s.getBytes().length ;
	}
	
	/**
	 * 截取符合UTF8编码的内容
	 * @param s
	 * @param maxBytes
	 * @return
	 */
	public static String truncateUtf8(String s , int maxBytes) {
		// At most maxBytes bytes are copied; a shorter string is copied whole.
		byte[] utf8Buffer = s.getBytes() ;
        int copyLength = Math.min(maxBytes, utf8Buffer.length) ;
        byte[] strBuffer = new byte[copyLength] ;
        for ( int i=0 ; i<copyLength ; i++ ) {
            strBuffer[i] = utf8Buffer[i] ;
        }
        String newStr = new String(strBuffer);
		// A result over 30 bytes is cut again to 27; for example 40 ASCII characters with maxBytes
		// 35 become 35 bytes, then 27. A cut inside a multi-byte character leaves a replacement
		// character when decoded.
		if (utf8Length(newStr) > 30) {
			return truncateUtf8(newStr, 27);
		} else {
			return newStr;
		}
    }
	
	/**
	 * 是否是URL，添加协议
	 * @param a
	 * @return
	 */
	public static boolean isUrl(String a){
		return a.matches("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})" +
                "|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
	}
	
	/**
	 * Bitmap转换成64位编码 
	 * @param b
	 * @return
	 */
	public static String bitmapToBase64(Bitmap b) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    b.compress(Bitmap.CompressFormat.PNG, 100, baos);  
	    byte[] byteArray = baos.toByteArray();  
	    // PNG is lossless, so the quality argument has no effect; Base64.DEFAULT output contains
	    // line breaks.
	    return Base64.encodeToString(byteArray,Base64.DEFAULT);  
	}
	
	/**
	 * 将JSON数组字符串解析为字符串列表，无法解析的元素以空字符串代替
	 * @param jsonStr
	 * @return
	 */
	public static List<String> parseStringList(String jsonStr) {
        List<String> result = new ArrayList<>();
        JsonArray array = JsonUtil.fromJson2(jsonStr, JsonArray.class);
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                if (array.get(i) == null) {
                    result.add("");
                } else {
                    try {
                        // Objects, arrays and JSON null make getAsString throw and become empty
                        // strings; a null or empty parsed array gives an empty list.
                        result.add(array.get(i).getAsString());
                    } catch (Exception ex) {
                        result.add("");
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将字符串列表转为JSON数组字符串，空串和"null"以"0.0"代替
     * @param list
     * @return
     */
    public static String toJsonArray(List<String> list) {
        JSONArray array = new JSONArray();
        for (String tmpStr : list) {
            // Every element is written as a JSON string, so ["1","","null"] becomes
            // ["1","0.0","0.0"].
            if (!tmpStr.equals("")) {
                if (tmpStr.equals("null")) {
                    array.put("0.0");
                } else {
                    array.put(tmpStr);
                }
            } else {
                array.put("0.0");
            }
        }
        return array.toString();
    }
}
