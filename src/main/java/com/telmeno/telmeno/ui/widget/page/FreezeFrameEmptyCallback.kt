/*
 * A LoadSir empty page that uses the freeze-frame empty layout with no extra setup; returning
 * false hands taps to the reload listener.
 */
package com.telmeno.telmeno.ui.widget.page

import android.content.Context
import android.view.View
import com.telmeno.telmeno.R
import com.kingja.loadsir.callback.Callback

class FreezeFrameEmptyCallback : Callback() {

   override fun onCreateView(): Int {
      return R.layout.layout_status_freeze_frame_empty
   }

   override fun onReloadEvent(context: Context?, view: View?): Boolean {
      return false
   }
}
