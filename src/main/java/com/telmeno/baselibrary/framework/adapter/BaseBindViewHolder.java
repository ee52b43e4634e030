package com.telmeno.baselibrary.framework.adapter;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 持有 ViewBinding 的 ViewHolder，itemView 为 binding 的根布局
 */
public class BaseBindViewHolder<B extends ViewBinding> extends BaseViewHolder {

    private final B binding;

    public BaseBindViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @NonNull
    public B getBinding() {
        return binding;
    }
}
