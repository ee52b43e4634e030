/*
 * Shows a titled single-choice row: tapping its content area hands the current selection to a
 * caller-supplied listener, and the row displays the content of the chosen SelectItemBean<T>.
 * Construction reads the XML attributes in initStyle, including colors, hint, and the right-side
 * text and icon. initEvent then connects taps to the listener set through setSelectListener. The
 * row changes its selection only through setContent or clearData. Read-only mode, held in
 * mIsReadOnly, ignores taps, greys the text, blanks the hint and hides the right-side container.
 */
package com.telmeno.telmeno.ui.widget.form

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat

import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ViewSingleSelectTextWithTitleBinding
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible

/**
 * @Package：com.telmeno.telmeno.ui.widget.form
 * @Description: 带标题的单项选择框
 */
class SingleSelectTextWithTitle<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), IBaseView {

    private val binding =
        ViewSingleSelectTextWithTitleBinding.inflate(LayoutInflater.from(context), this, true)
    private val mTvTitle = binding.tvTitle
    private val mLlContent = binding.llContent
    private val mTvContent = binding.tvContent
    private val mIvWithStart = binding.ivStart
    private val mCutLine = binding.cutLine

    private val mIvBack = binding.ivBack
    private val mLlRight = binding.llRight
    private val mTvRight = binding.tvRightTxt

    // 是否显示星号，默认显示
    private var mHasStartIcon: Boolean = true

    // 提示内容
    private var mHintStr: String? = ""

    private var mIsReadOnly: Boolean = false

    /**
     * Color read from the attributes. changeReadView restores it when leaving read-only and falls
     * back to the primary text color while it is null, as it is with no attrs.
     */
    private var mContentColor: Int? = null

    /**
     * Stays null until setContent is called, even when the XML supplied initial text, so
     * isNullText can be false while getContent returns null.
     */
    private var mData: SelectItemBean<T>? = null
    private var selectListener: ((data: SelectItemBean<T>?) -> Unit)? = null

    init {
        initStyle(attrs)
        initEvent()
    }

