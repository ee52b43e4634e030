/*
 * Shows groups of fault codes passed in the launching Intent as a parcelable list, one group per
 * ISBean. initData copies the list into listData and hands that list to the adapter. A tap on a
 * child code looks up the entry by group and child position in listData. It then opens the details
 * page when that entry has eff or eabk set, and otherwise a web search for the code. The sub brand
 * travels with the Intent and is passed on to either destination.
 */
package com.telmeno.telmeno.ui.specialcar.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivitySpecialCarFaultCodeListBinding
import com.telmeno.telmeno.ext.searchUrl
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialCarFaultCodeListAdapter
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.baselibrary.ext.getActivity
import com.telmeno.baselibrary.utils.getColorFromResource

class SpecialCarFaultCodeListActivity : BaseDataBindActivity<ActivitySpecialCarFaultCodeListBinding>() {

    companion object {
        /**
         * The key value differs from the details activity's "SUB_BRAND", and each activity reads
         * only its own key.
         */
        private const val SUB_BRAND_INTENT = "SUB_BRAND_INTENT"


            fun toSpecialCarFaultCodeListPage(
                context: Context,
                data: List<SpecialCarCommonBean.DataBean.ISBean>? = null,
                subBrand: String?
            ) {
                // A null list returns without starting the activity; an empty list still launches
                // it.
                if (data == null) return

                val intent = Intent(context, SpecialCarFaultCodeListActivity::class.java).apply {
                    // The list is copied into an ArrayList because putParcelableArrayListExtra
                    // requires that type.
                    putParcelableArrayListExtra("result_intent", ArrayList(data))

                    putExtra(SUB_BRAND_INTENT, subBrand)
                }
                context.startActivity(intent)
            }

    }

    private val mAdapter: SpecialCarFaultCodeListAdapter by lazy {
        SpecialCarFaultCodeListAdapter()
    }

    /**
     * 参数
     */
    private val mParams: ArrayList<SpecialCarCommonBean.DataBean.ISBean>? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("result_intent", SpecialCarCommonBean.DataBean.ISBean::class.java)
        } else {
            intent.getParcelableArrayListExtra("result_intent")
        }
    }

    /**
     * 参数
     */
    private val mSubBrand: String by lazy {
        intent.getStringExtra(SUB_BRAND_INTENT) ?: ""
    }

    private val listData: MutableList<SpecialCarCommonBean.DataBean.ISBean> by lazy {
        mutableListOf()
    }

    override fun initObservers() {
    }

    override fun initClick() {
        // groupPosition indexes listData and childPosition indexes that group's dtcItems, so this
        // relies on the adapter holding the same list.
        mAdapter.onItemSubClickListener = { _, groupPosition, childPosition ->
            if (listData.isNotEmpty()) {
                val dtcItems = listData[groupPosition].dtcItems
                val items = dtcItems?.get(childPosition)
                // With eff true and eabk false the details page opens; with both false, or with a
                // null entry, the web search opens instead.
                if (items?.eff == true || items?.eabk == true) {
                    SpecialCarFaultCodeDetailsActivity.toSpecialCarFaultCodeDetailsPage(this, items, mSubBrand)
                } else {
                    CommonWebViewActivity.toCommonWebViewPage(
                        this,
                        getString(R.string.fault_search),
                        getActivity()?.searchUrl(mSubBrand, items?.did ?: "", items?.dde) ?: "",
                    )
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.faultCodeRecycler.run {
            layoutManager = LinearLayoutManager(context)
            // 增加分割线
            divider(
                dividerColor = getColorFromResource(R.color.transparent),
                dividerWidth = context.dpToPx(10),
                on = true
            )
            adapter = mAdapter
        }
    }

    override fun initData() {
        // Clearing first means repeated calls never duplicate entries, and a null mParams leaves
        // the adapter with an empty list.
        listData.clear()
        mParams?.run {
            listData.clear()
            listData.addAll(this)
        }
        // The adapter gets the same listData instance that the click handler indexes, so the
        // positions line up.
        mAdapter.setData(listData)
    }
}
