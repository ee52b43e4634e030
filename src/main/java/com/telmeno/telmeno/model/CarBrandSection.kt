/*
 * A titled group of CarBrandItem entries; both fields default to empty when omitted.
 */
package com.telmeno.telmeno.model

data class CarBrandSection(
    val title: String = "",
    val carSectionData: List<CarBrandItem> = emptyList()
)
