/*
 * Thread factory whose kind selects the source of threads: kind 0 gets FeedbackManager's daemon
 * log thread, and any other value defers to AppExecutors.createThread.
 */
package com.telmeno.telmeno.feedback;

import com.telmeno.baselibrary.utils.AppExecutors;

import java.util.concurrent.ThreadFactory;

public final class DispatchThreadFactory implements ThreadFactory {
    public final int kind;

    public DispatchThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return FeedbackManager.createLogThread(runnable);
            default:
                return AppExecutors.createThread(runnable);
        }
    }
}
