/*
 * Immutable car brand record holding an id, name, image and first letter, all required strings.
 */
package com.telmeno.telmeno.model

data class CarBrandBean(
    val id: String,
    val name: String,
    val image: String,
    val firstLetter: String
)
