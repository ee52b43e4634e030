package com.telmeno.baselibrary.framework.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 基于 ViewBinding 的列表适配器：子类给出 binding 与绑定逻辑
 *
 * @param <T> 数据类型
 * @param <B> 列表项的 ViewBinding 类型
 */
public abstract class BaseRecyclerViewAdapter<T, B extends ViewBinding> extends RecyclerView.Adapter<BaseViewHolder> {

    private final List<T> data = new ArrayList<>();

    /**
     * Receives the clicked item view and the item's position in {@link #getData()}.
     */
    @Nullable
    private Function2<? super View, ? super Integer, Unit> onItemClickListener;

    @NonNull
    public abstract B getViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType);

    public abstract void onBindDefViewHolder(@NonNull BaseBindViewHolder<B> holder, @Nullable T item, int position);

    @NonNull
    public BaseViewHolder onCreateDefViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        return new BaseBindViewHolder<>(getViewBinding(layoutInflater, parent, viewType));
    }

    public int getDefItemViewType(int position) {
        return 0;
    }

    /**
     * Called once per created holder; by default a set item click listener gets the row's clicks.
     */
    public void bindViewClickListener(@NonNull BaseViewHolder holder) {
        final Function2<? super View, ? super Integer, Unit> listener = onItemClickListener;
        if (listener != null) {
            holder.itemView.setOnClickListener(view -> onItemViewClick(holder, this, listener, view));
        }
    }

    public static void onItemViewClick(BaseViewHolder holder, BaseRecyclerViewAdapter adapter, Function2 listener, View view) {
        int position = holder.getAdapterPosition();
        // A holder that is being removed has no position; its click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.invoke(view, position - adapter.getHeaderLayoutCount());
    }

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = onCreateDefViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        bindViewClickListener(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof BaseBindViewHolder) {
            onBindDefViewHolder((BaseBindViewHolder<B>) holder, getItem(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * This adapter adds no header rows, so adapter positions equal data positions.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Replaces the list; null leaves it empty.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(@Nullable Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same as {@link #setData(Collection)}; pairs with {@link #getData()} as a property.
     */
    public void setData(@Nullable List<T> list) {
        setData((Collection<? extends T>) list);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Nullable
    public Function2<? super View, ? super Integer, Unit> getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Applies to holders created after this call.
     */
    public void setOnItemClickListener(@Nullable Function2<? super View, ? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }
}
