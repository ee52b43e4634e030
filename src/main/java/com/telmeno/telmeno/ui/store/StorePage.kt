/*
 * One page of store results: page number, raw count and mapped items.
 */
package com.telmeno.telmeno.ui.store

import com.telmeno.telmeno.model.goods.VehicleItemUI

data class StorePage(
    val page: Int,
    val rawCount: Int,
    val items: List<VehicleItemUI>
)
