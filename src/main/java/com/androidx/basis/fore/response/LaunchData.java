package com.androidx.basis.fore.response;

import com.androidx.basis.fore.ent.BasisEntry;
import com.androidx.basis.fore.ent.BasisPricEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活接口的 data, 即 BasisTask 的配置; 缺省时所有开关关闭, 没有广告位
 */
public class LaunchData {

    /**
     * Strings and lists default to non-null empty values, so an omitted field reads as empty
     * rather than null.
     */
    private String token = "";
    private boolean totalSwitch;
    private boolean insideSwitch;
    private boolean inOpen;
    private List<Integer> taskEvents = new ArrayList<>();
    private int luckSource;
    /**
     * These two are ints rather than booleans, so both default to 0.
     */
    private int preKaiPSwitch;
    private int useGroMediation;
    private Builder builder = new Builder();
    private List<BasisEntry> entries = new ArrayList<>();
    private List<BasisPricEntry> prices = new ArrayList<>();

    public String getToken() {
        return token;
    }

    public boolean isTotalSwitch() {
        return totalSwitch;
    }

    public boolean isInsideSwitch() {
        return insideSwitch;
    }

    public boolean isInOpen() {
        return inOpen;
    }

    /**
     * Getters hand out the live lists, so a caller's change alters this object.
     */
    public List<Integer> getTaskEvents() {
        return taskEvents;
    }

    public int getLuckSource() {
        return luckSource;
    }

    public int getPreKaiPSwitch() {
        return preKaiPSwitch;
    }

    public int getUseGroMediation() {
        return useGroMediation;
    }

    public Builder getBuilder() {
        return builder;
    }

    public List<BasisEntry> getEntries() {
        return entries;
    }

    public List<BasisPricEntry> getPrices() {
        return prices;
    }

    /**
     * 广告加载的开关和渠道信息
     */
    public static class Builder {

        /**
         * Despite its name this class has no setters; it only holds parsed values.
         */
        private boolean needPreload;
        private boolean preDefaultLuck;
        private boolean outLuckPositon;
        private boolean debug;
        private int app_type;
        private String app_channel = "";
        private String ttAppId = "";
        private String app_source = "";

        public boolean isNeedPreload() {
            return needPreload;
        }

        public boolean isPreDefaultLuck() {
            return preDefaultLuck;
        }

        public boolean isOutLuckPositon() {
            return outLuckPositon;
        }

        public boolean isDebug() {
            return debug;
        }

        public int getApp_type() {
            return app_type;
        }

        public String getApp_channel() {
            return app_channel;
        }

        public String getTTAppId() {
            return ttAppId;
        }

        public String getApp_source() {
            return app_source;
        }
    }
}
