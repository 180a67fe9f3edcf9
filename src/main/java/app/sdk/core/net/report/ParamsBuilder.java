package app.sdk.core.net.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.androidx.basis.BasisTask;
import com.androidx.utils.PlateMmkvUtils;

import app.sdk.core.net.base.AppHolder;
import sdk.core.device.support.store.OaidStore;

import java.util.HashMap;
import java.util.Map;

/**
 * @Note 上报请求参数
 */
public class ParamsBuilder {

    //公共参数：oaid、设备、系统、应用、渠道、时间
    public static HashMap<String, Object> buildBase(String oaid) {
        // AppHolder.context must be set or this throws NullPointerException. Each call takes a
        // fresh timestamp in milliseconds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("oaid", oaid);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        Context context = AppHolder.context;
        params.put("package", context.getPackageName());
        params.put("app_version", getVersionName(context));
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("timestamp", System.currentTimeMillis());
        return params;
    }

    //不带oaid参数时使用已保存的oaid
    public static HashMap<String, Object> buildDefault() {
        return buildBase(OaidStore.getInstance().getOaid());
    }

    //公共参数加上调用方的参数
    public static Map<String, Object> buildWithParams(String oaid, Map<String, Object> params) {
        // Caller params are added after the base ones, so a caller key such as "timestamp"
        // overrides the base value.
        HashMap<String, Object> map = buildBase(oaid);
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    public static Map<String, Object> buildEvent(String oaid) {
        return buildBase(oaid);
    }

    //公共参数加上激活返回的token
    public static Map<String, Object> buildSession(String oaid) {
        HashMap<String, Object> params = buildBase(oaid);
        // Uses whatever token activation stored; before activation it is the store's default.
        params.put("token", PlateMmkvUtils.getString("token"));
        return params;
    }

    public static Map<String, Object> buildInstall(String oaid) {
        return buildBase(oaid);
    }

    public static HashMap<String, Object> buildLaunch(String oaid) {
        return buildBase(oaid);
    }

    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Missing package info gives an empty version instead of failing the report.
            return "";
        }
    }
}
