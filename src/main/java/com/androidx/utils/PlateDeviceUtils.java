package com.androidx.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class PlateDeviceUtils {

    public static String getManufacturer() {
        // The device sets this value, so its letter case is not fixed.
        return Build.MANUFACTURER;
    }
}
