/*
 * Routes each scroll-change callback to one of four static handlers picked by an integer kind. The
 * stored target goes first and the five scroll arguments pass through unchanged, so one listener
 * class can serve a floating image view and three fragments.
 */
package app.listener;

import android.view.View;

import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarAutoScan3310Fragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarAutoScanFragment;
import com.telmeno.telmeno.ui.specialcar.fragment.SpecialCarMenuRootFragment;
import com.telmeno.telmeno.widget.button.CustomFloatingImageView;

/**
 * 带序号的委派适配器，统一承载若干
 * {@link View.OnScrollChangeListener}，以各自接收者为 `this`。
 */
public final class ScrollChangeDispatcher implements View.OnScrollChangeListener {
    /**
     * Selects the handler. Only 0, 1 and 2 have their own branches, and every other value,
     * negative included, falls to the default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Target comes before kind here. The pair must match, because onScrollChange casts target to
     * the type that kind selects, and a mismatch throws ClassCastException on the first scroll.
     */
    public ScrollChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (kind) {
            case 0:
                CustomFloatingImageView.handleScrollChange((CustomFloatingImageView) target, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
            case 1:
                SpecialCarAutoScan3310Fragment.onResultViewScrolled((SpecialCarAutoScan3310Fragment) target, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
            case 2:
                SpecialCarAutoScanFragment.onResultScrollChange((SpecialCarAutoScanFragment) target, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
            default:
                SpecialCarMenuRootFragment.onRootScrollChanged((SpecialCarMenuRootFragment) target, scrollView, scrollX, scrollY, oldScrollX, oldScrollY);
                return;
        }
    }
}
