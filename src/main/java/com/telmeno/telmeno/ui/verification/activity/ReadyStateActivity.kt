/*
 * Shows a list of readiness entries handed over by intent. toReadyStatePage stores the bean under
 * "details_data". initData reads it back with a method that depends on the Android version and
 * gives its data list to the adapter. initView sets up the RecyclerView that shows that adapter.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityReadyStateBinding
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.verification.adapter.ReadyStateAdapter
import com.telmeno.baselibrary.base.activity.BaseDataBindActivity
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.divider
import com.telmeno.dal.CommonBean

/**
 * Description:
 * Ready STATE
 *
 */
class ReadyStateActivity :
    BaseDataBindActivity<ActivityReadyStateBinding>() {
    companion object {
        fun toReadyStatePage(
            context: Context,
            result: CommonBean.SinceDTCsClearedBean?
        ) {
            val intent = Intent(context, ReadyStateActivity::class.java)
            if (result != null){
                // The cast picks the Parcelable overload of putExtra, and the key must match the
                // one read in initData. A null result adds no extra, so the page opens with an
                // empty list.
                intent.putExtra("details_data", result as Parcelable)
            }
            context.startActivity(intent)
        }
    }

    private val readyStateAdapter by lazy { ReadyStateAdapter() }


    override fun initClick() {
    }

    override fun initData() {
        intent?.let {

            // From Android 13 (TIRAMISU) the bean is read through ConnIntentExtras. Older versions
            // use the untyped getParcelableExtra with the same "details_data" key.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ConnIntentExtras.getSinceDtcsClearedBean(intent) as CommonBean.SinceDTCsClearedBean?
            } else {
                intent.getParcelableExtra<CommonBean.SinceDTCsClearedBean>("details_data")
            }

            // If no bean was passed, the adapter never receives a list and the page stays blank.
            result?.let {
                readyStateAdapter.submitList(it.data)
            }

        }
    }

    override fun initObservers() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ReadyStateActivity)
            // Draws a 1 dp divider in the cmBgPrimary colour between rows.
            divider(getColor(R.color.cmBgPrimary), this@ReadyStateActivity.dpToPx(1),true)
            adapter = readyStateAdapter
            // Tells the RecyclerView that changes to the list do not change its own size.
            setHasFixedSize(true)
            isNestedScrollingEnabled=false
        }
    }
}
