package com.androidx.utils;

/**
 * 字符串工具
 */
public class PlateStringUtils {

    public static String getString(int resId) {
        return PlateContextUtils.mContext.getString(resId);
    }

    public static boolean isEmpty(CharSequence s) {
        // Only null and length 0 count; whitespace-only text is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
