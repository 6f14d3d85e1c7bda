/*
 * Gets a rewarded video for a caller through the mediation SDK and reports the outcome through
 * RewardAdCallback. requestAd checks local settings, then either loads at once or waits for the
 * SDK config through configCallback. loadAd arms one main-thread timer per window and starts a
 * load whose callbacks show the video once cached, or retry through reloadAd. The fields
 * timeoutIdle and cached are shared by the load callbacks, the show listener and onLoadTimeout,
 * and decide whether a retry runs and whether failure is reported. destroy stops the posted work
 * when the owner goes away.
 */
package ad;

import auth.AppConfig;
import auth.ChannelProvider;
import auth.Logger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.allaren.ad_lib.R;
import com.allaren.common.CommonApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import utils.DensityUtil;
import report.AdReporter;

/**
 * Loads and shows one rewarded video per request. loadAd opens a timeout window, and timeoutIdle
 * stays false while it is open. During the window, failed loads and shows are retried and a cached
 * video is shown. When the window closes without a cached video, or with one that failed to
 * show, the caller gets onAdFail.
 */
public class RewardAdManager {

    /**
     * Main-looper handler that runs the timeout timer and every delayed retry, so removing its
     * messages in destroy cancels both.
     */
    public Handler handler;
    public Activity activity;
    public GMRewardAd rewardAd;
    public int orientation;
    /**
     * Read only when loadAd arms the timer, so changing it while a window is open does not move
     * that window's deadline.
     */
    public long timeoutMillis = 15000;//超时时间，超过后不再重试和展示
    /**
     * loadAd sets this to false when it arms the timer and onLoadTimeout sets it back, so retries
     * inside one window never re-arm or extend the timer.
     */
    public boolean timeoutIdle = true;//超时定时器是否空闲
    public long loadStartTime = 0;//加载开始时间 用于统计
    public RewardAdCallback callback;
    public String userId;
    public String adId;
    public String placement; //埋点使用
    /**
     * Set when the load succeeds; onRewardedAdShow subtracts it to report how long the ready video
     * waited before showing.
     */
    public long readyTime = 0;//广告准备就绪时间
    /**
     * Reset by every loadAd and set by the cache callback, so it reflects only the latest attempt;
     * onLoadTimeout reads it to decide whether to report failure.
     */
    public boolean cached = false;//是否缓存过了

