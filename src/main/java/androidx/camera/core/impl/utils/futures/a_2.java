/*
 * Stores two objects and a long when constructed and replays them into one of three callback
 * interfaces: a future resolver, a media listener-set event, or a transport synchronization
 * critical section. Each interface method casts the stored fields to the types that method needs.
 * An instance therefore works only for the interface whose types match what was passed in, and a
 * mismatch fails with ClassCastException when that method is invoked.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared callback that forwards two captured objects and a long value to whichever
 * interface method is invoked.
 */
public final class a_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, SynchronizationGuard.CriticalSection {
    public final long delay;
    public final Object source;
    public final Object target;

    public a_2(Object source, Object target, long delay) {
        this.source = source;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Passes source as the future, target as the scheduled executor and delay unchanged,
        // followed by the completer that the adapter supplies.
        return Futures.d((ListenableFuture) this.source, (ScheduledExecutorService) this.target, this.delay, completer);
    }

    @Override
    public Object execute() {
        TransportContext context = (TransportContext) this.target;
        return Uploader.g((Uploader) this.source, context, this.delay);
    }

    @Override
    public void invoke(Object obj) {
        AnalyticsListener listener = (AnalyticsListener) obj;
        // Here the event time is taken from source, and target is passed on uncast as a plain
        // object.
        DefaultAnalyticsCollector.u((AnalyticsListener.EventTime) this.source, this.target, this.delay, listener);
    }
}
