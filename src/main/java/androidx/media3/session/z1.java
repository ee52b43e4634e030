/*
 * Pairs an ImmutableList with a selector so one instance can act as a value-returning session task
 * or a remote-controller task. Each run overload checks its own set of cases and forwards the list
 * and its arguments.
 */
package androidx.media3.session;

import com.google.common.collect.ImmutableList;

public final class z1 implements MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask {
    public final int a;
    public final ImmutableList b;

    public z1(ImmutableList immutableList, int i) {
        this.a = i;
        this.b = immutableList;
    }

    @Override // androidx.media3.session.MediaSessionStub.SessionTask
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int i) {
        // Only 2 and 3 match here, so any other selector, 0 included, reaches C.
        switch (this.a) {
            case 2:
                return MediaSessionStub.K(this.b, mediaSessionImpl, controllerInfo, i);
            case 3:
                return MediaSessionStub.t(this.b, mediaSessionImpl, controllerInfo, i);
            default:
                return MediaSessionStub.C(this.b, mediaSessionImpl, controllerInfo, i);
        }
    }

    @Override // androidx.media3.session.MediaSessionImpl.RemoteControllerTask
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // Only 0 matches here, so 2 and 3 fall to the default. For example, new z1(list, 3) calls
        // MediaSessionStub.t from the other run but MediaSessionImpl.a from this one.
        switch (this.a) {
            case 0:
                MediaSessionImpl.F(this.b, controllerCb, i);
                return;
            default:
                MediaSessionImpl.a(this.b, controllerCb, i);
                return;
        }
    }
}
