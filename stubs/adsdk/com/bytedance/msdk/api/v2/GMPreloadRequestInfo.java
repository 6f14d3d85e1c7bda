// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One preload request: a native ad slot and the ad unit ids to preload it for. */
public class GMPreloadRequestInfo {

    private final GMAdSlotNative adSlot;
    private final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotNative adSlot, List<String> adUnitIds) {
        this.adSlot = adSlot;
        this.adUnitIds = Collections.unmodifiableList(new ArrayList<>(adUnitIds));
    }

    public GMAdSlotNative getAdSlot() {
        return adSlot;
    }

    public List<String> getAdUnitIds() {
        return adUnitIds;
    }
}
