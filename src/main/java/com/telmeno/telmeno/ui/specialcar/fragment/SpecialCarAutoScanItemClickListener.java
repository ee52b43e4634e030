/*
 * Serves two different item-click roles inside SpecialCarAutoScanFragment and picks between them
 * by the caseId given at construction. One role is for fault-button items and the other for
 * scan-result items. The adapter, the clicked view and the item position are passed unchanged to a
 * static handler on the fragment.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public final class SpecialCarAutoScanItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int caseId;
    public final SpecialCarAutoScanFragment fragment;

    public SpecialCarAutoScanItemClickListener(SpecialCarAutoScanFragment specialCarAutoScanFragment, int i) {
        this.caseId = i;
        this.fragment = specialCarAutoScanFragment;
    }

    @Override // com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
    public final void onClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (this.caseId) {
            case 0:
                SpecialCarAutoScanFragment.onFaultButtonItemClick(this.fragment, baseQuickAdapter, view, i);
                return;
            // Every caseId except 0 goes to the scan-result handler, so only 0 selects the
            // fault-button path.
            default:
                SpecialCarAutoScanFragment.onScanResultItemClick(this.fragment, baseQuickAdapter, view, i);
                return;
        }
    }
}
