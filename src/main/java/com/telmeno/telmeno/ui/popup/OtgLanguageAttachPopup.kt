/*
 * Shows an attached popup that lists languages and marks the currently selected one. Tapping a row
 * passes that language to onSelected and then closes the popup. The selection is fixed at
 * construction, so reopening with a new choice requires a new instance.
 */
package com.telmeno.telmeno.ui.popup

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.LanguageEnum
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.lxj.xpopup.core.AttachPopupView

class OtgLanguageAttachPopup(
    context: Context,
    private val languages: List<LanguageEnum>,
    private val selectedLanguage: LanguageEnum,
    private val onSelected: (LanguageEnum) -> Unit
) : AttachPopupView(context) {

    private val adapter = object : BaseQuickAdapter<LanguageEnum, QuickViewHolder>() {
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LanguageEnum?) {
            item ?: return
            holder.getView<androidx.appcompat.widget.AppCompatTextView>(R.id.tv_content).setText(item.desc)
            // Languages are matched by their status value rather than by identity. Any entries
            // that share a status are therefore all marked as selected.
            val selected = item.status == selectedLanguage.status
            // The selected state lets the row's background respond through state-based drawables,
            // while the check icon is shown or removed from layout.
            holder.itemView.isSelected = selected
            holder.getView<android.view.View>(R.id.iv_selected).visibility = if (selected) android.view.View.VISIBLE else android.view.View.GONE
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_otg_language_attach_popup, parent)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_otg_language_attach_popup
    }

    override fun onCreate() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.submitList(languages)
        // getOrNull skips the callback for an out-of-range position, but the popup is dismissed
        // either way.
        adapter.setOnDebouncedItemClick { _, _, position ->
            languages.getOrNull(position)?.let { onSelected(it) }
            dismiss()
        }
    }
}
