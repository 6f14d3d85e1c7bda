// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.slot;

/** Native ad options for one network; the app sets nothing on it. */
public class GMAdmobNativeAdOptions {
}
