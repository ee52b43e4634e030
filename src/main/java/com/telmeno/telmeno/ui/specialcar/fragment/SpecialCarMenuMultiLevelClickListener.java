/*
 * Dispatches whole-item clicks from the three lists in SpecialCarMenuMultiLevelFragment: root,
 * content and next level. Each list gets its own instance with a different caseId. Clicks go to a
 * static fragment handler together with the adapter, the view and the clicked position.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarMenuMultiLevelClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int caseId;
    public final SpecialCarMenuMultiLevelFragment fragment;

    public SpecialCarMenuMultiLevelClickListener(SpecialCarMenuMultiLevelFragment specialCarMenuMultiLevelFragment, int i) {
        this.caseId = i;
        this.fragment = specialCarMenuMultiLevelFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.caseId) {
            case 0:
                SpecialCarMenuMultiLevelFragment.onRootItemClick(this.fragment, baseQuickAdapter, view, i);
                return;
            case 1:
                SpecialCarMenuMultiLevelFragment.onContentItemClick(this.fragment, baseQuickAdapter, view, i);
                return;
            // Every caseId from 2 upward, and any negative value, goes to the next-level handler,
            // so there is no rejection of unexpected ids.
            default:
                SpecialCarMenuMultiLevelFragment.onNextLevelItemClick(this.fragment, baseQuickAdapter, view, i);
                return;
        }
    }
}
