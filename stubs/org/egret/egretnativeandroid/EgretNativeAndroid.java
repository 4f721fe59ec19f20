// Stand-in for the Egret native engine, which renders and hosts the game's JavaScript.
// It draws and loads nothing: it keeps the game's address, shows an empty root view and
// carries the calls between the app and the game, whose side it also holds (the game is not here).
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();

    public EgretNativeAndroid(final Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        return true; // the stand-in draws nothing, so it needs no GL
    }

    public boolean initialize(final String url) {
        Log.i(TAG, "initialize: game at " + url);
        running = this;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(final String name, final INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    public void callExternalInterface(final String name, final String message) {
        Log.i(TAG, "to the game: " + name + " " + message);
        game.callback(message);
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    // The game's side of the bridge: what the game receives, and its calls to the app.
    public static INativePlayer.INativeInterface game = message -> { };
    private static EgretNativeAndroid running;

    public static void callFromGame(final String name, final String message) {
        Log.i(TAG, "from the game: " + name + " " + message);
        running.externalInterfaces.get(name).callback(message);
    }
}
