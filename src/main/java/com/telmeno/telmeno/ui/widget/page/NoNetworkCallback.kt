/*
 * A LoadSir page that inflates the network-error layout; returning false forwards taps to the
 * reload listener so the user can retry.
 */
package com.telmeno.telmeno.ui.widget.page

import android.content.Context
import android.view.View
import com.telmeno.telmeno.R
import com.kingja.loadsir.callback.Callback

class NoNetworkCallback : Callback() {

   override fun onCreateView(): Int {
      return R.layout.layout_status_net_error
   }

   override fun onReloadEvent(context: Context?, view: View?): Boolean {
      return false
   }
}
