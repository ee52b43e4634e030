/*
 * Shows an attached popup that lists BubbleItemBean rows in a RecyclerView and runs the tapped
 * row's own action before closing. The same itemList is submitted to the adapter and indexed by
 * the click handler, so a list position maps directly to a bean. The popup's height is capped to
 * the screen area minus the system bars and a margin. Optionally, it pads its bottom edge with the
 * content-safe inset whenever window insets are applied.
 */
package com.telmeno.telmeno.ui.popup

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telmeno.telmeno.R
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.utils.InsetsHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.XPopupUtils

class CustomBubbleAttachPopup(mContext: Context, private val itemList: List<BubbleItemBean>,private val arrowRadius: Float = 2f,
                              private val applyWindowInsetsPadding:Boolean = true) : AttachPopupView(mContext) {
    companion object{
        /**
         * Only the bottom padding is set, which leaves the other three sides at zero. The insets
         * are returned unchanged, so they are not consumed.
         */
        @JvmStatic fun applyInsets(popup:CustomBubbleAttachPopup, view: View, insets: WindowInsetsCompat):WindowInsetsCompat{
            popup.setPadding(0,0,0,InsetsHelper.getContentSafeInsets(insets).bottom)
            return insets
        }

        /**
         * The position indexes itemList rather than the adapter's data. This is correct only while
         * the adapter holds exactly that list, as onCreate submits it.
         */
        @JvmStatic fun handleItemClick(popup: CustomBubbleAttachPopup, adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
            val bean = popup.itemList[position]
            bean.onItem.invoke(bean)
            popup.dismiss()
        }
    }
    private val quickAdapter = object :BaseQuickAdapter<BubbleItemBean, QuickViewHolder>(){
        override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: BubbleItemBean?) {
            if (item == null) {
                return
            }
            // The icon is cleared when it is absent because holders are recycled. Without this, a
            // row with no icon would keep a previous row's image.
            if (item.icon > 0) {
                holder.getView<AppCompatImageView>(R.id.iv_icon).setImageResource(item.icon)
            } else {
                holder.getView<AppCompatImageView>(R.id.iv_icon).setImageDrawable(null)
            }
            holder.getView<AppCompatTextView>(R.id.tv_content).text = item.itemName
        }
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_drop_down_menu,parent)
        }
    }

    /**
     * Narrows the return type so callers can keep a reference to this popup type after show().
     */
    override fun show(): CustomBubbleAttachPopup {
        super.show()
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_drop_down_menu
    }

    /**
     * For example, with a screen height of 2400 px, a 100 px status bar, a 130 px navigation bar,
     * and 20 dp equal to 60 px, the limit is 2400 - 100 - 130 - 60 = 2110 px.
     */
    override fun getMaxHeight(): Int {
        val system = Resources.getSystem()
        return XPopupUtils.getScreenHeight(context)-system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"))- XPopupUtils.getNavBarHeight(hostWindow) - XPopupUtils.dp2px(context,20f)
    }

    override fun onCreate() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.divider(context.getColor(R.color.cmDivider),XPopupUtils.dp2px(context,1f),false)
        quickAdapter.submitList(itemList)

        // Debounced clicks stop a rapid double tap from running an item action twice before the
        // popup is dismissed.
        quickAdapter.setOnDebouncedItemClick{ adapter, view, position ->
            handleItemClick(this@CustomBubbleAttachPopup,adapter,view,position)
        }

        recyclerView.adapter = quickAdapter

        // The listener is only installed when the popup is asked to pad for window insets.
        // Otherwise the padding stays as the layout defines it.
        if(applyWindowInsetsPadding) {
            ViewCompat.setOnApplyWindowInsetsListener(this) { view: View, insets: WindowInsetsCompat ->
                return@setOnApplyWindowInsetsListener applyInsets(
                    this,
                    view,
                    insets
                )
            }
        }
    }

}
