// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import org.json.JSONException;

/**
 * One rewarded video. Loading and showing report back in a task posted on the main looper. The
 * switches GMMediationAdSdk.failLoads and failShows, read when loadAd or showRewardAd is called,
 * turn the outcome into a failure.
 */
public class GMRewardAd {

    public static final int ERROR_LOAD_FAILED = 1;
    public static final int ERROR_SHOW_FAILED = 2;
    public static final int ERROR_NOT_READY = 3;

    private final Activity activity;
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;
    // Bumped by every loadAd and by destroy, so an outdated load task does nothing.
    private int loadCount;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Reports onRewardVideoAdLoad and then onRewardVideoCached; the ad is ready by the time
     * onRewardVideoCached is called. With failLoads set it reports onRewardVideoLoadFail instead.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        ready = false;
        int load = ++loadCount;
        boolean fail = GMMediationAdSdk.failLoads;
        post(() -> {
            if (load != loadCount) {
                return;
            }
            if (fail) {
                callback.onRewardVideoLoadFail(new AdError(ERROR_LOAD_FAILED, "load failed"));
                return;
            }
            callback.onRewardVideoAdLoad();
            if (load != loadCount) {
                return;
            }
            ready = true;
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Uses up a ready ad and reports onRewardedAdShow, then onRewardedAdClosed (the user closing
     * the ad). With failShows set, or when the ad is not ready, it reports onRewardedAdShowFail
     * and the ad stays as it was. Nothing is reported if there is no listener when the task runs.
     */
    public void showRewardAd(Activity activity) {
        AdError error = null;
        if (GMMediationAdSdk.failShows) {
            error = new AdError(ERROR_SHOW_FAILED, "show failed");
        } else if (!ready) {
            error = new AdError(ERROR_NOT_READY, "ad not ready");
        } else {
            ready = false;
        }
        AdError showError = error;
        post(() -> {
            GMRewardedAdListener l = listener;
            if (l == null) {
                return;
            }
            if (showError != null) {
                l.onRewardedAdShowFail(showError);
                return;
            }
            try {
                l.onRewardedAdShow();
            } catch (JSONException e) {
                throw new IllegalStateException("onRewardedAdShow failed", e);
            }
            if (listener == l) {
                l.onRewardedAdClosed();
            }
        });
    }

    public GMShowEcpmInfo getShowEcpm() {
        return new GMShowEcpmInfo(GMMediationAdSdk.preEcpm);
    }

    /** Drops the listener and readiness; load results still pending are not reported. */
    public void destroy() {
        listener = null;
        ready = false;
        loadCount++;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
