/*
 * Runnable that defers one of two five-argument static calls, keeping the arguments in Object
 * fields that are cast only at run time. Kind 0 passes them to ImageCapture.c along with an
 * image-saved callback and an executor. Any other kind hands them, reordered, to
 * DefaultAudioSink.a.
 */
package androidx.camera.core;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

import java.util.concurrent.Executor;

public final class q implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object handler;
    public final Object target;
    public final Object options;
    public final Object executor;

    public q(Object target, Object options, Object handler, Object executor, Object callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.options = options;
        this.handler = handler;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The audio branch reuses the fields regardless of their names. Target holds the
        // AudioTrack, options the AudioSink.Listener, executor the AudioTrackConfig and callback
        // the ConditionVariable, and these reach DefaultAudioSink.a around the Handler.
        switch (this.kind) {
            case 0:
                ImageCapture.c((ImageCapture) target, (ImageCapture.OutputFileOptions) options, (ImageCapture.OutputFileOptions) handler, (Executor) executor, (ImageCapture.OnImageSavedCallback) callback);
                return;
            default:
                ConditionVariable conditionVariable = (ConditionVariable) callback;
                Handler handler = (Handler) this.handler;
                DefaultAudioSink.a((AudioTrack) target, (AudioSink.Listener) options, handler, (AudioSink.AudioTrackConfig) executor, conditionVariable);
                return;
        }
    }
}
