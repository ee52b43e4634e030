/*
 * Binds order rows for a list. Each bind resets and refills one row from one order: its text,
 * brand icon and paid-amount block, plus the pay, delete and view buttons, whose visibility
 * depends on the order's pay status. Button clicks go to the optional onOrderOperateListener,
 * which the host sets. When no listener is set, clicks do nothing. The view button's visibility
 * and the view callback's OTG flag both depend on whether the order's device serial matches the
 * serial of a ready OTG session.
 */
package com.telmeno.telmeno.ui.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.otg.OtgSessionManager
import com.telmeno.telmeno.databinding.ItemOrderBinding
import com.telmeno.telmeno.model.goods.OrderInfoResponseBean
import com.telmeno.telmeno.model.goods.enums.BuyingModeEnum
import com.telmeno.telmeno.model.goods.enums.PayStatusEnum
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.chad.library.adapter4.BaseQuickAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderListAdapter : BaseQuickAdapter<OrderInfoResponseBean.OrderItem, BaseBindViewHolder<ItemOrderBinding>>() {

    /**
     * Host-side callbacks for the three row buttons; onPay also receives the adapter position
     * captured when the row was bound.
     */
    interface OnOrderOperateListener {
        /**
         * 点击去支付
         * @param item 订单条目
         * @param position 当前位置
         */
        fun onPay(item: OrderInfoResponseBean.OrderItem, position: Int)

        /**
         * 点击删除
         * @param item 订单条目
         */
        fun onDelete(item: OrderInfoResponseBean.OrderItem)

        /**
         * 点击查看
         * @param item 订单条目
         * @param isOtg 是否为当前 OTG 设备的订单
         */
        fun onViewModel(item: OrderInfoResponseBean.OrderItem, isOtg: Boolean)
    }

    /**
     * The click lambdas read this property when a click happens, not when the row is bound, so
     * setting or replacing the listener after rows are shown still takes effect.
     */
    var onOrderOperateListener: OnOrderOperateListener? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): BaseBindViewHolder<ItemOrderBinding> {
        // attachToParent is false because the list attaches the row view itself.
        val binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseBindViewHolder<ItemOrderBinding>,
        position: Int,
        item: OrderInfoResponseBean.OrderItem?
    ) {
        // A null item skips binding entirely.
        item ?: return
        val ctx = holder.itemView.context
        val binding = holder.binding

        // Only the first goods entry sets the title and brand icon. With null or empty goods,
        // both stay cleared.
        binding.titleText.text = ""
        // Resource 0 removes any background left from a previously bound order, since rows are
        // reused.
        binding.iconLeft.setBackgroundResource(0)
        item.goods?.takeIf { it.isNotEmpty() }?.first()?.let { firstGoods ->
            // 商品名称
            val goodsName = firstGoods.name ?: ""
            binding.titleText.text = goodsName
            // 品牌图标
            val brandIconRes = CommonManager.getBrandIcon(firstGoods.tag ?: firstGoods.name ?: "")
            binding.iconLeft.setBackgroundResource(brandIconRes)
        }

        // 金额显示：总价与币种
        val priceLabel = ctx.getString(R.string.total_price)
        val price = item.total
        val currency = item.currency
        // For example, a total of 9.9 with currency USD gives the label followed by "9.9 USD"; a
        // null currency leaves a trailing space.
        val priceStr = "$priceLabel $price ${currency ?: ""}"
        // 实际支付价格与币种（已支付时展示）
        val actualPrice = item.actualPrice
        val actualCurrency = item.actualCurrency
        // This block is hidden on every bind and shown only in the PAID branch, so a reused row
        // never keeps another order's paid amount.
        binding.actualLayout.visibility = View.GONE
        binding.price.text = priceStr

        // 订单号
        val orderNum = ctx.getString(R.string.order_numer) + ": ${item.orderNumber ?: ""}"
        binding.orderNum.text = orderNum
        // 设备号
        val serial = ctx.getString(R.string.device_sn) + ": ${item.sn ?: ""}"
        binding.serialNumber.text = serial
        // 时间
        val time = ctx.getString(R.string.time) + ": ${formatTime(item.createTime)}"
        binding.timeText.text = time

        // 支付状态
        val statusInt = item.payStatus ?: -1
        val status = PayStatusEnum.getByStatus(statusInt)
        binding.payState.text = ctx.getString(status.desc)

        // 初始化按钮
        val payText = ctx.getString(R.string.pay)
        // The pay label is reset on every bind because the verification branches replace it with
        // the verify text.
        binding.payButton.text = payText
        val paidStatus = PayStatusEnum.PAID
        val viewBtn = binding.viewButton

        // 单号核实中或未知：显示单号核实按钮
        if ((status == PayStatusEnum.UNPAID_VERIFICATION) || (status == PayStatusEnum.UNKNOW)) {
            binding.payButton.text = ctx.getString(R.string.order_verify)
            binding.payButton.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.GONE
            binding.viewButton.visibility = View.GONE
        } else if (status == PayStatusEnum.WRONG_RECEIPT) {
            // 收据异常：显示核实按钮和删除按钮
            binding.payButton.text = ctx.getString(R.string.order_verify)
            binding.payButton.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.VISIBLE
            binding.viewButton.visibility = View.GONE
        } else if (status == PayStatusEnum.NO_PAID) {
            // 未支付：显示去支付和删除按钮
            binding.payButton.visibility = View.VISIBLE
            binding.deleteButton.visibility = View.VISIBLE
            binding.viewButton.visibility = View.GONE
        } else if (status == PayStatusEnum.ORDER_REFUND) {
            // 订单已退款
            binding.payButton.visibility = View.GONE
            binding.deleteButton.visibility = View.GONE
            binding.viewButton.visibility = View.GONE
        } else if (status == paidStatus) {
            // 已支付：显示实付区域，免费购买时显示免费文案
            if (item.buyingMode == BuyingModeEnum.Free.status) {
                binding.actualPrice.text = ctx.getString(R.string.D7000_free)
            } else {
                binding.actualPrice.text = "$actualPrice ${actualCurrency ?: ""}"
            }
            binding.actualLayout.visibility = View.VISIBLE
            // 已支付只显示"查看"操作入口，不显示支付/删除
            binding.payButton.visibility = View.GONE
            binding.deleteButton.visibility = View.GONE
            // 软件平台为 1 且不是当前 OTG 设备的订单，隐藏查看按钮
            val shouldHideViewButton = item.softwarePlatform == 1 && !isCurrentOtgOrder(item)
            viewBtn.visibility = if (shouldHideViewButton) View.GONE else View.VISIBLE
        } else {
            // 其它状态仅显示删除按钮
            binding.payButton.visibility = View.GONE
            binding.deleteButton.visibility = View.VISIBLE
            binding.viewButton.visibility = View.GONE
        }

        // 事件
        binding.payButton.onClick {
            onOrderOperateListener?.onPay(item, position)
        }
        binding.deleteButton.onClick {
            onOrderOperateListener?.onDelete(item)
        }
        binding.viewButton.onClick {
            onOrderOperateListener?.let {
                // 判断是否是 OTG 订单
                val isOtgOrder = item.softwarePlatform == 1 && isCurrentOtgOrder(item)
                it.onViewModel(item, isOtgOrder)
            }
        }
    }

    private fun formatTime(timestamp: Long): String {
        // Zero or negative timestamps give an empty string, so an unset time prints nothing after
        // the label.
        if (timestamp <= 0L) {
            return ""
        }
        return try {
            // The value is read as epoch milliseconds and printed in the device's default time
            // zone and locale; any exception during formatting yields an empty string.
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatter.format(Date(timestamp))
        } catch (e: Exception) {
            ""
        }
    }

    private fun isCurrentOtgOrder(item: OrderInfoResponseBean.OrderItem): Boolean {
        val targetSn = item.sn
        // Returns true only when the session is ready, the order's serial is non-blank, and it
        // equals the session's device serial. Null device info yields false because targetSn is
        // non-null here.
        if (OtgSessionManager.isReady && !targetSn.isNullOrBlank()) {
            val otgDeviceSn = OtgSessionManager.currentDeviceInfo?.deviceSn
            return targetSn == otgDeviceSn
        }
        return false
    }
}
