/*
 * A labelled form field: a title row (with an optional star marker and optional icon) above an
 * edit text and a divider line, all inflated into this vertical-layout view. XML attributes are
 * read once at construction and pushed through the same public setters that callers use later. The
 * last values given for hint, single-line mode and read-only mode are kept in fields, so switching
 * read-only off restores them. Read-only mode changes the title colour, the edit text's enabled
 * and focus state, its line mode and its hint together. The typed text survives state saving under
 * its own bundle key.
 */
package com.telmeno.telmeno.ui.widget.form

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ViewEditTextWithTitleBinding
import com.telmeno.telmeno.ui.widget.form.textwatchers.DecimalInputTextWatcher
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

/**
 * 标题 内容
 *
 */
class EditTextWithTitle : LinearLayoutCompat, IBaseView {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this view; it
     * must be declared before the child-view fields below, whose initializers read from it in
     * declaration order.
     */
    private val binding: ViewEditTextWithTitleBinding =
        ViewEditTextWithTitleBinding.inflate(LayoutInflater.from(context), this, true)

    private val mTvTitle: AppCompatTextView = binding.tvTitle
    private val mEtContent: AppCompatEditText = binding.etContent
    private val mIvWithStart: AppCompatImageView = binding.ivStart
    private val mIvTitle: AppCompatImageView = binding.ivTitle

    /**
     * Divider under the field; setHasCutLine shows or hides it.
     */
    private val mCutLine: View = binding.cutLine

    // 最大长度
    private var mMaxLength = 0
    // 是否只读
    private var mIsReadOnly = false
    // 是否有星号
    private var mHasStartIcon = true

    /**
     * Last hint given, kept even while read-only blanks the visible hint so it can be put back.
     */
    private var mHintText: String? = ""
    private var isSingleLines: Boolean = true

    private var mInputType: Int = InputType.TYPE_CLASS_TEXT
    private var mImeOptions = 0
    private var mDecimalInputTextWatcher: TextWatcher? = null
    /**
     * These field defaults of 2 only apply when no attributes are passed; initStyle replaces both
     * with 0 unless the layout sets them.
     */
    private var mIntegerLength = 2  // 整数位
    private var mDecimalLength = 2  // 小数位
    /**
     * Characters allowed by android:digits; null means no restriction is installed.
     */
    private var mDigits: String? = null

    //点击事件
    private var titleListener: (() -> Unit)? = null
    /**
     * Copy of the has_cut_line attribute as read in initStyle.
     */
    private var mHasCutLine = true

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The listener is read at click time, so setTitleListener can be called before or after this;
     * with no listener a click does nothing.
     */
    private fun initEvent() {
        binding.llTitle.onClick {
            titleListener?.invoke()
        }
    }

    /**
     * Property initializers have already run here, so the binding and child views exist before
     * initStyle configures them.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initStyle(attrs)
        initEvent()
    }

    /**
     * 设置初始
     *
     * @param attributeSet
     */
    private fun initStyle(attributeSet: AttributeSet?) {
        // With null attrs, as from the one-argument constructor, none of this runs and the field
        // defaults stand, including an empty hint.
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.EditTextWithTitle)
            val title = typedArray.getString(R.styleable.EditTextWithTitle_title)
            val hintText = typedArray.getString(R.styleable.EditTextWithTitle_et_hint)
            mHintText = hintText ?: context.getString(R.string.please_enter)
            val content = typedArray.getString(R.styleable.EditTextWithTitle_et_content)
            mHasStartIcon = typedArray.getBoolean(R.styleable.EditTextWithTitle_has_star_icon, true)
            mHasCutLine = typedArray.getBoolean(R.styleable.EditTextWithTitle_has_cut_line, true)
            mMaxLength = typedArray.getInteger(R.styleable.EditTextWithTitle_et_max_length, 0)
            mDecimalLength =
                typedArray.getInteger(R.styleable.EditTextWithTitle_et_decimal_length, 0)
            mIntegerLength =
                typedArray.getInteger(R.styleable.EditTextWithTitle_et_integer_length, 0)
            mIsReadOnly = typedArray.getBoolean(R.styleable.EditTextWithTitle_is_read_only, false)
            isSingleLines =
                typedArray.getBoolean(R.styleable.EditTextWithTitle_et_is_single_lines, true)
            val titleDrawable =
                typedArray.getDrawable(R.styleable.EditTextWithTitle_title_icon)
            mInputType =
                typedArray.getInt(R.styleable.EditTextWithTitle_android_inputType, InputType.TYPE_CLASS_TEXT)
            mImeOptions =
                typedArray.getInt(R.styleable.EditTextWithTitle_android_imeOptions, 0)
            mDigits = typedArray.getString(R.styleable.EditTextWithTitle_android_digits)

