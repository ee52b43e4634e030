/*
 * Lists the help topics for one device, whose name arrives as an intent extra, and opens the
 * tapped topic in CommonWebViewActivity. The device name titles the screen, is passed to
 * loadHelpTypes to fetch the topics, and selects the local HTML for connection and FAQ topics.
 * Tapping a topic leads to one of three places: a demo video URL, local HTML from
 * UserHelpHtmlManager, or a remote URL from the view model. If that source gives nothing, a toast
 * is shown instead.
 */
package com.telmeno.telmeno.ui.help.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityUserHelpTypeBinding
import com.telmeno.telmeno.ui.help.adapter.UserHelpTypeAdapter
import com.telmeno.telmeno.ui.help.html.UserHelpHtmlManager
import com.telmeno.telmeno.ui.help.model.UserHelpType
import com.telmeno.telmeno.ui.help.viewmodel.UserHelpTypeViewModel
import com.telmeno.telmeno.ui.webview.CommonWebViewActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity

class UserHelpTypeActivity : BaseMvvmActivity<ActivityUserHelpTypeBinding, UserHelpTypeViewModel>() {

    private val userHelpTypeAdapter by lazy {
        UserHelpTypeAdapter()
    }

    /**
     * A missing extra becomes an empty string, and that empty name is still used for the title,
     * the topic load and the HTML lookups.
     */
    private val deviceName: String by lazy {
        intent.getStringExtra(KEY_DEVICE_NAME).orEmpty()
    }

    companion object {
        /**
         * Written by start and read back by deviceName, so both must use this key.
         */
        private const val KEY_DEVICE_NAME = "key_device_name"

        fun start(context: Context, deviceName: String) {
            val intent = Intent(context, UserHelpTypeActivity::class.java).apply {
                putExtra(KEY_DEVICE_NAME, deviceName)
            }
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(deviceName)
        mBinding.rvUserHelpType.apply {
            layoutManager = LinearLayoutManager(this@UserHelpTypeActivity)
            adapter = userHelpTypeAdapter
        }
    }

    override fun initClick() {
        userHelpTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val type = userHelpTypeAdapter.getItem(position) ?: return@setOnItemClickListener
            // The trimmed text of the topic's title resource becomes the web page title.
            val title = getString(type.titleRes).trim()
            // Three types are handled explicitly. Every other type is passed to openNetworkHelp,
            // which asks the view model for its URL.
            when (type.type) {
                UserHelpType.HELP_VIDEO -> openDemoVideo(title)
                UserHelpType.DEVICE_CONNECTION -> openLocalHelp(title, UserHelpHtmlManager.loadDeviceConnection(this, deviceName))
                UserHelpType.FAQ -> openLocalHelp(title, UserHelpHtmlManager.loadFaq(this, deviceName))
                else -> openNetworkHelp(title, type.type)
            }
        }
    }

    private fun openDemoVideo(title: String) {
        val url = mViewModel.getDemoVideoUrl()
        // A null or blank URL shows a toast instead of opening an empty page.
        if (url.isNullOrBlank()) {
            showToast(R.string.user_help_video_cannot_play)
        } else {
            CommonWebViewActivity.toCommonWebViewPage(this, title, url, null, null, false)
        }
    }

    private fun openLocalHelp(title: String, helpHtml: UserHelpHtmlManager.HelpHtml?) {
        // A null result means no local document exists for this device and topic.
        if (helpHtml == null) {
            showToast(R.string.no_related_document)
            return
        }
        // The HTML is loaded as a string together with the base URL that UserHelpHtmlManager
        // paired with it.
        CommonWebViewActivity.toLocalCommonWebViewPage(this, title, helpHtml.content, helpHtml.baseUrl)
    }

    private fun openNetworkHelp(title: String, type: UserHelpType) {
        val url = mViewModel.getHelpUrl(type)
        // Topics without a configured URL show the same no-document toast as missing local HTML.
        if (url.isNullOrBlank()) {
            showToast(R.string.no_related_document)
        } else {
            CommonWebViewActivity.toStyledRemoteWebViewPage(this, title, url, false)
        }
    }

    override fun initObservers() {
        mViewModel.helpTypesLiveData.observe(this) { items ->
            userHelpTypeAdapter.submitList(items)
        }
    }

    override fun initData() {
        // The loaded topics reach the list through the helpTypesLiveData observer.
        mViewModel.loadHelpTypes(deviceName)
    }
}
