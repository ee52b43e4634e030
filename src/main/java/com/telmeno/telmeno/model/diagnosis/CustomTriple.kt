/*
 * Pairs a fixed video segment with a mutable loop count and loop flag.
 */
package com.telmeno.telmeno.model.diagnosis

data class CustomTriple(
    var loopCount: Int,
    var isLoop: Boolean,
    val segment: VideoSegment
)