            mTvTitle.text = title
            // Input type is set before setSingleLines, because setSingleLines only toggles the
            // multi-line flag of the current input type; reversing the order would lose that flag.
            setInputType(mInputType)

            setImeOption(mImeOptions)
            setSingleLines(isSingleLines)
            // Decimal mode needs both lengths to be non-zero. For example, integer_length 3 and
            // decimal_length 2 install the decimal watcher and skip the length filter; if either
            // is 0, et_max_length applies, and 0 there clears all filters.
            if (mDecimalLength == 0 || mIntegerLength == 0) {
                setMaxLength(mMaxLength)
            } else {
                setDecimalInputTextWatcher(mIntegerLength, mDecimalLength)
            }

            val digits = mDigits
            if (digits != null) {
                mEtContent.keyListener = DigitsKeyListener.getInstance(digits)
            }

            // The hint is set before setReadOnly so that read-only mode can blank it and editable
            // mode can restore it.
            mEtContent.hint = mHintText
            mEtContent.setText(content)

            if (mHasStartIcon) {
                mIvWithStart.visibility = View.VISIBLE
            } else {
                mIvWithStart.visibility = View.GONE
            }

            if (titleDrawable == null) {
                mIvTitle.gone()
            } else {
                mIvTitle.visible()
                mIvTitle.setBackgroundDrawable(titleDrawable)
            }

            // setReadOnly runs last because it overrides hint, line mode and enabled state set
            // above.
            setHasCutLine(mHasCutLine)
            //设置只读状态
            setReadOnly(mIsReadOnly)


