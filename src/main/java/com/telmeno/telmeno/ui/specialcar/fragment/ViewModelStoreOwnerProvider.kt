/*
 * Wraps an owner-producing lambda as a function object, and each invoke calls the producer again
 * without caching.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(
    private val ownerProducer: (() -> ViewModelStoreOwner)
) : (() -> ViewModelStoreOwner) {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
