/*
 * Returns a new, empty mutable list of key and DownloadInfo pairs on each call, so no two callers
 * share a list.
 */
package com.telmeno.telmeno.ui.download.activity

import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.model.download.ItemPair

private object ItemPairListFactory : () -> MutableList<ItemPair<String, DownloadInfo>> {
    override fun invoke(): MutableList<ItemPair<String, DownloadInfo>> = mutableListOf()
}
