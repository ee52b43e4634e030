package com.telmeno.telmeno.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.telmeno.baselibrary.databinding.WidgetTipsToastBinding;
import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.databinding.ActivityHelpFeedBackBinding;
import com.telmeno.telmeno.ui.help.activity.HelpFeedBackActivity;
import com.telmeno.telmeno.ui.mycar.activity.AddCarDetailActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/** Feedback from the "Me" tab with two pictures picked in the system picker: both reach the server with the feedback, the page thanks the user and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall phone: the form leaves the picture grid room on screen
public class FeedbackTest {

    @Test
    public void feedbackArrivesWithItsPictures() throws Exception {
        AppRunner.startStandIns();
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        AppRunner.clickText(main, main.getString(R.string.mine));
        AppRunner.clickText(main, "Feedback");
        HelpFeedBackActivity feedback = (HelpFeedBackActivity) AppRunner.follow(main);
        ActivityHelpFeedBackBinding b = feedback.getMBinding();
        b.emailEditText.setText("driver@example.com");
        b.problemDescTitle.setContent("Check engine light after a cold start");

        // One-click import opens Select car, whose title-bar Add car opens the add-car page
        b.oneClickImportButton.performClick();
        Activity select = AppRunner.follow(feedback);
        AppRunner.shown(select.findViewById(R.id.right_iv_icon)).performClick();
        assertEquals(AddCarDetailActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());

        b.photoRecyclerView.getChildAt(0).performClick(); // the "+" cell opens the picker
        Intent request = shadowOf(feedback).peekNextStartedActivityForResult().intent;
        ClipData picked = ClipData.newRawUri("", picture(feedback, "red", Color.RED));
        picked.addItem(new ClipData.Item(picture(feedback, "blue", Color.BLUE)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(feedback).receiveResult(request, Activity.RESULT_OK, result);
        AppRunner.waitFor(() -> b.screenshotNumText.getText().toString().contains("2/5"));

        b.submitButton.performClick();
        AppRunner.waitFor(() -> BackendServer.feedbackPictures().size() == 2 || ShadowToast.getLatestToast() != null);
        AppRunner.show("feedback", feedback);
        List<byte[]> pictures = BackendServer.feedbackPictures();
        assertEquals(2, pictures.size());
        Bitmap first = BitmapFactory.decodeByteArray(pictures.get(0), 0, pictures.get(0).length);
        Bitmap second = BitmapFactory.decodeByteArray(pictures.get(1), 0, pictures.get(1).length);
        assertEquals(Color.RED, first.getPixel(10, 10));
        assertEquals(Color.BLUE, second.getPixel(10, 10));
        // the user is thanked and the page closes, so the same feedback can't be sent twice
        AppRunner.waitFor(feedback::isFinishing);
        CharSequence tip = WidgetTipsToastBinding.bind(ShadowToast.getLatestToast().getView()).tipToastTxt.getText();
        assertEquals(feedback.getString(R.string.feedback_success_tip), tip.toString());
    }

    /** A picture in the phone's gallery, as the picker hands it over. */
    private static Uri picture(Activity activity, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getExternalFilesDir("Pictures"), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(activity, "com.telmeno.telmeno.provider", file);
    }
}
