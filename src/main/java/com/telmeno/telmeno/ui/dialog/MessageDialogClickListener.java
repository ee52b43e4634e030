/*
 * Binds a MessageDialog.BaseBuilder to its confirm or cancel handler by kind, letting one listener
 * class serve both buttons.
 */
package com.telmeno.telmeno.ui.dialog;

import android.view.View;

/**
 * 消息对话框点击监听器
 */
public final class MessageDialogClickListener implements View.OnClickListener {

    public final MessageDialog.BaseBuilder builder;
    public final int kind;

    public MessageDialogClickListener(MessageDialog.BaseBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Kind 0 confirms; 1 or any other value is treated as cancel.
        switch (kind) {
            case 0:
                MessageDialog.BaseBuilder.onConfirmClick(builder, v);
                break;
            default:
                MessageDialog.BaseBuilder.onCancelClick(builder, v);
                break;
        }
    }
}
