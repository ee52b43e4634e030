/*
 * Forwards touch events to one of three static handlers chosen by kind, passing the stored target
 * first. The handler's boolean is returned as is, so it decides whether Android treats the touch
 * as consumed.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import com.telmeno.telmeno.widget.button.CustomFloatingImageView;
import com.telmeno.baselibrary.widget.editText.ClearEditText;
import com.king.camera.scan.BaseCameraScan;

/**
 * 带序号的委派适配器，统一承载若干
 * {@link android.view.View.OnTouchListener}，以各自接收者为 `this`。
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kinds 0 and 1 are matched exactly, and any other value reaches the ClearEditText branch.
        // Each branch casts target, so a target of the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                return CustomFloatingImageView.handleTouch((CustomFloatingImageView) target, view, event);
            case 1:
                return BaseCameraScan.b((BaseCameraScan) target, view, event);
            default:
                return ClearEditText.handleClearTouch((ClearEditText) target, view, event);
        }
    }
}
