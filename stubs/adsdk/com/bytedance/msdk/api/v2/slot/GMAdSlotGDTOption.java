// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

/** Slot options for one network, made with GMAdOptionUtil.getGMAdSlotGDTOption(). */
public class GMAdSlotGDTOption {

    public static class Builder {

        public Builder setGDTEnableUserControl(boolean enableUserControl) {
            return this;
        }

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
