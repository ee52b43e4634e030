/*
 * Receives the selector's chosen pictures and passes them to applyPictureSelection in a
 * main-thread coroutine on the activity's lifecycle scope.
 */
package com.telmeno.telmeno.ui.help.activity

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PictureSelectedCallback(private val activity: HelpFeedBackActivity) :
    (ArrayList<LocalMedia>) -> Unit {
    override fun invoke(selected: ArrayList<LocalMedia>) {
        activity.lifecycleScope.launch(Dispatchers.Main) {
            applyPictureSelection(selected, activity)
        }
    }
}
