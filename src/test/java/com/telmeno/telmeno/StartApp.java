package com.telmeno.telmeno;

import android.app.Activity;

import com.telmeno.telmeno.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: the app in Robolectric, from the splash screen to the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppRunner.startStandIns();
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.show("splash", splash);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        AppRunner.show("main", main);
        // The bottom bar's tabs, tapped as a user would.
        AppRunner.clickText(main, main.getString(R.string.mine));
        AppRunner.show("main-mine", main);
        AppRunner.clickText(main, main.getString(R.string.homepage));
        AppRunner.show("main-home", main);
    }
}
