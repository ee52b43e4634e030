/*
 * A single shared function value that does nothing when invoked.
 */
package com.telmeno.telmeno.ui.order.activity

private object NoOpAction : () -> Unit {
    override fun invoke() {
    }

}
