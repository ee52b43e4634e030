/*
 * Performs one of six argument-free static calls, chosen by the kind given at construction, so one
 * class can serve as several fire-and-forget tasks.
 */
package androidx.camera.core.processing;

import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;

import com.telmeno.telmeno.api.interceptor.ResponseDecryptInterceptor;
import com.telmeno.telmeno.feedback.FeedbackManager;
import com.telmeno.baselibrary.widget.toast.TipsToast;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class i_2 implements Runnable {
    /** Selects which static call run() performs. */
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor.j();
                return;
            case 1:
                DualSurfaceProcessor.b();
                return;
            case 2:
                ResponseDecryptInterceptor.logoutAndGoToLoginIfLoggedIn();
                return;
            case 3:
                FeedbackManager.runScheduledTask();
                return;
            case 4:
                TipsToast.cancelCurrentToast();
                return;
            // Kind 5 and any value outside 0 to 4 end up here, so an unexpected kind still runs
            // the receiver call rather than doing nothing.
            default:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
        }
    }
}
