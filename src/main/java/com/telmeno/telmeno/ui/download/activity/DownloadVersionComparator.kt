/*
 * Orders pairs of a key and a DownloadInfo for sorting, with completed downloads first and the
 * rest ordered by dotted version number in the direction set by isAscending.
 */
package com.telmeno.telmeno.ui.download.activity

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.model.download.ItemPair

/** 排序：已完成的排在前面，其余按版本号逐段比较 */
private class DownloadVersionComparator(
    private val isAscending: Boolean
) : (ItemPair<String, DownloadInfo>, ItemPair<String, DownloadInfo>) -> Int {
    override fun invoke(
        a: ItemPair<String, DownloadInfo>,
        b: ItemPair<String, DownloadInfo>
    ): Int {
        val statusCompare =
            when {
                a.second.downloadStatus == DownloadStatus.COMPLETED &&
                    b.second.downloadStatus != DownloadStatus.COMPLETED ->
                    -1

                a.second.downloadStatus != DownloadStatus.COMPLETED &&
                    b.second.downloadStatus == DownloadStatus.COMPLETED ->
                    1

                else -> 0
            }
        // This result is returned before the direction is applied, so completed items stay first
        // even in descending order.
        if (statusCompare != 0) return statusCompare

        // Any part that is not a number becomes Int.MAX_VALUE, so "1.x" sorts after "1.9".
        val versionA = a.second.version.split(".").map { it.toIntOrNull() ?: Int.MAX_VALUE }
        val versionB = b.second.version.split(".").map { it.toIntOrNull() ?: Int.MAX_VALUE }

        // Only the parts both versions have are compared, because zip stops at the shorter list,
        // so "1.2" and "1.2.3" compare as equal (0).
        val comparison =
            versionA
                .zip(versionB)
                .firstNotNullOfOrNull { (numA, numB) ->
                    numA.compareTo(numB).takeIf { it != 0 }
                }?.plus(0) ?: 0

        return if (isAscending) comparison else -comparison
    }
}
