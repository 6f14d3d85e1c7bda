/*
 * Home screen fragment that shows seven looping video clips, seven feature entry points and a pay
 * button. When the view is created, each clip first shows a still frame, and that frame is hidden
 * once the clip starts rendering. Each click target goes through showRewardAd, which stores a
 * feature number in pendingAction. Users without the VIP flag get a loading indicator and a reward
 * ad, and the ad's close callback calls runPendingAction; VIP users open the feature directly. The
 * RewardAdManager is rebuilt each time the view is created and destroyed with the fragment, and
 * the pay button follows scroll direction and the ad-free setting.
 */
package com.allaren.app_real.home;

import ad.RewardAdManager;

import base.BaseFragment;

import bindingdelegate.BindingProperty;
import bindingdelegate.FragmentBindingDelegates;

import config.AppConfig;
import config.KvStore;

import databinding.FragmentRealHomeBinding;

import analytics.StatLogger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.VideoView;

import com.allaren.app_real.R;
import com.allaren.app_real.activity.PayWebViewActivity;
import com.allaren.app_real.activity.RealAiPaintingActivity;
import com.allaren.app_real.activity.RealCameraActivity;
import com.allaren.app_real.activity.RealTempleListActivity;
import com.allaren.common.CommonApplication;
import com.allaren.common.ui.widgets.SelfNestedScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RealHomeFragment extends BaseFragment {

    /**
     * The property handed to bindingDelegate.getValue; index 0 is the binding property that
     * getBinding reads.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(RealHomeFragment.class, "binding", "getBinding()Lcom/allaren/app_real/databinding/FragmentRealHomeBinding;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Builds the binding through HomeBindingFunction from the fragment's view, so getBinding can
     * only be used while a view exists.
     */
    public final BindingProperty bindingDelegate = FragmentBindingDelegates.viewBinding(this, HomeBindingFunction.INSTANCE);
    /**
     * Null until initAdManager runs in onViewCreated; showRewardAd checks for null before
     * requesting an ad.
     */
    public RewardAdManager adManager;
    // Feature chosen by the last click; it is opened once the reward ad closes.
    public int pendingAction = -1;
    /**
     * Set at construction and refreshed to the current wall-clock time on each showRewardAd call.
     */
    public long lastClickTime = System.currentTimeMillis();

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public RealHomeFragment() {
        super(R.layout.fragment_real_home);
    }

    public final FragmentRealHomeBinding getBinding() {
        return (FragmentRealHomeBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    /**
     * initAdManager runs first so the ad manager exists before any click listener below can call
     * showRewardAd.
     */
    @Override
    public void onViewCreated() {
        initAdManager();
        // Each call pairs a VideoView with the ImageView that covers it and the raw clip both of
        // them show.
        loadVideoBanner(getBinding().bannerVideo, getBinding().bannerImage, R.raw.home_banner);
        loadVideoBanner(getBinding().item0Video, getBinding().item0Image, R.raw.home_item_zero);
        loadVideoBanner(getBinding().item1Video, getBinding().item1Image, R.raw.home_item_one);
        loadVideoBanner(getBinding().item2Video, getBinding().item2Image, R.raw.home_item_two);
        loadVideoBanner(getBinding().item3Video, getBinding().item3Image, R.raw.home_item_three);
        loadVideoBanner(getBinding().item4Video, getBinding().item4Image, R.raw.home_item_four);
        loadVideoBanner(getBinding().item5Video, getBinding().item5Image, R.raw.home_item_five);
        getBinding().timeCameraButton.setOnClickListener(view -> onTimeCameraClick(this, view));
        getBinding().hairDesignButton.setOnClickListener(view -> onHairDesignClick(this, view));
        getBinding().faceSwapButton.setOnClickListener(view -> onFaceSwapClick(this, view));
        getBinding().timeCameraBanner.setOnClickListener(view -> onTimeCameraBannerClick(this, view));
        getBinding().cartoonFaceButton.setOnClickListener(view -> onCartoonFaceClick(this, view));
        getBinding().backgroundSwapButton.setOnClickListener(view -> onBackgroundSwapClick(this, view));
        getBinding().comicFaceButton.setOnClickListener(view -> onComicFaceClick(this, view));
        // Checked once per view: when ad-free, the pay button gets no click listener and no scroll
        // callback is registered; onResume and the callbacks' own checks handle later changes.
        if (AppConfig.Companion.isAdFree()) {
            getBinding().payButton.setVisibility(View.GONE);
        } else {
            getBinding().payButton.setVisibility(View.VISIBLE);
            getBinding().payButton.setOnClickListener(view -> onPayClick(view));
            // Scrolling down slides the button out and sets INVISIBLE rather than GONE, because
            // onScrollUp only brings back an INVISIBLE button; a GONE button set by onResume is
            // left alone by both callbacks.
            getBinding().scrollView.setOnScrollCallBack(new SelfNestedScrollView.ScrollCallback() {
                @Override
                public void onScrollDown() {
                    if (AppConfig.Companion.isAdFree()) {
                        return;
                    }
                    // The visibility check keeps repeated scroll events in the same direction from
                    // restarting the animation.
                    if (RealHomeFragment.this.getBinding().payButton.getVisibility() == View.VISIBLE) {
                        RealHomeFragment.this.animateIn(com.allaren.common.R.anim.ainm_bottom_out);
                        RealHomeFragment.this.getBinding().payButton.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onScrollUp() {
                    if (AppConfig.Companion.isAdFree()) {
                        return;
                    }
                    if (RealHomeFragment.this.getBinding().payButton.getVisibility() == View.INVISIBLE) {
                        RealHomeFragment.this.animateIn(com.allaren.common.R.anim.ainm_bottom_in);
                        RealHomeFragment.this.getBinding().payButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Runs after 300 ms so the scroll to the top happens once the first layout is done, and
        // only if the view still exists then (the user may have left the screen).
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (getView() != null) {
                    RealHomeFragment.scrollToTop(RealHomeFragment.this);
                }
            }
        }, 300L);
    }

    @Override
    public void initData() {
    }

    /**
     * Each handler passes a feature number that showRewardAd stores and runPendingAction maps to a
     * screen; here 1 opens the camera screen in mode 1.
     */
    public static final void onTimeCameraClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页时光相机激励视频", 1);
    }

    /**
     * The banner and the time camera button share action 1, so both lead to the same screen.
     */
    public static final void onTimeCameraBannerClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页时光相机激励视频", 1);
    }

    /**
     * Shares the face swap placement label but uses action 5, which opens the camera screen in
     * mode 5.
     */
    public static final void onHairDesignClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页AI换脸激励视频", 5);
    }

    public static final void onFaceSwapClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页AI换脸激励视频", 2);
    }

    public static final void onCartoonFaceClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页漫画脸激励视频", 4);
    }

    public static final void onComicFaceClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页漫画脸激励视频", 6);
    }

    public static final void onBackgroundSwapClick(RealHomeFragment realHomeFragment, View view) {
        realHomeFragment.showRewardAd("YOUR_REWARD_AD_SLOT_ID", "首页替换背景激励视频", 3);
    }

    /**
     * The boolean isStrategyA in KvStore chooses between the two stored pay URLs: true uses
     * isPayUrlA, false uses isPayUrlB.
     */
    public static final void onPayClick(View view) {
        String url;
        if (KvStore.get().getBoolean("isStrategyA")) {
            url = KvStore.get().getString("isPayUrlA");
        } else {
            url = KvStore.get().getString("isPayUrlB");
        }
        PayWebViewActivity.Companion.launch(url);
    }

    public static final void scrollToTop(RealHomeFragment realHomeFragment) {
        realHomeFragment.getBinding().scrollView.smoothScrollTo(0, 0);
    }

    public final void loadVideoBanner(VideoView videoView, ImageView imageView, int rawId) {
        try {
            // requireActivity throws IllegalStateException when the fragment is not attached; the
            // catch below passes that on unchanged.
            Uri uri = Uri.parse("android.resource://" + requireActivity().getPackageName() + '/' + rawId);
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(CommonApplication.Companion.getContext(), uri);
            // With no time given, getFrameAtTime picks a frame near the start of the clip and may
            // return null, which leaves the image empty.
            Bitmap frameAtTime = mediaMetadataRetriever.getFrameAtTime();
            if (imageView != null) {
                imageView.setImageBitmap(frameAtTime);
            }
            // The retriever is released once the frame is read, before the VideoView opens the
            // same resource.
            mediaMetadataRetriever.release();
            if (videoView != null) {
                videoView.setVideoURI(uri);
            }
            if (videoView != null) {
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer mediaPlayer) {
                        RealHomeFragment.onBannerVideoPrepared(videoView, imageView, mediaPlayer);
                    }
                });
            }
            if (videoView != null) {
                // VideoView keeps this start request until the clip is prepared;
                // onBannerVideoPrepared then starts the player again and turns on looping.
                videoView.start();
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, propagates as it is, so a failure on one clip
            // stops onViewCreated before the later clips and listeners are set.
            throw rethrow(thrown);
        }
    }

    /**
     * The info listener set here is what hides the placeholder, so the still frame stays visible
     * until the first video frame is actually drawn.
     */
    public static final void onBannerVideoPrepared(VideoView videoView, ImageView imageView, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public final boolean onInfo(MediaPlayer mediaPlayer2, int what, int extra) {
                return RealHomeFragment.onBannerVideoInfo(videoView, imageView, mediaPlayer2, what, extra);
            }
        });
    }

    public static final boolean onBannerVideoInfo(VideoView videoView, ImageView imageView, MediaPlayer mediaPlayer, int what, int extra) {
        // First video frame rendered, so the preview frame can be hidden
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (videoView != null) {
                videoView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
        // Returning true marks every info event as handled, not only the rendering-start event.
        return true;
    }

    /**
     * Builds the manager with the activity, so it lives past a single view; onDestroy releases the
     * last one.
     */
    public final void initAdManager() {
        // A view created again (back from the back stack) replaces the manager, so the old one is
        // released first.
        if (this.adManager != null) {
            this.adManager.destroy();
        }
        // The ad never runs the feature directly: onAdClose runs pendingAction, and onAdFail
        // only removes the loading indicator, so a failed ad opens nothing.
        this.adManager = new RewardAdManager(requireActivity(), false, new RewardAdManager.RewardAdCallback() {
            @Override
            public void onAdFail() {
                RealHomeFragment.this.dismissLoading();
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose() {
                RealHomeFragment.this.dismissLoading();
                RealHomeFragment.this.runPendingAction();
            }
        });
    }

    /**
     * Logs a loading-stat event for actions 1 to 6 and stores the action before choosing a path.
     * Any other number logs nothing and opens nothing on either path.
     */
    public final void showRewardAd(String adId, String placement, int action) {
        this.lastClickTime = System.currentTimeMillis();
        switch (action) {
            case 1:
                StatLogger.logTimeCameraLoading("时光相机加载动画");
                break;
            case 2:
                StatLogger.logAiFaceLoading("AI换脸加载动画");
                break;
            case 3:
                StatLogger.logBackgroundLoading("替换背景加载动画", "加载动画");
                break;
            case 4:
                StatLogger.logComicFaceLoading("漫画脸加载动画");
                break;
            case 5:
                StatLogger.logHairDesignLoading("发型设计加载动画");
                break;
            case 6:
                StatLogger.logAiPaintingLoading("AI作画加载动画");
                break;
        }
        this.pendingAction = action;
        // Without the VIP flag, the feature is reached only through the ad's close callback.
        if (!KvStore.get().getBoolean("is_vip")) {
            showLoading();
            // With no RewardAdManager the loading indicator stays up and nothing is opened.
            if (this.adManager != null) {
                // The result comes back through the callbacks set in initAdManager; onAdClose then
                // reads pendingAction, which the line above has already set.
                this.adManager.requestAd(KvStore.get().getString("oaIdOrImei"), adId, placement, 1);
                return;
            }
            return;
        }
        // VIP users skip the ad and open the feature at once. This mapping matches
        // runPendingAction, so a new action number has to be added in both places.
        if (this.pendingAction == 1) {
            RealCameraActivity.Companion.start(1, null);
            return;
        }
        if (this.pendingAction == 2) {
            RealCameraActivity.Companion.start(2, null);
        } else if (this.pendingAction == 3) {
            RealTempleListActivity.Companion.open();
        } else if (this.pendingAction == 4) {
            RealCameraActivity.Companion.start(4, null);
        } else if (this.pendingAction == 5) {
            RealCameraActivity.Companion.start(5, null);
        } else if (this.pendingAction == 6) {
            RealAiPaintingActivity.Companion.launch();
        }
    }

    /**
     * Maps 1, 2, 4 and 5 to RealCameraActivity with that same mode, 3 to the template list and 6
     * to AI painting. The initial value of -1 opens nothing.
     */
    public final void runPendingAction() {
        if (this.pendingAction == 1) {
            RealCameraActivity.Companion.start(1, null);
            return;
        }
        if (this.pendingAction == 2) {
            RealCameraActivity.Companion.start(2, null);
            return;
        }
        if (this.pendingAction == 3) {
            RealTempleListActivity.Companion.open();
            return;
        }
        if (this.pendingAction == 4) {
            RealCameraActivity.Companion.start(4, null);
            return;
        }
        if (this.pendingAction == 5) {
            RealCameraActivity.Companion.start(5, null);
        } else if (this.pendingAction == 6) {
            RealAiPaintingActivity.Companion.launch();
        }
    }

    /**
     * Used for both slide directions: the scroll callbacks pass the out animation or the in
     * animation. Setting the start time to the current animation clock makes the animation begin
     * at once.
     */
    public final void animateIn(int animId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), animId);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        getBinding().payButton.startAnimation(animation);
    }

    /**
     * Brings the pay button in line with any ad-free change since the view was created. When
     * ad-free, a VISIBLE button becomes GONE and an INVISIBLE one is left as it is; otherwise a
     * GONE button becomes VISIBLE.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.Companion.isAdFree()) {
            if (getBinding().payButton.getVisibility() == View.VISIBLE) {
                getBinding().payButton.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (getBinding().payButton.getVisibility() == View.GONE) {
            getBinding().payButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The RewardAdManager is released with the fragment, not the view, because it was built with the
        // activity.
        if (this.adManager != null) {
            this.adManager.destroy();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic type erasure turns this cast into a no-op at runtime, so the original throwable
        // is thrown; the RuntimeException return type only lets callers write "throw
        // rethrow(...)".
        throw (T) thrown;
    }
}
