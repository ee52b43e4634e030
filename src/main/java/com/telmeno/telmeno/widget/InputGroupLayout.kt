/*
 * A compound input row that inflates an icon, title, text field and rule text into a vertical
 * LinearLayout and configures them from InputGroupLayout XML attributes. The constructor reads the
 * attributes once. After that, setReadOnly and the focus listener share the isReadOnly field. The
 * rule text shows only while the field is focused and editable and the rule is non-empty. Callers
 * reach the field through getEditText, getText and setText.
 */
package com.telmeno.telmeno.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ViewInputGroupBinding
import com.telmeno.baselibrary.widget.editText.ClearEditText

class InputGroupLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Inflating with this as parent adds the layout's views directly as children of this
   * LinearLayout.
   */
  private val binding = ViewInputGroupBinding.inflate(LayoutInflater.from(context), this)
  private var isReadOnly = false

  init {
    orientation = VERTICAL

    val array = context.obtainStyledAttributes(attrs, R.styleable.InputGroupLayout)

    // Set icon
    val iconResId = array.getResourceId(R.styleable.InputGroupLayout_ig_icon, 0)
    // An id of 0 means the attribute was absent; GONE then removes the icon from layout entirely.
    if (iconResId != 0) {
      binding.ivIcon.setImageResource(iconResId)
      binding.ivIcon.visibility = View.VISIBLE
    } else {
      binding.ivIcon.visibility = View.GONE
    }

    // Set title
    binding.tvTitle.text = array.getString(R.styleable.InputGroupLayout_ig_title)

    // Set input
    val editText = binding.etInput
    editText.hint = array.getString(R.styleable.InputGroupLayout_ig_hint)
    editText.inputType = array.getInt(R.styleable.InputGroupLayout_android_inputType, InputType.TYPE_CLASS_TEXT)
    editText.imeOptions = array.getInt(R.styleable.InputGroupLayout_android_imeOptions, EditorInfo.IME_ACTION_NEXT)

    // Max length
    val maxLength = array.getInt(R.styleable.InputGroupLayout_ig_max_length, -1)
    // The default -1, or 0, leaves length unlimited; assigning filters replaces any set in the
    // layout XML.
    if (maxLength > 0) {
      editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    // Read only
    val isReadOnly = array.getBoolean(R.styleable.InputGroupLayout_ig_read_only, false)
    // The local isReadOnly shadows the field; setReadOnly stores it into the field.
    setReadOnly(isReadOnly)

    // Rule text
    val ruleText = array.getString(R.styleable.InputGroupLayout_ig_rule_text)
    binding.tvRule.text = ruleText

    // Focus change listener
    editText.setOnFocusChangeListener { _, hasFocus ->
      if (!this.isReadOnly && !ruleText.isNullOrEmpty()) {
        // Reads the field rather than a captured value, so later setReadOnly calls take effect
        // here.
        binding.tvRule.visibility = if (hasFocus) View.VISIBLE else View.GONE
      }
      // The activated state follows focus so state-list drawables can show a focused look.
      binding.etInput.isActivated = hasFocus
    }

    // The listener captured ruleText as a String, so recycling here leaves nothing reading the
    // array.
    array.recycle()
  }

  fun getEditText(): ClearEditText = binding.etInput
  fun getTitleTextView(): TextView = binding.tvTitle
  /**
   * A null Editable yields an empty string; surrounding whitespace is trimmed.
   */
  fun getText() = binding.etInput.text?.toString()?.trim().orEmpty()

  fun setReadOnly(readOnly: Boolean) {
    this.isReadOnly = readOnly
    // Disabling and removing focusability together block both typing and the keyboard.
    binding.etInput.isEnabled = !readOnly
    binding.etInput.isFocusable = !readOnly
    binding.etInput.isFocusableInTouchMode = !readOnly
    if (readOnly) {
      binding.etInput.setBackgroundResource(R.drawable.et_underline_blue_selected)
      binding.etInput.setTextColor(ContextCompat.getColor(context, R.color.cmTextColorSecondary))
      binding.tvRule.visibility = View.GONE
    } else {
      binding.etInput.setBackgroundResource(R.drawable.et_underline_blue_selected)
      binding.etInput.setTextColor(ContextCompat.getColor(context, R.color.cmTextColorPrimary))
    }
  }

  fun setText(text: String?) {
    binding.etInput.setText(text)
  }
}
