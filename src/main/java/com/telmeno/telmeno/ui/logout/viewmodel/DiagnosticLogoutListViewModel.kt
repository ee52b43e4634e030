/*
 * Declares a view model that adds no members to BaseViewModel.
 */
package com.telmeno.telmeno.ui.logout.viewmodel

import com.telmeno.baselibrary.base.activity.BaseViewModel

class DiagnosticLogoutListViewModel : BaseViewModel() {
}
