// Stand-in for the TT ad SDK's ad loader: a slot with a code id loads an ad, one without is refused.
package com.bytedance.sdk.openadsdk;

import android.util.Log;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        Log.i("TTAdNative", "loadRewardVideoAd " + slot.codeId + " user " + slot.userID + " orientation " + slot.orientation);
        if (slot.codeId == null || slot.codeId.isEmpty()) {
            listener.onError(40006, "no code id");
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }
}
