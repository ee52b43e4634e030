/*
 * A LoadSir status page that inflates the car-connection layout and starts its APNG animation once
 * the view exists. onReloadEvent returns false, so taps go on to the reload listener.
 */
package com.telmeno.telmeno.ui.widget.page

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ext.playApng
import com.kingja.loadsir.callback.Callback

class ConnectCarCallback : Callback() {

   override fun onCreateView(): Int {
      return R.layout.layout_status_connect_car
   }

   override fun onViewCreate(context: Context?, view: View?) {
      view?.run {
         val ivConnect = findViewById<AppCompatImageView>(R.id.iv_connect)
         context?.let {
            // This runs only when a context is given, and the layout must contain iv_connect.
            ivConnect!!.playApng(R.raw.anim_connect_car_anim)
         }

      }
      super.onViewCreate(context, view)
   }

   override fun onReloadEvent(context: Context?, view: View?): Boolean {
      return false
   }
}
