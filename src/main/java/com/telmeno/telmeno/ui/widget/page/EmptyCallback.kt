/*
 * A LoadSir empty-state page that sets its message text when the view is created, while taps fall
 * through to the reload listener.
 */
package com.telmeno.telmeno.ui.widget.page

import android.content.Context
import android.view.View
import android.widget.TextView
import com.telmeno.telmeno.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback(var tip: String? = null) : Callback() {

   override fun onCreateView(): Int {
      return R.layout.layout_status_empty
   }

   override fun onViewCreate(context: Context?, view: View?) {
      view?.run {
         // A null tip falls back to the no_data string, so EmptyCallback() shows that default and
         // EmptyCallback("None") shows None.
         findViewById<TextView>(R.id.tv_empty_tip).text = tip ?: context?.getString(R.string.no_data)
      }
      super.onViewCreate(context, view)
   }

   override fun onReloadEvent(context: Context?, view: View?): Boolean {
      return false
   }
}
