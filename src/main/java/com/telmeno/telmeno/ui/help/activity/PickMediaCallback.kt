/*
 * Receives media picked by the selector, hides the loading indicator at once, then hands the list
 * to applyPickedMedia in a main-thread coroutine.
 */
package com.telmeno.telmeno.ui.help.activity

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PickMediaCallback(private val activity: HelpFeedBackActivity) : (List<LocalMedia>) -> Unit {
    override fun invoke(media: List<LocalMedia>) {
        activity.dismissLoading()
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            applyPickedMedia(media, activity)
        }
    }
}
