/*
 * Edit text that draws a single end icon and reacts to taps on it. In password mode the icon is an
 * eye that toggles whether the text is masked; otherwise it is a clear icon, shown only while the
 * field is focused and non-empty, that empties the field. checkPasswordMode works out the mode
 * from the input type at construction and on every setInputType. updateEndDrawable picks the icon
 * from the shared flags isPasswordMode, isPasswordVisible and hasFocus, and is rerun after focus,
 * text or visibility changes.
 */
package com.telmeno.baselibrary.widget.editText

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * 统一 ClearEditText：
 * - 支持一键清除内容
 * - 支持密码显示切换
 * - 统一处理 touch 点击行为
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle), View.OnFocusChangeListener {

    private var hasFocus = false
    private var clearDrawable: Drawable? = ContextCompat.getDrawable(context, com.telmeno.baselibrary.R.mipmap.ic_delete_gray)
    private var eyeVisibleDrawable: Drawable? = ContextCompat.getDrawable(context, com.telmeno.baselibrary.R.drawable.ic_eye_visible)
    private var eyeInvisibleDrawable: Drawable? = ContextCompat.getDrawable(context, com.telmeno.baselibrary.R.drawable.ic_eye_invisible)

    private var isPasswordMode = false
    private var isPasswordVisible = false

    init {
        // Bounds must be set because setCompoundDrawablesRelative draws each drawable at its own
        // bounds.
        clearDrawable?.setBounds(0,0, clearDrawable!!.intrinsicWidth, clearDrawable!!.intrinsicHeight)
        eyeVisibleDrawable?.setBounds(0,0, eyeVisibleDrawable!!.intrinsicWidth, eyeVisibleDrawable!!.intrinsicHeight)
        eyeInvisibleDrawable?.setBounds(0,0, eyeInvisibleDrawable!!.intrinsicWidth, eyeInvisibleDrawable!!.intrinsicHeight)

        onFocusChangeListener = this
        setOnTouchListener { _, event ->
            // 检查是否点击了右侧图标区域
            val touchAbleWidth = width - totalPaddingEnd
            // The hit zone lies between the end of the text area and the inner edge of the end
            // padding. With width 400, totalPaddingEnd 60 and paddingEnd 16, a release at x
            // strictly between 340 and 384 counts. Returning true consumes the event, so the
            // view's own touch handling is skipped.
            if (event.action == MotionEvent.ACTION_UP && event.x > touchAbleWidth && event.x < width - paddingEnd) {
                if (isPasswordMode) {
                    togglePasswordVisibility()
                } else {
                    // Clearing an already empty field is skipped, which avoids a needless text
                    // change.
                    if ((text?.length ?: 0) > 0) {
                        setText("")
                    }
                }
                true
            } else {
                false
            }
        }
        checkPasswordMode(inputType)
    }

    /**
     * 检测是否为密码输入
     */
    private fun checkPasswordMode(inputType: Int) {
        // A password class/variation in inputType puts the field in password mode, which shows the eye icon
        // instead of the clear icon.
        val variation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        // Flag bits such as no-suggestions are masked off, so a text password that carries extra
        // flags still matches.
        isPasswordMode = variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) ||
                variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ||
                variation == (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) ||
                variation == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        if (isPasswordMode) {
            transformationMethod = if (isPasswordVisible) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        } else {
            // Leaving password mode resets visibility, so a later switch back to password mode
            // starts masked.
            isPasswordVisible = false
        }
        updateEndDrawable()
    }

    override fun setInputType(type: Int) {
        super.setInputType(type)
        checkPasswordMode(type)
    }

    /**
     * 显示/隐藏密码
     */
    private fun togglePasswordVisibility() {
        isPasswordVisible = !isPasswordVisible
        transformationMethod = if (isPasswordVisible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        // 将光标移到文本末尾
        setSelection(text?.length ?: 0)
        updateEndDrawable()
    }

    /**
     * 更新右侧 Drawable（删除按钮 或 眼睛图标）
     */
    private fun updateEndDrawable() {
        val endDrawable = when {
            isPasswordMode -> if (isPasswordVisible) eyeVisibleDrawable else eyeInvisibleDrawable
            // Outside password mode the clear icon needs both focus and text, while the eye icon
            // ignores focus.
            hasFocus -> if ((text?.length ?: 0) > 0) clearDrawable else null
            else -> null
        }
        // The start, top and bottom drawables are read back and passed again, so only the end slot
        // changes.
        setCompoundDrawablesRelative(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            endDrawable,
            compoundDrawablesRelative[3]
        )
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        // Password icons do not depend on focus, so only the clear icon needs refreshing here.
        if (!isPasswordMode) updateEndDrawable()
    }

    public override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Without focus the clear icon is already hidden, so text changes made while unfocused
        // need no refresh.
        if (!isPasswordMode && hasFocus) updateEndDrawable()
    }

    fun setShakeAnimation() {
        val mAnim = TranslateAnimation(0f, 10f, 0f, 0f)
        mAnim.interpolator = CycleInterpolator(5f)
        // Moves up to 10 px sideways, with CycleInterpolator swinging it back and forth 5 times
        // over 1000 ms; the animation is attached with setAnimation.
        mAnim.duration = 1000
        this.animation = mAnim
    }
}
