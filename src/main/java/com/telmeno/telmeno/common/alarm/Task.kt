/*
 * Pairs a source path with a callback that receives this Task.
 */
package com.telmeno.telmeno.common.alarm

data class Task(
    val source: String,
    val onTask: (task: Task) -> Unit
)
