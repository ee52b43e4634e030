/*
 * Handles help-icon clicks inside the item children of SpecialCarMenuMultiLevelFragment's lists.
 * The caseId set at construction selects either the root list's help handler or the next-level
 * list's help handler. The adapter, view and position are forwarded to a static method on the
 * fragment.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarMenuMultiLevelChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final int caseId;
    public final SpecialCarMenuMultiLevelFragment fragment;

    public SpecialCarMenuMultiLevelChildClickListener(SpecialCarMenuMultiLevelFragment specialCarMenuMultiLevelFragment, int i) {
        this.caseId = i;
        this.fragment = specialCarMenuMultiLevelFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.caseId) {
            case 0:
                SpecialCarMenuMultiLevelFragment.onRootHelpClick(this.fragment, baseQuickAdapter, view, i);
                return;
            // Only caseId 0 selects the root help handler; every other value, including values
            // meant for other lists, goes to the next-level one.
            default:
                SpecialCarMenuMultiLevelFragment.onNextLevelHelpClick(this.fragment, baseQuickAdapter, view, i);
                return;
        }
    }
}
