package com.telmeno.telmeno.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.help.activity.UserHelpActivity;
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * User help pages: from the help list a user picks a device, then a topic; the FAQ and the connection guide
 * load from their HTML assets (user_help/…, English, Android 12+ variants) and the document screen shows their text.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAssetsTest {

    @Test
    public void helpDocumentsLoadFromAssets() throws Exception {
        Activity list = AppRunner.launch(UserHelpActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), UserHelpActivity.class));
        String device = AppRunner.visibleTexts(list).stream().filter(t -> t.contains("3310")).findFirst().orElse(null);
        assertNotNull("the help list shows no 3310 device: " + AppRunner.visibleTexts(list), device);
        AppRunner.clickText(list, device);
        Activity topics = AppRunner.follow(list);

        String faq = openDocument(topics, "FAQ");
        assertTrue(faq, faq.contains("Frequently asked questions") && faq.contains("Nearby devices permission"));

        String guide = openDocument(topics, "Connect device");
        assertTrue(guide, guide.contains("OBD-II port") && guide.contains("Read Codes"));
    }

    /** Taps the topic, opens the document screen and returns the text of the page its web view loaded. */
    private static String openDocument(Activity topics, String topic) throws Exception {
        // The user scrolls the topic list to the topic first (FAQ is the last row).
        RecyclerView rows = topics.findViewById(R.id.rv_user_help_type);
        for (int i = 0; i < rows.getAdapter().getItemCount() && !AppRunner.visibleTexts(topics).contains(topic); i++) {
            rows.scrollToPosition(i);
            AppRunner.idle(100);
        }
        AppRunner.clickText(topics, topic);
        Activity page = AppRunner.follow(topics);
        assertEquals(CommonWebViewActivity.class, page.getClass());
        AppRunner.idle(500);
        WebView webView = AppRunner.findView(page.getWindow().getDecorView(), WebView.class, false);
        assertNotNull("no web view on the document screen", webView);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertNotNull(topic + ": the web view loaded no page", loaded);
        assertEquals("file:///android_asset/user_help/", loaded.baseUrl);
        String body = loaded.data.substring(loaded.data.indexOf("<body>"));
        String text = Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT).toString();
        System.out.println("== " + topic + " (" + AppRunner.visibleTexts(page) + "): " + text);
        return text;
    }
}
