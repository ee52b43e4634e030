/*
 * Shows one row per ISBean, each holding its own nested RecyclerView driven by a
 * SpecialCarExpandableSubAdapter. setMenuType picks single or multi level mode, which decides
 * whether group titles show and which ids an execute click gathers. On an execute click,
 * bindViewClickListener finds the item, itemExecute (with getSelectId for multi level) builds the
 * id path, and onItemExecuteClickListener receives it. Each sub adapter gets this adapter as its
 * RefreshUIDataListener; onRefreshUIData then finds the group's row through the RecyclerView saved
 * in onAttachedToRecyclerView and redraws its nested list.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemExpandableGroupBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.ISBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean.DataBean.VideoListBean
import com.telmeno.telmeno.ui.specialcar.listener.RefreshUIDataListener
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder

class SpecialCarExpandableGroupAdapter :
    BaseRecyclerViewAdapter<ISBean, ItemExpandableGroupBinding>(),
    RefreshUIDataListener {

    companion object {
        const val SINGLE_LEVEL_MENU = 1
        const val MULTI_LEVEL_MENU = 2
    }

    var onHelpClickListener: ((String?, List<VideoListBean>?) -> Unit)? =
        null

    var onItemExecuteClickListener: ((View, Int, List<Int>) -> Unit)? =
        null

    private var recyclerView: RecyclerView? = null

    /**
     * Each ViewHolder hands this value to its sub adapter when it is built, so calling setMenuType
     * after rows exist changes title visibility on rebind but not the mode of sub adapters already
     * made.
     */
    private var _menuType: Int = MULTI_LEVEL_MENU

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemExpandableGroupBinding {
        return ItemExpandableGroupBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemExpandableGroupBinding>,
        item: ISBean?,
        position: Int
    ) {
        item ?: return
        val hd = holder as? ViewHolder ?: return
        if (_menuType == SINGLE_LEVEL_MENU) {
            hd.binding.groupLlTitle.gone()
            hd.binding.groupTitle.gone()
            hd.binding.lineView.gone()
        } else {
            hd.binding.groupTitle.text = item.lb ?: ""
            hd.binding.groupLlTitle.visible()
            hd.binding.groupTitle.visible()
            hd.binding.lineView.visible()
        }

        val menuHelpName = item.menuHelpName
        val videoList = item.videoList

        // The help icon is only shown when there is a help text or a video
        val hideHelp = (
                (menuHelpName?.length ?: 0 == 0) &&
                        (videoList.isNullOrEmpty())
                )
        if (hideHelp) {
            hd.binding.groupIvHelp.gone()
            // Rows are recycled, so the drawable is cleared here to keep an earlier item's icon
            // from showing.
            hd.binding.groupIvHelp.setImageDrawable(null)
        } else {
            hd.binding.groupIvHelp.visible()
            hd.binding.groupIvHelp.setImageResource(R.drawable.ic_common_help_blue)
        }

        // Set again on every bind so the click reports the item now bound, not the one a recycled
        // row held before.
        hd.binding.groupIvHelp.onClick {
            onHelpClickListener?.invoke(item.menuHelpName, item.videoList)
        }

        hd.listAdapter.setData(position, item, item.isList)
    }

    /**
     * Walks down the tree by following cs, which defaults to 0, adding each id it passes. Example:
     * root id 5 with cs 1, whose isList[1] has id 9 and no children, gives [5, 9]. A cs outside
     * isList ends the walk.
     */
    private fun getSelectId(pathList: MutableList<Int>, mISBean: ISBean) {
        mISBean.id?.let {
            pathList.add(it.toInt())
        }
        val cs = mISBean.cs ?: 0
        val isList = mISBean.isList
        if (!isList.isNullOrEmpty() && cs in 0 until isList.size) {
            getSelectId(pathList, isList[cs])
        }
    }

    // Collects the ids along the selected path and passes them to the execute listener
    private fun itemExecute(view: View, position: Int, mISBean: ISBean?) {
        val pathList = mutableListOf<Int>()
        mISBean?.let {
            // Single level mode sends only the selected child's id, never the group's own id. For
            // example, cs 2 gives [isList[2].id]. A null item still calls the listener, with an
            // empty list.
            if (_menuType == SINGLE_LEVEL_MENU) {
                val cs = it.cs ?: 0
                val isList = it.isList
                if (!isList.isNullOrEmpty() && cs in 0 until isList.size) {
                    isList[cs].id?.let { id -> pathList.add(id.toInt()) }
                }
            } else {
                getSelectId(pathList, it)
            }
        }

        onItemExecuteClickListener?.invoke(view, position, pathList)
    }

    override fun bindViewClickListener(holder: BaseViewHolder) {
        if (holder is BaseBindViewHolder<*>) {
            val viewBinding = holder.binding
            if (viewBinding is ItemExpandableGroupBinding) {
                viewBinding.executeButton.onClick {
                    val itemPos = holder.adapterPosition
                    // NO_POSITION means the row has no adapter position now, so the click is
                    // ignored.
                    if (itemPos == RecyclerView.NO_POSITION) {
                        return@onClick
                    }
                    // adapterPosition counts header rows, so they are taken off to get the index
                    // into the data.
                    val position = itemPos - getHeaderLayoutCount()
                    val item = getItem(position)
                    itemExecute(it, position, item)
                }
            }
        }
        super.bindViewClickListener(holder)
    }

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        this.recyclerView = rv
    }

    override fun onCreateDefViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return ViewHolder(getViewBinding(layoutInflater, parent, viewType))
    }

    override fun onRefreshUIData(position: Int) {
        // This turns a data index back into an adapter position by adding the header count.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so nothing
        // is redrawn then.
        val itemPos = getHeaderLayoutCount() + position
        val vh = recyclerView?.findViewHolderForAdapterPosition(itemPos)
        if (vh is ViewHolder) {
            vh.listAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A depth of exactly 1 picks single level mode; any other value, 0 included, picks multi
     * level. It returns this so calls can be chained.
     */
    fun setMenuType(treeMaxDepth: Int): SpecialCarExpandableGroupAdapter {
        if (treeMaxDepth == 1) {
            _menuType = SINGLE_LEVEL_MENU
        } else {
            _menuType = MULTI_LEVEL_MENU
        }

        return this
    }

    inner class ViewHolder(binding: ItemExpandableGroupBinding) :
        BaseBindViewHolder<ItemExpandableGroupBinding>(binding) {

        /**
         * First used in init, so each holder builds its sub adapter when the holder is created.
         */
        val listAdapter by lazy {
            SpecialCarExpandableSubAdapter(
                this@SpecialCarExpandableGroupAdapter,
                _menuType,
                onHelpClickListener
            )
        }

        init {
            binding.groupRecyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = listAdapter
            }
        }
    }

}
