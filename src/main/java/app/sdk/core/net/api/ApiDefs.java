package app.sdk.core.net.api;

import com.androidx.basis.R;
import com.androidx.utils.PlateStringUtils;

/**
 * @Note 接口地址（上报服务的基础地址）
 */
public class ApiDefs {

    /**
     * Every endpoint reads the same base URL resource once, at class load; the paths are in
     * ApiService.
     */
    public static String APP_EVENT_ENDPOINT = PlateStringUtils.getString(R.string.api_base_url);

    public static String REPORT_ENDPOINT = PlateStringUtils.getString(R.string.api_base_url);

    public static String LAUNCH_ENDPOINT = PlateStringUtils.getString(R.string.api_base_url);

    public static String EVENT_ENDPOINT = PlateStringUtils.getString(R.string.api_base_url);

    public static String ACTIVATE_ENDPOINT = PlateStringUtils.getString(R.string.api_base_url);
}
