/*
 * Builds MainActivity under Robolectric and reads the script named by the game system property
 * line by line. Each line goes to the activity through EgretNativeAndroid.callFromGame, with logs
 * and the game's replies printed to standard output, and the activity is torn down at the end.
 */
package com.caltanix.h5farm;

import android.util.Log;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does and plays the game's calls from the file named by -Dgame. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        EgretNativeAndroid.game = message -> System.out.println("game receives: " + message);
        final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        Log.i("Launch", "started " + app.get().getPackageName() + ", showing " + ((ViewGroup) app.get().findViewById(android.R.id.content)).getChildAt(0));
        for (final String line : Files.readAllLines(Paths.get(System.getProperty("game")))) {
            if (!line.isBlank()) {
                // The appended space guarantees two parts: "get_version" gives name get_version
                // and message "", and "a b c" gives a and "b c".
                final String[] call = (line + " ").split(" ", 2);
                EgretNativeAndroid.callFromGame(call[0], call[1].trim());
            }
        }
        // Teardown runs the activity's pause, stop and destroy handlers too, so every script also
        // exercises the exit path.
        app.pause().stop().destroy();
    }
}
