/*
 * A dialog base class that records its content view and passes one platform dismiss callback on to
 * any number of listeners. It comes with a fluent builder that collects content, size, gravity,
 * animation, cancel and dim settings. Each builder setter stores its value and, once a dialog
 * exists, applies it straight away. create() builds the dialog a single time and replays the
 * stored settings, and show() builds on demand. Window settings reach the dialog only through
 * applyWindow, which does nothing until a dialog has been built.
 */
package com.telmeno.baselibrary.base.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 弹窗基类：由 [Builder] 配置内容、尺寸、位置与动画后创建
 */
open class BaseDialog(context: Context, themeResId: Int = 0) : ComponentDialog(context, themeResId) {

    /**
     * The view given to setContentView; null until one is set.
     */
    var contentView: View? = null
        private set

    /**
     * A copy-on-write list lets a listener add or remove listeners while dismissal is being
     * dispatched, without a ConcurrentModificationException.
     */
    private val dismissListeners = CopyOnWriteArrayList<OnDismissListener>()

    init {
        // The window feature has to be requested before any content is set, so it is done here in
        // init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The content draws its own background; the window itself stays transparent.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The single platform listener is taken here. Callers should use addOnDismissListener,
        // because setOnDismissListener would replace this dispatcher.
        super.setOnDismissListener {
            dismissListeners.forEach { listener -> listener.onDismiss(this) }
        }
    }

    override fun setContentView(view: View) {
        contentView = view
        super.setContentView(view)
    }

    fun addOnDismissListener(listener: OnDismissListener?) {
        // Null is ignored. addIfAbsent drops a listener that is already present, so when the
        // builder replays its listeners on a repeated create(), none is added twice.
        listener?.let { dismissListeners.addIfAbsent(it) }
    }

    fun interface OnDismissListener {
        fun onDismiss(dialog: BaseDialog?)
    }

    /**
     * Collects the settings and builds the dialog once; every setter returns the concrete builder.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(val context: Context) {

        /**
         * This stays null until create() runs; after that, each setter also applies its value to
         * this dialog directly.
         */
        private var mDialog: BaseDialog? = null
        private var contentView: View? = null
        private var width: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        private var gravity: Int = Gravity.CENTER
        private var animStyle: Int = 0
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var backgroundDimEnabled = true
        private val dismissListeners = mutableListOf<OnDismissListener>()

        fun setContentView(view: View): B {
            contentView = view
            mDialog?.setContentView(view)
            // B is the concrete builder type, so this unchecked cast lets a subclass's setters
            // keep chaining on the subclass.
            return this as B
        }

        fun setWidth(width: Int): B {
            this.width = width
            applyWindow()
            return this as B
        }

        /**
         * The width is truncated, so 320.7f becomes 320 px.
         */
        fun setWidth(width: Float): B {
            return setWidth(width.toInt())
        }

        fun setHeight(height: Int): B {
            this.height = height
            applyWindow()
            return this as B
        }

        fun setGravity(gravity: Int): B {
            this.gravity = gravity
            applyWindow()
            return this as B
        }

        /**
         * A window animation style; 0 keeps the theme's animation.
         */
        fun setAnimStyle(animStyle: Int): B {
            this.animStyle = animStyle
            applyWindow()
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            mDialog?.setCancelable(cancelable)
            return this as B
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): B {
            this.canceledOnTouchOutside = cancel
            mDialog?.setCanceledOnTouchOutside(cancel)
            return this as B
        }

        fun setBackgroundDimEnabled(enabled: Boolean): B {
            this.backgroundDimEnabled = enabled
            applyWindow()
            return this as B
        }

        fun addOnDismissListener(listener: OnDismissListener): B {
            dismissListeners.add(listener)
            mDialog?.addOnDismissListener(listener)
            return this as B
        }

        /**
         * Builds the dialog from the settings made so far. Subclasses finish their views, then call
         * super.create().
         */
        open fun create(): BaseDialog {
            val dialog = mDialog ?: BaseDialog(context).also { mDialog = it }
            // The identity check avoids setting the same view again when create() runs a second
            // time.
            contentView?.takeIf { it !== dialog.contentView }?.let { dialog.setContentView(it) }
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dismissListeners.forEach { dialog.addOnDismissListener(it) }
            // The window settings are applied last, once the dialog and its window exist.
            applyWindow()
            return dialog
        }

        /**
         * Creates the dialog on first use and shows it.
         */
        open fun show(): BaseDialog? {
            // A dialog that is already built is reused. The window settings are applied again
            // after show() so they hold on the shown window.
            val dialog = mDialog ?: create()
            dialog.show()
            applyWindow()
            return dialog
        }

        open fun dismiss() {
            mDialog?.dismiss()
        }

        /**
         * The built dialog; built now if create() has not run yet.
         */
        fun getDialog(): BaseDialog = mDialog ?: create()

        val dialog: BaseDialog
            /**
             * JvmName gives Java callers dialog() and showing(), so these getters do not clash
             * with the getDialog() and isShowing() functions that have the same JVM signatures.
             */
            @JvmName("dialog") get() = getDialog()

        val isShowing: Boolean
            /**
             * This is false before any dialog has been built.
             */
            @JvmName("showing") get() = mDialog?.isShowing == true

        fun isShowing(): Boolean = isShowing

        private fun applyWindow() {
            val window = mDialog?.window ?: return
            window.setLayout(width, height)
            window.setGravity(gravity)
            // Zero leaves the theme's window animation in place.
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle)
            }
            if (backgroundDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }
}
