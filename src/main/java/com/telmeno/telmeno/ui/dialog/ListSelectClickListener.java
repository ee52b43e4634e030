/*
 * Binds a ListSelectDialog.Builder to one of its two button handlers, chosen by kind, so one class
 * serves both the confirm and the cancel views.
 */
package com.telmeno.telmeno.ui.dialog;

import android.view.View;

/**
 * 列表选择器点击监听器
 */
public final class ListSelectClickListener implements View.OnClickListener {

    public final ListSelectDialog.Builder builder;
    public final int kind;

    public ListSelectClickListener(ListSelectDialog.Builder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only 0 maps to confirm; every other kind value is handled as cancel.
        switch (kind) {
            case 0:
                ListSelectDialog.Builder.onConfirmClick(builder, v);
                break;
            default:
                ListSelectDialog.Builder.onCancelClick(builder, v);
                break;
        }
    }
}
