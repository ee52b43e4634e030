/*
 * A LoadSir loading page whose onReloadEvent returns true, which consumes taps so tapping it while
 * loading never starts a reload.
 */
package com.telmeno.telmeno.ui.widget.page

import android.content.Context
import android.view.View
import com.telmeno.telmeno.R
import com.kingja.loadsir.callback.Callback

class LoadingCallback : Callback() {

   override fun onCreateView(): Int {
      return R.layout.layout_status_loading
   }

   override fun onReloadEvent(context: Context?, view: View?): Boolean {
      return true
   }
}
