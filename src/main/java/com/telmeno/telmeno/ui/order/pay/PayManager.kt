/*
 * Routes client payment commands to the registered handler whose mode fits the command type,
 * reporting a localized unsupported-method failure when none fits. It also passes incoming intents
 * and instance state to any PayPal handlers in the list.
 */
package com.telmeno.telmeno.ui.order.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum

class PayManager(
    private val handlers: List<PayChannelHandler>
) {

    fun dispatch(
        activity: Activity,
        command: ClientPayCommand,
        onPaySuccess: ((orderNumber: String?) -> Unit)? = null,
        onPayFailure: ((message: String?) -> Unit)? = null,
        onPayCancel: (() -> Unit)? = null
    ) {
        PaymentLogger.logStep(
            "CHANNEL_DISPATCH",
            "command=${command::class.java.simpleName}, activity=${activity::class.java.simpleName}"
        )

        // find returns the first handler in list order, so if two handlers share a mode the
        // earlier one wins. This when covers every sealed subtype, so a new command type will not
        // compile until it gets a branch.
        val handler = when (command) {
            is ClientPayCommand.Wechat -> handlers.find {
                it.mode == BuyingModeEnum.Wechat
            }

            is ClientPayCommand.PayPal -> handlers.find {
                it.mode == BuyingModeEnum.Paypal
            }

            is ClientPayCommand.FreeComplete -> handlers.find {
                it.mode == BuyingModeEnum.Free
            }
        }

        // On this path only onPayFailure runs; success and cancel are never called.
        if (handler == null) {
            PaymentLogger.logError("CHANNEL_DISPATCH", "No handler for ${command::class.java.simpleName}")
            onPayFailure?.invoke(activity.getString(R.string.pay_unsupported_method))
            return
        }

        handler.handle(activity, command, onPaySuccess, onPayFailure, onPayCancel)
    }
    
    /**
     * Pass an Intent to the PayPal handlers
     * @return true if a PayPal handler handled the Intent, false otherwise
     */
    fun handleIntent(intent: Intent): Boolean {
        val paypalHandlers = handlers.filterIsInstance<PayPalChannelHandler>()
        if (paypalHandlers.isEmpty()) {
            return false
        }
        // any stops at the first handler that returns true, so later PayPal handlers never see
        // that intent.
        return paypalHandlers.any { handler -> handler.handleIntent(intent) }
    }
    
    /**
     * Restore PayPal instance state
     */
    fun restorePayPalInstanceState(context: Context, instanceState: String?) {
        // Every PayPal handler receives the same saved state string.
        handlers.filterIsInstance<PayPalChannelHandler>().forEach { handler ->
            handler.restoreInstanceState(context, instanceState)
        }
    }
    
    /**
     * Save PayPal instance state
     */
    fun savePayPalInstanceState(): String? {
        handlers.filterIsInstance<PayPalChannelHandler>().forEach { handler ->
            val state = handler.getInstanceState()
            // Only the first non-null state in list order is returned; states from later handlers
            // are dropped.
            if (state != null) return state
        }
        return null
    }

}
