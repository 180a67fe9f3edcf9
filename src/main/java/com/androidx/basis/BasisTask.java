package com.androidx.basis;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.ent.BasisPricEntry;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.basis.fore.linser.OaidListener;
import com.androidx.basis.fore.response.LaunchData;
import com.androidx.provider.callback.ResourceCallback;
import com.androidx.provider.luck.LuckWork;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;
import com.androidx.wall.PlateWallMsg;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.sdk.core.net.report.Analytics;
import sdk.core.device.support.oaid.OaidHelper;

/**
 * 配置 (激活接口返回的 LaunchData, 存于 "launch_config") 和上报入口
 */
public class BasisTask {

    //广告位 id (编码后): 0 开屏, 1 插屏, 2 全屏, 3 信息流, 4 激励视频, 5 自渲染 ...
    public static final String BASIS_ZERO = "MA==";
    public static final String BASIS_ONE = "MQ==";
    public static final String BASIS_TWO = "Mg==";
    public static final String BASIS_THREE = "Mw==";
    public static final String BASIS_FOUR = "NA==";
    public static final String BASIS_FIVE = "NQ==";
    public static final String BASIS_SIX = "Ng==";
    public static final String BASIS_SEVEN = "Nw==";
    public static final String BASIS_EIGHT = "OA==";
    public static final String BASIS_NINE = "OQ==";
    public static final String BASIS_ELEVEN = "MTE=";
    public static final String BASIS_TWELVE = "MTI=";
    public static final String BASIS_THIRTEEN = "MTM=";
    public static final String BASIS_FOURTEEN = "MTQ=";

    //存储的键
    public static final String KEY_LAUNCH_CONFIG = "launch_config";
    /**
     * KEY_AGREE and EVENT_CLICK_PRI_AGREE share the text "agree", but one is a storage key and the
     * other an event name.
     */
    public static final String KEY_AGREE = "agree";
    //开屏关闭的消息类型
    public static final int WALL_CLOSE = 222;
    //点击隐私协议的事件
    public static final String EVENT_CLICK_PRI_AGREE = "agree";

    /**
     * The last raw config string; config is parsed again only when the stored string changes.
     */
    private static String configString;
    private static LaunchData config = new LaunchData();

    //存储的配置有变化时重新解析
    private static synchronized LaunchData config() {
        String s = PlateMmkvUtils.getString(KEY_LAUNCH_CONFIG);
        // configString starts null, so the first call always parses. An empty string gives a
        // default LaunchData.
        if (!s.equals(configString)) {
            configString = s;
            config = PlateStringUtils.isEmpty(s) ? new LaunchData() : new Gson().fromJson(s, LaunchData.class);
        }
        return config;
    }

    public static String decryption(String s) {
        // Reads the Base64 result as UTF-8; invalid Base64 throws IllegalArgumentException.
        return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static LaunchData.Builder obBasisBuilder() {
        return config().getBuilder();
    }

    public static boolean isTotalWOnoff() {
        return config().isTotalSwitch();
    }

    public static boolean isInsideLOnoff() {
        return config().isInsideSwitch();
    }

    public static boolean exeTaskEventResultBoolen(Context context, int id) {
        // context is unused. True only if id is among the configured task events.
        return config().getTaskEvents().contains(id);
    }

    public static int getLuckGGSSource() {
        return config().getLuckSource();
    }

    public static int getPreKaiPSwitch() {
        return config().getPreKaiPSwitch();
    }

    public static int getUseGroMediation() {
        return config().getUseGroMediation();
    }

    public static BasisEntry getBasisEntryByPID(String pid) {
        for (BasisEntry entry : config().getEntries()) {
            // pid must not be null. The first match is returned, or null when none matches.
            if (pid.equals(entry.getPositionId())) {
                return entry;
            }
        }
        return null;
    }

    public static BasisPricEntry getPriceEntry(int type) {
        for (BasisPricEntry entry : config().getPrices()) {
            // Matching is by text, so type 0 matches "0" but not "00".
            if (String.valueOf(type).equals(entry.getType())) {
                return entry;
            }
        }
        return null;
    }

    //获取配置: 激活, 然后启动接口
    public static void getConfAll(NetListener listener) {
        Analytics.initAndReport(listener);
    }

    public static void getOaid(OaidListener listener) {
        OaidHelper.fetchOaid(listener);
    }

    public static void setAgree(boolean agree) {
        PlateMmkvUtils.set(KEY_AGREE, agree);
    }

    public static void uploadGjEvent(String code) {
        Analytics.reportAppEvent(code);
    }

    public static void uploadProgree(Map<String, Object> map) {
        Analytics.reportMap(map);
    }

    //一次广告请求
    public static void uploadJhCountEvent() {
        Map<String, Object> map = new HashMap<>();
        // Each call reports exactly one request, with jh_count 1.
        map.put("jh_count", 1);
        Analytics.reportParams(map);
    }

    public static void uploadClickPriAgree() {
        Analytics.reportEvent(EVENT_CLICK_PRI_AGREE);
    }

    public static void uploadLaunchAndBj() {
        Analytics.reportFirstOpen();
        Analytics.reportLaunch();
    }

    //鸿蒙版本, 非鸿蒙为 ""
    public static String getHarmonyVersion() {
        try {
            // SystemProperties is reached by reflection; any failure gives "".
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "hw_sc.build.platform.version", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isInOpen(Activity activity) {
        // activity is unused; the config flag and both switches must all be on.
        return config().isInOpen() && isTotalWOnoff() && isInsideLOnoff();
    }

    //在页面上盖一层开屏, 关闭后发送 PlateWallMsg(222)
    public static boolean wallOpen(Activity activity, boolean enabled) {
        if (!isInOpen(activity)) {
            return false;
        }
        // The wall covers the page until onClose removes it and posts WALL_CLOSE.
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout wall = new FrameLayout(activity);
        content.addView(wall, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The entry is null when no position matches; it goes to loadS as it is.
        LuckWork.loadS(activity, getBasisEntryByPID(decryption(BASIS_ZERO)), wall, enabled, new ResourceCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
                content.removeView(wall);
                EventBus.getDefault().post(new PlateWallMsg(WALL_CLOSE));
            }
        });
        // Returns true once the wall is added, before any ad shows.
        return true;
    }
}
