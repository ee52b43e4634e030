/*
 * Shows a RecyclerView list of real-time PID rows, each with a name, value, unit and chart icon.
 * Callers pass whole lists to submit, which copies the list and builds one identity key per row
 * with keysOf. It then sends either per-row change notices or a DiffUtil pass. Binding, clicks and
 * pidSnapshot all read the rows and rowKeys fields, so both are replaced before any notification
 * goes out.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.config.FontConfig
import com.telmeno.telmeno.databinding.ItemRealTimePidValueBinding
import com.telmeno.telmeno.model.RealTimeValueBean

/**
 * 专用车型 PID 数据流列表。
 *
 * submit 是列表的唯一入口，按结构相等比较新旧列表；通知粒度：
 * - key 序列变化 → DiffUtil 计算增删；
 * - key 没变 → 逐行 notifyItemChanged，仅数值变化时带值载荷，
 *   Holder.bindValue 只刷值 TextView；
 * - 整列表相等 → 不通知。
 */
class SpecialCarDataStreamAdapter(
    private val onClick: (RealTimeValueBean) -> Unit
) : RecyclerView.Adapter<SpecialCarDataStreamAdapter.Holder>() {

    private var rows: List<RealTimeValueBean> = emptyList()
    /**
     * Holds one key per row, in the same order as rows; it is reassigned only on the DiffUtil
     * path, because the other path already has an equal key list.
     */
    var rowKeys: List<String> = emptyList()
        private set

    /** 当前列表中每个条目的 pid 快照（无 pid 的条目为 null）。 */
    fun pidSnapshot(): List<Int?> = rows.map { it.pid }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemRealTimePidValueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(rows[position])

    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        // An update with no payload, or with any payload other than the value marker, falls back
        // to a full bind.
        if (payloads.isNotEmpty() && payloads.all { it == VALUE_CHANGED }) holder.bindValue(rows[position])
            else holder.bind(rows[position])
    }

    override fun getItemCount(): Int = rows.size

    fun submit(values: List<RealTimeValueBean>) {
        // 逐项复制传入的条目，再按结构相等与当前列表比较。
        val next = values.map { it.copy() }
        if (next == rows) return
        val old = rows
        val oldKeys = rowKeys
        val newKeys = keysOf(next)
        // Equal key lists mean equal sizes, because keysOf emits exactly one key per row, so
        // old[i] below stays in range.
        val sameStructure = oldKeys == newKeys
        if (sameStructure) {
            rows = next
            for (i in next.indices) {
                val o = old[i]
                val n = next[i]
                if (o == n) continue
                // Putting the new value into the old row and comparing again shows whether value
                // is the only field that differs; old (pid 5, "10") against new (pid 5, "12")
                // yields the marker, while a changed unit yields null and a full rebind.
                val valueOnly = o.copy(value = n.value) == n
                notifyItemChanged(i, if (valueOnly) VALUE_CHANGED else null)
            }
            return
        }
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = old.size
            override fun getNewListSize(): Int = next.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldKeys[oldItemPosition] == newKeys[newItemPosition]
            }
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == next[newItemPosition]
            }
            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                val po = old[oldItemPosition]
                val pn = next[newItemPosition]
                return if (po.copy(value = pn.value) == pn) VALUE_CHANGED else null
            }
        })
        // Both fields are swapped in before dispatching, so rebinds triggered by the dispatch read
        // the new list, while the callback above keeps using the captured old and next.
        rows = next
        rowKeys = newKeys
        diff.dispatchUpdatesTo(this)
    }

    companion object {
        private const val VALUE_CHANGED = "value"

        /**
         * 为每行生成身份 key。
         * 有 pid 的行以 pid 为基础，无 pid 的行回退到位置 + 名称；
         * 再追加该基础 key 此前出现的次数，使重复项的 key 保持唯一。
         */
        fun keysOf(items: List<RealTimeValueBean>): List<String> {
            val seen = LinkedHashMap<String, Int>()
            return items.mapIndexed { i, row ->
                val base = row.pid?.let { "pid:$it" } ?: "row:$i:${row.fullName.orEmpty()}"
                val count = seen[base] ?: 0
                seen[base] = count + 1
                "$base:$count"
            }
        }
    }

    inner class Holder(private val binding: ItemRealTimePidValueBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setBackgroundResource(R.drawable.btn_secondary_r8_selector)
            val font = FontConfig.getFont(binding.root.context)
            binding.tvFreezeTitle.typeface = font
            binding.tvFreezeValue.typeface = font
            binding.tvFreezeUnit.typeface = font
            binding.root.setOnClickListener {
                // getOrNull returns null for NO_POSITION or a stale index, and only rows where
                // isNumericType holds reach onClick, which are the same rows that show the chart
                // icon.
                rows.getOrNull(adapterPosition)?.let { row ->
                    if (row.isNumericType()) onClick(row)
                }
            }
        }

        fun bind(item: RealTimeValueBean) {
            binding.tvFreezeTitle.text = item.fullName.orEmpty()
            binding.tvFreezeUnit.text = item.unit.orEmpty()
            bindValue(item)
        }

        /**
         * A value-only payload calls this on its own, so title and unit keep their earlier text,
         * and the chart icon's visibility is recomputed here.
         */
        fun bindValue(item: RealTimeValueBean) {
            binding.tvFreezeValue.text = item.value.orEmpty()
            binding.ivFreezeChart.visibility = if (item.isNumericType()) View.VISIBLE else View.INVISIBLE
        }
    }
}
