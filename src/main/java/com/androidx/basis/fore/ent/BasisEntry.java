package com.androidx.basis.fore.ent;

/**
 * 广告位: 位置 id、名称, 广告源的 luck id 和加载类型
 */
public class BasisEntry {

    /**
     * Filled by Gson from the stored config. With no setters, the fields stay as parsed and any
     * missing value stays null.
     */
    private String positionId;
    private String positionName;
    private String luckId;
    private int luckTypeId;

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getLuckId() {
        return luckId;
    }

    public int getLuckTypeId() {
        return luckTypeId;
    }
}
