/*
 * Asks the fragment's help-document observer for vehicle help documents, using data read from the
 * shared view model at call time.
 */
package com.telmeno.telmeno.ui.specialcar.fragment

/** 车辆下载信息 + 帮助名 + 帮助视频 → 拉取帮助文档。 */
internal class LoadHelpDocumentsBlock(
    private val fragment: SpecialCarBaseFragment<*, *>,
) {
    /**
     * Null entries are stripped from the help video list, and a null list is passed on as null.
     */
    operator fun invoke() {
        fragment.mSpecialCarTestHelpDocObserver.getVehicleHelpDocuments(
            fragment.mSpecialCarTestVM.getVehicleDownloadInfo(),
            fragment.mSpecialCarTestVM.getHelpName(),
            fragment.mSpecialCarTestVM.getHelpVideos()?.filterNotNull()
        )
    }
}
