/*
 * Records a list scroll point by key, index and pixel offset, and maps it onto a new key list or
 * orientation.
 */
package com.telmeno.telmeno.ui.specialcar.presentation

internal data class SpecialCarListAnchor(
    val key: String?,
    val position: Int,
    val offset: Int,
    val orientation: Int? = null,
) {
    fun offsetIn(newOrientation: Int): Int =
        if (orientation == null || orientation == newOrientation) offset else 0

    fun positionIn(keys: List<String>): Int? {
        if (keys.isEmpty()) return null
        // A key still present wins; otherwise the index is clamped, so position 9 over 4 keys
        // gives 3.
        return key?.let(keys::indexOf)?.takeIf { it >= 0 }
            ?: position.coerceIn(0..keys.lastIndex)
    }
}
