/*
 * Robolectric tests of app start-up, each driving screens through AppRunner, which launches
 * activities and runs the main looper. They check that the splash screen hands over to the main
 * screen with its home icons, that the application's init tasks all report completion in the log,
 * and that the my tab's restore-defaults dialog can be cancelled without side effects.
 */
package com.telmeno.telmeno;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashLeadsToMainScreen() throws Exception {
        // Confirms the test runs under the app's own App class, so its onCreate and init tasks
        // have run before any screen starts.
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        // Gives the splash screen time to start the main screen; follow fails if no activity has
        // been started yet.
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        assertFalse(main.isFinishing());
        // Home's "My car" and "My device" buttons show their own icons and are named
        ImageView car = main.findViewById(R.id.iv_my_car), device = main.findViewById(R.id.iv_my_device);
        // Comparing constant states checks that the same drawable resource is shown, since each
        // getDrawable call returns a separate object.
        assertEquals(main.getDrawable(R.drawable.ic_home_my_car).getConstantState(), car.getDrawable().getConstantState());
        assertEquals(main.getDrawable(R.drawable.ic_home_my_devices).getConstantState(), device.getDrawable().getConstantState());
        assertEquals(List.of("My cars", "My device"), List.of(car.getContentDescription().toString(), device.getContentDescription().toString()));
    }

    /** App.onCreate runs every init task it registers; a task logs its name only when its init returned. */
    @Test
    public void appRunsAllItsInitTasks() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof App);
        List<String> finished = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InitTaskRunner")) {
            // The prefix is 23 characters, so "InitTaskRunner runSync Bugly init" leaves "Bugly
            // init"; trim drops any trailing spaces.
            if (item.msg.startsWith("InitTaskRunner runSync ")) finished.add(item.msg.substring(23).trim());
        }
        // The eleven names here plus the base's seven make 18, so any extra, repeated or missing
        // log entry fails the size check.
        String[] appTasks = {"Legacy database migration", "AppInitTask init", "RoomFixInitTask init", "Global Init",
                "DownloadInitTask init", "Bugly init", "TelmenoSDK init", "ScreenAdapter init", "GSYVideoPlayer init",
                "LoadSir", "SmartRefresh"};
        for (String task : appTasks) assertTrue(task + " did not finish: " + finished, finished.contains(task));
        // BaseApplication's own seven tasks run first.
        assertEquals(finished.toString(), 7 + appTasks.length, finished.size());
    }

    /** A base dialog in a screen: the my tab's "Restore default settings" asks first, and Cancel keeps everything. */
    @Test
    public void restoreDefaultsAsksInADialog() throws Exception {
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        AppRunner.clickText(main, main.getString(R.string.mine));
        // The menu's last rows lie below the screen: scroll down as a user would.
        androidx.recyclerview.widget.RecyclerView menu = main.findViewById(R.id.recyclerView);
        // Scrolling to the last item lays out the restore row, so clickText can find it among the
        // visible texts.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppRunner.idle(100);
        AppRunner.clickText(main, main.getString(R.string.restore_default_settings));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.telmeno.baselibrary.base.dialog.BaseDialog && dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_dialog_message_message);
        assertEquals(main.getString(R.string.tip_revert_default_settings), message.getText().toString());
        // Cancel must close the dialog without finishing the main screen.
        dialog.findViewById(R.id.tv_dialog_message_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
