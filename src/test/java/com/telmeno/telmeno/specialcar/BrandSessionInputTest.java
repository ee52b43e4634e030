package com.telmeno.telmeno.specialcar;

import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.widget.view.SearchLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.adapter.AdapterServer;

/**
 * From the app's start, a brand session and a user's plain input in it: the menu's search for "Read", as the entries
 * are written, lists the entries with it; Cancel on the data stream's channel editor closes it. A class of its own:
 * a second brand session in BrandDiagnosisTest's process does not reach the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BrandSessionInputTest {
    private Activity session;

    @Test
    public void menuSearchAndChannelEditorCancel() throws Exception {
        AdapterServer adapter = AdapterServer.start(0);
        String sharedPort = System.getProperty("telmeno.adapter.port");
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        try {
            session = AppRunner.openBrandSession();
            waitFor(() -> dialog() == null && visibleTexts(session).containsAll(List.of("Data stream", "Recorded systems")));
            EditText search = ((SearchLayout) shown(R.id.search_layout)).getSearchEdit();
            search.setText("Read");
            waitFor(() -> texts().containsAll(List.of("Read fault codes", "Read all sensors")) && !texts().contains("Data stream"));
            search.setText("");
            waitFor(() -> texts().contains("Data stream"));
            AppRunner.clickText(session, "Data stream");
            waitFor(() -> shown(R.id.btn_channel) != null && texts().contains("Engine RPM"));
            AppRunner.shown(shown(R.id.btn_channel)).performClick();
            waitFor(() -> dialog() != null && texts().contains(session.getString(R.string.enter_channel)));
            dialog().findViewById(R.id.tv_dialog_message_cancel).performClick();
            waitFor(() -> dialog() == null);
            AppRunner.idle(500);
            assertTrue("the channel editor should stay closed after Cancel", dialog() == null);
        } finally {
            adapter.stop();
            System.setProperty("telmeno.adapter.port", sharedPort);
        }
    }

    /** The shown view with this id in the session's dialog or screen, or null. */
    private View shown(int id) {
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
    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        texts(top(), texts);
        return texts;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private View top() {
        return (dialog() != null ? dialog().getWindow() : session.getWindow()).getDecorView();
    }

    /** The session's dialog on top, if one shows. */
    private Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != session) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == session) top = d;
        }
        return top;
    }
}
