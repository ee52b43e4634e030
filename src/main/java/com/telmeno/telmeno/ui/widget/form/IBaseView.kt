package com.telmeno.telmeno.ui.widget.form

/**
 * A form widget that can switch between editable and read-only.
 */
interface IBaseView {
    val isReadOnly: Boolean

    /**
     * Sets read only
     *
     * @param flag true：设置为只读；false：设置编辑
     */
    fun setReadOnly(flag: Boolean)
}
