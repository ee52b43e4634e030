// Stand-in for XPopup's EasyAdapter (com.lxj.easyadapter): item click dispatch of the adapter.
package com.lxj.easyadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only click dispatch is imitated; the library adapter's item delegates and view binding are not.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Long click on an item view. */
    public static boolean dispatchItemLongClick(MultiItemTypeAdapter<?> adapter, ViewHolder holder, View view) {
        OnItemClickListener listener = adapter.onItemClickListener;
        return listener != null && listener.onItemLongClick(view, holder, holder.getBindingAdapterPosition());
    }

    /** Click on an item view. */
    public static void dispatchItemClick(MultiItemTypeAdapter<?> adapter, ViewHolder holder, View view) {
        OnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(view, holder, holder.getBindingAdapterPosition());
        }
    }
}
