package com.androidx.wall;

/**
 * 开屏墙的 EventBus 消息, type 222 = 开屏关闭
 */
public class PlateWallMsg {

    /**
     * Final with no setter, so a message keeps its type once created.
     */
    private final int type;

    public PlateWallMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
