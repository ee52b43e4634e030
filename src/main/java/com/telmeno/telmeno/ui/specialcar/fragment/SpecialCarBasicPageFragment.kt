/*
 * Base for special-car pages that can show either as standalone screens or embedded inside
 * SpecialCarBasicFuncFragment. Embedding is detected from the parent fragment. An embedded page
 * drops its content insets and accepts only ShowBasicFuncInfo events whose UI type is supported
 * and whose mainCs matches the menu item id from its arguments, when one was given.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarNavigationEvent
import com.telmeno.baselibrary.utils.InsetsHelper

abstract class SpecialCarBasicPageFragment<DB : ViewBinding, VM : ViewModel> :
    SpecialCarBaseFragment<DB, VM>() {

    override val hasStatusBarView: Boolean = false
    override val hasTitleBar: Boolean = false

    override fun contentInsetConfig(): InsetsHelper.DispatchConfig {
        return if (isEmbeddedBasicPage()) {
            InsetsHelper.DispatchConfig.none()
        } else {
            super.contentInsetConfig()
        }
    }

    val basicPageMenuItemId: Int?
        get() = arguments?.takeIf {
            it.containsKey("special_car_basic_func_menu_item_id")
        }?.getInt("special_car_basic_func_menu_item_id")

    fun isEmbeddedBasicPage(): Boolean {
        return parentFragment is SpecialCarBasicFuncFragment
    }

    fun isEmbeddedPageResponse(
        event: SpecialCarNavigationEvent,
        supportedUiTypes: Set<Int>
    ): Boolean {
        if (!isEmbeddedBasicPage() || event !is SpecialCarNavigationEvent.ShowBasicFuncInfo) {
            return false
        }
        val info = event.params?.data ?: return false
        if (info.ut !in supportedUiTypes) {
            return false
        }
        return basicPageMenuItemId == null || info.mainCs == basicPageMenuItemId
    }

    override fun onWindowSizeChangedInPlace(newConfig: Configuration): Boolean = true
}
