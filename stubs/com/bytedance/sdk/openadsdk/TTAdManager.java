// Stand-in for the TT ad SDK's manager: it asks for no permission (the stand-in needs none) and makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {

    public void requestPermissionIfNecessary(final Context context) {
        Log.i("TTAdManager", "requestPermissionIfNecessary: none needed");
    }

    public TTAdNative createAdNative(final Context context) {
        return new TTAdNative();
    }
}
