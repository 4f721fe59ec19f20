/*
 * Calls TTAdSdk.init once per process, guarded by a static flag, and hands out the SDK's ad
 * manager.
 */
package com.union_test.toutiao.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告SDK的初始化，只初始化一次
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static void init(final Context context) {
        if (!sInit) {
            TTAdSdk.init(context.getApplicationContext());
            // Set only after init returns, so an init that throws lets a later call retry.
            sInit = true;
        }
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
