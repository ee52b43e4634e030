/*
 * Lets one object act for a ListenerSet as both a per-listener event and an iteration-finished
 * event. Each Player.Listener, plus the FlagSet in the second case, goes with the stored instance
 * to a static MediaControllerImplLegacy method.
 */
package androidx.media3.session;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class z0 implements ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    public final MediaControllerImplLegacy a;

    public z0(MediaControllerImplLegacy impl) {
        this.a = impl;
    }

    @Override
    public void invoke(Object obj) {
        MediaControllerImplLegacy.p(this.a, (Player.Listener) obj);
    }

    @Override
    public void invoke(Object obj, FlagSet flagSet) {
        MediaControllerImplLegacy.u(this.a, (Player.Listener) obj, flagSet);
    }
}
