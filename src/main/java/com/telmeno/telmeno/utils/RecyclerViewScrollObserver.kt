/*
 * Reports once, after the RecyclerView's next global layout, whether its content overflows it
 * vertically or horizontally, through the callback passed to startObserving. The listener
 * unregisters itself after firing, and stopObserving removes it if layout has not happened yet.
 */
package com.telmeno.telmeno.utils

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewScrollObserver(
    private val recyclerView: RecyclerView
) {
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var onScrollStateChanged: ((Boolean) -> Unit)? = null

    private fun isRecyclerViewScrollable(): Boolean {
        val vRange = recyclerView.computeVerticalScrollRange()
        val vHeight = recyclerView.height

        val hRange = recyclerView.computeHorizontalScrollRange()
        val hWidth = recyclerView.width

        // For example, a vertical range of 1200 with a height of 800 reports true, even if there
        // is no horizontal overflow.
        return vRange > vHeight || hRange > hWidth
    }

    fun startObserving(onScrollStateChanged: (Boolean) -> Unit) {
        this.onScrollStateChanged = onScrollStateChanged

        globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val isScrollable = isRecyclerViewScrollable()
                onScrollStateChanged(isScrollable)
                // Removing the listener here limits reporting to once per startObserving call.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun stopObserving() {
        globalLayoutListener?.let {
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
    }
}
