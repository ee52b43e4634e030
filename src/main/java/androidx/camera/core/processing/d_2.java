/*
 * Keeps one object and two ints and hands them on, in the order target, paddingStart, paddingEnd,
 * to a surface-processor resolver, a media analytics event or a window-insets listener, depending
 * on which interface method is called. The caller decides which interface an instance serves, and
 * target must be the type that method casts to: processor, event time or margin layout params.
 */
package androidx.camera.core.processing;

import android.view.View;
import android.view.ViewGroup;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.google.android.material.search.SearchView;

/**
 * Shared callback that forwards a captured object and two int values to whichever
 * interface method is invoked.
 */
public final class d_2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event, OnApplyWindowInsetsListener {
    public final Object target;
    public final int paddingEnd;
    public final int paddingStart;

    /**
     * The constructor takes paddingStart before paddingEnd, and every method forwards them in that
     * same order.
     */
    public d_2(Object target, int paddingStart, int paddingEnd) {
        this.target = target;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.e((DefaultSurfaceProcessor) this.target, this.paddingStart, this.paddingEnd, completer);
    }

    @Override
    public void invoke(Object obj) {
        // The listener being notified is appended last, after the three stored values.
        DefaultAnalyticsCollector.b0((AnalyticsListener.EventTime) this.target, this.paddingStart, this.paddingEnd, (AnalyticsListener) obj);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets returned come straight from the forwarded call, which also receives the view
        // and the incoming insets.
        return SearchView.b((ViewGroup.MarginLayoutParams) this.target, this.paddingStart, this.paddingEnd, view, windowInsetsCompat);
    }
}
