/*
 * Plain data holder for one video entry. Every field is nullable and defaults to null, so it can
 * be built from partial data or with no arguments.
 */
package com.telmeno.telmeno.model.download

data class BeanScbVideoDetail(
    val address: String? = null,
    val category: String? = null,
    val displayOrder: Int? = null,
    val id: String? = null,
    val language: String? = null,
    val modelId: String? = null,
    val name: String? = null,
    val softwareName: String? = null,
    val theCover: String? = null,
    val type: Int? = null,
    val videoId: String? = null
)
