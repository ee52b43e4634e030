package androidx.camera.core.processing;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.QueryInterceptorDatabase;

import app.bluetooth.ScanCallbackImpl;
import app.bluetooth.ScanSample;
import app.bluetooth.ScanSession;

import com.telmeno.device.BleScanController;
import com.telmeno.device.Device$Code;
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each kind expects target, firstArg and secondArg of specific types. The constructor does not
 * check them, so a mismatch only throws ClassCastException when run() executes.
 */
public final class c_2 implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    /** Selects which call run() forwards to. */
    public final int kind;
    public final Object target;

    public c_2(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor.m((DefaultSurfaceProcessor) this.target, (Runnable) this.firstArg, (Runnable) this.secondArg);
                return;
            case 1:
                InternalImageProcessor.b((InternalImageProcessor) this.target, (ImageProcessor.Request) this.firstArg, (CallbackToFutureAdapter.Completer) this.secondArg);
                return;
            case 2:
                SurfaceProcessorNode.a((SurfaceProcessorNode) this.target, (SurfaceEdge) this.firstArg, (Map.Entry) this.secondArg);
                return;
            case 3:
                DualSurfaceProcessor.a((DualSurfaceProcessor) this.target, (Runnable) this.firstArg, (Runnable) this.secondArg);
                return;
            case 4:
                AudioSource.b((AudioSource) this.target, (Executor) this.firstArg, (AudioSource.AudioSourceCallback) this.secondArg);
                return;
            case 5:
                BufferedAudioStream.e((BufferedAudioStream) this.target, (AudioStream.AudioStreamCallback) this.firstArg, (Executor) this.secondArg);
                return;
            case 6:
                Util.c((ListenableFuture) this.target, (SettableFuture) this.firstArg, (AsyncFunction) this.secondArg);
                return;
            case 7:
                Util.a((SettableFuture) this.target, (Runnable) this.firstArg, this.secondArg);
                return;
            case 8:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.target, (Format) this.firstArg, (DecoderReuseEvaluation) this.secondArg);
                return;
            case 9:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.firstArg, (Exception) this.secondArg);
                return;
            case 10:
                MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target, (MediaSourceEventListener) this.firstArg, (MediaLoadData) this.secondArg);
                return;
            case 11:
                QueryInterceptorDatabase.g((QueryInterceptorDatabase) this.target, (String) this.firstArg, (Object[]) this.secondArg);
                return;
            case 12:
                QueryInterceptorDatabase.d((QueryInterceptorDatabase) this.target, (String) this.firstArg, (List) this.secondArg);
                return;
            case 13:
                TrailingLoadStateAdapter.c((RecyclerView.LayoutManager) this.target, (TrailingLoadStateAdapter) this.firstArg, (RecyclerView) this.secondArg);
                return;
            // Every kind above 13, and any negative kind, lands here. It expects a
            // ScanCallbackImpl as target, the expected callback as firstArg and a ScanResult as
            // secondArg.
            default:
                ScanCallbackImpl callback = (ScanCallbackImpl) this.target;
                ScanCallbackImpl expectedCallback = (ScanCallbackImpl) this.firstArg;
                ScanResult result = (ScanResult) this.secondArg;
                // The session is read once into a local, so every check and the recording below
                // use the same session object.
                ScanSession session = (ScanSession) callback.controller.pendingSession.get();
                // Ignore results from a stale callback or session, and results older than the session start.
                if (callback.controller.scanCallback == expectedCallback && session != null && session == callback.controller.currentSession && result != null && result.getDevice() != null && (result.getTimestampNanos() <= 0L || result.getTimestampNanos() >= session.startNanos)) {
                    // A timestamp of zero or less passes the start check above, so results without
                    // a usable timestamp are still reported.
                    try {
                        JSONObject response;
                        try {
                            BluetoothDevice device = result.getDevice();
                            ScanRecord scanRecord = result.getScanRecord();
                            String name = scanRecord == null ? null : scanRecord.getDeviceName();
                            // Falls back to the device's own name when the advertised name is
                            // missing or only whitespace. The name may still end up null.
                            if (name == null || name.trim().isEmpty()) {
                                name = device.getName();
                            }
                            ScanSample sample = session.history.record(device.getAddress(), name, result.getRssi(), device.getType(), SystemClock.elapsedRealtime(), session.options.deviceUpdateIntervalMillis);
                            // A null sample means this result is not reported, and no event is
                            // sent.
                            if (sample == null) {
                                return;
                            }
                            response = BleScanController.buildResponse(session, Device$Code.Success, "DEVICE_FOUND", 0, 0L, false);
                            response.put("event", 0).put("device", BleScanController.deviceToJson(sample));
                        } catch (SecurityException e) {
                            callback.controller.endSession(session, Device$Code.GrantingLocationPermission, "PERMISSION_MISSING", 0, 0L, true);
                            return;
                        }
                        // Listener failures are logged and swallowed, so they do not escape run()
                        // into the thread executing this task.
                        try {
                            callback.controller.listener.onEvent(response.toString(), false);
                        } catch (RuntimeException e) {
                            Log.e("ExampleBleScan", "scan listener failed", e);
                        }
                    } catch (JSONException e) {
                        Log.e("ExampleBleScan", "encoding failed", e);
                    }
                }
                return;
        }
    }
}
