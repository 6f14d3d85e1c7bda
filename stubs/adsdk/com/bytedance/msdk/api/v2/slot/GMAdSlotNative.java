// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

/** What a native ad preload asks for. The values are only kept. */
public class GMAdSlotNative {

    public final GMAdSlotGDTOption gdtOption;
    public final GMAdSlotBaiduOption baiduOption;
    public final GMAdmobNativeAdOptions admobNativeAdOptions;
    public final int adStyleType;
    public final int imageWidth;
    public final int imageHeight;
    public final int adCount;
    public final boolean bidNotify;

    private GMAdSlotNative(Builder builder) {
        gdtOption = builder.gdtOption;
        baiduOption = builder.baiduOption;
        admobNativeAdOptions = builder.admobNativeAdOptions;
        adStyleType = builder.adStyleType;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        adCount = builder.adCount;
        bidNotify = builder.bidNotify;
    }

    public static class Builder {

        private GMAdSlotGDTOption gdtOption;
        private GMAdSlotBaiduOption baiduOption;
        private GMAdmobNativeAdOptions admobNativeAdOptions;
        private int adStyleType;
        private int imageWidth;
        private int imageHeight;
        private int adCount;
        private boolean bidNotify;

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption gdtOption) {
            this.gdtOption = gdtOption;
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption baiduOption) {
            this.baiduOption = baiduOption;
            return this;
        }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions admobNativeAdOptions) {
            this.admobNativeAdOptions = admobNativeAdOptions;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            this.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            this.imageWidth = width;
            this.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
