/*
 * Forwards a click on the trailing load-state view to one of two static adapter methods, picked by
 * kind: 0 calls d, and any other value, including 1, calls e, passing the adapter and the clicked
 * view.
 */
package ui.loadstate;

import android.view.View;

import com.chad.library.adapter4.loadState.trailing.DefaultTrailingLoadStateAdapter;

/**
 * 底部加载状态视图的点击监听
 */
public final class LoadStateClickListener implements View.OnClickListener {
    public final int kind;
    public final DefaultTrailingLoadStateAdapter adapter;

    public LoadStateClickListener(DefaultTrailingLoadStateAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DefaultTrailingLoadStateAdapter.d(adapter, view);
                break;
            case 1:
            default:
                DefaultTrailingLoadStateAdapter.e(adapter, view);
        }
    }
}
