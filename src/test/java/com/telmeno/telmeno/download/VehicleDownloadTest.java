/*
 * Drives one brand package from install to uninstall. After connecting, the test installs BMW from
 * the brand list and compares the unpacked file with the bytes the bucket serves. It then
 * uninstalls BMW from Downloads and checks the brand list again. The download details screen
 * returns a DownloadInfo as its result, and its URL, unpack path and version feed every later
 * check. openBrandList opens a fresh brand list from the main screen each time, so each check
 * reads the install state anew.
 */
package com.telmeno.telmeno.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.db.download.entity.DownloadInfo;
import com.telmeno.telmeno.ui.download.activity.VehicleModelListActivity;
import com.telmeno.telmeno.ui.main.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Connected to the 3210Pro adapter: Diagnosis -> brand list -> BMW -> confirm; the package comes from the bucket
 * (the stand-in behind setting telmeno.oss.endpoint), lands unpacked with the served bytes, and BMW then shows Installed;
 * Downloads -> BMW shows its one row with the installed version and Uninstall, which gives BMW back its Install
 * and leaves Downloads showing only "No data".
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleDownloadTest {

    @Test
    public void brandPackageLandsWithTheServedBytesAndShowsInstalled() throws Exception {
        MainActivity main = AppRunner.connectFromStart();
        // Android 13 and later needs this permission to post notifications, so it is granted
        // before any download starts.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Activity brands = openBrandList(main);
        AppRunner.clickText(brands, "For BMW");
        // Confirming the dialog starts the download; the details screen finishes itself once done,
        // which the waitFor on isFinishing catches.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        Activity details = AppRunner.follow(brands);
        AppRunner.waitFor(details::isFinishing);
        // The finished screen's result intent carries the DownloadInfo under "result_download".
        DownloadInfo info = shadowOf(details).getResultIntent().getParcelableExtra("result_download");
        System.out.println("installed " + info.getDownloadUrl() + " into " + info.getUncompressPath());

        byte[] served = null;
        try (InputStream in = new URL(System.getProperty("telmeno.oss.endpoint") + "/telmeno/" + info.getDownloadUrl()).openStream();
             ZipInputStream zip = new ZipInputStream(in)) {
            // The loop stops as soon as the entry is read. If the archive has no BMW/BMW.dat,
            // getNextEntry returns null and the next getName call throws, which fails the test.
            for (ZipEntry e = zip.getNextEntry(); served == null; e = zip.getNextEntry()) {
                if (e.getName().equals("BMW/BMW.dat")) served = zip.readAllBytes();
            }
        }
        // The unpacked file must match the served entry byte for byte, found under the unpack path
        // the DownloadInfo reports.
        assertArrayEquals(served, Files.readAllBytes(new File(info.getUncompressPath(), "BMW/BMW.dat").toPath()));

        Activity again = openBrandList(main);
        AppRunner.waitFor(() -> AppRunner.visibleTexts(again).contains(main.getString(R.string.D7000_installed)));
        AppRunner.show("brands-installed", again);

        // Downloads (the list's title-bar icon) -> For BMW: one row, the installed version and Uninstall
        AppRunner.shown(again.findViewById(R.id.right_iv_icon)).performClick();
        // Robolectric does not start activities by itself, so this one is built from the intent
        // the list started. The controller is kept so the test can pause and resume this screen.
        ActivityController<VehicleModelListActivity> downloadsScreen = Robolectric.buildActivity(VehicleModelListActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        Activity downloads = downloadsScreen.get();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(downloads).contains("For BMW"));
        AppRunner.clickText(downloads, "For BMW");
        Activity bmw = AppRunner.next(downloads);
        // Downloads sits paused while the BMW screen covers it; resuming it below stands for the
        // user coming back to it.
        downloadsScreen.pause();
        TextView version = bmw.findViewById(R.id.tvversion);
        AppRunner.waitFor(() -> version.getText().toString().contains(info.getVersion()));
        AppRunner.show("download-details-installed", bmw);
        RecyclerView rows = bmw.findViewById(R.id.arl_recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        ArrayList<View> uninstall = new ArrayList<>();
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches on content description, not label. With one
        // row, the first match is BMW's Uninstall.
        rows.findViewsWithText(uninstall, main.getString(R.string.uninstall), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        uninstall.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        // RESULT_OK from the BMW screen marks the uninstall as done.
        AppRunner.waitFor(() -> shadowOf(bmw).getResultCode() == Activity.RESULT_OK);
        // back on Downloads, the emptied list shows only "No data"
        downloadsScreen.resume();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(downloads).contains(main.getString(R.string.nodata)));
        AppRunner.show("downloads-emptied", downloads);
        assertFalse(AppRunner.visibleTexts(downloads).contains("For BMW"));
        // the brand list offers BMW's Install again
        Activity after = openBrandList(main);
        AppRunner.show("brands-uninstalled", after);
        assertFalse(AppRunner.visibleTexts(after).contains(main.getString(R.string.D7000_installed)));
    }

    private static Activity openBrandList(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_diagnosis).performClick();
        Activity brands = AppRunner.follow(main);
        // The list counts as ready only when the BMW row shows and the loading text is gone, so
        // later checks for Installed read finished state.
        AppRunner.waitFor(() -> AppRunner.visibleTexts(brands).contains("For BMW") && !AppRunner.visibleTexts(brands).contains(main.getString(R.string.loading)));
        return brands;
    }
}
