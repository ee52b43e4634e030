/*
 * Collects the drawable ids of a numbered image sequence and posts them to carFramesLivData for
 * observers.
 */
package com.telmeno.telmeno.ui.main.homepage.viewmodel

import androidx.lifecycle.MutableLiveData
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.ext.getResourceIdByName
import com.telmeno.baselibrary.helper.MyAppHelper

class HomeViewModel: BaseViewModel()
{
    val carFramesLivData = MutableLiveData<List<Int>>()

    fun changeCarFrameData(type: Int){
        val mContext = MyAppHelper.getApplication()
        val getDrawableList = arrayListOf<Int>()
        if(type==0){
            // Probes drawables named "Telmeno1" to "Telmeno151". Missing names give 0 and are
            // skipped. Types other than 0 post nothing.
            for (num in 1..151){
                var mDrawableID = mContext.getResourceIdByName("Telmeno" + num,"drawable")
                if (mDrawableID != 0){
                    getDrawableList.add(mDrawableID)
                }
            }
            // postValue delivers the list to observers on the main thread later, so this can be
            // called from any thread; a result with no matches is posted as an empty list.
            carFramesLivData.postValue(getDrawableList)
        }
    }

}
