package app.sdk.core.net.report;

import com.androidx.basis.fore.response.LaunchData;
import com.androidx.utils.PlateMmkvUtils;
import com.google.gson.Gson;

/**
 * @Note 保存接口返回的数据
 */
public class CacheUtils {

    public static void saveString(String data) {
        // Stored under "launch_string", apart from "launch_config", which BasisTask reads.
        PlateMmkvUtils.set("launch_string", data);
    }

    //激活返回的token（拉黑名单时放在请求头）
    public static void saveLaunch(LaunchData data) {
        // data must not be null; the token later goes into blacklist headers and session params.
        PlateMmkvUtils.set("token", data.getToken());
    }

    //激活返回的配置，BasisTask读取
    public static void saveLaunchConfig(LaunchData data) {
        PlateMmkvUtils.set("launch_config", new Gson().toJson(data));
    }
}
