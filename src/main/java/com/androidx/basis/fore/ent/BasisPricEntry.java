package com.androidx.basis.fore.ent;

/**
 * 价格配置: type "0" / "1", 其余为数字或 "ecpm-次数" 字符串
 */
public class BasisPricEntry {

    /**
     * Every field is text as parsed, so numeric ones need parsing or DecimalUtils. A field absent
     * in the JSON stays null.
     */
    private String type;
    private String bid;
    private String advInterval;
    private String sumPrice;
    private String kppricenew;
    private String qppricenew;
    private String cppricenew;
    private String sppricenew;
    private String frequency;

    public String getType() {
        return type;
    }

    public String getBid() {
        return bid;
    }

    public String getAdvInterval() {
        return advInterval;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getKppricenew() {
        return kppricenew;
    }

    public String getQppricenew() {
        return qppricenew;
    }

    public String getCppricenew() {
        return cppricenew;
    }

    public String getSppricenew() {
        return sppricenew;
    }

    public String getFrequency() {
        return frequency;
    }
}
