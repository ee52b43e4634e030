package com.telmeno.telmeno;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashLeadsToMainScreen() throws Exception {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertFalse(main.isFinishing());
    }
}
