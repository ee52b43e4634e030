/*
 * Pairs an SDK command code with its raw response text, which may be null.
 */
package com.telmeno.telmeno.data.repository

data class TelmenoResponse(
    val cmd: Int,
    val data: String?
)
