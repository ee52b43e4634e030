/*
 * Wraps a dial view in a frame and stacks two editing overlays above it: a full-size hint image,
 * and a translucent green drag layer with an edit icon in its bottom-right corner. The bind,
 * updateValue, setDisconnected and setAlarm calls are passed straight to the dial. Setting
 * editMode or dragMoveMode re-runs refreshEditState. That method shows at most one overlay and
 * adds a dashed border only while editing without dragging.
 */
package com.telmeno.telmeno.ui.dashboard.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.ui.dashboard.model.ClassicDashboardItem
import com.telmeno.baselibrary.ext.dpToPx

class ClassicDashboardGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val dialView = ClassicDashboardDialView(context)
    private val editHintView = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.FIT_XY
        setImageResource(R.drawable.dashboardeditshow)
        visibility = View.GONE
        // Marked neither clickable nor focusable, so the overlay itself is not a click or focus
        // target.
        isClickable = false
        isFocusable = false
    }
    private val dragMoveLayer = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // The fill is translucent green, and the 3 px stroke uses the same hue at higher
            // opacity so the layer's edge stands out.
            setColor(Color.argb(105, 156, 255, 186))
            setStroke(3, Color.argb(230, 102, 226, 148))
        }
        visibility = View.GONE
        isClickable = false
        isFocusable = false
        addView(ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                val margin = context.dpToPx(4)
                setMargins(margin, margin, margin, margin)
            }
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.drawable.telmeno_dashboards_common_edit)
            isClickable = false
            isFocusable = false
        })
    }

    /**
     * The setter refreshes overlays on every assignment, even when the value does not change.
     */
    var editMode: Boolean = false
        set(value) {
            field = value
            refreshEditState()
        }

    var dragMoveMode: Boolean = false
        set(value) {
            field = value
            refreshEditState()
        }

    init {
        // With clipping off, children and their drawing may extend past this frame's bounds and
        // padding.
        clipChildren = false
        clipToPadding = false
        dialView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The order of the addView calls sets the stacking: the dial is at the bottom, the hint
        // image sits above it, and the drag layer is on top.
        addView(dialView)
        addView(editHintView)
        addView(dragMoveLayer)
    }

    fun bind(item: ClassicDashboardItem) {
        dialView.bind(item)
    }

    fun updateValue(value: String, valueType: Int) {
        dialView.updateValue(value, valueType)
    }

    fun setDisconnected() {
        dialView.setDisconnected()
    }

    fun setAlarm(active: Boolean) {
        dialView.setAlarm(active)
    }

    private fun refreshEditState() {
        // With edit off, both overlays are hidden. With edit on and drag off, only the hint shows.
        // With both on, only the drag layer shows. Drag mode without edit mode shows nothing.
        editHintView.visibility = if (editMode && !dragMoveMode) View.VISIBLE else View.GONE
        dragMoveLayer.visibility = if (editMode && dragMoveMode) View.VISIBLE else View.GONE

        // bringToFront moves the visible overlay to the end of the child list, keeping it above
        // the dial.
        if (editHintView.visibility == View.VISIBLE) {
            editHintView.bringToFront()
        }
            if (dragMoveLayer.visibility == View.VISIBLE) {
                dragMoveLayer.bringToFront()
            }

        // A new dashed drawable is built on each refresh: a 3 px stroke with 12 px dashes and 8 px
        // gaps around a transparent fill.
        background = if (editMode) {
            if (dragMoveMode) {
                null
            } else {
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(Color.TRANSPARENT)
                    setStroke(3, Color.argb(180, 76, 195, 255), 12f, 8f)
                }
            }
        } else {
            null
        }
    }
}
