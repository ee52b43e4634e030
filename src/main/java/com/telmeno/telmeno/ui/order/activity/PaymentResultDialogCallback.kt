/*
 * The Dialog argument is ignored, and a null onConfirm makes each invoke do nothing.
 */
package com.telmeno.telmeno.ui.order.activity

import android.app.Dialog

/**
 * 支付结果弹窗确认时回调 onConfirm。
 */
internal class PaymentResultDialogCallback(
    private val onConfirm: (() -> Unit)?,
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        onConfirm?.invoke()
    }
}
