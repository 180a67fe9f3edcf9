package com.androidx.utils;

/**
 * 系统 rom 判断
 */
public class PlateRomUtils {

    public static boolean isHuaWei() {
        // Whole-string match ignoring case; a manufacturer that merely contains the word does not
        // match.
        return "huawei".equalsIgnoreCase(PlateDeviceUtils.getManufacturer());
    }
}
