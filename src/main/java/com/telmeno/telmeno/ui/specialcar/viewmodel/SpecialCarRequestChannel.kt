/*
 * Creates an unbounded String channel, so sends never suspend for capacity.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import kotlinx.coroutines.channels.Channel

fun createSpecialCarRequestChannel(): Channel<String> {
    return Channel(Channel.UNLIMITED)
}
