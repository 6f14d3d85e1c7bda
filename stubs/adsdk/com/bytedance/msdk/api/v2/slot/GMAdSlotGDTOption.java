// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

/** Slot options for one network, made with GMAdOptionUtil.getGMAdSlotGDTOption(). */
public class GMAdSlotGDTOption {

    public final boolean enableUserControl;
    public final FrameLayout.LayoutParams nativeAdLogoParams;

    private GMAdSlotGDTOption(Builder builder) {
        enableUserControl = builder.enableUserControl;
        nativeAdLogoParams = builder.nativeAdLogoParams;
    }

    public static class Builder {

        private boolean enableUserControl;
        private FrameLayout.LayoutParams nativeAdLogoParams;

        public Builder setGDTEnableUserControl(boolean enableUserControl) {
            this.enableUserControl = enableUserControl;
            return this;
        }

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams nativeAdLogoParams) {
            this.nativeAdLogoParams = nativeAdLogoParams;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption(this);
        }
    }
}
