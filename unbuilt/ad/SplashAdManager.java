/*
 * Loads a splash ad through the mediation SDK into a container supplied by the caller and reports
 * the outcome through SplashAdCallback. requestSplash either loads at once or waits for the SDK
 * config. loadSplash arms a timer for the window and starts a load: success shows the ad, while an
 * SDK timeout or a failure retries through reloadAd after one second as long as the window is
 * open. timeoutIdle and cached are shared by the load callbacks and onLoadTimeout, but a show
 * failure here reports onAdFail at once instead of retrying.
 */
package ad;

import auth.AppConfig;
import auth.ChannelProvider;
import auth.Logger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import org.json.JSONException;

import report.AdReporter;

/**
 * Holds the state of one request at a time; a new requestSplash overwrites userId, adId, placement
 * and container.
 */
public class SplashAdManager {
    public Handler handler;
    public Activity activity;
    public GMSplashAd splashAd;
    /**
     * Made visible on load success and hidden on dismiss; showSplashAd needs it to be non-null.
     */
    public ViewGroup container;
    public SplashAdCallback callback;
    /**
     * Passed to the slot on every attempt, so it must be set before requestSplash to apply to the
     * next load.
     */
    public boolean forceLoadBottom = false;
    public String userId;
    public String adId;
    /**
     * Read when loadSplash arms the timer; it is separate from the 5000 ms per-request timeout
     * given to the SDK slot.
     */
    public long timeoutMillis = 5000;// 超时时间，超过后不再重试和展示
    public boolean timeoutIdle = true;// 超时定时器是否空闲
    /**
     * Both start at construction time and are overwritten per attempt and on load success.
     */
    public long loadStartTime = System.currentTimeMillis();//加载开始时间 用于统计
    public long readyTime = System.currentTimeMillis();//广告准备就绪时间 用于统计
    public String placement;
    public boolean cached = false;//是否缓存过了

    public SplashAdManager(Activity activity, SplashAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removes the posted retries and timer, so neither loads again nor reports to the caller after
     * destroy.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (splashAd != null) {
            splashAd.destroy();
        }
        activity = null;

        GMMediationAdSdk.unregisterConfigCallback(configCallback);

    }

    /**
     * There is no VIP check here; the only early exit is ads switched off on the preview channel,
     * which is answered with onAdDismiss.
     */
    public void requestSplash(String userId, String adId, String placement, ViewGroup container) {
        this.userId = userId;
        this.adId = adId;
        this.placement = placement;
        this.container = container;
        if (ChannelProvider.instance.getEnvironment().getChannel().equals("greenplum_preview")&&!AppConfig.getStore().getBoolean("is_open_ad", true)) {
            this.callback.onAdDismiss();
            return;
        }
        if (GMMediationAdSdk.configLoadSuccess()) {
            Logger.instance.logError("configLoadSuccess");
            loadSplash(userId, adId);
        } else {
            Logger.instance.logError("registerConfigCallback");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdId() {
        return adId;
    }

    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadSplash(userId, adId);
        }
    };

