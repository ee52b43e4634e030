/*
 * Marks where an item comes from: LOCAL or REMOTE.
 */
package com.telmeno.telmeno.model.goods

enum class ItemSource {
    LOCAL,
    REMOTE
}
