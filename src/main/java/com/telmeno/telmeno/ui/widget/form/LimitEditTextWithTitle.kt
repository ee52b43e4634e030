/*
 * Builds a titled text-entry row from its view binding and attaches a length limit and a live
 * "typed/max" counter to it. Construction reads the XML attributes in initStyle, which also
 * applies the read-only state. Then setMaxLength installs the length filter, and setTextWatcher
 * keeps the counter in step with every edit. setReadOnly and setMaxLength share mIsReadOnly and
 * mMaxLength, and each re-applies its effect on the counter, so the counter stays hidden while
 * read-only whichever is called last. The typed text survives view recreation in a Bundle that
 * wraps the parent's own saved state.
 */
package com.telmeno.telmeno.ui.widget.form

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat

import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ViewLimitEditWithTitleBinding
import com.telmeno.telmeno.ui.widget.form.textwatchers.DecimalInputTextWatcher

import kotlin.math.max

/**
 * @Package：com.telmeno.telmeno.ui.widget.form
 * @Description: 带标题的，限制最大可输入字符的 输入框
 */
class LimitEditTextWithTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), IBaseView {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this row; the
     * m-prefixed fields below are aliases into that hierarchy.
     */
    private val binding =
        ViewLimitEditWithTitleBinding.inflate(LayoutInflater.from(context), this, true)
    private val mTvTitle = binding.tvTitle
    private val mLlTitle = binding.llTitle
    private val mEtContent = binding.etContent
    private val mIvWithStart = binding.ivStart
    private val mTvNum = binding.tvEditNum
    private val mCutLine = binding.cutLine

    // 是否显示星号，默认显示
    private var mHasStartIcon: Boolean = true

    // 输入框提示内容
    private var mHintText: String? = ""

    // 输入框最大可输入字符个数
    private var mMaxLength: Int = 0

    /**
     * Read by setMaxLength and setContentHint, so later calls keep the counter and hint hidden
     * while read-only.
     */
    private var mIsReadOnly: Boolean = false
    /**
     * Kept so setTextWatcher can unregister its previous counter watcher before adding a new one.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Holds the current decimal watcher so setDecimalInputTextWatcher can remove it before
     * attaching a new one.
     */
    private var mDecimalInputTextWatcher: TextWatcher? = null

    /**
     * Order matters: initStyle fills mMaxLength (100 unless the XML sets it), setMaxLength then
     * installs the filter and the first counter text for any initial content, and only afterwards
     * is the counter watcher registered. Without attrs mMaxLength stays 0, so no filter is
     * installed and the counter stays hidden.
     */
    init {
        initStyle(attrs)
        setMaxLength(mMaxLength)
        setTextWatcher()
    }

    override val isReadOnly: Boolean
        get() = mIsReadOnly

    override fun setReadOnly(flag: Boolean) {
        mIsReadOnly = flag
        changeReadView(mIsReadOnly)
    }

