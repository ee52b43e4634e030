/*
 * Turns a SpecialCarCommonBean response into ISBean items paired with the tree depth and publishes
 * them through mListData. At depth 1 the items are wrapped in one parent bean, so observers still
 * get a parent level.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.baselibrary.base.activity.BaseViewModel

class SpecialCarServiceResetViewModel : BaseViewModel() {
    private val mListData =
        MutableLiveData<Pair<Int, List<SpecialCarCommonBean.DataBean.ISBean>>>()

    fun dealParams(data: SpecialCarCommonBean?) {
        val dataBean = data?.data ?: return
        val list = dataBean.isList ?: return
        mList.clear()
        if (dataBean.treeMaxDepth == 1) {
            // A single-level tree is wrapped in one parent bean
            mList.addAll(mutableListOf(SpecialCarCommonBean.DataBean.ISBean().apply {
                this.isList = list
            }))
        } else {
            mList.addAll(list)
        }
        // A null depth is sent as 0; the pair holds the shared mList, which the next call clears
        // and refills.
        mListData.value = (dataBean.treeMaxDepth ?: 0) to mList
    }

    fun getMListData(): MutableLiveData<Pair<Int, List<SpecialCarCommonBean.DataBean.ISBean>>> {
        return mListData
    }

    private val mList by lazy { mutableListOf<SpecialCarCommonBean.DataBean.ISBean>() }
}
