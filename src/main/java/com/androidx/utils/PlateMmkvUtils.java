package com.androidx.utils;

import com.tencent.mmkv.MMKV;

/**
 * 应用的键值存储 (MMKV)
 */
public class PlateMmkvUtils {

    public static void set(String key, long value) {
        // MMKV must be initialized before any of these calls.
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void set(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static long getLong(String key) {
        // Absent keys read as 0, 0L or false unless a default is given.
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().decodeLong(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    //没有值时返回 ""
    public static String getString(String key) {
        // Unlike the other getters, there is no overload taking a default.
        return MMKV.defaultMMKV().decodeString(key, "");
    }
}
