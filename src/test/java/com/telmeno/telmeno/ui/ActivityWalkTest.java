package com.telmeno.telmeno.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.config.AppConfig;
import com.telmeno.telmeno.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityWalkTest {
    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpens() throws Exception {
        AppRunner.startStandIns();
        android.content.Context app = ApplicationProvider.getApplicationContext();
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Extras that every caller in the app passes (name, value, ...), by activity.
        Map<String, String[]> extrasOf = Map.of(
                // UserHelpActivity opens it with a device name from its list (the first is the 3110's).
                "com.telmeno.telmeno.ui.help.activity.UserHelpTypeActivity", new String[] {"key_device_name", AppConfig.INSTANCE.getBTNAMEJUDGE_3110()});
        List<String> failed = new ArrayList<>();
        int opened = 0;
        String only = System.getProperty("walk.only", "com\\.telmeno\\.telmeno\\.ui\\.(conne|dashboard|diagnosis|download|freezeframe|help|hud|logout|main|mycar|mydevice|obd|oilprice|order|otg)\\..*");
        for (ActivityInfo info : activities) {
            if (!info.name.matches(only)) continue;
            try {
                // As AppRunner.launch does; the screen is then paused and stopped, as the next screen
                // opened on top of it would do, so that screens opened earlier leave the foreground.
                Intent intent = new Intent(app, Class.forName(info.name));
                String[] extras = extrasOf.getOrDefault(info.name, new String[0]);
                for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
                ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), intent).setup();
                AppRunner.idle(100);
                opened++;
                System.out.println("OPENED " + info.name + " title=" + title(screen.get()));
                screen.pause().stop();
                AppRunner.idle(100);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null && c.getCause() != c) c = c.getCause();
                String where = "";
                for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.telmeno")) { where = e.toString(); break; }
                failed.add(info.name + ": " + c + " @ " + where);
                System.out.println("FAILED " + info.name + ": " + c + " @ " + where);
            }
        }
        System.out.println("opened " + opened + " of " + activities.length);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    /** The title a user sees: the first shown TitleBar's middle text, else the activity's title. */
    private static CharSequence title(Activity a) {
        TitleBar bar = titleBar(a.getWindow().getDecorView());
        return bar != null ? bar.getMiddleTextView().getText() : a.getTitle();
    }

    private static TitleBar titleBar(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TitleBar) return (TitleBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar found = titleBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
