package app.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for both null and "".
     */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
