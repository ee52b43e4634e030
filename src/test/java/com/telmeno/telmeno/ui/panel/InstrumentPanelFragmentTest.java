/*
 * Adds the six dashboard panels to one host activity, detaches and reattaches them all, then
 * recreates the host and taps each panel. The test checks its results on InstrumentPanelViewModel,
 * taken from the host activity's ViewModelProvider: its connect/disconnect LiveData must have no
 * observers between the detach and the attach, and after recreation its hide/show value must hold
 * the index of the panel just tapped.
 */
package com.telmeno.telmeno.ui.panel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelFiveFragment;
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelFourFragment;
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelOneFragment;
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelSixFragment;
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelThreeFragment;
import com.telmeno.telmeno.ui.panel.fragment.InstrumentPanelTwoFragment;
import com.telmeno.telmeno.ui.panel.viewmodel.InstrumentPanelViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The six dashboard panels, as the dashboard's pager holds them: their views come and go, and the system recreates them. */
@RunWith(RobolectricTestRunner.class)
public class InstrumentPanelFragmentTest {
    @Test
    public void panelsDropTheirObserversWithTheirViewsAndKeepTheirPositionOnRecreation() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        List<Fragment> panels = List.of(InstrumentPanelOneFragment.Companion.newInstance(0), InstrumentPanelTwoFragment.Companion.newInstance(1),
                InstrumentPanelThreeFragment.Companion.newInstance(2), InstrumentPanelFourFragment.Companion.newInstance(3),
                InstrumentPanelFiveFragment.Companion.newInstance(4), InstrumentPanelSixFragment.Companion.newInstance(5));
        FragmentTransaction add = fragments.beginTransaction();
        // Each panel is tagged panel0 to panel5; after recreation those tags are the only way to
        // reach the panels, because the list still holds the old instances.
        for (int i = 0; i < panels.size(); i++) add.add(android.R.id.content, panels.get(i), "panel" + i);
        // commitNow runs the add synchronously, so every panel has its view before the detach
        // below.
        add.commitNow();
        // with their views gone (as a pager drops them), no panel observes the shared view model any more
        FragmentTransaction detach = fragments.beginTransaction();
        for (Fragment panel : panels) detach.detach(panel);
        detach.commitNow();
        // Fetched from the activity's store, so it is the activity-scoped instance rather than one
        // of its own.
        InstrumentPanelViewModel model = new ViewModelProvider(screen.get()).get(InstrumentPanelViewModel.class);
        assertFalse(model.getConnectDisconnectLivData().hasObservers());
        FragmentTransaction attach = fragments.beginTransaction();
        for (Fragment panel : panels) attach.attach(panel);
        attach.commitNow();
        // recreated by the system (rotation), a tap on each panel still names that panel
        screen.recreate();
        // recreate builds a new activity; the view model store is kept across that, so this lookup
        // returns the retained model.
        model = new ViewModelProvider(screen.get()).get(InstrumentPanelViewModel.class);
        for (int i = 0; i < panels.size(); i++) {
            // Panel i was built with newInstance(i), so tapping, say, panel3 must leave 3 in the
            // hide/show LiveData.
            screen.get().getSupportFragmentManager().findFragmentByTag("panel" + i).requireView().performClick();
            assertEquals(Integer.valueOf(i), model.getHideShowingLivData().getValue());
        }
    }
}
