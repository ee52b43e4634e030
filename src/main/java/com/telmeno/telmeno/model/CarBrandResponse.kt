/*
 * Wraps a list of CarBrandSection groups as the single data field.
 */
package com.telmeno.telmeno.model

data class CarBrandResponse(
    val data: List<CarBrandSection>
)
