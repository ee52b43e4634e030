/*
 * Handles checked-state changes on compound buttons for two receivers, chosen by the caseId given
 * at construction: TestActivity's home-loop toggle, or a Chip. The receiver is stored as a
 * KeyEvent.Callback and cast back in each call.
 */
package com.telmeno.telmeno.ui.test;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class TestChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int caseId;
    public final KeyEvent.Callback callback;

    public TestChipCheckedListener(KeyEvent.Callback callback, int i) {
        this.caseId = i;
        this.callback = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.caseId) {
            case 0:
                TestActivity.onHomeLoopChanged((TestActivity) this.callback, compoundButton, z);
                return;
            // Any caseId other than 0 casts the stored callback to Chip and passes the chip, the
            // button and the new checked state to Chip.a. A non-Chip receiver throws
            // ClassCastException.
            default:
                Chip.a((Chip) this.callback, compoundButton, z);
                return;
        }
    }
}
