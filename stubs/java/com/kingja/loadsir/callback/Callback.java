// Stand-in for LoadSir (com.kingja.loadsir): one page state (loading, empty, error, ...) with its layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout shown for this state. */
    public abstract int onCreateView();

    /** Called once after this state's view is inflated for a page. */
    public void onViewCreate(Context context, View view) {
    }

    /** True consumes a tap on this state's view; false passes it to the page's reload listener. */
    public boolean onReloadEvent(Context context, View view) {
        return false;
    }
}
