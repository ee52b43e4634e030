/*
 * Wraps a SessionError as a RemoteControllerTask. run passes the error, the controller callback
 * and its int to the MediaSessionImpl method picked by the selector.
 */
package androidx.media3.session;

public final class y1 implements MediaSessionImpl.RemoteControllerTask {
    public final int a;
    public final SessionError b;

    public y1(int i, SessionError sessionError) {
        this.a = i;
        this.b = sessionError;
    }

    @Override
    public final void run(MediaSession.ControllerCb controllerCb, int i) {
        // 0 selects m, 1 selects r, and any other value selects z.
        switch (a) {
            case 0:
                MediaSessionImpl.m(b, controllerCb, i);
                return;
            case 1:
                MediaSessionImpl.r(b, controllerCb, i);
                return;
            default:
                MediaSessionImpl.z(b, controllerCb, i);
                return;
        }
    }
}
