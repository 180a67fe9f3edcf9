package com.androidx.utils;

import android.content.Context;

/**
 * 应用的 Context, 由 Application 设置
 */
public class PlateContextUtils {

    /**
     * Null until the Application sets it; PlateStringUtils.getString fails before then.
     */
    public static Context mContext;
}
