// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

/** Slot options for one network, made with GMAdOptionUtil.getGMAdSlotBaiduOption(). */
public class GMAdSlotBaiduOption {

    public final boolean useRewardCountdown;

    private GMAdSlotBaiduOption(Builder builder) {
        useRewardCountdown = builder.useRewardCountdown;
    }

    public static class Builder {

        private boolean useRewardCountdown;

        public Builder setUseRewardCountdown(boolean useRewardCountdown) {
            this.useRewardCountdown = useRewardCountdown;
            return this;
        }

        public GMAdSlotBaiduOption build() {
            return new GMAdSlotBaiduOption(this);
        }
    }
}
