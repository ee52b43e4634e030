package com.telmeno.telmeno.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.appupdate.ApkDownloadService;
import com.telmeno.telmeno.appupdate.AppUpdateManager;
import com.telmeno.telmeno.appupdate.UpdateStage;
import com.telmeno.telmeno.ui.setting.activity.AboutActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/** Me -> About us -> Check version: the server has released 1.1, the update dialog offers it, and its download verifies. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void checkVersionOffersTheReleasedVersionAndItsDownloadVerifies() throws Exception {
        AppRunner.startStandIns();
        BackendServer.releaseApp("1.1");
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        AppRunner.clickText(main, main.getString(R.string.mine));
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppRunner.idle(100);
        AppRunner.clickText(main, main.getString(R.string.about_us));
        AboutActivity about = (AboutActivity) AppRunner.follow(main);
        AppRunner.clickText(about, about.getString(R.string.check_update));

        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence message = ((TextView) dialog.findViewById(android.R.id.message)).getText();
        System.out.println("update dialog: " + message);
        assertTrue(message.toString(), message.toString().contains("213 B"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle(100);
        Intent download = shadowOf((Application) about.getApplicationContext()).getNextStartedService();
        while (!download.getComponent().getClassName().equals(ApkDownloadService.class.getName())) {
            download = shadowOf((Application) about.getApplicationContext()).getNextStartedService();
        }
        Robolectric.buildService(ApkDownloadService.class, download).create().startCommand(0, 1);
        AppRunner.waitFor(() -> AppUpdateManager.INSTANCE.getState().getValue().getStage().compareTo(UpdateStage.READY) >= 0);
        System.out.println("update state: " + AppUpdateManager.INSTANCE.getState().getValue());
        assertEquals(UpdateStage.READY, AppUpdateManager.INSTANCE.getState().getValue().getStage());
        assertTrue(ApkDownloadService.Companion.prepareForInstall(about, AppUpdateManager.INSTANCE.getState().getValue().getInfo()));
    }
}
