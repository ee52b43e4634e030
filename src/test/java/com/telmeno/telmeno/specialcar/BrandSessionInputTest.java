package com.telmeno.telmeno.specialcar;

import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.view.SearchLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.adapter.AdapterServer;

/**
 * From the app's start, a brand session and a user's plain input in it: the menu's search for "Read", as the entries
 * are written, lists the entries with it; Cancel on the data stream's channel editor closes it. A class of its own:
 * a second brand session in BrandDiagnosisTest's process does not reach the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrandSessionInputTest {
    /** BrandDiagnosisTest's lookups in the session's dialog or screen. */
    private final BrandDiagnosisTest brand = new BrandDiagnosisTest();

    @Test
    public void menuSearchAndChannelEditorCancel() throws Exception {
        AdapterServer adapter = AdapterServer.start(0);
        String sharedPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        try {
            Activity session = brand.session = AppRunner.openBrandSession();
            waitFor(() -> brand.dialog() == null && visibleTexts(session).containsAll(List.of("Data stream", "Recorded systems")));
            EditText search = ((SearchLayout) brand.shown(R.id.search_layout)).getSearchEdit();
            search.setText("Read");
            waitFor(() -> brand.texts().containsAll(List.of("Read fault codes", "Read all sensors")) && !brand.texts().contains("Data stream"));
            search.setText("");
            waitFor(() -> brand.texts().contains("Data stream"));
            AppRunner.clickText(session, "Data stream");
            waitFor(() -> brand.shown(R.id.btn_channel) != null && brand.texts().contains("Engine RPM"));
            AppRunner.shown(brand.shown(R.id.btn_channel)).performClick();
            waitFor(() -> brand.dialog() != null && brand.texts().contains(session.getString(R.string.enter_channel)));
            brand.dialog().findViewById(R.id.tv_dialog_message_cancel).performClick();
            waitFor(() -> brand.dialog() == null);
            AppRunner.idle(500);
            assertTrue("the channel editor should stay closed after Cancel", brand.dialog() == null);
        } finally {
            adapter.stop();
            System.setProperty("telmeno.adapter.port", sharedPort);
        }
    }
}
