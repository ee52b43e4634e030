/*
 * Forwards every check change in a RadioGroup to SpecialDeviceConnectActivity's static
 * connect-method handler, along with the group and the id of the newly checked button.
 */
package com.telmeno.telmeno.ui.setting.activity;

import android.widget.RadioGroup;

public final class DeviceConnectRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        SpecialDeviceConnectActivity.onConnectMethodChecked(radioGroup, i);
    }
}
