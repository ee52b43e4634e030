/*
 * Builds a text key that identifies one special car page so its scroll state can be kept per page.
 * The key joins these parts with '|': the fragment's class name, fields of the params bean from
 * the fragment arguments, an optional basic function item id, and summaries of the bean's lists.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

import android.os.Build
import androidx.fragment.app.Fragment
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import unnamed.LogTextFormatter

private const val SPECIAL_CAR_PARAMS_KEY = "params"

private const val BASIC_FUNC_PAGE_ITEM_ID_KEY = "special_car_basic_func_page_item_id"

fun Fragment.specialCarScrollPageKey(): String {
    // From Android 13 onward the bean is read through ConnIntentExtras. Older versions read it
    // with the deprecated getParcelable under SPECIAL_CAR_PARAMS_KEY.
    val params: SpecialCarCommonBean? = arguments?.let { bundle ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getSpecialCarParams(bundle) as SpecialCarCommonBean?
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<SpecialCarCommonBean>(SPECIAL_CAR_PARAMS_KEY)
        }
    }
    val data = params?.data
    val dtcTitleKey = data?.isList?.joinToString(",") { item ->
        when {
            item.id != null -> "id:${item.id}:${item.lb.orEmpty()}"
            !item.did.isNullOrBlank() -> LogTextFormatter.concat("dtc:", item.did)
            !item.sysNameId.isNullOrBlank() -> LogTextFormatter.concat("system:", item.sysNameId)
            else -> "label:${item.lb.orEmpty()}"
        }
    }.orEmpty()
    val mainItemKey = data?.mainItems?.joinToString(",") {
        "${it.id}:${it.menuFunId}:${it.menuTypeId}"
    }.orEmpty()
    // getLong returns Long.MIN_VALUE when the key is absent, and that sentinel is turned into null
    // so the segment stays empty.
    val basicFuncItemId = arguments
        ?.getLong(BASIC_FUNC_PAGE_ITEM_ID_KEY, Long.MIN_VALUE)
        ?.takeIf { it != Long.MIN_VALUE }

    return buildString {
        // Qualified so javaClass resolves to the fragment, not the StringBuilder receiver
        append(this@specialCarScrollPageKey.javaClass.name)
        // The separators keep each part in a fixed position even when parts are empty. For
        // example, a fragment with no arguments gives its class name followed by "|null||||".
        append('|')
        append(data?.ut)
        append('|')
        append(data?.tt.orEmpty())
        append('|')
        append(basicFuncItemId ?: "")
        append('|')
        append(mainItemKey)
        append('|')
        append(dtcTitleKey)
    }
}
