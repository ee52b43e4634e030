/*
 * Type checks and casts on any value; only saveAs checks the type at runtime through reified T.
 */
package com.telmeno.baselibrary.ext

import java.util.Objects

inline fun <reified T> Any.isEqualType(): Boolean {
    return Objects.nonNull(this) && this is T
}

inline fun <reified T> Any.saveAs(): T {
    return this as T
}

fun <T> Any.saveAsUnChecked(): T {
    @Suppress("UNCHECKED_CAST")
    return this as T
}
