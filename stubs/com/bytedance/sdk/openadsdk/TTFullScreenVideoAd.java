// Stand-in for the TT ad SDK's full-screen video: the app only names the type.
package com.bytedance.sdk.openadsdk;

public class TTFullScreenVideoAd {
}
