/*
 * Runnable that defers one of six static calls so it can be posted and run later. Each call takes
 * a stored target and one argument. The kind fixed at construction selects the call, and target
 * and argument are cast to that call's parameter types only when run executes.
 */
package androidx.camera.core;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class a_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public a_2(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 are matched exactly. Any other value, not just 5, runs Preview.b, whose
        // casts need target to be a Preview and argument a CameraInternal.
        switch (kind) {
            case 0:
                AndroidImageReaderProxy.b((AndroidImageReaderProxy) target, (ImageReaderProxy.OnImageAvailableListener) argument);
                return;
            case 1:
                CameraX.b((CameraX) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            case 2:
                ImageAnalysis.a((SafeCloseImageReaderProxy) target, (SafeCloseImageReaderProxy) argument);
                return;
            case 3:
                MetadataImageReader.a((MetadataImageReader) target, (ImageReaderProxy.OnImageAvailableListener) argument);
                return;
            case 4:
                Preview.c((Preview.SurfaceProvider) target, (SurfaceRequest) argument);
                return;
            default:
                Preview.b((Preview) target, (CameraInternal) argument);
                return;
        }
    }
}
