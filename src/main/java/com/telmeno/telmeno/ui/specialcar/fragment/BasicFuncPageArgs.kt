/*
 * Argument keys for each page fragment's index and menu item id.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

object BasicFuncPageArgs {
    const val PAGE_INDEX = "special_car_basic_func_page_index"
    const val MENU_ITEM_ID = "special_car_basic_func_menu_item_id"
}
