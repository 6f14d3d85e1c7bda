// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Config state and preload requests. The config arrives on the main looper after a callback is
 * registered. The public static fields and the static methods after preload are test switches.
 */
public final class GMMediationAdSdk {

    /** When true, GMRewardAd.loadAd reports onRewardVideoLoadFail. */
    public static boolean failLoads;
    /** When true, GMRewardAd.showRewardAd reports onRewardedAdShowFail. */
    public static boolean failShows;
    /** What getShowEcpm().getPreEcpm() returns. */
    public static String preEcpm;

    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static List<GMPreloadRequestInfo> lastPreloadRequests;

    private GMMediationAdSdk() {
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /**
     * Keeps the callback (once, however often it is registered). A task posted on the main looper
     * then marks the config loaded and calls configLoad(), unless the callback was unregistered
     * first. The callback is dropped once it has been called.
     */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (configCallbacks.contains(callback)) {
            return;
        }
        configCallbacks.add(callback);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (configCallbacks.remove(callback)) {
                configLoaded = true;
                callback.configLoad();
            }
        });
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    /** Records the request list; the two numbers are not used here. */
    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int option1, int option2) {
        lastPreloadRequests = Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The list given to the last preload call, or null if there was none since reset(). */
    public static List<GMPreloadRequestInfo> getLastPreloadRequests() {
        return lastPreloadRequests;
    }

    public static void setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
    }

    /** Back to the starting state: config not loaded, no callbacks, no preload, switches off. */
    public static void reset() {
        configLoaded = false;
        configCallbacks.clear();
        lastPreloadRequests = null;
        failLoads = false;
        failShows = false;
        preEcpm = null;
    }
}
