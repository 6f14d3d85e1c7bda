// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

/** What a rewarded video load asks for. The values are only kept. */
public class GMAdSlotRewardVideo {

    public final boolean muted;
    public final float volume;
    public final GMAdSlotGDTOption gdtOption;
    public final GMAdSlotBaiduOption baiduOption;
    public final Map<String, String> customData;
    public final String rewardName;
    public final int rewardAmount;
    public final String userId;
    public final boolean useSurfaceView;
    public final int orientation;
    public final boolean bidNotify;

    private GMAdSlotRewardVideo(Builder builder) {
        muted = builder.muted;
        volume = builder.volume;
        gdtOption = builder.gdtOption;
        baiduOption = builder.baiduOption;
        customData = builder.customData;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        userId = builder.userId;
        useSurfaceView = builder.useSurfaceView;
        orientation = builder.orientation;
        bidNotify = builder.bidNotify;
    }

    public static class Builder {

        private boolean muted;
        private float volume;
        private GMAdSlotGDTOption gdtOption;
        private GMAdSlotBaiduOption baiduOption;
        private Map<String, String> customData;
        private String rewardName;
        private int rewardAmount;
        private String userId;
        private boolean useSurfaceView;
        private int orientation;
        private boolean bidNotify;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption gdtOption) {
            this.gdtOption = gdtOption;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption baiduOption) {
            this.baiduOption = baiduOption;
            return this;
        }

        public Builder setCustomData(Map<String, String> customData) {
            this.customData = customData;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            this.useSurfaceView = useSurfaceView;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
