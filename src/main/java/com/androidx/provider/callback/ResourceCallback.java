package com.androidx.provider.callback;

/**
 * Events of an ad shown for the app: shown, closed (also after an error), error, reward earned.
 */
public interface ResourceCallback {
    void onShow();

    void onClose();

    /**
     * Optional: the empty defaults let implementers handle only show and close.
     */
    default void onError() {
    }

    default void onRewardFinish(int typeId, String slotId) {
    }
}
