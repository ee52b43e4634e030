/*
 * Stores and reads values in one private SharedPreferences file named by FILE_NAME, which each
 * call opens anew. put picks the typed setter from the value's runtime class and stores any other
 * type as its toString text. get picks the typed getter from the default's class, so a key must be
 * read with a default of the type it was written as. All writes use apply.
 */
package com.telmeno.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtil {

    public static final String FILE_NAME = "sp_data";

    /**
     * A Double or any other unlisted type is saved as a String, so it reads back only with a
     * String default. A null value throws at toString.
     */
    public static void put(Context context,String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // 保存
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
        } else {
            editor.putString(key,value.toString());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // no success result comes back.
        editor.apply();

    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a different type than the
     * default selects, such as an Integer read with a String default.
     */
    public static Object get(Context context,String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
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
        return sp.getLong(key, (Long)defaultObject);
    }

    public static void remove(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();

    }

    public static boolean contains(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Removes every key in the sp_data file, whichever caller wrote it.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
