// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.reward;

/** Passed to onRewardVerify; the app reads nothing from it. */
public class RewardItem {
}
