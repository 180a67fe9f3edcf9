package sdk.core.device.support.app;

import android.content.Context;

/**
 * @Note 应用Context，由Application设置
 */
public class ContextHolder {

    public static Context context;
}
