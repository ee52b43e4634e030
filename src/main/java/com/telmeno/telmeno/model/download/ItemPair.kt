/*
 * Serializable pair whose second value can be reassigned; toString prints "(first, second)".
 */
package com.telmeno.telmeno.model.download

import java.io.Serializable

data class ItemPair<A, B>(val first: A, var second: B) : Serializable {
    override fun toString(): String {
        return "($first, $second)"
    }
}
