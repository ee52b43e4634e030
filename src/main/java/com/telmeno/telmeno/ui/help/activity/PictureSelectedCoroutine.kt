package com.telmeno.telmeno.ui.help.activity

import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.luck.picture.lib.entity.LocalMedia

/**
 * Replaces the grid's contents with this selection, unlike applyPickedMedia, which appends to
 * picList; picList is not updated here.
 */
internal suspend fun applyPictureSelection(selected: ArrayList<LocalMedia>, activity: HelpFeedBackActivity) {
    LogUtil.d("获取压缩的图片1111：${selected.toJson()}")
    activity.mGridImageAdapter.setList(selected.toList())
    LogUtil.d("获取压缩的图片2222：${activity.mGridImageAdapter.data}")
    // The reported count is the size of this selection alone.
    activity.mViewModel.setSelectPicNum(selected.size)
}
