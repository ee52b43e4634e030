/*
 * Bundles many single-method callbacks from camera, media playback, layout animation, HTTP,
 * logging and list-adapter libraries into one class. Each one forwards its arguments to a static
 * method elsewhere. The int kind fixed at construction picks the target in the methods that switch
 * on it, while the other methods ignore kind and always forward to the same target. The object
 * keeps no state beyond kind, so the caller must choose a kind that matches the interface it hands
 * the instance to.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.utils.RedirectableLiveData;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp3.Mp3Extractor;

import com.telmeno.telmeno.telmeno.TelmenoSDK;
import com.telmeno.telmeno.ui.obd.adapter.FaultScanAdapter;
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarFaultCodeScanAdapter;
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialMenuCommonAdapter;
import com.telmeno.baselibrary.http.manager.HttpManager;
import com.telmeno.sdk.Telmeno;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import java.lang.reflect.Constructor;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;

public final class c_2 implements Function, Interpolator, DebugViewProvider, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, BitmapFactoryImageDecoder.BitmapDecoder, ChunkExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, Telmeno.OnTelmenoLogListener, DefaultRefreshHeaderCreator, DefaultRefreshFooterCreator, BaseMultiItemAdapter.OnItemViewTypeListener, EventListener.Factory {
    /**
     * Selector read by apply, getConstructor, getInterpolation, evaluate and onItemViewType. The
     * values they test do not overlap: 0–2 for apply, 4–9 for getInterpolation, 17 for
     * getConstructor, 19 for evaluate and 24–25 for onItemViewType. Any value outside a method's
     * own cases falls to that method's default branch.
     */
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // Kinds 0 and 1 treat input as a List and kind 2 passes it uncast. Every other kind,
        // including those tested by the other methods, casts input to DynamicRange and returns a
        // new DefaultSurfaceProcessor each call.
        switch (this.kind) {
            case 0:
                return RequestMonitor.b((List) input);
            case 1:
                return ImageCapture.e((List) input);
            case 2:
                return RedirectableLiveData.d(input);
            default:
                return new DefaultSurfaceProcessor((DynamicRange) input);
        }
    }

    /**
     * Ignores kind and casts each listener to Player.Listener, so it can only be dispatched over a
     * ListenerSet of player listeners.
     */
    @Override
    public void invoke(Object listener) {
        ((Player.Listener) listener).onRenderedFirstFrame();
    }

    /**
     * Ignores kind and passes each AnalyticsListener, with the flags gathered during the
     * iteration, to DefaultAnalyticsCollector.
     */
    @Override
    public void invoke(Object listener, FlagSet flagSet) {
        DefaultAnalyticsCollector.n0((AnalyticsListener) listener, flagSet);
    }

    /**
     * OkHttp asks the factory for one EventListener per Call, and the choice is left entirely to
     * HttpManager.
     */
    @Override
    public EventListener create(Call call) {
        return HttpManager.createEventListener(call);
    }

    /**
     * Ignores kind, so the cache key depends only on the DataSpec given to the static helper.
     */
    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheKeyFactory.b(dataSpec);
    }

    /**
     * Ignores kind and forwards all six arguments unchanged and in the same order.
     */
    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
        return MediaParserChunkExtractor.a(trackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public Bitmap decode(byte[] data, int length) {
        return BitmapFactoryImageDecoder.Factory.a(data, length);
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        // Kind 17 selects one constructor lookup and every other kind the other, so two instances
        // of this class can supply different extension constructors.
        switch (this.kind) {
            case 17:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }

    @Override // androidx.media3.common.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return DebugViewProvider.a(width, height);
    }

    @Override
    public float getInterpolation(float f) {
        // Kinds 4 through 9 each select a distinct Transition easing helper, and any other kind,
        // such as 3 or 10, falls back to Transition.b. For example, new
        // c_2(6).getInterpolation(0.5f) returns Transition.f(0.5f).
        switch (this.kind) {
            case 4:
                return Transition.a(f);
            case 5:
                return Transition.h(f);
            case 6:
                return Transition.f(f);
            case 7:
                return Transition.e(f);
            case 8:
                return Transition.c(f);
            case 9:
                return Transition.g(f);
            default:
                return Transition.b(f);
        }
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Kind 19 uses the Id3Decoder frame test and every other kind uses the Mp3Extractor one.
        // Both receive the major version and the four id values unchanged.
        switch (this.kind) {
            case 19:
                return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
            default:
                return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
        }
    }

    /**
     * Ignores kind and relays every SDK log call to TelmenoSDK.onSdkLog with its level character,
     * tag, message and extra text in the same order.
     */
    @Override // com.telmeno.sdk.Telmeno.OnTelmenoLogListener
    public void onLog(char level, String tag, String message, String extra) {
        TelmenoSDK.onSdkLog(level, tag, message, extra);
    }

    @Override // com.chad.library.adapter4.BaseMultiItemAdapter.OnItemViewTypeListener
    public int onItemViewType(int position, List list) {
        // Kinds 24 and 25 pick the two fault-scan resolvers, and any other kind picks the
        // special-menu one. Each resolver gets the position and the whole item list to derive the
        // view type.
        switch (this.kind) {
            case 24:
                return FaultScanAdapter.resolveItemViewType(position, list);
            case 25:
                return SpecialCarFaultCodeScanAdapter.resolveItemViewType(position, list);
            default:
                return SpecialMenuCommonAdapter.resolveItemViewType(position, list);
        }
    }
}
