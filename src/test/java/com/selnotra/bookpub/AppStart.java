package com.selnotra.bookpub;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the backend stand-in on
 * loopback, launches the app from its launcher entry under Robolectric, and prints the screen it
 * reached and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + AppRun.start());
        try {
            Activity splash = AppRun.launchApp();
            System.out.println("Screen: " + splash.getClass().getSimpleName());
            Activity screen = AppRun.next();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppRun.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            AppRun.stop();
        }
    }
}
