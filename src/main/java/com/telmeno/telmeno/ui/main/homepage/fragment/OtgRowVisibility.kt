/*
 * Sets the OTG priority row's visibility from a flag fixed at construction. False uses GONE, so
 * the row takes no layout space.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import android.view.View
import com.telmeno.telmeno.databinding.LayoutHomeOtgPriorityBinding

internal class OtgRowVisibility(private val shouldShow: Boolean) :
    (LayoutHomeOtgPriorityBinding) -> Unit {
    override fun invoke(binding: LayoutHomeOtgPriorityBinding) {
        binding.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
