package com.telmeno.telmeno.specialcar;

import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static com.telmeno.telmeno.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the app's start, connected to a "Telmeno 3210Pro": the BMW session's Service reset -> the oil service's help
 * opens the video the server holds for that function (cmd 419, OIL_RESET) under the entry's video name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HelpVideoTest {
    @Test
    public void serviceResetHelpShowsTheFunctionsVideo() throws Exception {
        Activity session = AppRunner.openBrandSession();
        waitFor(() -> visibleTexts(session).contains("Service reset"));
        AppRunner.clickText(session, "Service reset");
        waitFor(() -> visibleTexts(session).stream().anyMatch(t -> t.startsWith("Oil service: ")));
        session.findViewById(R.id.root_iv_help).performClick();
        Activity video = AppRunner.next(session);
        AppRunner.show("help-video", video);
        assertEquals(System.getProperty("telmeno.backend.url") + "/video/OIL_RESET.mp4", video.getIntent().getStringExtra("videoPath"));
        assertTrue(visibleTexts(video).contains("Oil service reset"));
    }
}
