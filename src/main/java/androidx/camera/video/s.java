/*
 * Packs one static call and its six arguments into a Runnable so it can be posted and run later.
 * Kind 0 replays a VideoCapture call with a surface edge, camera, config, timebase and flag. Any
 * other kind replays a media-source event dispatch whose Serializable slot holds an IOException.
 */
package androidx.camera.video;

/**
 * Runnable whose work is selected by {@link #a}.
 */
public final class s implements java.lang.Runnable {
    public final int a;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final java.io.Serializable g;
    public final boolean b;

    public s(Object owner, Object listener, Object source, Object config, java.io.Serializable extra, boolean flag, int kind) {
        this.a = kind;
        this.c = owner;
        this.d = listener;
        this.e = source;
        this.f = config;
        this.g = extra;
        this.b = flag;
    }


    @Override
    public final void run() {
        // Fields are cast only here, so each argument must already match its branch's type; b is
        // passed last in both branches.
        switch (this.a) {
            case 0:
                androidx.camera.video.VideoCapture.a((androidx.camera.video.VideoCapture) this.c, (androidx.camera.core.processing.SurfaceEdge) this.d, (androidx.camera.core.impl.CameraInternal) this.e, (androidx.camera.video.impl.VideoCaptureConfig) this.f, (androidx.camera.core.impl.Timebase) this.g, this.b);
                break;
            default:
                androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.f((androidx.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher) this.c, (androidx.media3.exoplayer.source.MediaSourceEventListener) this.d, (androidx.media3.exoplayer.source.LoadEventInfo) this.e, (androidx.media3.exoplayer.source.MediaLoadData) this.f, (java.io.IOException) this.g, this.b);
                break;
        }
    }
}
