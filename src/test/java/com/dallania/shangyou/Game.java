package com.dallania.shangyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the app as the launcher does and follows the activities it starts. */
public final class Game {
    private Game() {
    }

    /** Launches the launcher activity, lets the splash and the privacy gate run, and returns the game. */
    public static ShangyouActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity top = launch(launch);
        long end = System.currentTimeMillis() + 20_000;
        while (!(top instanceof ShangyouActivity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            top = follow(top);
        }
        if (!(top instanceof ShangyouActivity)) {
            throw new AssertionError("the game did not start; on top: " + top);
        }
        return (ShangyouActivity) top;
    }

    /** Builds each activity the top one started, in turn, and returns the new top. */
    public static Activity follow(Activity top) {
        Intent next;
        while ((next = shadowOf(top).getNextStartedActivity()) != null) {
            top = launch(next);
        }
        return top;
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
