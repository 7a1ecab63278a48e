/*
 * Runs the start screen under Robolectric's paused main looper: start() waits for StartActivity to
 * finish, then builds the activity named by its last started intent, and loadedUrl reads what that
 * activity's WebView loaded. StartActivityTest reuses both helpers.
 */
package com.zenmeto.liuliang.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app, with Robolectric as its host; `mvn test` skips it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Starts StartActivity, waits up to 10 s for it to close and opens the screen it asked for. */
    static Activity start() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling the paused main looper for 500 ms runs the posted startup work, which real time
        // alone would not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Up to 500 rounds of 20 ms, 10 s in all, let background work finish, each round advancing
        // looper time so its posted results run.
        for (int i = 0; i < 500 && !start.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        Intent intent = shadowOf(start).getNextStartedActivity();
        // A StartActivity that is still open yields null instead of a screen.
        return start.isFinishing() ? Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get() : null;
    }

    static String loadedUrl(Activity web) {
        return shadowOf((WebView) shadowOf(web).getContentView()).getLastLoadedUrl();
    }

    @Test
    public void launch() throws Exception {
        Activity screen = start();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("screen: " + (screen == null ? null : screen.getClass().getName()));
        if (screen instanceof WebActivity) {
            System.out.println("web page: " + loadedUrl(screen));
        }
    }
}
