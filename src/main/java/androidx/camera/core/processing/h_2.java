/*
 * Captures a target and two arguments, then routes them into one of four callback shapes: a
 * surface-processor future resolver, a transport critical section, an image-picker key-value
 * callback or a PayPal result callback. Only attachCompleter reads kind. The other methods ignore
 * it and cast the fields directly, so the caller must build each instance with field types
 * matching the interface it will be used as. Every method keeps target, firstArg and secondArg in
 * positional order, followed by any callback arguments.
 */
package androidx.camera.core.processing;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.telmeno.telmeno.ui.help.viewmodel.HelpFeedBackViewModel;
import com.telmeno.telmeno.ui.order.pay.PayPalChannelHandler;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.paypal.android.paypalpayments.PayPalClient;
import com.paypal.android.paypalpayments.PayPalPresentAuthChallengeResult;
import com.paypal.android.paypalpayments.PayPalResultCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;

public final class h_2 implements CallbackToFutureAdapter.Resolver, OnKeyValueResultCallbackListener, PayPalResultCallback, SynchronizationGuard.CriticalSection {
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;
    /** Selects which surface processor attachCompleter() forwards to. */
    public final int kind;

    public h_2(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 0:
                return DefaultSurfaceProcessor.i((DefaultSurfaceProcessor) this.target, (DynamicRange) this.firstArg, (Map) this.secondArg, completer);
            // Any kind other than 0 routes to the dual processor. Both branches expect firstArg to
            // be a DynamicRange and secondArg a Map.
            default:
                return DualSurfaceProcessor.i((DualSurfaceProcessor) this.target, (DynamicRange) this.firstArg, (Map) this.secondArg, completer);
        }
    }

    @Override
    public Object execute() {
        TransportContext context = (TransportContext) this.firstArg;
        // Here firstArg must be a TransportContext and secondArg an EventInternal, and the result
        // of the scheduler call is returned unchanged.
        return DefaultScheduler.a((DefaultScheduler) this.target, context, (EventInternal) this.secondArg);
    }

    @Override
    public void onCallback(String fileId, String value) {
        // The three stored objects go first, as a Function1, an ArrayList and a ConcurrentHashMap,
        // with the callback's file id and value last.
        HelpFeedBackViewModel.handleKeyValueResult((Function1) this.target, (ArrayList) this.firstArg, (ConcurrentHashMap) this.secondArg, fileId, value);
    }

    @Override
    public void onPayPalResult(PayPalPresentAuthChallengeResult result) {
        // In this case target is a String rather than the object acted on. The handler and client
        // follow it, then the result.
        PayPalChannelHandler.handlePresentAuthChallengeResult((String) this.target, (PayPalChannelHandler) this.firstArg, (PayPalClient) this.secondArg, result);
    }
}
