/*
 * Carries a target and two ints, which run passes as target, currentValue, baseValue to one of
 * three static calls chosen by kind: a SurfaceEdge call, a CameraController call or an immediate
 * toast.
 */
package androidx.camera.core.processing;

import androidx.camera.view.CameraController;

import com.telmeno.baselibrary.widget.toast.TipsToast;

import kotlin.jvm.functions.Function0;

public final class n implements Runnable {
    public final int baseValue;
    public final int currentValue;
    public final Object target;
    /** Selects which call run() forwards to. */
    public final int kind;

    /**
     * The argument order is target, currentValue, baseValue, kind, with the kind given last.
     */
    public n(Object target, int currentValue, int baseValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.currentValue = currentValue;
        this.baseValue = baseValue;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SurfaceEdge.c((SurfaceEdge) this.target, this.currentValue, this.baseValue);
                return;
            case 1:
                CameraController.c((CameraController) this.target, this.currentValue, this.baseValue);
                return;
            // Every kind other than 0 and 1 shows the toast, with target treated as a Function0.
            default:
                TipsToast.showTipsNow((Function0) this.target, this.currentValue, this.baseValue);
                return;
        }
    }
}
