/*
 * Immutable help entry that binds a UserHelpType to its title string and icon drawable.
 */
package com.telmeno.telmeno.ui.help.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UserHelpTypeItem(
    val type: UserHelpType,
    @param:StringRes val titleRes: Int,
    @param:DrawableRes val iconRes: Int,
)
