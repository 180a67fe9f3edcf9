package app.nav;

import com.androidx.basis.fore.ent.BasisEntry;

/**
 * Ad lifecycle events. For reward ads onClose comes before onRewardFinish or onNoReward.
 */
public interface AdEventListener {
    void onNoReward();

    void onRewardFinish(int rewardState, String ecpm);

    void onRequest(String source, String placementId);

    void onError(String source, String placementId, String message);

    void onShow(String source, String placementId, String networkPlacementId, String networkName, String ecpm, String networkId, BasisEntry entry);

    void onClick(String source, String placementId);

    void onClose(String source, String placementId);
}
