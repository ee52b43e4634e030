package com.telmeno.telmeno.specialcar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandLocalListActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Brand-specific diagnostics: the brand list screen that opens the flow lists the supported brands. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarBrandsTest {

    @Test
    public void brandListShowsBrands() throws Exception {
        // The entry screen of the flow: the local brand list
        Activity activity = Robolectric.buildActivity(SpecialCarBrandLocalListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The brands load in a coroutine (vehicle data is read off the main thread).
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);

        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        List<String> rows = new ArrayList<>();
        collect(list, rows);
        System.out.println("brand list: " + count + " brands; shown: " + rows);
        assertTrue("no brands listed", count > 0);
        assertTrue("no brand rows shown", !rows.isEmpty());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