            typedArray.recycle()
        }
    }

    /**
     * Any previous decimal watcher is detached first, so repeated calls leave only one attached.
     */
    fun setDecimalInputTextWatcher(integerDigits: Int, decimalDigits: Int) {
        removeDecimalInputTextWatcher()
        mDecimalInputTextWatcher =
            DecimalInputTextWatcher(binding.etContent, integerDigits, decimalDigits)
        binding.etContent.addTextChangedListener(mDecimalInputTextWatcher)
    }

    fun removeDecimalInputTextWatcher() {
        binding.etContent.removeTextChangedListener(mDecimalInputTextWatcher)
    }

    fun getEditText(): AppCompatEditText = mEtContent
    fun getTitle(): String? = mTvTitle.text?.toString()


    fun setEditorAction(editorActionListener: TextView.OnEditorActionListener) {
        binding.etContent.setOnEditorActionListener(editorActionListener)
    }

    /**
     * 是否些链接线
     */
    fun setHasCutLine(hasCutLine: Boolean) {
        // Only a GONE divider is made visible; one that is currently INVISIBLE keeps that state.
        if (hasCutLine) {
            if (mCutLine.visibility == View.GONE) mCutLine.visible()
        } else {
            mCutLine.gone()
        }
    }

    fun setContent(content: String?) {
        mEtContent.setText(
            content ?: ""
        )
    }

    fun setContentHint(hintText: String?) {
        // A null hint falls back to the please_enter string; while read-only it is stored but not
        // shown.
        mHintText = hintText ?: context.getString(R.string.please_enter)
        mEtContent.hint = if (mIsReadOnly) "" else mHintText
    }

    fun getContent(): String {
        // Leading and trailing whitespace is dropped, so "  12 " returns "12".
        return mEtContent.text?.trim().toString()
    }

    fun setInputType(inputType: Int) {
        binding.etContent.inputType = inputType
    }

    fun setImeOption(imeOption: Int) {
        binding.etContent.imeOptions = imeOption
    }

    /**
     * True for empty text and for text that is only whitespace.
     */
    fun isNullText(): Boolean {
        val text = mEtContent.text?.trim()
        return text.isNullOrEmpty()
    }

    /**
     * add editText watcher
     */
    fun addTextWatcher(watcher: TextWatcher) {
        binding.etContent.addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        binding.etContent.removeTextChangedListener(watcher)
    }

    /**
     * Is show start icon
     *
     * @param isShow boolean
     */
    fun setIsShowStartIcon(isShow: Boolean) {
        //设置是否现实星号
        mHasStartIcon = isShow
        if (isShow) {
            mIvWithStart.visibility = View.VISIBLE
        } else {
            mIvWithStart.visibility = View.GONE
        }
    }

    fun setMaxLength(maxLength: Int) {
        // A positive value replaces every input filter with a single length filter, e.g. 11 caps
        // input at 11 characters; zero or below removes all filters and leaves mMaxLength
        // unchanged.
        if (maxLength > 0) {
            mMaxLength = maxLength
            val filters = arrayOfNulls<InputFilter>(1)
            filters[0] = InputFilter.LengthFilter(mMaxLength)
            mEtContent.filters = filters
        } else {
            val filters = arrayOfNulls<InputFilter>(0)
            mEtContent.filters = filters
        }
    }

    fun setTitle(title: String?) {
        mTvTitle.text = title ?: ""
    }

    fun setTitleListener(listener: () -> Unit) {
        titleListener = listener
    }

    /**
     * Backed by mIsReadOnly, which only setReadOnly and initStyle assign.
     */
    override val isReadOnly: Boolean
        get() = mIsReadOnly

    override fun setReadOnly(flag: Boolean) {
        // The field is assigned first because changeReadView reads mIsReadOnly rather than its own
        // argument.
        mIsReadOnly = flag
        changeReadView(flag)
        setEditReadOnly(flag)
    }

    fun setEditReadOnly(readOnly: Boolean) {
        mEtContent.isEnabled = !readOnly
        mEtContent.isFocusable = !readOnly
        mEtContent.isFocusableInTouchMode = !readOnly
        // Read-only content is shown on one line. Switching back to editable sets single-line
        // back to what setSingleLines chose.
        mEtContent.isSingleLine = !readOnly && isSingleLines
        // The hint is hidden while read-only and restored from mHintText, or made empty if that is
        // null, when editing is enabled again.
        if (readOnly) {
            mEtContent.hint = ""
        } else {
            mEtContent.hint = mHintText ?: ""
        }
    }

    /**
     * Change read view
     *
     * @param readOnly
     */
    private fun changeReadView(readOnly: Boolean) {
        // Switching to read-only leaves the star marker as it is; only the editable branch
        // reapplies mHasStartIcon.
        if (readOnly) {
            mTvTitle.setTextColor(
                ResourcesCompat.getColor(
                    mTvTitle.resources,
                    R.color.cmTextColorSecondary,
                    null
                )
            )
        } else {
            mTvTitle.setTextColor(
                ResourcesCompat.getColor(
                    mTvTitle.resources,
                    R.color.cmTextColorPrimary,
                    null
                )
            )

            setIsShowStartIcon(mHasStartIcon)
        }
        // Applies the enabled, focus, line and hint state from the field, so the result follows
        // mIsReadOnly even if it differs from the argument.
        setEditReadOnly(mIsReadOnly)
    }

    /**
     * 设置单双行
     *
     * @param isSingleLines
     */
    fun setSingleLines(isSingleLines: Boolean) {
        // Only the multi-line flag of the current inputType is changed.
        this.isSingleLines = isSingleLines
        // Clearing uses AND with the inverted flag and setting uses OR, so the class and other
        // flags survive; e.g. TYPE_CLASS_TEXT with MULTI_LINE becomes plain TYPE_CLASS_TEXT.
        if (isSingleLines) {
            mEtContent.inputType =
                mEtContent.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv()
            mEtContent.isSingleLine = true
            mEtContent.maxLines = 1
            mEtContent.setHorizontallyScrolling(true)
        } else {
            mEtContent.inputType =
                InputType.TYPE_TEXT_FLAG_MULTI_LINE or mEtContent.inputType
            mEtContent.isSingleLine = false
            // Integer.MAX_VALUE removes the line cap for multi-line input.
            mEtContent.maxLines = Integer.MAX_VALUE
            mEtContent.setHorizontallyScrolling(false)
        }
        mEtContent.scrollBarStyle = View.SCROLLBARS_INSIDE_INSET
    }

    /**
     * Restore instance state
     *
     * @param state
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle built by onSaveInstanceState carries these keys; any other state goes to
        // the superclass unchanged.
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable<Parcelable>("superState"))
            val editText = state.getString("editTextValue")
            mEtContent.setText(editText)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Save instance state
     *
     * @return
     */
    override fun onSaveInstanceState(): Parcelable? {
        // The parent's state is wrapped under "superState" next to the raw, untrimmed text; the
        // keys must match those read in onRestoreInstanceState.
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        bundle.putString("editTextValue", mEtContent.text.toString())
        return bundle
    }

    fun setSelection(pos:Int){
        mEtContent.setSelection(pos)
    }

}
