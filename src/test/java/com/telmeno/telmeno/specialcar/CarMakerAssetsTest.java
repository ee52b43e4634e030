package com.telmeno.telmeno.specialcar;

import static com.telmeno.telmeno.AppRunner.clickText;
import static com.telmeno.telmeno.AppRunner.follow;
import static com.telmeno.telmeno.AppRunner.idle;
import static com.telmeno.telmeno.AppRunner.launch;
import static com.telmeno.telmeno.AppRunner.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.model.CarMakerBean;
import com.telmeno.telmeno.ui.mycar.activity.MyCarActivity;
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarBrandLocalListActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Car makers (makerIDJson.txt) and the vehicle lists (VehicleList*.txt) as the app's screens use them. */
@RunWith(RobolectricTestRunner.class)
public class CarMakerAssetsTest {

    /** My car, add car, brand: the brand screen lists the makers and hands back the maker's ID from the file. */
    @Test
    public void selectBrandGivesMakerId() throws Exception {
        AppRunner.startStandIns();
        Activity myCar = launch(MyCarActivity.class, new Intent());
        clickText(myCar, "Add car");
        Activity addCar = follow(myCar);
        addCar.findViewById(R.id.swt_brand).findViewById(R.id.ll_content).performClick();
        idle(100);
        Intent request = shadowOf(addCar).peekNextStartedActivity();
        Activity brands = follow(addCar);
        List<String> shown = waitFor(brands, "Harley-Davidson");
        System.out.println("brands: " + shown);
        assertTrue(shown.contains("Honda") && shown.contains("Yamaha") && shown.contains("Kymco"));

        clickText(brands, "Honda");
        Intent result = shadowOf(brands).getResultIntent();
        CarMakerBean maker = result.getParcelableExtra("result_intent", CarMakerBean.class);
        assertEquals("Honda", maker.getName());
        assertEquals(2, maker.getMakerId());
        shadowOf(addCar).receiveResult(request, Activity.RESULT_OK, result);
        idle(100);
        assertTrue(visibleTexts(addCar).contains("Honda"));
    }

    /**
     * Brand-specific diagnostics: the local brand list names each brand and its sub-brands from the vehicle lists. Opened
     * as the system opens it (create to resume in one go), its onResume replaces the load its onCreate started; run task
     * by task, the page never shows the replaced load's raw brand tags.
     */
    @Test
    public void brandListShowsVehicleListNames() throws Exception {
        Activity list = Robolectric.buildActivity(SpecialCarBrandLocalListActivity.class, new Intent()).create().start().postCreate(null).resume().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> shown;
        long end = System.currentTimeMillis() + 2000;
        do {
            if (looper.getNextScheduledTaskTime().isZero()) Thread.sleep(5); else looper.runOneTask();
            shown = laidOut(list);
            assertFalse(shown.toString(), shown.contains("For VW"));
        } while (System.currentTimeMillis() < end || !shown.contains("Install") && System.currentTimeMillis() < end + 15000);
        System.out.println("special brands: " + shown);
        assertTrue(shown.contains("Volkswagen, Audi, Skoda"));
        assertTrue(shown.contains("For Toyota") && shown.contains("Toyota, Lexus"));
        assertTrue(shown.contains("For Mitsubishi"));
    }

    /** Waits (as a user would) until the screen shows the text; returns what it shows. */
    private static List<String> waitFor(Activity activity, String text) throws InterruptedException {
        AppRunner.waitFor(() -> laidOut(activity).contains(text));
        return visibleTexts(activity);
    }

    /** What the screen shows once laid out (on a tall screen). */
    private static List<String> laidOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return visibleTexts(activity);
    }
}
