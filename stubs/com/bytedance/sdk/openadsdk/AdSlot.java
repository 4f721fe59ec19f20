// Stand-in for the TT ad SDK's ad request, as the app builds it.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId, rewardName, userID, mediaExtra;
    int rewardAmount, width, height, orientation;
    boolean supportDeepLink;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(final String codeId) { slot.codeId = codeId; return this; }
        public Builder setSupportDeepLink(final boolean support) { slot.supportDeepLink = support; return this; }
        public Builder setImageAcceptedSize(final int width, final int height) { slot.width = width; slot.height = height; return this; }
        public Builder setRewardName(final String rewardName) { slot.rewardName = rewardName; return this; }
        public Builder setRewardAmount(final int rewardAmount) { slot.rewardAmount = rewardAmount; return this; }
        public Builder setUserID(final String userID) { slot.userID = userID; return this; }
        public Builder setMediaExtra(final String mediaExtra) { slot.mediaExtra = mediaExtra; return this; }
        public Builder setOrientation(final int orientation) { slot.orientation = orientation; return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
