/*
 * Backs a RecyclerView list of car brands split into group headers, brand rows and a footer, where
 * each CarBrandItem's isFooter and isTitle flags pick the row type. setData swaps the whole
 * contents and redraws everything. As a StickRecyclerView.StickHelper it marks headers as float
 * types and brand rows as their float members, and passes stick positions on to onStickListener.
 * Clicks on any row go to onItemClickListener with the row's current adapter position.
 */
package com.telmeno.telmeno.ui.select.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.model.CarBrandItem
import com.telmeno.telmeno.ui.widget.StickRecyclerView
import com.telmeno.baselibrary.ext.getResourceIdByName
import com.telmeno.baselibrary.glide.loadResId

class CarBrandAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickRecyclerView.StickHelper {

    /**
     * The adapter's own list: setData clears and refills it, and getData hands back this same list
     * object.
     */
    private val items = mutableListOf<CarBrandItem>()

    /**
     * View 点击监听器。
     * */
    var onItemClickListener: ((View, Int) -> Unit)? = null


    /**
     * Called with whatever position the sticky list reports through onStickPosition.
     */
    var onStickListener: ((Int) -> Unit)? = null

    companion object {
        const val ITEM_TYPE_CAR_BRAND = 0
        const val ITEM_TYPE_GROUP_HEADER = 1
        const val ITEM_TYPE_FOOTER = 2
    }

    override fun getItemCount(): Int = items.size

    /**
     * isFooter is tested before isTitle, so an item with both flags set becomes a footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position].isFooter -> ITEM_TYPE_FOOTER
            items[position].isTitle -> ITEM_TYPE_GROUP_HEADER
            else -> ITEM_TYPE_CAR_BRAND
        }
    }

    /**
     * Only brand rows float under a header; footer rows are neither members nor types.
     */
    override fun isFloatMembers(position: Int): Boolean {
        return getItemViewType(position) == ITEM_TYPE_CAR_BRAND
    }

    override fun isFloatType(position: Int): Boolean {
        return getItemViewType(position) == ITEM_TYPE_GROUP_HEADER
    }

    /**
     * The click handler is set again on every bind, and only when onItemClickListener is non-null
     * at that moment, so a listener assigned later reaches only rows bound after that.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onItemClickListener?.let {
            // The position is read when the click happens rather than taken from the bind-time
            // position, so it stays right after items shift.
            holder.itemView.setOnClickListener { _ ->
                // 已被移除的 item 不分发点击
                val adapterPosition = holder.adapterPosition
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                it(holder.itemView, adapterPosition)
            }
        }

        // FooterViewHolder matches neither branch, so footer rows bind no data.
        when (holder) {
            is CarBrandViewHolder -> {
                holder.bind(items[position])
            }

            is GroupHeaderViewHolder -> {
                holder.bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // getItemViewType only returns these three types, so the throwing branch is reached only
        // for other view types.
        return when (viewType) {
            ITEM_TYPE_CAR_BRAND -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_car_brand, parent, false)
                CarBrandViewHolder(view)
            }

            ITEM_TYPE_GROUP_HEADER -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_car_brand_group_header, parent, false)
                GroupHeaderViewHolder(view)
            }

            ITEM_TYPE_FOOTER -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_car_brand_footer, parent, false)
                FooterViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    override fun onStickPosition(position: Int) {
        onStickListener?.invoke(position)
    }

    fun getData(): List<CarBrandItem> {
        return items
    }


    /**
     * A null or empty list leaves the adapter empty.
     */
    fun setData(data: List<CarBrandItem>?) {
        items.clear()
        if (!data.isNullOrEmpty()) {
            items.addAll(data)
        }
        // A full refresh, so every visible row is rebound with no item animations.
        notifyDataSetChanged()
    }

    inner class CarBrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(carBrand: CarBrandItem) {
            itemView.findViewById<AppCompatTextView>(R.id.brandName).text = carBrand.name
            // Any exception from the lookup or the image load is logged, and the image view is
            // left as it was.
            try {
                val resId = context.getResourceIdByName(carBrand.imageName)
                itemView.findViewById<ImageView>(R.id.iv_brand).loadResId(resId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(carBrand: CarBrandItem) {
        }
    }

    inner class GroupHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(carBrand: CarBrandItem) {
            val groupName = carBrand.name
            itemView.findViewById<AppCompatTextView>(R.id.groupHeader).text = groupName
            itemView.findViewById<View>(R.id.ll_root).apply {
                // isHot picks between the two group background colours.
                if (carBrand.isHot) {
                    setBackgroundResource(R.color.car_brand_group1)
                } else {
                    setBackgroundResource(R.color.car_brand_group2)
                }
            }
        }
    }
}
