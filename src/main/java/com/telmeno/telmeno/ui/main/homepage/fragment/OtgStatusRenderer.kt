/*
 * Puts the given string resource into the OTG row's title and hides the status text. setText takes
 * titleRes as a resource ID.
 */
package com.telmeno.telmeno.ui.main.homepage.fragment

import android.view.View
import com.telmeno.telmeno.databinding.LayoutHomeOtgPriorityBinding

internal class OtgStatusRenderer(private val titleRes: Int) :
    (LayoutHomeOtgPriorityBinding) -> Unit {
    override fun invoke(binding: LayoutHomeOtgPriorityBinding) {
        binding.otgTitleText.setText(titleRes)
        binding.otgStatusText.visibility = View.GONE
    }
}
