/*
 * Moves a freshly inflated layout's padding, background and children into this existing container,
 * emptying freshRoot so each child has a single parent when it is added.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.view.ViewGroup

fun ViewGroup.replaceConfigurationDependentChildren(freshRoot: ViewGroup) {
    setPadding(
        freshRoot.paddingLeft,
        freshRoot.paddingTop,
        freshRoot.paddingRight,
        freshRoot.paddingBottom
    )
    background = freshRoot.background
    removeAllViews()
    while (freshRoot.childCount > 0) {
        val child = freshRoot.getChildAt(0)
        freshRoot.removeViewAt(0)
        addView(child)
    }
}
