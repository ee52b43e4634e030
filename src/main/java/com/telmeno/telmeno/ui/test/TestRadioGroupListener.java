/*
 * Forwards RadioGroup selection changes from screens built on BaseMvvmActivity to static handlers.
 * The caseId set at construction selects one of three TestActivity handlers (prefix, URL
 * environment and one more) or SleepTimeActivity's group handler. The group and the checked id are
 * passed through unchanged.
 */
package com.telmeno.telmeno.ui.test;

import android.widget.RadioGroup;

import com.telmeno.telmeno.ui.mydevice.activity.SleepTimeActivity;
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity;

public final class TestRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
    public final int caseId;
    public final BaseMvvmActivity activity;

    public TestRadioGroupListener(BaseMvvmActivity baseMvvmActivity, int i) {
        this.caseId = i;
        this.activity = baseMvvmActivity;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Cases 0 to 2 cast the activity to TestActivity, so they are only valid when the listener
        // was built for a TestActivity.
        switch (this.caseId) {
            case 0:
                TestActivity.onPrefixChanged((TestActivity) this.activity, radioGroup, i);
                return;
            case 1:
                TestActivity.onUrlEnvChanged((TestActivity) this.activity, radioGroup, i);
                return;
            case 2:
                TestActivity.onUnusedRadioChecked((TestActivity) this.activity, radioGroup, i);
                return;
            // Every caseId from 3 upward, and any negative value, needs a SleepTimeActivity; any
            // other activity makes the cast throw.
            default:
                SleepTimeActivity.onGroupChecked((SleepTimeActivity) this.activity, radioGroup, i);
                return;
        }
    }
}
