/*
 * InputFilter shared by several text fields: the int fixed at construction picks which static
 * routine decides the replacement text for each edit.
 */
package com.telmeno.telmeno.common.specialcar;

import android.text.InputFilter;
import android.text.Spanned;

import com.telmeno.telmeno.ui.mydevice.activity.SleepTimeActivity;

public final class SpecialCarInputFilter implements InputFilter {

    public final int variableId;

    public SpecialCarInputFilter(int variableId) {
        this.variableId = variableId;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence res = null;
        // 0 selects filterHexInput, 1 filterDecimalInput, and any other value
        // SleepTimeActivity.filterInput; the result is returned unchanged, and under the
        // InputFilter contract a null result keeps the typed text as is.
        switch (this.variableId){
            case 0:
                res = SpecialCarInputHelper.filterHexInput(source, start, end, dest, dstart, dend);
                break;
            case 1:
                res = SpecialCarInputHelper.filterDecimalInput(source, start, end, dest, dstart, dend);
                break;
            default:
                res = SleepTimeActivity.filterInput(source, start, end, dest, dstart, dend);
                break;
        }
        return res;
    }
}
