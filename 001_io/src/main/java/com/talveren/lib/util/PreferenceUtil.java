/*
 * Stores and reads typed values in one private SharedPreferences file named by
 * PREFERENCE_KEY_PREFIX, which each method opens again on every call. putValue and getValue choose
 * the typed editor call or getter from the runtime class of the value or the default. The flag and
 * message helpers are thin wrappers around those two with fixed keys. Every write goes through
 * EditorCompat, which applies asynchronously when the apply method can be found and commits
 * otherwise.
 */
package com.talveren.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 所有自定义SharedPreference存储、取值等方法放到这里
 */
public class PreferenceUtil {

    /** 自定义preference的文件名 */
    private static final String PREFERENCE_KEY_PREFIX = "GreeSharePreference";
    /** 是否内部版本G_Flag的标识 */
    private static final String PREFERENCE_KEY_GFlAG = "is_GFlag";
    /** 未读消息主界面消息id*/
    private static final String PREFERENCE_KEY_MESSAGE_NEW = "msg_new";
    /** 保存消息主界面消息id*/
    private static final String PREFERENCE_KEY_MESSAGE_SAVE = "msg_save";

    /** 插入 */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_PREFIX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Types other than String, Integer, Boolean, Float and Long, such as Double, are stored as
        // their toString text, so a later read must pass a String default to get them back.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else
            editor.putString(key, value.toString());
        EditorCompat.applyOrCommit(editor);
    }

    /** 获取 */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_PREFIX, Context.MODE_PRIVATE);
        // The default's class selects the getter, so the caller must pass a default of the type
        // the value was stored with; a default of any other type, or null, returns null without
        // reading.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /** 清除所有自定义配置文件 */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_KEY_PREFIX, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 返回G_Flag标识位。<br/>
     * G_Flag标识位默认值取决于当前APP是否为Debuggable。
     * 
     * @param context
     * @return 1:内部版本，0:外部版本（对外发布版本）
     */
    public static int getGFlag(Context context) {
        // With no stored flag the default is 1 for a debuggable app and 0 otherwise; once setGFlag
        // has run, the stored value is returned whatever the build.
        return (Integer) PreferenceUtil.getValue(context, PREFERENCE_KEY_GFlAG, AppUtil.isDebuggable(context) ? 1 : 0);
    }

    /**
     * 设置G_Flag标识位。
     * 
     * @param context
     * @param flag 1:内部版本，0:外部版本（对外发布版本）
     */
    public static void setGFlag(Context context, int flag) {
        PreferenceUtil.putValue(context, PREFERENCE_KEY_GFlAG, flag);
    }
    
    /**
     * app主界面是否有新信息
     * @param context
     * @return
     */
    public static boolean hasUnreadMessages(Context context) {
    	String newMsgId = (String)PreferenceUtil.getValue(context, PREFERENCE_KEY_MESSAGE_NEW, "");
    	String savedMsgId = (String)PreferenceUtil.getValue(context, PREFERENCE_KEY_MESSAGE_SAVE, "");
    	// Both keys default to the empty string, so with neither stored the ids are equal and this
    	// reports no unread messages; any difference, including only one key being set, reports
    	// true.
    	return !(savedMsgId.equals(newMsgId));
    }

    /**
     * The helper class to make calls to SharedPreferences.apply() to ensure that the operation is executed asynchronously if
     * applicable
     */
    private static class EditorCompat {
        /**
         * Looked up once when the class initializes; null means the running platform has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            Method m = null;
            try {
                m = SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }
            return m;
        }

        /**
         * Apply the preferences change asynchronously if possible, commit otherwise
         * 
         * @param editor
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is missing or its reflective call throws, so the change is still
            // written, synchronously and on the calling thread.
            editor.commit();
        }

    }
}
