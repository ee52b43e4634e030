/*
 * Defers one of six scroll-or-refresh actions as a Runnable that callers can post until layout has
 * happened. Actions: scroll an auto-scan result list to an offset or a position, restore a saved
 * page scroll position on a NestedScrollView or a ScrollView, reinflate a fragment's root layout,
 * or hand a picked gallery Uri to the unlock fragment. The target and payload are stored untyped
 * and cast only in run(). The caseId given at construction must match the kinds of objects
 * supplied.
 */
package com.telmeno.telmeno.ui.specialcar.fragment;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.telmeno.telmeno.ui.specialcar.viewmodel.SpecialCarTestViewModel;

import kotlin.Pair;

public final class SpecialCarScrollTask implements Runnable {
    public final int caseId;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, payload, caseId. For example, (nestedScrollView, savedPosition, 2)
     * restores savedPosition on that NestedScrollView when run.
     */
    public SpecialCarScrollTask(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 and 1 both take a kotlin Pair payload but need different fragment targets: 0 a
        // SpecialCarAutoScan3310Fragment, 1 a SpecialCarAutoScanFragment.
        switch (this.caseId) {
            case 0:
                SpecialCarAutoScan3310Fragment$initObservers$7.scrollResultToOffset((SpecialCarAutoScan3310Fragment) this.target, (Pair) this.payload);
                return;
            case 1:
                SpecialCarAutoScanFragment$initObservers$7.scrollResultToPosition((SpecialCarAutoScanFragment) this.target, (Pair) this.payload);
                return;
            case 2:
                SpecialCarTestViewModel.PageScrollPosition pageScrollPosition = (SpecialCarTestViewModel.PageScrollPosition) this.payload;
                SpecialCarBaseFragment.applyScrollPositionToNestedScrollView((NestedScrollView) this.target, pageScrollPosition);
                return;
            case 3:
                SpecialCarTestViewModel.PageScrollPosition pageScrollPosition2 = (SpecialCarTestViewModel.PageScrollPosition) this.payload;
                SpecialCarBaseFragment.applyScrollPositionToScrollView((ScrollView) this.target, pageScrollPosition2);
                return;
            // The target fragment and the FrameLayout payload are both passed to
            // reinflateIfSameRoot, which decides whether anything is reinflated.
            case 4:
                SpecialCarBaseFragment.reinflateIfSameRoot((SpecialCarBaseFragment) this.target, (FrameLayout) this.payload);
                return;
            // Any caseId outside 0 to 4 expects a SpecialCarSFDUnlockFragment target and a Uri
            // payload.
            default:
                Uri uri = (Uri) this.payload;
                SpecialCarSFDUnlockFragment.onGalleryUriReady((SpecialCarSFDUnlockFragment) this.target, uri);
                return;
        }
    }
}
