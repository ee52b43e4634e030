/*
 * Shows a city picker list in which each CitiesBean's type picks the row layout: 1 is a city row,
 * 2 a group header and 3 a record row. As a StickRecyclerView.StickHelper it reports type 2 rows
 * as floating and type 1 rows as members, and passes stick positions on to onStickListener.
 * setData replaces the whole list and redraws it. Set the click listener before rows are created,
 * because each view holder reads it only once, when it is built.
 */
package com.telmeno.telmeno.ui.oilprice.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.databinding.ItemSelectCityBinding
import com.telmeno.telmeno.databinding.ItemSelectCityGroupHeaderBinding
import com.telmeno.telmeno.databinding.ItemSelectRecordCityBinding
import com.telmeno.telmeno.model.oilprice.CitiesBean
import com.telmeno.telmeno.ui.widget.StickRecyclerView

class SelectCityAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickRecyclerView.StickHelper {
    /**
     * Read only when a view holder is constructed, so assigning it later does not reach holders
     * that already exist.
     */
    var onItemClickListener: ((View, Int) -> Unit)? = null
    var onStickListener: ((Int) -> Unit)? = null
    val data: MutableList<CitiesBean> = ArrayList()
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The bean's type field is used as the view type as it is; onCreateViewHolder accepts only 1,
     * 2 and 3.
     */
    override fun getItemViewType(position: Int): Int {
        val bean = data[position]
        return bean.type
    }

    /**
     * Only type 2 rows float; for data [header(2), city(1), city(1)] only position 0 returns true.
     */
    override fun isFloatType(position: Int): Boolean {
        return getItemViewType(position) == 2
    }

    override fun isFloatMembers(position: Int): Boolean {
        return getItemViewType(position) == 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = data[position]
        // The holder class follows from the view type, so each holder here receives a bean of its
        // own type.
        when (holder) {
            is SelectCityViewHolder -> {
                holder.bind(bean)
            }

            is GroupHeaderViewHolder -> {
                holder.bind(bean)
            }

            is RecordViewHolder -> {
                holder.bind(bean)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val root =
                    ItemSelectCityBinding.inflate(LayoutInflater.from(context), parent, false)
                SelectCityViewHolder(root)
            }

            2 -> {
                val root = ItemSelectCityGroupHeaderBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                GroupHeaderViewHolder(root)
            }
            3->{
                val root = ItemSelectRecordCityBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                RecordViewHolder(root)
            }

            else -> {
                // A bean whose type is 0 or 4, for example, crashes the list here.
                throw IllegalArgumentException("Invalid view type")
            }
        }


    }

    inner class SelectCityViewHolder(val binding: ItemSelectCityBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // When the listener is null at construction, no click handler is attached, and the row
            // stays unclickable for as long as the holder lives.
            onItemClickListener?.let { listener ->
                itemView.setOnClickListener {
                    val position = bindingAdapterPosition
                    // NO_POSITION means the row is being removed or the adapter changed before
                    // layout caught up, so the click is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    listener(itemView, position)
                }
            }
        }


        fun bind(citiesBean: CitiesBean) {
            binding.cityName.text = citiesBean.name
        }
    }

    inner class GroupHeaderViewHolder(val binding: ItemSelectCityGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            onItemClickListener?.let { listener ->
                itemView.setOnClickListener {
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    listener(itemView, position)
                }
            }
        }


        fun bind(citiesBean: CitiesBean) {
            binding.groupHeader.text = citiesBean.name
        }
    }

    inner class RecordViewHolder(val binding: ItemSelectRecordCityBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            onItemClickListener?.let { listener ->
                itemView.setOnClickListener {
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    listener(itemView, position)
                }
            }
        }


        fun bind(citiesBean: CitiesBean) {
            // Nothing is set when record is null, so a recycled holder keeps the previous row's
            // text.
            citiesBean.record?.let {
                binding.recordName.text=it.cities.name
            }

        }
    }

    /**
     * Called by StickRecyclerView; only forwards the position and does nothing if no listener is
     * set.
     */
    override fun onStickPosition(position: Int) {
        onStickListener?.invoke(position)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<CitiesBean>?) {
        data.clear()
        if (!list.isNullOrEmpty()) {
            data.addAll(list)
        }
        notifyDataSetChanged()
    }
}
