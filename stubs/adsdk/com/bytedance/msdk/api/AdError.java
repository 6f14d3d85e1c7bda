// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api;

/** An error code and message handed to the load-fail and show-fail callbacks. */
public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ")";
    }
}
