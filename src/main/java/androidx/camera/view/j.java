/*
 * Defers one of four single-argument calls on preview and camera-controller objects as a Runnable,
 * holding the target in c and its argument in b.
 */
package androidx.camera.view;

/**
 * Runnable whose work is selected by {@link #a}.
 */
public final class j implements java.lang.Runnable {
    public final int a;
    public final Object c;
    public final Object b;

    public j(Object target, Object argument, int kind) {
        this.a = kind;
        this.c = target;
        this.b = argument;
    }


    @Override
    public final void run() {
        // Kinds 0 to 2 handle surface requests and frame updates; kind 3 or any other value passes
        // b as a CameraSelector to CameraController.d.
        switch (this.a) {
            case 0:
                androidx.camera.view.PreviewView$1.a((androidx.camera.view.PreviewView$1) this.c, (androidx.camera.core.SurfaceRequest) this.b);
                break;
            case 1:
                androidx.camera.view.TextureViewImplementation.c((androidx.camera.view.TextureViewImplementation) this.c, (androidx.camera.core.SurfaceRequest) this.b);
                break;
            case 2:
                androidx.camera.view.TextureViewImplementation$1.a((androidx.camera.view.PreviewView.OnFrameUpdateListener) this.c, (android.graphics.SurfaceTexture) this.b);
                break;
            default:
                androidx.camera.view.CameraController.d((androidx.camera.view.CameraController) this.c, (androidx.camera.core.CameraSelector) this.b);
                break;
        }
    }
}
