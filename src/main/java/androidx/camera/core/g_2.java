/*
 * CallbackToFutureAdapter resolver that, once given the future's completer, forwards it with a
 * stored target and argument to a static method and returns that method's result. Kind 0 pairs a
 * CameraX with a Context for CameraX.c, and any other kind pairs a SurfaceRequest with an
 * AtomicReference for SurfaceRequest.g.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class g_2 implements CallbackToFutureAdapter.Resolver {
    public final int kind;
    public final Object target;
    public final Object argument;

    public g_2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                return CameraX.c((CameraX) this.target, (Context) this.argument, completer);
            default:
                return SurfaceRequest.g((SurfaceRequest) this.target, (AtomicReference) this.argument, completer);
        }
    }
}
