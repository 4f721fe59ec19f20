// Stand-in for the TT ad SDK's rewarded video: showing it plays nothing and grants the slot's reward,
// verified unless the ad network (not here) refuses it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }

    private static boolean verified = true;
    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(final AdSlot slot) {
        this.slot = slot;
    }

    public void setShowDownLoadBar(final boolean show) {
    }

    public void setRewardAdInteractionListener(final RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        Log.i("TTRewardVideoAd", "showRewardVideoAd reward " + slot.rewardAmount + " " + slot.rewardName);
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(verified, slot.rewardAmount, slot.rewardName);
        listener.onAdClose();
    }
}
