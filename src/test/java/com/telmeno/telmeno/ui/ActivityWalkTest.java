package com.telmeno.telmeno.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;
import com.telmeno.telmeno.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;

/** From the app's start, every activity of the manifest opens with its layout and title, with the extras its callers pass, and draws. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWalkTest {
    @Test
    @SuppressWarnings("unchecked")
    public void everyActivityOpens() throws Exception {
        AppRunner.startStandIns();
        android.content.Context app = ApplicationProvider.getApplicationContext();
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        // A crash reporter that the app installs ends the process on an uncaught error; the walk records it instead.
        Throwable[] uncaught = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> { if (uncaught[0] == null) uncaught[0] = e; });
        // The app's start: the splash screen leads to the main screen, which stays below every other screen
        // (closing it in the background ends the app's process).
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        System.out.println("OPENED " + splash.getClass().getName() + " title=" + title(splash));
        System.out.println("OPENED " + main.getClass().getName() + " title=" + title(main));
        int opened = 2;
        for (ActivityInfo info : activities) {
            if (info.name.equals(SplashActivity.class.getName()) || info.name.equals(MainActivity.class.getName())) continue;
            uncaught[0] = null;
            // As AppRunner.launch, then closed again (as Back does) so that its work stops before the next one opens.
            ActivityController<? extends Activity> screen = null;
            try {
                screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), WalkExtras.intentFor(app, info.name));
                screen.setup();
                AppRunner.idle(100);
                if (uncaught[0] != null) throw uncaught[0];
                Activity a = screen.get();
                AppRunner.draw(a);
                opened++;
                System.out.println("OPENED " + info.name + " title=" + title(a) + (a.isFinishing() ? " (finished at once)" : ""));
            } catch (Throwable t) {
                fail(failed, info.name, t);
                screen = null; // a screen that failed to open is left as it is
            }
            try {
                if (screen != null) screen.pause().stop().destroy();
                AppRunner.idle(100);
                if (screen != null && uncaught[0] != null) throw uncaught[0];
            } catch (Throwable t) {
                fail(failed, info.name + " (closing)", t);
            }
        }
        Thread.currentThread().setUncaughtExceptionHandler(null);
        System.out.println("opened " + opened + " of " + activities.length);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    private static void fail(List<String> failed, String name, Throwable t) {
        Throwable c = t; while (c.getCause() != null && c.getCause() != c) c = c.getCause();
        String where = "";
        for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.telmeno")) { where = e.toString(); break; }
        failed.add(name + ": " + c + " @ " + where);
        System.out.println("FAILED " + name + ": " + c + " @ " + where);
    }

    /** The title a user sees: the screen's title bar, else the activity's title. */
    private static CharSequence title(Activity a) {
        TitleBar bar = AppRunner.findView(a.getWindow().getDecorView(), TitleBar.class, true);
        if (bar == null) bar = AppRunner.findView(a.getWindow().getDecorView(), TitleBar.class, false);
        if (bar == null) return a.getTitle();
        return bar.isShown() ? bar.getMiddleTextView().getText() : bar.getMiddleTextView().getText() + " (title bar hidden now)";
    }
}
