/*
 * Serves three callback interfaces from three stored objects, forwarding each callback to a static
 * preview or stream-state method. Which slot holds which object depends on the constructor, and
 * each method casts the slots its own way. An instance therefore works only for the callbacks that
 * its construction matched.
 */
package androidx.camera.view;

public final class f_2 implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, androidx.camera.core.SurfaceRequest.TransformationInfoListener, androidx.camera.view.PreviewViewImplementation.OnSurfaceNotInUseListener {
    public final Object b;
    public final Object a;
    public final Object c;

    /**
     * Stores the callback in b and the observer in a, the reverse of the parameter order, which is
     * the layout onSurfaceNotInUse reads.
     */
    public f_2(androidx.camera.view.PreviewView$1 callback, androidx.camera.view.PreviewStreamStateObserver observer, androidx.camera.core.impl.CameraInternal camera) {
        this.b = callback;
        this.a = observer;
        this.c = camera;
    }

    /**
     * Stores the arguments in order. attachCompleter expects an observer, a CameraInfo and a List
     * here. onTransformationInfoUpdate expects a callback, a camera and a SurfaceRequest.
     */
    public f_2(Object first, Object second, Object third) {
        this.a = first;
        this.b = second;
        this.c = third;
    }


    @Override
    public final Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return androidx.camera.view.PreviewStreamStateObserver.a((androidx.camera.view.PreviewStreamStateObserver) this.a, (androidx.camera.core.CameraInfo) this.b, (java.util.List) this.c, completer);
    }

    @Override
    public final void onSurfaceNotInUse() {
        androidx.camera.view.PreviewStreamStateObserver previewStreamStateObserver = (androidx.camera.view.PreviewStreamStateObserver) this.a;
        androidx.camera.core.impl.CameraInternal cameraInternal = (androidx.camera.core.impl.CameraInternal) this.c;
        androidx.camera.view.PreviewView$1.b((androidx.camera.view.PreviewView$1) this.b, previewStreamStateObserver, cameraInternal);
    }

    @Override
    public final void onTransformationInfoUpdate(androidx.camera.core.SurfaceRequest.TransformationInfo info) {
        androidx.camera.core.impl.CameraInternal cameraInternal = (androidx.camera.core.impl.CameraInternal) this.b;
        androidx.camera.core.SurfaceRequest surfaceRequest = (androidx.camera.core.SurfaceRequest) this.c;
        androidx.camera.view.PreviewView$1.c((androidx.camera.view.PreviewView$1) this.a, cameraInternal, surfaceRequest, info);
    }
}
