/*
 * Builds a search box from search_layout. Typing, or pressing the keyboard's search key, passes
 * the text to the onSearch callback, and the delete icon, shown only while there is text, clears
 * the field. Each XML attribute restyles the box, text, icons or margins only when it is set;
 * otherwise the layout's own values stay. Both callbacks stay null until setOnTextSearchListener
 * is called, and until then input changes only the delete icon.
 */
package com.telmeno.telmeno.widget.view

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.SearchLayoutBinding

/**
 * 搜索框：输入即搜索，右侧删除按钮清空内容（search_layout）。
 */
class SearchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with attachToParent true adds the layout as this frame's child, so the lookups
     * below can run during construction.
     */
    private val binding = SearchLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private val searchBox: RelativeLayout = binding.root.requireViewById(R.id.layout_search)
    val searchEdit: EditText = binding.root.requireViewById(R.id.view_et_content)
    private val deleteIcon: ImageView = binding.root.requireViewById(R.id.view_iv_delete)
    private val searchIcon: ImageView = binding.root.requireViewById(R.id.view_iv_search)

    private var onSearch: ((String) -> Unit)? = null
    private var onCancelSearch: ((String) -> Unit)? = null

    init {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.SearchLayout)
            initStyle(a)
            a.recycle()
        }
        // The icon's first state is set here because the watcher only sees later changes.
        deleteIcon.visibility = if (searchEdit.text.isNullOrEmpty()) GONE else VISIBLE
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit, including a programmatic setText, updates the icon and runs the search
            // with the whole current text.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                deleteIcon.visibility = if (text.isEmpty()) GONE else VISIBLE
                onSearch?.invoke(text)
            }
        })
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                onSearch?.invoke(searchEdit.text?.toString() ?: "")
                true
            } else {
                false
            }
        }
        // Clearing the field also runs the search with "" through the text watcher.
        deleteIcon.setOnClickListener {
            // setText fires the watcher first, so onSearch gets "" before onCancelSearch does.
            searchEdit.setText("")
            onCancelSearch?.invoke("")
        }
    }

    private fun initStyle(a: TypedArray) {
        // Drawables and strings are applied only when present, because getDrawable and getString
        // give null otherwise.
        a.getDrawable(R.styleable.SearchLayout_search_bg)?.let { searchBox.background = it }
        a.getString(R.styleable.SearchLayout_search_hint)?.let { searchEdit.hint = it }
        if (a.hasValue(R.styleable.SearchLayout_search_color)) {
            // hasValue guards each color read, so the 0 fallback is never applied.
            searchEdit.setTextColor(a.getColor(R.styleable.SearchLayout_search_color, 0))
        }
        if (a.hasValue(R.styleable.SearchLayout_search_hint_color)) {
            searchEdit.setHintTextColor(a.getColor(R.styleable.SearchLayout_search_hint_color, 0))
        }
        if (a.hasValue(R.styleable.SearchLayout_search_size)) {
            // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX; setting it as sp
            // would scale it a second time.
            searchEdit.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.SearchLayout_search_size, searchEdit.textSize)
            )
        }
        val cursor = a.getResourceId(R.styleable.SearchLayout_search_text_cursor, 0)
        // setTextCursorDrawable exists from API 29, so on older devices the cursor attribute is
        // ignored.
        if (cursor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchEdit.setTextCursorDrawable(cursor)
        }
        a.getDrawable(R.styleable.SearchLayout_search_icon)?.let { searchIcon.setImageDrawable(it) }
        a.getDrawable(R.styleable.SearchLayout_search_icon_delete)?.let { deleteIcon.setImageDrawable(it) }
        sizeIcon(
            searchIcon, a, R.styleable.SearchLayout_search_icon_width,
            R.styleable.SearchLayout_search_icon_height
        )
        sizeIcon(
            deleteIcon, a, R.styleable.SearchLayout_search_icon_delete_width,
            R.styleable.SearchLayout_search_icon_delete_height
        )
        (searchIcon.layoutParams as? MarginLayoutParams)?.let { lp ->
            if (a.hasValue(R.styleable.SearchLayout_search_icon_left)) {
                // The margin is replaced only when the attribute is set, and only if the icon's
                // parent uses margin layout params.
                lp.leftMargin = a.getDimensionPixelSize(R.styleable.SearchLayout_search_icon_left, lp.leftMargin)
                searchIcon.layoutParams = lp
            }
        }
        (deleteIcon.layoutParams as? MarginLayoutParams)?.let { lp ->
            if (a.hasValue(R.styleable.SearchLayout_search_icon_delete_right)) {
                lp.rightMargin =
                    a.getDimensionPixelSize(R.styleable.SearchLayout_search_icon_delete_right, lp.rightMargin)
                deleteIcon.layoutParams = lp
            }
        }
    }

    private fun sizeIcon(icon: ImageView, a: TypedArray, widthIndex: Int, heightIndex: Int) {
        // An icon without layout params keeps its size.
        val lp: ViewGroup.LayoutParams = icon.layoutParams ?: return
        if (a.hasValue(widthIndex)) lp.width = a.getDimensionPixelSize(widthIndex, lp.width)
        if (a.hasValue(heightIndex)) lp.height = a.getDimensionPixelSize(heightIndex, lp.height)
        // Assigning the params back makes the icon request a new layout with the new size.
        icon.layoutParams = lp
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The keyboard is hidden through the edit field's window token; without the service,
        // nothing happens.
        imm?.hideSoftInputFromWindow(searchEdit.windowToken, 0)
    }

    fun setHint(hint: String) {
        searchEdit.hint = hint
    }

    /**
     * search gets the text on every change and on the keyboard's search key; onCancel gets "" when
     * the delete button clears the field.
     */
    fun setOnTextSearchListener(search: (String) -> Unit, onCancel: (String) -> Unit) {
        // A later call replaces both callbacks.
        onSearch = search
        onCancelSearch = onCancel
    }
}
