/*
 * Shows a list of downloadable versions as rows, each backed by a pair whose second value is a
 * DownloadInfo. A full bind fills in the version title, size, HTML description, a progress bar and
 * up to two image buttons. The download status chooses which views are shown and which Int tag
 * each button carries. A progress-only refresh passes a payload, so updateProgressItem ends in
 * bindProgress without redrawing the rest of the row. A button tap reads its tag and passes it to
 * the left or right listener, with the item and its list index. Callers pass list indexes, and
 * headerLayoutCount is added only when notifying.
 */
package com.telmeno.telmeno.ui.download.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ItemDownloadDetailsBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadStatus
import com.telmeno.telmeno.ext.convertToHtml
import com.telmeno.telmeno.model.download.ItemPair
import com.telmeno.telmeno.utils.DecimalFormatMyUseNoDouHao
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.framework.adapter.BaseBindViewHolder
import com.telmeno.baselibrary.framework.adapter.BaseRecyclerViewAdapter
import com.telmeno.baselibrary.framework.adapter.BaseViewHolder
import com.telmeno.baselibrary.utils.getColorFromResource
import com.telmeno.baselibrary.utils.getDrawable
import com.telmeno.baselibrary.utils.getStringFromResource

class DownloadDetailsAdapter : BaseRecyclerViewAdapter<ItemPair<String, DownloadInfo>,
        ItemDownloadDetailsBinding>() {

    //卸载
    //安装
    //暂停
    //继续
    //是否安装，是否暂停，是否继续
    companion object {
        /**
         * Button tags, set while binding and passed as viewType to the listeners. bt1 (left) can
         * carry INSTALL, CONTINUE_INSTALL or REINSTALL, and bt2 (right) can carry PAUSE or
         * UNINSTALL.
         */
        const val UNINSTALL_TYPE = 0
        const val INSTALL_TYPE = 1
        const val PAUSE_TYPE = 2
        const val CONTINUE_INSTALL_TYPE = 3
        const val REINSTALL_TYPE = 4
        /**
         * Marker for a progress-only change; onBindViewHolder looks for it in the payload list.
         */
        private const val PAYLOAD_PROGRESS = "download_progress"
    }

    /**
     * Called with bt1's tag, the item's DownloadInfo and its list index (adapter position minus
     * headers).
     */
    var onLeftBtClickListener: ((viewType: Int, downloadInfo: DownloadInfo, position: Int) -> Unit)? =
        null

    /**
     * Same as the left listener, but for bt2's tag.
     */
    var onRightBtClickListener: ((viewType: Int, downloadInfo: DownloadInfo, position: Int) -> Unit)? =
        null

    private val drawable4880F8 by lazy {
        val gradientDrawable = getDrawable(R.drawable.shape_4880f8_radius6) as GradientDrawable
        gradientDrawable.setColor(getColorFromResource(R.color.clr_4880F8))
        return@lazy gradientDrawable
    }

    private val drawableF99021 by lazy {
        val gradientDrawable = getDrawable(R.drawable.shape_4880f8_radius6) as GradientDrawable
        gradientDrawable.setColor(getColorFromResource(R.color.reportLevel2))
        return@lazy gradientDrawable
    }

    /**
     * The "0.00" pattern gives two decimals for both the size in MB and the progress percent.
     */
    private val decimalFormat by lazy { DecimalFormatMyUseNoDouHao("0.00") }

    override fun getViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemDownloadDetailsBinding =
        ItemDownloadDetailsBinding.inflate(layoutInflater, parent, false)


    override fun onBindDefViewHolder(
        holder: BaseBindViewHolder<ItemDownloadDetailsBinding>,
        item: ItemPair<String, DownloadInfo>?,
        position: Int
    ) {
        if (item == null) return
        val vb = holder.binding
        val info = item.second

        //版本信息
        val version = info.version
        // Adds a "V" prefix only when it is missing, so "1.2" becomes "V1.2" and "V1.2" stays as
        // it is.
        val title = if (version.startsWith("V")) {
            version
        } else {
            "V" + version
        }
        vb.tvTitle.text = title
        //大小
        val size = decimalFormat.format(info.fileSize / (1024.0 * 1024.0))
        // fileSize is divided by 1024*1024, so 5242880 becomes "5.00" and then "5.00MB".
        val sizeText = size + "MB"
        // The size is left blank only for a completed item that has no download URL.
        val shownSizeText = if (
            info.downloadStatus == DownloadStatus.COMPLETED
            && info.downloadUrl.isBlank()
        ) {
            //已下载完成且没有下载地址时不显示大小
            ""
        } else {
            sizeText
        }

        vb.tvContent.text = shownSizeText
        //描述信息 HtmlCompat.fromHtml
        vb.tvGoodname.text = HtmlCompat.fromHtml(
            info.description?.convertToHtml() ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT
        )

        //下载状态
        val downloadStatus = info.downloadStatus
        // Rows are recycled, so each branch sets the visibility of the progress bar and both
        // buttons. It then sets the image, content description and tag of every button it shows.
        // Each visibility check skips a set when the view is already in that state.
        when (downloadStatus) {
            DownloadStatus.WAITING -> {
                //进度条隐藏，只显示安装按钮
                if (vb.clProgressBar.visibility != View.GONE) {
                    vb.clProgressBar.gone()
                }
                if (vb.bt2.visibility != View.GONE) {
                    vb.bt2.gone()
                }
                if (vb.bt1.visibility != View.VISIBLE) {
                    vb.bt1.visible()
                }
                vb.bt1.setImageResource(R.drawable.ic_download_install)
                vb.bt1.contentDescription = getStringFromResource(R.string.install)
                vb.bt1.tag = INSTALL_TYPE
            }

            // While downloading or decompressing, only the right button is shown, as pause. bt1 is
            // hidden and keeps whatever tag it had before.
            DownloadStatus.DOWNLOADING, DownloadStatus.DOWNLOAD_SUCCESS, DownloadStatus.UNCOMPRESS, DownloadStatus.UNCOMPRESS_SUCCESS -> {
                //进度条显示，按钮只显示暂停按钮
                if (vb.clProgressBar.visibility != View.VISIBLE) {
                    vb.clProgressBar.visible()
                }
                if (vb.bt1.visibility != View.GONE) {
                    vb.bt1.gone()
                }
                if (vb.bt2.visibility != View.VISIBLE) {
                    vb.bt2.visible()
                }
                vb.bt2.setImageResource(R.drawable.ic_download_pause)
                vb.bt2.contentDescription = getStringFromResource(R.string.pause)
                vb.bt2.tag = PAUSE_TYPE
                bindProgress(vb, info)

            }

            // Paused or failed states keep the progress bar at its last value and offer continue
            // on the left and uninstall on the right.
            DownloadStatus.DOWNLOAD_PAUSE, DownloadStatus.DOWNLOAD_FAILED, DownloadStatus.DOWNLOAD_CANCELED, DownloadStatus.UNCOMPRESS_FAILURE -> {
                //进度条显示，两个按钮都显示，一个是继续，一个是卸载
                if (vb.clProgressBar.visibility != View.VISIBLE) {
                    vb.clProgressBar.visible()
                }
                if (vb.bt1.visibility != View.VISIBLE) {
                    vb.bt1.visible()
                }
                if (vb.bt2.visibility != View.VISIBLE) {
                    vb.bt2.visible()
                }
                vb.bt1.setImageResource(R.drawable.ic_download_continue)
                vb.bt1.contentDescription = getStringFromResource(R.string.bat_continue)
                vb.bt1.tag = CONTINUE_INSTALL_TYPE
                vb.bt2.setImageResource(R.drawable.ic_download_uninstall)
                vb.bt2.contentDescription = getStringFromResource(R.string.uninstall)
                vb.bt2.tag = UNINSTALL_TYPE
                bindProgress(vb, info)
            }

            DownloadStatus.COMPLETED -> {
                //进度条隐藏，显示卸载按钮和重载按钮
                if (vb.clProgressBar.visibility != View.GONE) {
                    vb.clProgressBar.gone()
                }
                // With no download URL, bt1 is hidden. It still gets the reinstall image and tag
                // below, but these can't be tapped.
                if (info.downloadUrl.isBlank()) {
                    //如果没有下载地址，则不显示重载按钮，只显示卸载按钮
                    if (vb.bt1.visibility != View.GONE) {
                        vb.bt1.gone()
                    }
                } else {
                    if (vb.bt1.visibility != View.VISIBLE) {
                        vb.bt1.visible()
                    }
                }
                if (vb.bt2.visibility != View.VISIBLE) {
                    vb.bt2.visible()
                }
                //重载按钮
                vb.bt1.setImageResource(R.drawable.ic_download_reload)
                vb.bt1.contentDescription = getStringFromResource(R.string.reinstall)
                vb.bt1.tag = REINSTALL_TYPE
                //卸载按钮
                vb.bt2.setImageResource(R.drawable.ic_download_uninstall)
                vb.bt2.contentDescription = getStringFromResource(R.string.uninstall)
                vb.bt2.tag = UNINSTALL_TYPE
            }
        }

    }

    /**
     * The partial path runs only when the payload holds the progress marker, the holder has a
     * binding of this type and an item exists at the position minus the header count. In every
     * other case super does a normal bind.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (
            payloads.contains(PAYLOAD_PROGRESS) &&
            holder is BaseBindViewHolder<*>
        ) {
            val binding = holder.binding as? ItemDownloadDetailsBinding
            val info = getItem(position - headerLayoutCount)?.second
            if (binding != null && info != null) {
                bindProgress(binding, info)
                return
            }
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindProgress(
        vb: ItemDownloadDetailsBinding,
        info: DownloadInfo
    ) {
        // Clamps the progress so the bar and the text stay within 0–100. For example, 105.3
        // becomes 100 and -2 becomes 0. The value 37.86 sets the bar to 37 and the text to
        // "37.86%".
        val safeProgress = info.progress.coerceIn(0f, 100f)
        val currentProgress = safeProgress.toInt()
        // Both the bar and the text are compared before being set, so repeated payload updates
        // with the same value skip the view changes.
        if (vb.downloadProgressBar.progress != currentProgress) {
            vb.downloadProgressBar.progress = currentProgress
        }
        val progressText = decimalFormat.format(safeProgress) + "%"
        if (vb.tvProgressValue.text.toString() != progressText) {
            vb.tvProgressValue.text = progressText
        }
    }

    /**
     * Click handlers are attached once per holder. Position, item and tag are read at click time,
     * so a recycled holder reports the row it shows now.
     */
    override fun bindViewClickListener(holder: BaseViewHolder) {
        super.bindViewClickListener(holder)
        if (
            holder is BaseBindViewHolder<*> &&
            holder.binding is ItemDownloadDetailsBinding
        ) {
            val vb = holder.binding as ItemDownloadDetailsBinding
            vb.bt1.onClick {
                val position = holder.adapterPosition
                // -1 means the holder has no adapter position right now, so the click is ignored.
                if (position != -1) {
                    val correctListPosition = position - headerLayoutCount
                    val item = getItem(correctListPosition)
                    if (item != null) {
                        // Only an Int tag is passed on. Tags are set in onBindDefViewHolder, so a
                        // tap before any bind does nothing.
                        if (it.tag != null && it.tag is Int) {
                            onLeftBtClickListener?.invoke(
                                it.tag as Int,
                                item.second,
                                correctListPosition
                            )
                        }
                    }
                }
            }

            vb.bt2.onClick {
                val position = holder.adapterPosition
                if (position != -1) {
                    val correctListPosition = position - headerLayoutCount
                    val item = getItem(correctListPosition)
                    if (item != null) {
                        if (it.tag != null && it.tag is Int) {
                            onRightBtClickListener?.invoke(
                                it.tag as Int,
                                item.second,
                                correctListPosition
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the item at a list index, then redraws the whole row at the shifted adapter
     * position.
     */
    fun updateItem(position: Int, item: ItemPair<String, DownloadInfo>) {
        data[position] = item
        notifyItemChanged(position + headerLayoutCount)
    }

    /**
     * Inserts at a list index, which pushes later items down by one. Despite its name, nothing is
     * replaced.
     */
    fun setItem(position: Int, item: ItemPair<String, DownloadInfo>) {
        data.add(position, item)
        notifyItemInserted(position + headerLayoutCount)
    }

    /**
     * Changes the existing pair in place instead of replacing it, then notifies with the progress
     * payload. That leads onBindViewHolder to update only the bar and percent. A missing item at
     * the index makes this a silent no-op.
     */
    fun updateProgressItem(position: Int, downloadInfo: DownloadInfo) {
        val item = getItem(position) ?: return
        item.second = downloadInfo
        notifyItemChanged(position + headerLayoutCount, PAYLOAD_PROGRESS)
    }

}
