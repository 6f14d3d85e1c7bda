// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.ad.reward;

/** Returned by GMRewardAd.getShowEcpm(). */
public class GMShowEcpmInfo {

    private final String preEcpm;

    public GMShowEcpmInfo(String preEcpm) {
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
