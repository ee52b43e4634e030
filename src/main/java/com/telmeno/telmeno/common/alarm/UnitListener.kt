/*
 * Contract for converting a value of a given kind while keeping its type.
 */
package com.telmeno.telmeno.common.alarm

interface UnitListener {
    fun <T> transitionUnit(type: UnitHelper.UnitEnumType, value: T): T
}
