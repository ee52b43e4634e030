/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.telmeno.telmeno.ui.main.all.viewmodel

import com.telmeno.baselibrary.base.activity.BaseViewModel

class AllViewModel : BaseViewModel() {
}
