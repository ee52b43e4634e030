/*
 * Handles child-view clicks for three fragment types through a single field typed as
 * SpecialCarBaseFragment. The caseId chosen at construction decides both which static handler runs
 * and which concrete type the stored fragment is cast to. The adapter, view and position are
 * forwarded untouched.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarBaseChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int caseId;
    public final SpecialCarBaseFragment fragment;

    public SpecialCarBaseChildClickListener(SpecialCarBaseFragment specialCarBaseFragment, int i) {
        this.caseId = i;
        this.fragment = specialCarBaseFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The caseId and the fragment must match. Case 0 needs a SpecialCarMenuRootFragment, case
        // 1 a SpecialCarSFDUnlockFragment, and every other value a SpecialCarSpecialFuncFragment.
        // A mismatch throws ClassCastException on the first click.
        switch (this.caseId) {
            case 0:
                SpecialCarMenuRootFragment.handleItemChildClick((SpecialCarMenuRootFragment) this.fragment, baseQuickAdapter, view, i);
                return;
            case 1:
                SpecialCarSFDUnlockFragment.onFunctionButtonClick((SpecialCarSFDUnlockFragment) this.fragment, baseQuickAdapter, view, i);
                return;
            default:
                SpecialCarSpecialFuncFragment.onItemChildClick((SpecialCarSpecialFuncFragment) this.fragment, baseQuickAdapter, view, i);
                return;
        }
    }
}
