/*
 * Holds a status and info pair, both nullable strings defaulting to null.
 */
package com.telmeno.telmeno.model.specialcar

data class SpecialCarUpdateHideInfoResponseBean(
    var status: String? = null,
    var info: String? = null
)
