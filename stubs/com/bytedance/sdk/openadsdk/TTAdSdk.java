// Stand-in for the TT ad SDK's entry: init sets the SDK up for an app, then hands out its manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(final Context context) {
        Log.i("TTAdSdk", "init for " + context.getPackageName());
        adManager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