    /**
     * lookPhoto only picks which overlay layout showExtraView inflates once the video shows.
     */
    public RewardAdManager(Activity activity, boolean lookPhoto, RewardAdCallback callback) {
        this.activity = activity;
        this.lookPhoto = lookPhoto;
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the request so that retries and the config callback can reuse it. Both early exits
     * send onAdClose without arming a timer or loading, so the caller handles them like a finished
     * ad.
     */
    public void requestAd(String userId, String adId, String placement, int orientation) {
        this.userId = userId;
        this.orientation = orientation;
        this.adId = adId;
        this.placement = placement;
        // Ads can be switched off only on the preview channel, through is_open_ad, which defaults
        // to true.
        if (ChannelProvider.instance.getEnvironment().getChannel().equals("greenplum_preview")&&!AppConfig.getStore().getBoolean("is_open_ad", true)) {
            this.callback.onAdClose();
            return;
        }

        if (AppConfig.getStore().getBoolean("is_vip")) {
            callback.onAdClose();
            return;
        }
        // If the SDK config is not ready yet, configCallback starts the load when it arrives. It
        // uses the fields as they are at that moment, so a later requestAd before then changes
        // which ad gets loaded.
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger.instance.logError("configLoadSuccess");
            this.loadAd(userId, adId, orientation);
        } else {
            Logger.instance.logError("registerConfigCallback");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * The timeout is stored before the request because loadAd reads timeoutMillis when it arms the
     * timer. For example, a timeout of 8000 gives an 8 s window, but only if no window is already
     * open.
     */
    public void requestAdWithTimeout(String userId, String adId, String placement, int orientation, long timeout) {
        this.timeoutMillis = timeout;
        this.requestAd(userId, adId, placement, orientation);
    }

    public GMRewardAd getRewardAd() {
        return rewardAd;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdId() {
        return adId;
    }

    /**
     * Registered whenever the config is not loaded yet, and unregistered only in destroy.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(userId, adId, orientation);
        }
    };

    public boolean lookPhoto;//是否为看图模式


    /**
     * Each call destroys the previous GMRewardAd and puts a new one in rewardAd, so show calls
     * always use the latest attempt.
     */
    public final void loadAd(String userId, String adId, int orientation) {
        if (rewardAd != null) {
            rewardAd.destroy();
        }
        rewardAd = new GMRewardAd(activity, adId);
        // Per-network extra data passed to the slot; the values are fixed text, the same for every
        // request.
        Map<String, String> customData = new HashMap<String, String>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        customData.put("sigmob", "sigmob custom data");
        customData.put("mintegral", "mintegral custom data");
        customData.put("baidu", "baidu custom data");
        customData.put("gromoreExtra","gromore serverside verify extra data");

        // The slot asks for a muted start at volume 0.2, one unit of the named reward, the
        // caller's user id and the orientation the caller passed.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)//设置初始音量是否静音。
                .setVolume(0.2f)//设置初始音量。
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption()
                        .setGDTEnableUserControl(true)
                        .build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption()
                        .setUseRewardCountdown(true)
                        .build())
                .setCustomData(customData)
                .setRewardName("试用次数") // 奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID(userId)//用户id
                .setUseSurfaceView(false)//不使用SurfaceView播放视频广告
                .setOrientation(orientation)//期望视频的播放方向
                .setBidNotify(true)
                .build();

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Only the first attempt of a window arms the timer. With the 15000 default, a load at 0 s
        // that fails and is retried at 3 s still times out at 15 s.
        if (timeoutIdle) {
            timeoutIdle = false;
            //添加超时定时器
            handler.postDelayed(() -> onLoadTimeout(), timeoutMillis);
        }
        // loadStartTime and cached are reset per attempt, so load time is measured from this
        // retry, not from requestAd.
        loadStartTime = System.currentTimeMillis();
        cached = false;
        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoAdLoad() {
                Logger.instance.logInfo("onRewardVideoAdLoad");
                // Load time is reported as an int of milliseconds, counted from the start of this
                // attempt.
                long loadTime = System.currentTimeMillis() - loadStartTime;
                AdReporter.reportLoad(getAdId(), getPlacement(), (int) loadTime);
                readyTime = System.currentTimeMillis();
            }


            @Override
            public void onRewardVideoCached() {
                Logger.instance.logInfo("onRewardVideoCached");

                cached = true;
                // A video cached after the window closed is not shown. In that case onLoadTimeout
                // has already reported failure, because cached was still false when it ran.
                if (!timeoutIdle) {
                    showRewardAd();

                }
            }

            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                Logger.instance.logInfo("onRewardVideoLoadFail");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Load failures retry after 3 s. retryLoad drops the retry if the window closed in
                // the meantime, and onLoadTimeout has then reported the failure.
                handler.postDelayed(() -> retryLoad(), 3 * 1000);

            }

            private void retryLoad() {
                if (!timeoutIdle) {
                    reloadAd();
                }
            }

        });
    }

    /**
     * Clearing callback silences the null-checked listener paths after destroy. Removing the
     * posted retries and timer, and unregistering, keeps a late retry or config load from starting
     * a new load.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (rewardAd != null) {
            rewardAd.destroy();
        }
        activity = null;
        callback = null;


        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }


    /**
     * Loads again with the stored userId, adId and orientation, skipping the channel and VIP
     * checks of requestAd. It falls back to configCallback when the config is not loaded.
     */
    public final void reloadAd() {
        Logger.instance.logError("reloadAd()");
        if (GMMediationAdSdk.configLoadSuccess()) {
            this.loadAd(userId, this.adId, orientation);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public final void showRewardAd() {

        // Only a ready ad is shown; otherwise this just logs, and nothing here retries or calls
        // back.
        if (getRewardAd() != null && getRewardAd().isReady()) {

            // The listener is set anew before every show, so each attempt's callbacks report
            // against the current rewardAd.
            getRewardAd().setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() throws JSONException {
                    Logger.instance.logInfo("onRewardedAdShow--start");
                    // The overlay is added only while a caller is attached, so after destroy no
                    // view is inflated.
                    if (callback != null) {
                        callback.onAdShow();
                        showExtraView(lookPhoto);
                    }
                    long nowTime = System.currentTimeMillis();
                    // Time from load success to show, reported as int milliseconds.
                    long readyDuration = nowTime - readyTime;
                    AdReporter.reportShow(getAdId(), getPlacement(), (int) readyDuration);
                    // The SDK gives eCPM as a string, which is parsed to a double; when the ad or
                    // any link of the chain is null, 0 is reported.
                    if (getRewardAd() != null && getRewardAd().getShowEcpm() != null && getRewardAd().getShowEcpm().getPreEcpm() != null) {
                        double ecpm = Double.parseDouble(getRewardAd().getShowEcpm().getPreEcpm());
                        AdReporter.reportShowEcpm(getAdId(), getPlacement(), ecpm);
                    } else {
                        AdReporter.reportShowEcpm(getAdId(), getPlacement(), 0);
                    }

                    Logger.instance.logInfo("onRewardedAdShow--end");

                }


                @Override
                public void onRewardedAdShowFail(@NonNull AdError adError) {
                    Logger.instance.logInfo("onRewardedAdShowFail--start");
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    // Show failures retry every second until the timeout window closes; the retry
                    // that finds it closed reports onAdFail.
                    handler.postDelayed(() -> retryShow(), 1000);
                    Logger.instance.logInfo("onRewardedAdShowFail--end");
                }

                @Override
                public void onRewardClick() {
                    Logger.instance.logInfo("onRewardClick");
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    // Reward verification is only logged; the caller learns that the ad ended
                    // through onAdClose.
                    Logger.instance.logInfo("onRewardVerify");

                }

                @Override
                public void onRewardedAdClosed() {
                    Logger.instance.logInfo("onRewardedAdClosed");
                    // onAdClose is the only signal after a shown video, whether it completed or
                    // was skipped, since those callbacks only log.
                    if (callback != null) {
                        callback.onAdClose();
                    }
                }

                @Override
                public void onVideoComplete() {
                    Logger.instance.logInfo("onVideoComplete");

                }

                @Override
                public void onVideoError() {
                    Logger.instance.logInfo("onVideoError");

                }

                @Override
                public void onSkippedVideo() {
                    Logger.instance.logInfo("onSkippedVideo");

                }

                private void retryShow() {
                    if (!timeoutIdle) {
                        showRewardAd();
                    } else if (callback != null) {
                        callback.onAdFail();
                    }
                }
            });
            // Shows on the activity given at construction, while the overlay is added to whatever
            // activity is on top.
            getRewardAd().showRewardAd(activity);
        } else {
            Logger.instance.logInfo("当前广告不满足show的条件");
        }
    }

    /**
     * Closes the window. Failure is reported here only if no attempt cached a video in it (a cached
     * video that keeps failing to show is reported by its show retry). From then on the retry paths
     * stop, because timeoutIdle is true.
     */
    private void onLoadTimeout() {
        timeoutIdle = true;
        if (!cached) {
            if (callback != null) {
                callback.onAdFail();
            }
        }
    }

    /**
     * Adds a banner over the top activity while the reward video plays. lookPhoto picks the photo
     * or VIP layout, and isGenuine picks the layout variant and its position: top-centred 70 dp
     * down, or else bottom-centred 100 dp up.
     */
    public final void showExtraView(Boolean lookPhoto) {
        Activity currentActivity = ActivityUtils.getTopActivity();
        View view = null;
        if (lookPhoto) {
            view = View.inflate(currentActivity, AppConfig.getStore().getBoolean("isGenuine") ? R.layout.item_real_reward_ad_extra_look_photo : R.layout.item_reward_ad_extra_look_photo, null);
        } else {
            view = View.inflate(currentActivity, AppConfig.getStore().getBoolean("isGenuine") ? R.layout.item_real_reward_ad_extra_unlock_vip : R.layout.item_reward_ad_extra_unlock_vip, null);
        }

        FrameLayout.LayoutParams params = null;

        if (AppConfig.getStore().getBoolean("isGenuine")) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.TOP
            );

        } else {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
            );

        }
        if (AppConfig.getStore().getBoolean("isGenuine")) {
            params.topMargin = DensityUtil.dp2px(CommonApplication.instance.getContext(), 70f);
        } else {
            params.bottomMargin = DensityUtil.dp2px(CommonApplication.instance.getContext(), 100f);
        }
        // addContentView layers the view over the activity's existing content without replacing
        // it; the dp margins were converted to pixels with the application context.
        currentActivity.addContentView(view, params);
    }


    /**
     * onAdClose is also sent when no ad is shown at all (ads switched off or VIP). onAdFail comes
     * only once the timeout window has closed.
     */
    public interface RewardAdCallback {
        void onAdFail();

        /**
         * Sent when the video starts, before the overlay is added.
         */
        void onAdShow();

        void onAdClose();
    }
}
