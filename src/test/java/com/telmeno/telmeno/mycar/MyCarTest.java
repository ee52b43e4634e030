/*
 * Drives the app from its splash screen to My car, adds a car with a name and VIN, then opens that
 * car's page in edit mode. There it checks the field titles, that the VIN field is disabled while
 * the name field stays editable, and that the three selectors stand one below the other. My car is
 * built on its own controller so the test can pause and resume it in place of pressing Back.
 */
package com.telmeno.telmeno.mycar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.mycar.activity.MyCarActivity;
import com.telmeno.telmeno.ui.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the app's start: My car -> Add car with a VIN, then the car's page -> Edit: every field has its title, the saved VIN stays read-only. */
@RunWith(RobolectricTestRunner.class)
public class MyCarTest {
    @Test
    public void savedVinIsReadOnlyWhenEditing() throws Exception {
        AppRunner.startStandIns();
        Activity splash = AppRunner.launch(SplashActivity.class, null);
        AppRunner.idle(500);
        Activity main = AppRunner.follow(splash);
        AppRunner.shown(main.findViewById(R.id.iv_my_car)).performClick();
        // Kept as a controller, not followed, so that the return from Add car can be played by
        // pausing and resuming this screen.
        ActivityController<MyCarActivity> myCar = Robolectric.buildActivity(MyCarActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppRunner.clickText(myCar.get(), "Add car");
        Activity add = AppRunner.follow(myCar.get());
        field(add, R.id.ewt_car_name).setText("Golf");
        field(add, R.id.ewt_vin).setText("WVWZZZ1KZ7W012345");
        add.findViewById(R.id.btn_confirm).performClick();
        // The add page closes only once its confirm has run, so the car exists before My car is
        // shown again.
        AppRunner.waitFor(add::isFinishing);

        Activity list = myCar.pause().resume().get(); // Back to My car
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains("Golf"));
        AppRunner.clickText(list, "Golf");
        Activity car = AppRunner.follow(list);
        // The car's page fills its fields after it opens; waiting for the saved VIN keeps the edit
        // checks from running on empty fields.
        AppRunner.waitFor(() -> field(car, R.id.ewt_vin).getText().toString().equals("WVWZZZ1KZ7W012345"));
        View menu = car.findViewById(R.id.right_iv_icon);
        assertTrue("the menu icon shows", menu.isShown() && menu.getWidth() > 0);
        menu.performClick();
        // Gives the menu time to show its entries before the edit entry is tapped by its text.
        AppRunner.idle(300);
        AppRunner.clickText(car, car.getString(R.string.look_car_edit));
        AppRunner.show("look-car-edit", car);
        assertTrue(AppRunner.visibleTexts(car).containsAll(List.of("Model", "Car name", "Vehicle identification number", "Fuel type", "Vehicle type", "Model year")));
        assertFalse("a saved VIN stays read-only", field(car, R.id.ewt_vin).isEnabled());
        assertTrue(field(car, R.id.ewt_car_name).isEnabled());
        int fuel = car.findViewById(R.id.swt_fuel_type).getTop(), type = car.findViewById(R.id.swt_vehicle_type).getTop();
        assertTrue("the selectors stand one below the other", fuel < type && type < car.findViewById(R.id.swt_year_type).getTop());
    }

    /**
     * Returns the EditText found within the view with this id, which is where the typed text
     * lives.
     */
    private static EditText field(Activity activity, int id) {
        return AppRunner.findView(activity.findViewById(id), EditText.class, false);
    }
}
