/*
 * Robolectric tests of the app-update flow, driven through the real screens from the splash
 * screen. The first test reaches About by scrolling the Me menu and checks the e-mail copy. It
 * then checks twice for updates, around a server release of 1.1. It accepts the dialog and runs
 * the download service by hand until the manager reports READY. It then replays the notification's
 * intent to reach the installer. The second test points a download at a socket that never answers
 * and waits for FAILED. AppUpdateManager.INSTANCE is process-wide, so that test resets it to a
 * fresh UpdateState at its end.
 */
package com.telmeno.telmeno.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.baselibrary.databinding.WidgetTipsToastBinding;
import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.appupdate.ApkDownloadService;
import com.telmeno.telmeno.appupdate.AppUpdateInfo;
import com.telmeno.telmeno.appupdate.AppUpdateManager;
import com.telmeno.telmeno.appupdate.UpdateStage;
import com.telmeno.telmeno.appupdate.UpdateState;
import com.telmeno.telmeno.ui.setting.activity.AboutActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;

import stubs.backend.BackendServer;

/**
 * Me -> About us -> Check version: with nothing newer the app is up to date; once the server has released 1.1, the
 * update dialog offers it, its download verifies, and the "ready" notification's tap leads to the installer; the
 * title bar's Back closes the page. A download from a server that takes the connection but never answers fails.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void checkVersionIsUpToDateThenOffersTheReleasedVersionWhichInstalls() throws Exception {
        AppRunner.startStandIns();
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        AppRunner.clickText(main, main.getString(R.string.mine));
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // RecyclerView creates views only for rows in view, so About us must be scrolled in before
        // clickText can find it.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppRunner.idle(100);
        AppRunner.clickText(main, main.getString(R.string.about_us));
        AboutActivity about = (AboutActivity) AppRunner.follow(main);
        // The e-mail's Copy puts it on the clipboard and says "Copied"
        AppRunner.shown(about.findViewById(R.id.iv_copy)).performClick();
        AppRunner.idle(100);
        // The toast uses a custom view, so its text is read through the widget binding instead of
        // the toast's own text.
        assertEquals("Copied", WidgetTipsToastBinding.bind(ShadowToast.getLatestToast().getView()).tipToastTxt.getText().toString());
        assertEquals("support@company.example", ((ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        AppRunner.clickText(about, about.getString(R.string.check_update));
        // Before any release, the check answers with the "latest version" toast.
        AppRunner.waitFor(() -> about.getString(R.string.app_update_latest).equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.releaseApp("1.1");
        AppRunner.idle(2000); // the last answer is reused for two seconds
        AppRunner.clickText(about, about.getString(R.string.check_update));

        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence message = ((TextView) dialog.findViewById(android.R.id.message)).getText();
        System.out.println("update dialog: " + message);
        // The dialog's message is expected to carry the download size in bytes.
        assertTrue(message.toString(), message.toString().contains("213 B"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        // Robolectric only records started services; each call takes the next one in start order,
        // and the loop skips any that are not the download service.
        Intent download = shadowOf((Application) about.getApplicationContext()).getNextStartedService();
        while (!download.getComponent().getClassName().equals(ApkDownloadService.class.getName())) {
            download = shadowOf((Application) about.getApplicationContext()).getNextStartedService();
        }
        // Runs the recorded service by hand: onCreate, then onStartCommand with flags 0 and start
        // id 1.
        Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
        // Stops at READY or any stage declared after it in UpdateStage, so a later stage does not
        // make the wait run out; the assert below pins it to READY.
        AppRunner.waitFor(() -> AppUpdateManager.INSTANCE.getState().getValue().getStage().compareTo(UpdateStage.READY) >= 0);
        System.out.println("update state: " + AppUpdateManager.INSTANCE.getState().getValue());
        assertEquals(UpdateStage.READY, AppUpdateManager.INSTANCE.getState().getValue().getStage());

        // the user taps the "ready" notification; the app asks for unknown sources, the user allows them and comes back
        shadowOf(about).clearNextStartedActivities(); // the notifications request that the download asked for
        NotificationManager notifications = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification ready = shadowOf(notifications).getAllNotifications().get(0);
        // Rebuilds AboutActivity from the notification's pending intent, as a tap would, and takes
        // it through create, start and resume.
        ActivityController<AboutActivity> tapped = Robolectric.buildActivity(AboutActivity.class, shadowOf(ready.contentIntent).getSavedIntent()).setup();
        AppRunner.waitFor(() -> shadowOf(tapped.get()).peekNextStartedActivity() != null);
        // Installs from unknown sources are not yet allowed, so the page first sends the user to
        // that setting.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(tapped.get()).getNextStartedActivity().getAction());
        shadowOf(about.getPackageManager()).setCanRequestPackageInstalls(true);
        // Pausing and resuming stands for returning from Settings; the resumed page checks again
        // and now starts the installer with the APK MIME type.
        tapped.pause().resume();
        AppRunner.waitFor(() -> shadowOf(tapped.get()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(tapped.get()).getNextStartedActivity().getType());
        // the title bar's Back shows and closes the page
        AppRunner.shown(about.findViewById(R.id.ll_back_layer)).performClick();
        // Back on the title bar is expected to finish the first About page, not the one the
        // notification opened.
        assertTrue(about.isFinishing());
    }

    @Test
    public void aDownloadWhoseServerNeverAnswersFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free loopback port. With a backlog of 1 the connection
        // is queued and accepted, but nothing is ever read or written, so the download's read can
        // only time out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/app.apk";
            AppUpdateInfo info = new AppUpdateInfo("Telmeno", "1.1", "", url, 213L, "0123456789abcdef0123456789abcdef");
            // Queues the service start exactly as the update dialog's download does, without going
            // through the screens.
            ApkDownloadService.Companion.start(app, info);
            Intent download = shadowOf(app).getNextStartedService();
            while (!download.getComponent().getClassName().equals(ApkDownloadService.class.getName())) {
                download = shadowOf(app).getNextStartedService();
            }
            Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
            // the read timeout is 30 s; waitFor allows 60 s
            AppRunner.waitFor(() -> AppUpdateManager.INSTANCE.getState().getValue().getStage() == UpdateStage.FAILED);
        }
        System.out.println("update state: " + AppUpdateManager.INSTANCE.getState().getValue());
        // The socket is closed by the end of the try block; the stage must still be FAILED.
        assertEquals(UpdateStage.FAILED, AppUpdateManager.INSTANCE.getState().getValue().getStage());
        // The manager is process-wide: back to idle, so the next test's About page offers "Check for updates"
        AppUpdateManager.INSTANCE.update(app, new UpdateState());
    }
}
