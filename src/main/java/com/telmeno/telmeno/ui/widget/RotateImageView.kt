/*
 * An image view whose touch handling is fully delegated to the RotateController it creates for
 * itself.
 */
package com.telmeno.telmeno.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/**
 * 电机旋转展示自定义view
 */
class RotateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    val controller = RotateController(this)

    /**
     * Every touch event is consumed or rejected by the controller's gesture detector.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return controller.onTouchEvent(event)
    }
}
