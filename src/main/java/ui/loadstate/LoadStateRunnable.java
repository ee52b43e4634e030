/*
 * When posted, runs one of two static methods on a trailing load-state adapter, picked by kind: 0
 * calls a, and any other value, including 1, calls b, with the stored adapter.
 */
package ui.loadstate;

import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter;

/**
 * 底部加载状态 Adapter 投递执行的操作
 */
public final class LoadStateRunnable implements java.lang.Runnable {

    public final int kind;
    public final TrailingLoadStateAdapter adapter;

    public LoadStateRunnable(TrailingLoadStateAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TrailingLoadStateAdapter.a(adapter);
                break;
            case 1:
            default:
                TrailingLoadStateAdapter.b(adapter);
        }
    }
}
