// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2;

/** Told once the mediation config has been loaded. */
public interface GMSettingConfigCallback {

    void configLoad();
}
