/*
 * Appends newly picked media to the activity's picList, shows the whole list in the grid adapter,
 * and reports the new total to the view model.
 */
package com.telmeno.telmeno.ui.help.activity

import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.luck.picture.lib.entity.LocalMedia

internal suspend fun applyPickedMedia(list: List<LocalMedia>, activity: HelpFeedBackActivity) {
    LogUtil.d("获取压缩的图片1111：${list.toJson()}")
    // Adding rather than replacing keeps earlier picks: 2 existing plus 3 new gives a count of 5.
    activity.picList.addAll(list.toList())
    activity.mGridImageAdapter.setList(activity.picList)
    LogUtil.d("获取压缩的图片2222：${activity.mGridImageAdapter.data}")
    activity.mViewModel.setSelectPicNum(activity.picList.size)
}
