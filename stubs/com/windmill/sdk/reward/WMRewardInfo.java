/* Stand-in for the Windmill (ToBid) ad SDK, which is not served here: written from this project's callers, called members only. */
package com.windmill.sdk.reward;

/** The reward handed to onVideoRewarded (the project reads nothing from it). */
public class WMRewardInfo {
    WMRewardInfo() {
    }
}
