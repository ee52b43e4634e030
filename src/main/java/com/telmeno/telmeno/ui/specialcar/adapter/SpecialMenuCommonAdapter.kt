/*
 * Renders ISBean menu entries in one of several row layouts, each registered with
 * BaseMultiItemAdapter in init. Every addItemType pairs a type number with a listener: onCreate
 * inflates that type's binding and onBind fills it. The onItemViewType selector reads only the
 * first item of the list, so every row of a given list uses the same layout. Common and function
 * rows take their icon from SpecialCarMenuIconManager, using the item's menu type and function
 * ids. They also show a help icon whose tap forwards the item's help name and video list to
 * onHelpClickListener, which the owner sets after construction.
 */
package com.telmeno.telmeno.ui.specialcar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.specialcar.SpecialCarMenuIconManager
import com.telmeno.telmeno.databinding.ItemSpecialCarAutoScanButtonsFuncBinding
import com.telmeno.telmeno.databinding.ItemSpecialCarCommonBlockBinding
import com.telmeno.telmeno.databinding.ItemSpecialCarMenuFuncBinding
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.invisible
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.chad.library.adapter4.BaseMultiItemAdapter
import androidx.recyclerview.widget.RecyclerView

class SpecialMenuCommonAdapter : BaseMultiItemAdapter<SpecialCarCommonBean.DataBean.ISBean>() {
    /**
     * Each holder keeps its generated binding as viewBinding and passes the binding's root to
     * RecyclerView.ViewHolder, so onBind reaches views through the binding.
     */
    class ItemCommonVH(val viewBinding: ItemSpecialCarCommonBlockBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemSpecialFuncVH(val viewBinding: ItemSpecialCarMenuFuncBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class ItemVehicleInspectionVH(val viewBinding: ItemSpecialCarAutoScanButtonsFuncBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    /**
     * Receives the item's menuHelpName and videoList when a help icon is tapped, and either
     * argument may be null. While this is null, taps do nothing.
     */
    var onHelpClickListener: ((String?, List<SpecialCarCommonBean.DataBean.VideoListBean>?) -> Unit)? = null

    /**
     * For example, position 2 with step 10 gives end 30: a 50-character text is cut to its first
     * 30 characters, while a 25-character text is shown whole. The end < length check keeps
     * substring in bounds.
     */
    fun TextView.setTextUpToMultiple(
        position: Int,
        fullText: String,
        step: Int = 10,
    ) {
        // Shows only the first (position + 1) * step characters
        val end = (position + 1) * step
        text = if (end < fullText.length) fullText.substring(0, end) else fullText
    }

    /**
     * These are the type numbers passed to addItemType. The value the selector returns picks the
     * listener that creates and binds the row.
     */
    companion object {
        private const val ITEM_VEHICLE_INSPECTION_TYPE = 2
        private const val ITEM_SPECIAL_FUNC_TYPE = 1
        private const val ITEM_COMMON_TYPE = 0
    }

    init {
        // addItemType returns the adapter, which is why the three registrations and the selector
        // chain onto one expression.
        addItemType(
            ITEM_COMMON_TYPE,
            object : OnMultiItemAdapterListener<SpecialCarCommonBean.DataBean.ISBean, ItemCommonVH> {
                override fun onBind(
                    holder: ItemCommonVH,
                    position: Int,
                    item: SpecialCarCommonBean.DataBean.ISBean?,
                ) {
                    item ?: return
                    with(holder.viewBinding) {
                        // Rows are recycled, so visibility is reset at the start of each bind, and
                        // the branches below then set the final state.
                        commonIvLeft.visible()
                        commonIvRight.invisible()
                        irNext.visible()

                        val resId =
                            SpecialCarMenuIconManager.getMenuIcon(
                                menuType = item.menuTypeId,
                                functionId = item.menuFunId,
                            )
                        // A null id means no icon is known for this menu type and function. The
                        // image is then cleared and the view removed from layout, so a recycled
                        // row cannot keep an old icon.
                        if (resId == null) {
                            commonIvLeft.setImageDrawable(null)
                            commonIvLeft.gone()
                        } else {
                            commonIvLeft.setImageResource(resId)
                            commonIvLeft.visible()
                        }
                        // The help icon shows when the help name is non-empty, or else when the
                        // video list is non-empty. With neither, the icon is made invisible, which
                        // keeps its space in the layout.
                        val noHelpName = (item.menuHelpName?.length ?: 0) == 0
                        if (noHelpName) {
                            if (item.videoList.isNullOrEmpty()) {
                                commonIvRight.invisible()
                                commonIvRight.setImageDrawable(null)
                            } else {
                                commonIvRight.visible()
                                commonIvRight.setImageResource(R.drawable.ic_common_help_blue)
                            }
                        } else {
                            commonIvRight.visible()
                            commonIvRight.setImageResource(R.drawable.ic_common_help_blue)
                        }
                        // The handler is set on every bind and captures this item's help data.
                        commonIvRight.onClick {
                            onHelpClickListener?.invoke(item.menuHelpName, item.videoList)
                        }
                        // Surrounding whitespace is trimmed, and a null lb shows as empty text.
                        commonTvName.text = item.lb?.trim() ?: ""
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): ItemCommonVH =
                    ItemCommonVH(
                        ItemSpecialCarCommonBlockBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false,
                        ),
                    )
            },
        ).addItemType(
            ITEM_SPECIAL_FUNC_TYPE,
            object : OnMultiItemAdapterListener<SpecialCarCommonBean.DataBean.ISBean, ItemSpecialFuncVH> {
                override fun onBind(
                    holder: ItemSpecialFuncVH,
                    position: Int,
                    item: SpecialCarCommonBean.DataBean.ISBean?,
                ) {
                    item ?: return
                    with(holder.viewBinding) {
                        funcIvLeft.visible()
                        val resId =
                            SpecialCarMenuIconManager.getMenuIcon(
                                menuType = item.menuTypeId,
                                functionId = item.menuFunId,
                            )
                        // Unlike the common row, a missing icon here only clears the image, and
                        // funcIvLeft stays visible and holds its space.
                        if (resId == null) {
                            funcIvLeft.setImageDrawable(null)
                        } else {
                            funcIvLeft.setImageResource(resId)
                        }
                        // This follows the same help rule as the common row, but with no help data
                        // the icon is gone and takes no space. A different drawable is also used.
                        val noHelpName = (item.menuHelpName?.length ?: 0) == 0
                        if (noHelpName) {
                            if (item.videoList.isNullOrEmpty()) {
                                funcIvHelp.gone()
                                funcIvHelp.setImageDrawable(null)
                            } else {
                                funcIvHelp.visible()
                                funcIvHelp.setImageResource(R.drawable.ic_special_car_item_help)
                            }
                        } else {
                            funcIvHelp.visible()
                            funcIvHelp.setImageResource(R.drawable.ic_special_car_item_help)
                        }
                        // The handler is set again on each bind, so a tap uses the item now shown
                        // in this row.
                        funcIvHelp.onClick {
                            onHelpClickListener?.invoke(item.menuHelpName, item.videoList)
                        }
                        funcTvName.text = item.lb?.trim() ?: ""
                    }
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): ItemSpecialFuncVH =
                    ItemSpecialFuncVH(
                        ItemSpecialCarMenuFuncBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false,
                        ),
                    )
            },
        ).addItemType(
            ITEM_VEHICLE_INSPECTION_TYPE,
            object : OnMultiItemAdapterListener<SpecialCarCommonBean.DataBean.ISBean, ItemVehicleInspectionVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int,
                ): ItemVehicleInspectionVH =
                    ItemVehicleInspectionVH(
                        ItemSpecialCarAutoScanButtonsFuncBinding.inflate(
                            LayoutInflater.from(context),
                            parent,
                            false,
                        ),
                    )

                override fun onBind(
                    holder: ItemVehicleInspectionVH,
                    position: Int,
                    item: SpecialCarCommonBean.DataBean.ISBean?,
                ) {
                    item ?: return
                    with(holder.viewBinding) {
                        leftIcon.visible()
                        // The icon comes from the item id rather than SpecialCarMenuIconManager.
                        // Id 1 and id 2 select the two scan drawables, and any other id clears the
                        // image.
                        when (item.id) {
                            1 -> leftIcon.setImageResource(R.drawable.ic_special_car_deep_dect)
                            2 -> leftIcon.setImageResource(R.drawable.ic_special_car_fast_dect)
                            else -> leftIcon.setImageDrawable(null)
                        }
                        // The label is trimmed in the same way as in the other row types.
                        nameText.text = item.lb?.trim() ?: ""
                    }
                }
            },
        ).onItemViewType { _, list ->
            // Lists whose first item has menu type 11 use the vehicle inspection layout
            if (list[0].menuTypeId == 11) {
                ITEM_VEHICLE_INSPECTION_TYPE
            } else {
                // Any list whose first item has another menu type falls back to the common layout.
                ITEM_COMMON_TYPE
            }
        }
    }
}