    /**
     * 转换是否是只读 View
     */
    private fun changeReadView(isReadOnly: Boolean) {
        // The star is re-applied only when editable; going read-only leaves its visibility as it
        // was.
        if (!isReadOnly) {
            setIsShowStartIcon(mHasStartIcon)
        }

        mEtContent.run {
            if (isReadOnly) {
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.cmTextColorSecondary,
                        null
                    )
                )
            }
            else {
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        R.color.cmTextColorPrimary,
                        null
                    )
                )
            }
        }

        mTvNum.visibility = if (isReadOnly) View.GONE else View.VISIBLE
        // Leaving read-only re-runs setMaxLength, so the counter reappears and its text matches
        // the current content.
        if (!isReadOnly) {
            setMaxLength(mMaxLength)
        }

        // Disabling and clearing focusability together stop the field from taking focus or input
        // in read-only mode.
        mEtContent.run {
            isEnabled = !isReadOnly
            isFocusable = !isReadOnly
            isFocusableInTouchMode = !isReadOnly
        }

        // The hint is blanked, not lost: mHintText is kept and shown again when editing is
        // allowed.
        if (isReadOnly) {
            mEtContent.hint = ""
        }
        else {
            mEtContent.hint = mHintText ?: ""
        }
    }

    /**
     * 样式初始化
     */
    private fun initStyle(attrs: AttributeSet?) {
        // With no attrs (code-only construction) nothing here runs, and the fields keep their
        // declared defaults.
        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, R.styleable.LimitEditTextWithTitle)
            val title = array.getString(R.styleable.LimitEditTextWithTitle_title)
            val isGoneTitle = array.getBoolean(R.styleable.LimitEditTextWithTitle_gone_title, false)
            val hint = array.getString(R.styleable.LimitEditTextWithTitle_et_hint)
            mHintText = (hint ?: "请输入")
            val content = array.getString(R.styleable.LimitEditTextWithTitle_et_content)

            // 100 is the limit used when the XML gives none.
            val maxLength = array.getInt(R.styleable.LimitEditTextWithTitle_et_max_length, 100)
            mHasStartIcon = array.getBoolean(R.styleable.LimitEditTextWithTitle_has_star_icon, true)
            mIsReadOnly = array.getBoolean(R.styleable.LimitEditTextWithTitle_is_read_only, false)
            // 初始化
            mTvTitle.text = title
            mEtContent.hint = mHintText
            mEtContent.setText(content)
            mMaxLength = maxLength
            if (mHasStartIcon) {
                mIvWithStart.visibility = View.VISIBLE
            }
            else {
                mIvWithStart.visibility = View.GONE
            }
            mLlTitle.visibility = if (isGoneTitle) View.GONE else View.VISIBLE
            // Runs changeReadView with the flag just read; because mMaxLength is already set, the
            // editable branch installs the length filter here too.
            setReadOnly(mIsReadOnly)

            array.recycle()
        }

    }

    /**
     * 设置当前已输入文字个数，共能输入多少文字个数
     */
    @SuppressLint("SetTextI18n")
    private fun setTextCount() {
        // Example: with mMaxLength 100, empty text shows 0/100 and "abc" shows 3/100; the length
        // counts UTF-16 chars, the same unit that InputFilter.LengthFilter limits.
        if (TextUtils.isEmpty(mEtContent.text)) {
            mTvNum.text = "0/$mMaxLength"
        }
        else {
            mTvNum.text = mEtContent.text.toString().length.toString() + "/" + mMaxLength
        }
    }

    /**
     * 设置文字变化监听
     */
    private fun setTextWatcher() {
        // Removing the old watcher first keeps repeated calls from stacking several counter
        // watchers on the field.
        mEtContent.removeTextChangedListener(textWatcher)
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs after every edit, including setText from setContent and state restore, so the
            // counter also follows text set in code.
            override fun afterTextChanged(s: Editable) {
                setTextCount()
            }

        }
        mEtContent.addTextChangedListener(textWatcher)
    }

    /**
     * 添加文字变化监听
     */
    fun addTextWatcher(watch: TextWatcher) {
        // Extra watchers run alongside the counter watcher, and this class never removes them.
        mEtContent.addTextChangedListener(watch)
    }

    /**
     * 设置是否显示提示小图标
     * @param isShow Boolean
     */
    fun setIsShowStartIcon(isShow: Boolean) {
        mHasStartIcon = isShow
        if (mHasStartIcon) {
            mIvWithStart.visibility = View.VISIBLE
        }
        else {
            mIvWithStart.visibility = View.GONE
        }
    }

    /**
     * 设置 输入框 内容
     */
    fun setContent(content: String?) {
        mEtContent.setText(content)
    }

    /**
     * 获取输入的内容
     */
    fun getContent(): String {
        // Leading and trailing whitespace is trimmed, so "  ab " returns "ab". A blank-only field
        // therefore reads as empty here, while isNullText, which tests the raw text, reports it as
        // non-empty.
        return mEtContent.text?.trim().toString()
    }

    /**
     * 获取输入框内容文字是否为空
     */
    fun isNullText(): Boolean {
        val editText = mEtContent.text
        return editText == null || editText.isEmpty()
    }

    /**
     * 设置输入框提示
     * @param hint String
     */
    fun setContentHint(hint: String?) {
        this.mHintText = hint ?: "请输入"
        // A new hint is stored even while read-only, and it is shown only once changeReadView runs
        // with editing allowed.
        mEtContent.hint = if (mIsReadOnly) "" else this.mHintText
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle is unpacked as this view's saved state; any other state goes straight to
        // the parent.
        if (state is Bundle) {
            val savedUiState = state
            // 恢复父类的状态
            super.onRestoreInstanceState(savedUiState.getParcelable("limitEditTextWithTitleState"))
            // 恢复自身状态
            val editTextValue = savedUiState.getString("editTextValue")
            // setText fires the counter watcher, so the count is refreshed for the restored text.
            mEtContent.setText(editTextValue)
        }
        else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val nowUiState = Bundle()

        // 保存父类的状态
        val superState = super.onSaveInstanceState()
        // The parent's state is nested under its own key so onRestoreInstanceState can hand it
        // back unchanged.
        nowUiState.putParcelable("limitEditTextWithTitleState", superState)

        // 保存自身状态
        nowUiState.putString("editTextValue", mEtContent.text.toString())

        return nowUiState
    }

    /**
     * 设置 title 内容
     *
     * @param title String
     */
    fun setTitle(title: String?) {
        mTvTitle.text = title ?: ""
    }

    /**
     * 设置输入框最大值
     * @param maxLength Int 输入框最大值
     */
    fun setMaxLength(maxLength: Int) {
        // Zero or a negative value only hides the counter; mMaxLength and any earlier length
        // filter stay as they were.
        if (maxLength > 0) {
            mTvNum.visibility = if (mIsReadOnly) View.GONE else View.VISIBLE
            this.mMaxLength = max(0, maxLength)
            // 告诉系统 最大值多少
            mEtContent.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(this.mMaxLength))
            setTextCount()
        }
        else {
            mTvNum.visibility = View.GONE
        }

    }

    /**
     * 设置输入类型
     */
    fun setInputType(inputType: Int) {
        binding.etContent.inputType = inputType
    }

    /**
     * 移除对 DecimalInputTextWatcher 绑定的监听文件
     */
    fun removeDecimalInputTextWatcher() {
        binding.etContent.removeTextChangedListener(mDecimalInputTextWatcher)
    }

    /**
     * 为 EditText 设置 数字输入限制 格式（比如 身高 体重等输入 不能超过几位，小数点后仅几位等 ）
     */
    fun setDecimalInputTextWatcher(integerDigits: Int, decimalDigits: Int) {
        // Removing the previous watcher first leaves only the newest digit limits active.
        removeDecimalInputTextWatcher()
        mDecimalInputTextWatcher =
            DecimalInputTextWatcher(binding.etContent, integerDigits, decimalDigits)
        binding.etContent.addTextChangedListener(mDecimalInputTextWatcher)
    }

    /**
     * Exposes the inner field itself; text set through it still passes the attached length filter
     * and triggers the counter watcher.
     */
    fun getEditText(): AppCompatEditText {
        return mEtContent
    }
}