    public final void loadSplash(String userId, String adId) {
        // A retry replaces the previous attempt, which is destroyed first.
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = new GMSplashAd(activity, adId);

        // Image size is the full screen of the activity the manager was built with.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity)) //开屏图片宽高
                .setVolume(0.2f)
                .setTimeOut(5000) // 开屏广告请求超时时间
                .setSplashButtonType(1) //可点击区域类型
                .setDownloadType(1) // 下载按钮显示类型
                .setForceLoadBottom(forceLoadBottom)
                .setUserID(userId) //用户id
                .setBidNotify(true)
                .setSplashShakeButton(true) // 是否支持摇一摇
                .build();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Armed once per window. With the 5000 default, attempts that time out or fail retry at 1
        // s intervals until 5 s after the first load started.
        if (timeoutIdle) {
            timeoutIdle = false;
            //添加超时定时器
            handler.postDelayed(() -> onLoadTimeout(), timeoutMillis);
        }
        loadStartTime = System.currentTimeMillis();
        cached = false;
        splashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {

            @Override
            public void onAdLoadTimeout() {
                Logger.instance.logInfo("onAdLoadTimeout");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The SDK's own request timeout is retried like a failure, after 1 s and only
                // while the window is open.
                handler.postDelayed(() -> retryAfterTimeout(), 1 * 1000);
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                Logger.instance.logInfo("onSplashAdLoadFail");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.postDelayed(() -> retryAfterFail(), 1 * 1000);
            }

            // 注意：开屏广告没有缓存成功回调，只有加载成功
            @Override
            public void onSplashAdLoadSuccess() {
                Logger.instance.logInfo("onSplashAdLoadSuccess");
                // The container is shown before showSplashAd runs, which needs it to hold the ad.
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
                cached = true;

                // A load that succeeds after the window closed is not shown; onLoadTimeout has
                // already reported failure.
                if (!timeoutIdle) {
                    showSplashAd();
                }

                // readyTime is taken after showSplashAd returns, so the show report measures from
                // this point.
                long nowTime = System.currentTimeMillis();
                long loadDuration = nowTime - loadStartTime;
                AdReporter.reportLoad(adId, getPlacement(), (int) loadDuration);
                readyTime = System.currentTimeMillis();
            }

            private void retryAfterTimeout() {
                if (!timeoutIdle) {
                    reloadAd();
                }
            }

            private void retryAfterFail() {
                if (!timeoutIdle) {
                    reloadAd();
                }
            }

        });
    }

    /**
     * Retries with the stored userId and adId, skipping the preview-channel check of
     * requestSplash.
     */
    public final void reloadAd() {
        Logger.instance.logError("reloadAd()");
        if (GMMediationAdSdk.configLoadSuccess()) {
            this.loadSplash(userId, this.adId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }

    }

    public final void showSplashAd() {
        // Showing needs a ready ad and a container; otherwise failure is reported at once.
        if (getSplashAd() != null && getSplashAd().isReady() && container != null) {
            splashAd.setAdSplashListener(new GMSplashAdListener() {
                @Override
                public void onAdClicked() {
                    Logger.instance.logInfo("onAdClicked");
                }

                @Override
                public void onAdDismiss() {
                    Logger.instance.logInfo("onAdDismiss");
                    if (callback != null) {
                        callback.onAdDismiss();
                    }

                    if (container != null) {
                        // Hidden after the caller is told, so the container collapses once the ad
                        // ends.
                        container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdShow() throws JSONException {
                    Logger.instance.logInfo("onAdShow");
                    if (callback != null) {
                        callback.onAdShow();
                    }
                    long nowTime = System.currentTimeMillis();
                    long readyDuration = nowTime - readyTime;
                    AdReporter.reportShow(getAdId(), getPlacement(), (int) readyDuration); //广告（准备就绪~展示）时长
                    // The eCPM string is parsed as a double, or 0 is reported when any link of the
                    // chain is null.
                    if (getSplashAd() != null && getSplashAd().getShowEcpm() != null && getSplashAd().getShowEcpm().getPreEcpm() != null) {
                        double ecpm = Double.parseDouble(getSplashAd().getShowEcpm().getPreEcpm());
                        AdReporter.reportShowEcpm(getAdId(), getPlacement(), ecpm);
                    } else {
                        AdReporter.reportShowEcpm(getAdId(), getPlacement(), 0);
                    }

                }

                @Override
                public void onAdShowFail(@NonNull AdError adError) {
                    Logger.instance.logInfo("onAdShowFail()");
                    // No retry here: a show failure ends the request with onAdFail.
                    callback.onAdFail();
                }

                @Override
                public void onAdSkip() {
                    Logger.instance.logInfo("onAdSkip()");
                    callback.onAdSkip();
                }
            });
            splashAd.showAd(container);
        } else {
            callback.onAdFail();
        }


    }

    /**
     * Closes the window and stops the retries. Failure is reported only if no attempt in the
     * window loaded successfully.
     */
    private void onLoadTimeout() {
        timeoutIdle = true;
        if (!cached) {
            if (callback != null) {
                callback.onAdFail();
            }
        }
    }

    public interface SplashAdCallback {

        void onAdFail();

        void onAdShow();

        void onAdDismiss();

        void onAdSkip();
    }
}
