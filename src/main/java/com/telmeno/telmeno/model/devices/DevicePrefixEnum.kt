/*
 * Prefix options that share the type "Telmeno "; only content differs, and it is empty for
 * NO_PREFIX.
 */
package com.telmeno.telmeno.model.devices

enum class DevicePrefixEnum(val type: String, val content: String) {
    TELMENO_WITH_PREFIX("Telmeno ", "Telmeno "),
    TELMENO_NO_PREFIX("Telmeno ", "");

}
