package app.sdk.core.net.base;

import android.content.Context;

/**
 * @Note 应用Context，由Application设置
 */
public class AppHolder {

    /**
     * Must be set before ParamsBuilder.buildBase runs, which dereferences it.
     */
    public static Context context;
}
