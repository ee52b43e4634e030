/*
 * Wraps a nullable, mutable list of country entries under a single data field.
 */
package com.telmeno.telmeno.model

data class CountryCodeListBean(
    val data: MutableList<CountryCodeBean>?,
)
