/*
 * Holds the arguments for one deferred call and performs that call when run. The constructor used
 * decides which call it is. The completer form sets kind 0, and run passes completer, value, flag
 * and future to Futures.h. The recorder form sets kind 1, and run passes recorder, surface
 * request, timebase and flag to Recorder.k.
 */
package androidx.camera.core.impl.utils.futures;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class d_2 implements Runnable {
    /** Selects which call run() forwards to: 0 completes a future, 1 hands a surface to the recorder. */
    public final int kind;
    public final boolean callRecordSubscribeFunction;
    public final Object stepName;
    public final Object owner;
    /**
     * Holds the ListenableFuture for kind 0 and the Timebase for kind 1, and run casts it to
     * match.
     */
    public final Object tracksMap;

    public d_2(Recorder recorder, SurfaceRequest surfaceRequest, Timebase timebase, boolean callRecordSubscribeFunction) {
        this.kind = 1;
        this.owner = recorder;
        this.stepName = surfaceRequest;
        this.tracksMap = timebase;
        this.callRecordSubscribeFunction = callRecordSubscribeFunction;
    }

    public d_2(CallbackToFutureAdapter.Completer completer, Object value, boolean callRecordSubscribeFunction, ListenableFuture future) {
        this.kind = 0;
        this.owner = completer;
        this.stepName = value;
        this.callRecordSubscribeFunction = callRecordSubscribeFunction;
        this.tracksMap = future;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Futures.h((CallbackToFutureAdapter.Completer) this.owner, this.stepName, this.callRecordSubscribeFunction, (ListenableFuture) this.tracksMap);
                return;
            // Any kind other than 0 lands here, so this branch fits only instances built with the
            // recorder constructor.
            default:
                Recorder.k((Recorder) this.owner, (SurfaceRequest) this.stepName, (Timebase) this.tracksMap, this.callRecordSubscribeFunction);
                return;
        }
    }
}
