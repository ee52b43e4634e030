/*
 * Serves the four clickable views of SelectCarAndAddCarDialog.Builder: the car tab, the add tab,
 * cancel and confirm. Each instance fixes one of them by kind and forwards the builder and the
 * clicked view.
 */
package com.telmeno.telmeno.ui.dialog;

import android.view.View;

/**
 * 选择车辆添加车辆点击监听器
 */
public final class SelectCarAddCarClickListener implements View.OnClickListener {

    public final SelectCarAndAddCarDialog.Builder builder;
    public final int kind;

    public SelectCarAddCarClickListener(SelectCarAndAddCarDialog.Builder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0, 1 and 2 are explicit; 3 or any other value becomes a confirm click, so an
        // unexpected kind confirms rather than failing.
        switch (kind) {
            case 0:
                SelectCarAndAddCarDialog.Builder.onCarTabClick(builder, v);
                break;
            case 1:
                SelectCarAndAddCarDialog.Builder.onAddTabClick(builder, v);
                break;
            case 2:
                SelectCarAndAddCarDialog.Builder.onCancelClick(builder, v);
                break;
            default:
                SelectCarAndAddCarDialog.Builder.onConfirmClick(builder, v);
                break;
        }
    }
}
