package com.telmeno.telmeno.specialcar;

import static com.telmeno.telmeno.AppRunner.next;
import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.baselibrary.databinding.WidgetTipsToastBinding;
import com.telmeno.baselibrary.helper.ActivityManager;
import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.main.MainActivity;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandLocalListActivity;
import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.adapter.AdapterServer;

/**
 * From the app's start, connected to a brand-diagnostics adapter: Diagnosis -> For BMW (downloaded) -> a model
 * opens the session; each menu entry opens its screen with what the simulated car holds (codes P0133, P0171
 * stored and P0300 pending, VIN 5TESTCAR7LZ000042, calibration IDs SIMCAL-0001-ECU1 and SIMCAL-0002-ECU1, CVN 1A2B3C4D, freeze frame at
 * 2150 rpm), the screens of the other UI types open with the car's values and return to the menu, and clearing the
 * codes clears them. A car of its own (clearing changes it); a screen tall enough for the whole menu. The system scan's
 * report, saved for the car chosen, says "Faults found" and each of its cards "Fault code" above the code, then
 * "Code definition:" and "Code status:" before their values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrandDiagnosisTest {
    Activity session;

    @Test
    public void sessionScreensAnswerFromTheCar() throws Exception {
        AdapterServer adapter = AdapterServer.start(0);
        String sharedPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        try {
            session = AppRunner.openBrandSession();
            open("Read fault codes", "P0133 ", "P0171 ");
            confirm();
            open("Vehicle version", "5TESTCAR7LZ000042", "SIMCAL-0001-ECU1", "SIMCAL-0002-ECU1", "1A2B3C4D");
            tap("Fault codes");
            shows("P0300");
            back();
            open("Data stream", "Engine RPM", "Live data");
            // Next shows the data items' next channel, Prev the first again
            press(R.id.btn_next_ch);
            shows("CH\uFF1A2", "Absolute throttle position");
            press(R.id.btn_pre_ch);
            shows("CH\uFF1A1", "Engine RPM");
            tap("Live data");
            tap("Freeze frame");
            shows("P0171", "2150");
            back();
            open("Special function", "Engine RPM: ", "Engine coolant temperature: ");
            back();
            open("Service reset", "Oil service: ");
            session.findViewById(R.id.executeButton).performClick();
            shows("Oil service reset: ", " -> 0 km");
            confirm();
            shows("Oil service: 0 km");
            back();
            open("Auto scan");
            tap("Deep scan");
            shows("Number of faults3");
            session.findViewById(R.id.aswm_fl_fault_detail).performClick();
            Activity codes = next(session);
            waitFor(() -> visibleTexts(codes).contains("P0300"));
            AppRunner.clickText(codes, "P0171");
            Activity code = next(codes);
            waitFor(() -> visibleTexts(code).contains("System Too Lean (Bank 1)"));
            // Back leaves the 3210 Pro's scan result for its start, and then the scan
            back();
            shows("Quick scan");
            back();
            open("Module scan", "Number of faults3");
            back();
            // The car that connecting added, with the VIN read from the car
            open("VIN input", "My Car0");
            // With a car saved the list shows without the add fields; the Add car tab shows them. A VIN of 10 characters
            // is refused; a new name with a 17-character VIN adds the car and hands it on.
            assertTrue(shown(R.id.etCarName) == null && shown(R.id.etVin) == null);
            tap("Add car");
            ((EditText) shown(R.id.etVin)).setText("1HGCM82633");
            press(R.id.btnConfirm);
            assertEquals(session.getString(R.string.add_car_please_vin_len_limit), WidgetTipsToastBinding.bind(ShadowToast.getLatestToast().getView()).tipToastTxt.getText().toString());
            ((EditText) shown(R.id.etCarName)).setText("Second car");
            ((EditText) shown(R.id.etVin)).setText("1HGCM82633A004352");
            press(R.id.btnConfirm);
            shows("VIN entered: 1HGCM82633A004352", "The VINs differ.");
            confirm();
            // The list: picking a car hands it on
            open("VIN input", "My Car0", "Second car");
            tap("My Car0");
            dialog().findViewById(R.id.btnConfirm).performClick();
            shows("The VINs match.");
            confirm();
            open("Fault code lookup", "e.g. P0420");
            AppRunner.findView(dialog().getWindow().getDecorView(), EditText.class, true).setText("p0300");
            confirm();
            shows("P0300: Random/Multiple Cylinder Misfire Detected", "Pending in the vehicle.");
            confirm();
            open("Read all sensors", "Engine RPM: ", "Vehicle speed sensor: ");
            confirm();
            open("Idle test", "Engine speed over 3 s: ");
            confirm();
            otherScreens();
            // The system scan's result clears the car's codes: the page, scanned again, shows none
            open("System scan", "Number of faults3");
            tap("Clear codes");
            waitFor(() -> visibleTexts(session).contains("Powertrain") && !visibleTexts(session).contains("Number of faults3"));
            AppRunner.show("brand-system-scan-cleared", session);
            back();
            open("Clear fault codes", "Fault codes cleared.");
            confirm();
            open("Read fault codes", "No fault codes stored.");
            confirm();
            // Back from the menu ends the session. The message box closes on OK at once and the menu under it stays on
            // the screen; Back goes to the page that the engine shows, so it waits until that is the menu again.
            SpecialCarTestViewModel vm = new ViewModelProvider((ComponentActivity) session).get(SpecialCarTestViewModel.class);
            waitFor(() -> dialog() == null && vm.getCurSpecialCarCommonBean().getValue() != null
                    && Integer.valueOf(1001).equals(vm.getCurSpecialCarCommonBean().getValue().getData().getUt()));
            back();
            waitFor(session::isFinishing);
            // Back on the brand list under it leads Home: Diagnosis report -> My Car0 -> Brand diagnosis reports; the
            // oldest, the first system scan's, holds the car's codes
            Activity brands = stacked(SpecialCarBrandLocalListActivity.class);
            ((ComponentActivity) brands).getOnBackPressedDispatcher().onBackPressed();
            waitFor(brands::isFinishing);
            Activity list = via(via(via(stacked(MainActivity.class), "Diagnosis report"), "My Car0"), "Brand diagnosis reports");
            RecyclerView rows = AppRunner.findView(list.getWindow().getDecorView(), RecyclerView.class, true);
            waitFor(() -> rows.getChildCount() == 3);
            AppRunner.shown(rows.getChildAt(2)).performClick();
            Activity report = next(list);
            waitFor(() -> visibleTexts(report).contains("P0133"));
            AppRunner.show("brand-report", report);
            List<String> texts = visibleTexts(report);
            assertTrue(texts.toString(), texts.contains("Faults found") && texts.get(texts.indexOf("Fault code") + 1).equals("P0133"));
            // The card's labels end with a colon before their values
            assertTrue("P0133's card should read \"Code definition:O2 Sensor ...\" and \"Code status:Stored\": " + texts,
                    texts.containsAll(List.of("Code definition:O2 Sensor Circuit Slow Response (Bank 1, Sensor 1)", "Code status:Stored")));
        } finally {
            adapter.stop();
            System.setProperty("telmeno.adapter.port", sharedPort);
        }
    }

    /**
     * The screens of the other UI types, each from its entry with the car's values and back to the menu: the systems
     * menu (1018), the data items chosen (1010) streamed (1019), all of them by range (1020), the dashboard (1022), SFD
     * unlock (1008 prompt, 2003 help, 1025: its shared link, its help video, a token read from a picked picture, which
     * the car's gateway refuses), the connector picture (1015), the VIN recorded (2001) and its scanned systems (2002).
     */
    private void otherScreens() throws Exception {
        open("System menu", "Powertrain: 3 fault codes", "Network: 0 fault codes");
        tap("Powertrain: 3 fault codes");
        waitFor(() -> !texts().contains("Chassis: 0 fault codes"));
        tap("Pending codes");
        shows("P0300 Random/Multiple Cylinder Misfire Detected");
        confirm();
        back();
        back();
        open("Select data items", "Engine RPM", "Vehicle speed sensor");
        tap("Engine RPM");
        shown(R.id.btn_confirm).performClick();
        waitFor(() -> texts().contains("rpm") && !texts().contains("Vehicle speed sensor"));
        back();
        open("Engine data", "Absolute throttle position", "km/h");
        back();
        open("Dashboard", "Vehicle speed sensor", "Battery voltage");
        tap("Vehicle information");
        shows("VIN: 5TESTCAR7LZ000042");
        confirm();
        open("SFD unlock", "SFD gateway of VIN 5TESTCAR7LZ000042: keep the ignition on (battery ");
        shown(R.id.tv_message_confirm).performClick();
        shows("Seed", "Gateway", "5TESTCAR7LZ000042");
        String seed = texts().get(texts().indexOf("Seed") + 1);
        tap("Share link");
        waitFor(() -> shown(R.id.btnShare) != null);
        shown(R.id.btnShare).performClick();
        Intent shared = shadowOf(session).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("CARVIN=5TESTCAR7LZ000042&Brand=BMW&SysName=Gateway&Seed=" + seed));
        press(R.id.right_iv_icon);
        tap(session.getString(R.string.function_description));
        waitFor(() -> shadowOf(session).peekNextStartedActivity() != null);
        assertTrue(shadowOf(session).getNextStartedActivity().getStringExtra("videoPath").endsWith("/video/SFD_UNLOCK.mp4"));
        // Each of the screen's buttons is as wide as the screen: the user swipes to the next one
        ((RecyclerView) shown(R.id.rvButtons)).scrollToPosition(1);
        tap("Unlock with token");
        shown(R.id.btnChooseGallery).performClick();
        // The run stands in for the gallery: the user picks a photo of the token's QR code
        Uri photo = Uri.parse("content://media/external/images/media/42");
        byte[] png = qrPicture("TK-7F3A9C21");
        shadowOf(session.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png));
        shadowOf(session).receiveResult(shadowOf(session).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(() -> "TK-7F3A9C21".contentEquals(((TextView) shown(R.id.etToken)).getText()));
        shown(R.id.btnScanConfirm).performClick();
        shows("The SFD gateway refused token TK-7F3A9C21: 7F 27 35 (invalid key)");
        confirm();
        open("Connector location");
        waitFor(() -> shown(R.id.picture_view_pager) != null);
        shown(R.id.tv_message_confirm).performClick();
        shows("The adapter is on the diagnostic connector: AUTO, ISO 9141-2, battery ");
        confirm();
        // A system scan records the car's systems for the current car, which VIN input made My Car0
        open("System scan", "Number of faults3");
        back();
        open("Recorded systems", "VIN 5TESTCAR7LZ000042 recorded.", "Powertrain: 3 fault codes", "Network: 0 fault codes");
        confirm();
    }

    /** A PNG of a QR code of the text, as a photo of it is. */
    private static byte[] qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The app's screen of this class, from its stack of screens. */
    private static Activity stacked(Class<?> type) {
        return ActivityManager.INSTANCE.getAllActivity().stream().filter(type::isInstance).findFirst().get();
    }

    /** Waits until the screen shows the text, taps it as a user does and returns the screen that opens. */
    private static Activity via(Activity from, String text) throws Exception {
        waitFor(() -> find(from.getWindow().getDecorView(), text, null) != null);
        AppRunner.shown(find(from.getWindow().getDecorView(), text, null));
        AppRunner.clickText(from, text);
        return next(from);
    }

    /** The shown view with this id in the session's dialog or screen, or null. */
    View shown(int id) {
        List<View> found = new ArrayList<>();
        collect(top(), id, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** The texts the session's dialog or screen shows. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        find(top(), null, texts);
        return texts;
    }

    /** Taps the menu entry, once the menu shows, and waits until the session shows each text. */
    private void open(String entry, String... texts) throws Exception {
        waitFor(() -> dialog() == null && visibleTexts(session).containsAll(List.of(entry, "Recorded systems")));
        tap(entry);
        shows(texts);
    }

    /** Waits until the session's screen or dialog shows a text containing each of these; saves the screen. */
    private void shows(String... wanted) throws Exception {
        waitFor(() -> {
            List<String> texts = new ArrayList<>();
            find(top(), null, texts);
            for (String w : wanted) if (texts.stream().noneMatch(t -> t.contains(w))) return false;
            return true;
        });
        if (wanted.length > 0) AppRunner.show("brand-" + wanted[0].replaceAll("\\W", ""), session);
    }

    /** Waits until the session's dialog, or else its screen, shows the text, and taps it as a user does. */
    private void tap(String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(top(), text, null)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppRunner.idle(300);
    }

    /** Waits until the view with this id shows, with a size, and taps it. */
    private void press(int id) throws Exception {
        waitFor(() -> shown(id) != null);
        AppRunner.shown(shown(id)).performClick();
        AppRunner.idle(300);
    }

    /** Waits for the session's dialog and taps its confirm button. */
    private void confirm() throws Exception {
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_dialog_message_confirm) != null);
        dialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        AppRunner.idle(300);
    }

    private void back() {
        ((ComponentActivity) session).getOnBackPressedDispatcher().onBackPressed();
    }

    private View top() {
        return (dialog() != null ? dialog().getWindow() : session.getWindow()).getDecorView();
    }

    /** The session's dialog on top, if one shows. */
    Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != session) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == session) top = d;
        }
        return top;
    }

    /** The shown view whose text is text (collecting the shown texts into out, if given). */
    private static View find(View v, String text, List<String> out) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            if (out != null) out.add(((TextView) v).getText().toString());
            if (((TextView) v).getText().toString().equals(text)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text, out);
            if (f != null) return f;
        }
        return null;
    }
}
