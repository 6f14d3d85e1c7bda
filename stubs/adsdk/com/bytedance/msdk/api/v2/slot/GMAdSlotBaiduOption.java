// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

/** Slot options for one network, made with GMAdOptionUtil.getGMAdSlotBaiduOption(). */
public class GMAdSlotBaiduOption {

    public static class Builder {

        public Builder setUseRewardCountdown(boolean useRewardCountdown) {
            return this;
        }

        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption();
        }
    }
}
