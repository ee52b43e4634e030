/*
 * Runnable that captures a CameraX, a Context, an Executor, an int mode, a completer and a delay,
 * and later passes them to one of two static CameraX methods. The two constructors take the same
 * values in different parameter orders, and the order used decides kind. The first constructor
 * sets kind 0, which leads to CameraX.e, and the second sets kind 1, which leads to CameraX.a.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class f_2 implements Runnable {
    public final int kind;
    public final CameraX cameraX;
    public final Context context;
    public final Executor executor;
    public final CallbackToFutureAdapter.Completer completer;
    public final int mode;
    /**
     * Passed unchanged as the last argument to either target.
     */
    public final long delayMillis;

    /**
     * The parameter order executor, delay, mode is what distinguishes this constructor from the
     * other one, and it marks the instance as kind 0.
     */
    public f_2(CameraX cameraX, Executor executor, long delayMillis, int mode, Context context, CallbackToFutureAdapter.Completer completer) {
        this.kind = 0;
        this.cameraX = cameraX;
        this.executor = executor;
        this.delayMillis = delayMillis;
        this.mode = mode;
        this.context = context;
        this.completer = completer;
    }

    public f_2(CameraX cameraX, Context context, Executor executor, int mode, CallbackToFutureAdapter.Completer completer, long delayMillis) {
        this.kind = 1;
        this.cameraX = cameraX;
        this.context = context;
        this.executor = executor;
        this.mode = mode;
        this.completer = completer;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        // Both branches pass the same six values in the same order and differ only in the method
        // called. Which constructor built the instance therefore changes behaviour without
        // changing the data.
        switch (this.kind) {
            case 0: {
                CameraX cameraX = this.cameraX;
                long delayMillis = this.delayMillis;
                int mode = this.mode;
                Executor executor = this.executor;
                CameraX.e(cameraX, this.context, executor, mode, this.completer, delayMillis);
                return;
            }
            default: {
                CameraX cameraX = this.cameraX;
                Executor executor = this.executor;
                int mode = this.mode;
                CameraX.a(cameraX, this.context, executor, mode, this.completer, this.delayMillis);
                return;
            }
        }
    }
}