    fun setSelectListener(listener: (data: SelectItemBean<T>?) -> Unit) {
        // Replaces any earlier listener; only one is kept.
        selectListener = listener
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
        // The star is re-applied only when editable; going read-only leaves its visibility
        // unchanged.
        if (!isReadOnly) {
            setIsShowStartIcon(mHasStartIcon)
        }

        mTvContent.run {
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
                    mContentColor ?: ResourcesCompat.getColor(
                        resources,
                        R.color.cmTextColorPrimary,
                        null
                    )
                )
            }
        }
        // Hiding the right-side container in read-only mode removes the right text and icon from
        // view.
        mLlRight.visibility = if (isReadOnly) View.GONE else View.VISIBLE

        if (isReadOnly) {
            mTvContent.hint = ""
        }
        else {
            mTvContent.hint = mHintStr ?: ""
        }
    }

    /**
     * 样式初始化
     */
    private fun initStyle(attrs: AttributeSet?) {
        attrs?.let {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.SingleSelectTextWithTitle)
            val title = array.getString(R.styleable.SingleSelectTextWithTitle_title)
            val hintStr = array.getString(R.styleable.SingleSelectTextWithTitle_tv_hint)
            // The fallback hint here comes from a string resource, while setContentHint uses a
            // literal.
            mHintStr = (hintStr ?: context.getString(R.string.please_select))
            val content = array.getString(R.styleable.SingleSelectTextWithTitle_tv_content)
            val color_content = array.getColor(
                R.styleable.SingleSelectTextWithTitle_color_content,
                context.getColor(R.color.cmTextColorPrimary)
            )

            mHasStartIcon =
                array.getBoolean(R.styleable.SingleSelectTextWithTitle_has_star_icon, true)
            mIsReadOnly =
                array.getBoolean(R.styleable.SingleSelectTextWithTitle_is_read_only, false)
            val hasRightIcon =
                array.getBoolean(R.styleable.SingleSelectTextWithTitle_has_right_icon, true)


            val rightTxt = array.getString(R.styleable.SingleSelectTextWithTitle_right_txt)
            val rightTxtClr = array.getColor(
                R.styleable.SingleSelectTextWithTitle_right_txt_clr,
                context.getColor(R.color.cmTextColorPrimary)
            )

            // Null when the attribute is unset; setRightIconBg(Drawable?) then falls back to
            // R.drawable.ic_next_gray.
            val iconBg =
                array.getDrawable(R.styleable.SingleSelectTextWithTitle_right_icon_background)

            // 初始化
            mTvTitle.text = title
            mTvContent.hint = mHintStr
            // Only the text is set; mData stays null for this initial content.
            mTvContent.text = content
            mContentColor = color_content
            mTvContent.setTextColor(color_content)

            if (mHasStartIcon) {
                mIvWithStart.visibility = View.VISIBLE
            }
            else {
                mIvWithStart.visibility = View.GONE
            }

            mTvRight.setTextColor(rightTxtClr)
            mIvBack.visibility = if (hasRightIcon) View.VISIBLE else View.GONE
            setRightTitleTxt(rightTxt)
            // iconBg is a Drawable?, so this call resolves to the Drawable overload, and a missing
            // attribute yields the default icon.
            setRightIconBg(iconBg)
            // Applied last, so read-only mode overrides the color, hint and right-side visibility
            // set just above.
            setReadOnly(mIsReadOnly)

            array.recycle()
        }

    }

    /**
     * 点击事件初始化
     */
    private fun initEvent() {
        mLlContent.onClick {
            // Taps are ignored while read-only. Otherwise the listener receives mData, which is
            // null when nothing has been chosen yet.
            if (!mIsReadOnly) selectListener?.invoke(getContent())
        }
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
     * 设置选中内容
     */
    fun setContent(content: SelectItemBean<T>?) {
        // Null is ignored and the previous selection is kept; clearData is the way to empty the
        // row.
        if (content != null) {
            mData = content
            mTvContent.text = content.content
        }
    }

    /**
     * 清除数据
     */
    fun clearData() {
        mData = null
        mTvContent.text = ""
    }

    /**
     * 获取选中的内容
     */
    fun getContent(): SelectItemBean<T>? {
        return mData
    }

    /**
     * 获取内容文字是否为空
     */
    fun isNullText(): Boolean {
        val mText = mTvContent.text
        // Tests the shown text, not mData, so text from the XML counts as non-empty even though no
        // selection is held.
        return mText == null || mText.isEmpty()
    }

    /**
     * 设置提示
     * @param hint String
     */
    fun setContentHint(hint: String?) {
        // Stores the new hint even while read-only, but shows it only when editable.
        this.mHintStr = hint ?: "请选择"
        mTvContent.hint = if (mIsReadOnly) "" else mHintStr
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
     * 设置右侧图标可见性
     */
    fun setIvBack(visibility: Int) {
        // Takes a View visibility constant such as View.GONE.
        mIvBack.visibility = visibility
    }

    fun setRightTitleTxt(txt: String?) {
        // Null or empty text hides the right label instead of showing a blank one.
        if (txt != null && txt.isNotEmpty()) {
            mTvRight.text = txt
            mTvRight.visible()
        }
        else mTvRight.gone()
    }

    /**
     * 设置右侧图标背景
     * @param bg Int? 背景和图标资源 id
     */
    fun setRightIconBg(@DrawableRes bg: Int?) {

        // A null id gives a null drawable, which clears the icon background, unlike the Drawable
        // overload, which substitutes a default.
        val rg =
            bg?.let { ResourcesCompat.getDrawable(this.context.resources, it, null) }
        mIvBack.background = rg
    }

    fun setRightIconBg(bg: Drawable?) {

        val nBg = if(bg == null) ResourcesCompat.getDrawable(
            this.context.resources,
            R.drawable.ic_next_gray,
            null
        ) else bg
        mIvBack.background = nBg
    }

    /**
     * 设置title 左侧icon
     */
    fun setTitleLeftIconBg(@DrawableRes id:Int){
        val bg =
            ResourcesCompat.getDrawable(resources, id, null)

        // setCompoundDrawables does not size the drawable itself, so bounds are set to its minimum
        // size first. The other three compound drawables are cleared by the call below.
        bg?.setBounds(0, 0, bg.minimumWidth, bg.minimumHeight)

        mTvTitle.setCompoundDrawables(bg, null, null, null)
    }

}
