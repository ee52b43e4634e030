/*
 * Holds one suspend function and runs it each time the action is invoked.
 */
package com.telmeno.telmeno.download

internal class SetDownloadStatusAction(
    private val function: suspend () -> Unit,
) {
    suspend operator fun invoke() {
        function()
    }
}
