/*
 * Derives a refresh flag from the first isList entry of the bean's data.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel

class VehicleVersionViewModel : BaseViewModel() {
    fun dealParams(data :SpecialCarCommonBean?) {
        // Missing data or an empty list gives -1, so the flag is false. For example, [1, 0] gives
        // true.
        val isList = data?.data?.isList?.firstOrNull()?:-1
        val needRefreshVersion = isList== 1
    }
}
