/*
 * Adds a permission rationale to the fragment's root view when the picker asks for a permission,
 * and removes it on dismiss; the root must be a ViewGroup, and false selects the ConstraintLayout
 * placement.
 */
package com.telmeno.telmeno.ext

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener

internal class MeOnPermissionDescriptionListener : OnPermissionDescriptionListener {
    override fun onDismiss(fragment: Fragment) {
        val contentView: View = fragment.requireView()
        removePermissionDescription(contentView as ViewGroup)
    }

    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        val contentView = fragment.requireView()
        if (contentView is ViewGroup) {
            addPermissionDescription(false, contentView, permissionArray)
        }
    }
}
