// Stand-in for LoadSir (com.kingja.loadsir): swaps a page's content and its state views in one container.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is not used here; the library uses it for showWithConvertor.
 */
public class LoadService<T> {
    private final Context context;
    private final FrameLayout loadLayout;
    private final View successView;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();

    LoadService(Object target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        successView = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0)
                : (View) target;
        context = successView.getContext();
        loadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) successView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(successView);
            ViewGroup.LayoutParams params = successView.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(loadLayout, index, params);
        }
        // The content view is shown first. The library shows LoadSir's default callback instead
        // when one is set.
        loadLayout.addView(successView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        show(successView);
    }

    public void showCallback(Class<? extends Callback> callback) {
        show(obtainView(callback));
    }

    /** Hands the state's view (made now if needed) to the transport. */
    public LoadService<T> setCallBack(Class<? extends Callback> callback, Transport transport) {
        View view = obtainView(callback);
        if (transport != null) {
            transport.order(context, view);
        }
        return this;
    }

    private void show(View view) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadLayout.post(() -> show(view));
            return;
        }
        if (loadLayout.getChildCount() == 1 && loadLayout.getChildAt(0) == view) {
            return;
        }
        loadLayout.removeAllViews();
        loadLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View obtainView(Class<? extends Callback> type) {
        View view = stateViews.get(type);
        if (view != null) {
            return view;
        }
        Callback callback = null;
        for (Callback candidate : callbacks) {
            if (candidate.getClass() == type) {
                callback = candidate;
            }
        }
        if (callback == null) {
            throw new IllegalArgumentException(type.getSimpleName() + " is not added to LoadSir");
        }
        Callback state = callback;
        View created = LayoutInflater.from(context).inflate(state.onCreateView(), loadLayout, false);
        created.setOnClickListener(v -> {
            if (!state.onReloadEvent(context, v) && onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        stateViews.put(type, created);
        state.onViewCreate(context, created);
        return created;
    }
}
