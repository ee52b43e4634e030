/*
 * Returns the ViewModelStore of the lazily resolved owner. The first call initialises the Lazy,
 * and later calls reuse that owner.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
