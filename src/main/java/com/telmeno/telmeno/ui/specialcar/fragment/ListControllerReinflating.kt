/*
 * Returns the fragment's reinflating flag as read at each call, not at creation.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

internal class ListControllerReinflating(
    private val fragment: SpecialCarNormalDataStreamFragment
) : () -> Boolean {
    override fun invoke(): Boolean = fragment.isContentReinflating
}
