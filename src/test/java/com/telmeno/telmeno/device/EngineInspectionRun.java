package com.telmeno.telmeno.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telmeno.telmeno.AppRunner;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.adapter.AdapterServer;
import stubs.adapter.SimulatedCar;

/**
 * From the app's start, connected through the connect screen (AppRunner.connectFromStart), Engine inspection's
 * entries run on the stand-in car. Each job is a test class of its own, so that each starts the app in a process of
 * its own, as a user's start does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall phone: the 3110 list's entries stand below its live values, and pages show their rows
abstract class EngineInspectionRun {
    private final String sharedPort = System.getProperty("telmeno.adapter.port");
    private AdapterServer adapter;
    Activity list;
    /** The pages opened, closed after the test: an open page would go on answering the next test's commands. */
    final List<ActivityController<Activity>> pages = new ArrayList<>();

    /** Connects a car of its own through an adapter of the given model (null: the default one); opens Engine inspection. */
    void connect(String model, SimulatedCar car, String entry) throws Exception {
        adapter = AdapterServer.start(0, car);
        System.setProperty("telmeno.adapter.port", String.valueOf(adapter.port()));
        if (model != null) System.setProperty("telmeno.adapter.model", model);
        MainActivity main = AppRunner.connectFromStart();
        list = open(main, main.getString(R.string.title_engine_inspection));
        AppRunner.waitFor(() -> AppRunner.visibleTexts(list).contains(entry));
    }

    /** Taps the entry of the given screen and returns the page it opens once that shows the texts. */
    @SuppressWarnings("unchecked")
    Activity open(Activity from, String entry, String... texts) throws Exception {
        AppRunner.clickText(from, entry);
        AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        pages.add(Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup());
        Activity page = pages.get(pages.size() - 1).get();
        AppRunner.waitFor(() -> AppRunner.visibleTexts(page).containsAll(List.of(texts)));
        AppRunner.show(entry.replace(' ', '-'), page);
        return page;
    }

    static int rows(Activity page) {
        return AppRunner.findView(page.getWindow().getDecorView(), RecyclerView.class, true).getAdapter().getItemCount();
    }

    @After
    public void closePagesAndStopCar() throws Exception {
        for (int i = pages.size() - 1; i >= 0; i--) pages.get(i).pause().stop().destroy();
        AppRunner.endCommandLoop();
        adapter.stop();
        System.setProperty("telmeno.adapter.port", sharedPort);
        System.clearProperty("telmeno.adapter.model");
    }
}
