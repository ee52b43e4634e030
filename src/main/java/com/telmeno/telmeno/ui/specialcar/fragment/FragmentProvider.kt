package com.telmeno.telmeno.ui.specialcar.fragment

import androidx.fragment.app.Fragment

/** [viewModels] 无 owner 参数时使用的 Fragment 提供者。 */
private class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    /**
     * Always returns this same fragment as the owner.
     */
    override fun invoke(): Fragment = fragment
}
