package com.telmeno.telmeno.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telmeno.sdk.Telmeno;
import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.telmeno.TelmenoSDK;
import com.telmeno.telmeno.ui.mydevice.activity.FirmwareUpgradeActivity;
import com.telmeno.telmeno.ui.main.MainActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.adapter.AdapterServer;

/**
 * From the app's start with the adapter stand-in presenting a "Telmeno 7000" (serial SIM-ADAPTER-0002, firmware
 * 01.00.000): the connect screen connects it, the home shows the special functions, the engine inspection list its
 * entries, My device the adapter and its menu (device info, sleep time, firmware upgrade), and the connect screen's
 * Disconnect ends the link once; its Connect device connects the adapter again, round after round.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {
    @Test
    public void connectsAndServesTheAdapterFromTheStart() throws Exception {
        AdapterServer adapter = AdapterServer.start(0);
        String port = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        System.setProperty("telmeno.adapter.model", "Telmeno 7000");
        try {
            MainActivity main = AppRunner.connectFromStart();
            AppRunner.show("home-7000", main);
            assertTrue(AppRunner.visibleTexts(main).contains(main.getString(R.string.title_special_functions)));
            AppRunner.clickText(main, main.getString(R.string.title_engine_inspection));
            Activity list = AppRunner.follow(main);
            AppRunner.waitFor(() -> AppRunner.visibleTexts(list).containsAll(List.of(main.getString(R.string.dtc_scan), "EVAP test", "Vehicle info")));

            AppRunner.shown(main.findViewById(R.id.iv_my_device)).performClick();
            Activity devices = AppRunner.follow(main);
            AppRunner.waitFor(() -> AppRunner.visibleTexts(devices).contains("Telmeno 7000"));
            AppRunner.clickText(devices, "Telmeno 7000");
            Activity menu = AppRunner.follow(devices);
            // The title bar's Delete asks first; Cancel keeps the device
            AppRunner.shown(menu.findViewById(R.id.right_iv_icon)).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.report_delete_confirm), ((TextView) ask.findViewById(R.id.tv_dialog_message_message)).getText().toString());
            ask.findViewById(R.id.tv_dialog_message_cancel).performClick();
            AppRunner.clickText(menu, main.getString(R.string.device_info));
            Activity info = AppRunner.follow(menu);
            AppRunner.show("device-info", info);
            assertTrue(AppRunner.visibleTexts(info).containsAll(List.of("SIM-ADAPTER-0002", "v01.00.000")));

            // Sleep time: a typed 300 is refused as the screen checks (1..254); 30 minutes is answered and stored
            AppRunner.clickText(menu, main.getString(R.string.sleep_time));
            Activity sleep = AppRunner.follow(menu);
            sleep.findViewById(R.id.ll_custom_time).performClick();
            Dialog custom = ShadowDialog.getLatestDialog();
            ((EditText) custom.findViewById(R.id.et_dialog_input)).setText("300");
            custom.findViewById(R.id.tv_dialog_message_confirm).performClick();
            assertEquals(main.getString(R.string.sleep_time_tip1), toast());
            sleep.findViewById(R.id.radioButton5).performClick();
            AppRunner.waitFor(sleep::isFinishing);
            assertEquals(main.getString(R.string.set_success), toast());
            assertEquals(30, adapter.sleepMinutes());

            // Firmware upgrade with the 7000's image that the app ships among its assets
            AppRunner.clickText(menu, main.getString(R.string.upgrade_bin));
            ActivityController<FirmwareUpgradeActivity> upgradeScreen = Robolectric.buildActivity(FirmwareUpgradeActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
            Activity upgrade = upgradeScreen.get();
            AppRunner.waitFor(() -> AppRunner.visibleTexts(upgrade).contains("01.00.000") && upgrade.findViewById(R.id.btn_upgrade).isShown());
            assertTrue(AppRunner.visibleTexts(upgrade).contains("New version: 01.01.012"));
            AppRunner.show("firmware-upgrade", upgrade);
            // the title, the current version and its state, the new version and Upgrade stand one below the other
            int[] order = {R.id.title_bar, R.id.tv_firmware_version, R.id.tv_firmware_version_state, R.id.tv_new_firmware_version, R.id.btn_upgrade};
            for (int i = 1; i < order.length; i++) {
                View above = upgrade.findViewById(order[i - 1]), below = upgrade.findViewById(order[i]);
                int[] top = new int[2], next = new int[2];
                above.getLocationOnScreen(top);
                below.getLocationOnScreen(next);
                assertTrue(upgrade.getResources().getResourceEntryName(order[i]) + " overlaps the view above", top[1] + above.getHeight() <= next[1]);
            }
            upgrade.findViewById(R.id.btn_upgrade).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
            AppRunner.waitFor(() -> AppRunner.visibleTexts(upgrade).contains(main.getString(R.string.already_latest_version)));
            AppRunner.show("upgraded", upgrade);
            Dialog done = ShadowDialog.getLatestDialog();
            assertEquals("Firmware upgraded", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
            done.findViewById(R.id.btn_confirm).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());
            upgradeScreen.pause().stop().destroy(); // the system closes the finished screen

            // Disconnect, offered on the connect screen in manual connection mode (Me -> Device settings)
            AppRunner.clickText(main, main.getString(R.string.mine));
            AppRunner.clickText(main, main.getString(R.string.device_settings));
            AppRunner.follow(main).findViewById(R.id.rb_manual_operation).performClick();
            AppRunner.clickText(main, main.getString(R.string.homepage));
            main.findViewById(R.id.iv_bluetooth_state).performClick();
            Activity connect = AppRunner.follow(main);
            // After the upgrade the screen reads the device info again: the adapter reports its new firmware
            AppRunner.waitFor(() -> AppRunner.visibleTexts(connect).containsAll(List.of("01.01.012", main.getString(R.string.bt_disconnect))));
            AtomicInteger disconnects = new AtomicInteger();
            Telmeno.OnTelmenoListener counter = (cmd, data) -> {
                if (cmd == 203) disconnects.incrementAndGet();
                return null;
            };
            TelmenoSDK.INSTANCE.registerOnTelmenoListener(counter);
            AppRunner.clickText(connect, main.getString(R.string.bt_disconnect));
            AppRunner.waitFor(() -> AppRunner.visibleTexts(connect).contains(main.getString(R.string.connect_device)));
            AppRunner.idle(1000);
            TelmenoSDK.INSTANCE.removeOnTelmenoListener(counter);
            AppRunner.show("disconnected", connect);
            assertEquals(1, disconnects.get());
            assertFalse(AppRunner.visibleTexts(connect).contains("SIM-ADAPTER-0002"));
            assertTrue(AppRunner.visibleTexts(connect).contains("Connect the adapter manually"));

            // Connect device scans for the adapter and connects it again, round after round
            for (int round = 0; round < 5; round++) {
                AppRunner.clickText(connect, main.getString(R.string.connect_device));
                AppRunner.waitFor(() -> AppRunner.visibleTexts(connect).containsAll(List.of("SIM-ADAPTER-0002", main.getString(R.string.bt_disconnect))));
                AppRunner.idle(500);
                AppRunner.clickText(connect, main.getString(R.string.bt_disconnect));
                AppRunner.waitFor(() -> AppRunner.visibleTexts(connect).contains(main.getString(R.string.connect_device)));
                AppRunner.idle(500);
            }
        } finally {
            System.setProperty("telmeno.adapter.port", port);
            System.clearProperty("telmeno.adapter.model");
            adapter.stop();
        }
    }

    /** The text of the latest tip, a toast with the app's own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return AppRunner.findView(toast.getView(), TextView.class, false).getText().toString();
    }
}
