/*
 * Runnable that hands a stored Consumer and Surface to one of three static SurfaceRequest methods
 * when run, so the call can be queued on an executor. Kind 0 calls f, kind 1 calls e and any other
 * kind calls i, each with the same two values unchanged.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.core.util.Consumer;

public final class x implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Surface surface;

    public x(Consumer consumer, Surface surface, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Surface surface = this.surface;
                SurfaceRequest.f(consumer, surface);
                return;
            }
            case 1:
                SurfaceRequest.e(consumer, surface);
                return;
            default:
                SurfaceRequest.i(consumer, surface);
                return;
        }
    }
}
