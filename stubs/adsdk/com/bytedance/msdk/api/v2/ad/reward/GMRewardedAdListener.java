// Stand-in for the mediation ad SDK, which is not served to this build.
// Written only from the app's own calls to it (RewardAdManager, RealProcessActivity).
package com.bytedance.msdk.api.v2.ad.reward;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

import org.json.JSONException;

/** Told what happens while a rewarded video is shown. */
public interface GMRewardedAdListener {

    void onRewardedAdShow() throws JSONException;

    void onRewardedAdShowFail(@NonNull AdError adError);

    void onRewardClick();

    void onRewardVerify(@NonNull RewardItem rewardItem);

    void onRewardedAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}
