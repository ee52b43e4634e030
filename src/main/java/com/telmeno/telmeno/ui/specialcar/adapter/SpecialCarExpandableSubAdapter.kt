/*
 * Renders one level of a nested, selectable menu as list rows, each with a title, a checkbox or
 * expand arrow, and an optional help icon. The selected index is not kept in the adapter. It lives
 * in the parent ISBean's cs field, so a row click writes cs and then asks refreshUIDataListener to
 * redraw from rootParentPosition. In multi-level mode, the selected row that has children fills
 * its own nested instance of this adapter through the three-argument setData. It passes the same
 * rootParentPosition down, so clicks at any depth report the same top-level position. Call the
 * three-argument setData before binding so that the selection index reads the right parent.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemExpandableSubBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.specialcar.listener.RefreshUIDataListener
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder
import com.telmeno.baselibrary.utils.getColorFromResource

class SpecialCarExpandableSubAdapter(
    val refreshUIDataListener: RefreshUIDataListener,
    val menuType: Int,
    var onHelpClickListener: ((String?, List<SpecialCarCommonBean.DataBean.VideoListBean>?) -> Unit)? = null
) : BaseRecyclerViewAdapter<SpecialCarCommonBean.DataBean.ISBean, ItemExpandableSubBinding>() {
    /**
     * Owner of the cs selection index for this list; while null, cs is never written and
     * getSelectIndex falls back to 0.
     */
    private var parentISBean: SpecialCarCommonBean.DataBean.ISBean? = null
    /**
     * Top-level group position reported to onRefreshUIData; it defaults to 0 until setData assigns
     * it.
     */
    private var rootParentPosition = 0

    init {
        // No notify call happens here, so the highlight only moves once the listener refreshes the
        // list; the refresh still fires even when parentISBean is null.
        setOnItemClickListener { _, position ->
            parentISBean?.cs = position
            refreshUIDataListener.onRefreshUIData(rootParentPosition)
        }
    }

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ) = ItemExpandableSubBinding.inflate(layoutInflater, parent, false)

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemExpandableSubBinding>,
        item: SpecialCarCommonBean.DataBean.ISBean?,
        position: Int
    ) {
        item ?: return
        if (holder is ViewHolder) {
            val binding = holder.binding
            binding.tvTitle.text = item.lb ?: ""

            // In single-level mode, rows never expand, even if the item has children; each row
            // shows only a checkbox.
            if (menuType == SpecialCarExpandableGroupAdapter.SINGLE_LEVEL_MENU) {
                gone(binding.ivExpanded)
                gone(binding.subRecyclerView)
                visible(binding.ivSelect)
                // When cs is null, getSelectIndex returns 0, so the first row is drawn as
                // selected.
                if (position == getSelectIndex()) {
                    binding.ivSelect.setImageResource(R.drawable.ic_checkbox_selected)
                    binding.tvTitle.setTextColor(getColorFromResource(R.color.cmTextColorPrimary))
                } else {
                    binding.ivSelect.setImageResource(R.drawable.ic_checkbox_unselect)
                    binding.tvTitle.setTextColor(getColorFromResource(R.color.cmTextColorSecondary))
                }
            } else {
                // An item with a non-empty isList() acts as an expandable node, and only the
                // selected one is expanded.
                if (!item.isList().isNullOrEmpty()) {
                    // 有子项，需展开或收起
                    gone(binding.ivSelect)
                    visible(binding.ivExpanded)
                    if (position == getSelectIndex()) {
                        // 选中
                        visible(binding.subRecyclerView)
                        binding.ivExpanded.setImageResource(R.drawable.icon_expand)
                        binding.tvTitle.setTextColor(getColorFromResource(R.color.cmTextColorPrimary))
                        // The nested adapter gets this item as its parent, so the child selection
                        // is stored in item.cs while the root position stays unchanged.
                        holder.listAdapter.setData(rootParentPosition, item, item.isList())
                    } else {
                        // 未选中
                        gone(binding.subRecyclerView)
                        binding.ivExpanded.setImageResource(R.drawable.icon_retract)
                        binding.tvTitle.setTextColor(getColorFromResource(R.color.cmTextColorSecondary))
                        // Collapsed rows empty the holder's nested adapter, so a recycled holder
                        // does not keep another item's children.
                        holder.listAdapter.clear()
                    }
                } else {
                    // 无子项，点击直接返回selectIndex
                    gone(binding.ivExpanded)
                    gone(binding.subRecyclerView)
                    visible(binding.ivSelect)
                    if (position == getSelectIndex()) {
                        // 选中
                        binding.ivSelect.setImageResource(R.drawable.ic_checkbox_selected)
                        binding.tvTitle.setTextColor(getColorFromResource(R.color.cmTextColorPrimary))
                    } else {
                        // 未选中
                        binding.ivSelect.setImageResource(R.drawable.ic_checkbox_unselect)
                        binding.tvTitle.setTextColor(getColorFromResource(R.color.cmTextColorSecondary))
                    }
                }
            }

            val menuHelpName = item.menuHelpName
            val videoList = item.videoList
            // The help icon appears if either a help name or a non-empty video list exists; it is
            // hidden only when both are missing.
            if (menuHelpName.isNullOrEmpty() &&
                (videoList == null || videoList.isEmpty())
            ) {
                gone(binding.rootIvHelp)
                binding.rootIvHelp.setImageDrawable(null)
            } else {
                visible(binding.rootIvHelp)
                binding.rootIvHelp.setImageResource(R.drawable.ic_common_help_blue)
            }
            // The click handler is set again on every bind and captures the current item, so a
            // recycled view reports the item it now shows.
            binding.rootIvHelp.onClick {
                onHelpClickListener?.invoke(item.menuHelpName, item.videoList)
            }
        }
    }

    private fun getSelectIndex(): Int {
        // 如果外层跳转未指定cs，默认则选中第一项
        return parentISBean?.cs ?: 0
    }

    override fun onCreateDefViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder = ViewHolder(getViewBinding(layoutInflater, parent, viewType))

    inner class ViewHolder(binding: ItemExpandableSubBinding) :
        BaseBindViewHolder<ItemExpandableSubBinding>(binding) {
        // Each holder owns one nested adapter, created when init reads it. It gets no help
        // callback, so help taps in nested levels invoke nothing.
        val listAdapter by lazy {
            SpecialCarExpandableSubAdapter(refreshUIDataListener, menuType)
        }

        init {
            binding.subRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = listAdapter
            }
        }
    }

    fun setData(
        rootParentPosition: Int,
        parentISBean: SpecialCarCommonBean.DataBean.ISBean,
        list: Collection<SpecialCarCommonBean.DataBean.ISBean>?
    ) {
        // Both fields are assigned before the list is handed over, so any bind caused by the data
        // change already sees the new parent and root position.
        this.rootParentPosition = rootParentPosition
        this.parentISBean = parentISBean
        setData(list)
    }
}
