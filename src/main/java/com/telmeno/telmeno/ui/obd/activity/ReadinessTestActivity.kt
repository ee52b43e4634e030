/*
 * Shows an OBD readiness test screen in one of three modes chosen by intent extras: a live check
 * that asks the view model to load data, an unsupported notice, or a view of readiness data passed
 * in by the caller. Passed data is handed to the view model for parsing. All rendering is driven
 * by the view model's uiState LiveData. It toggles the OBD loading animation, switches the load
 * page between success and unsupported, and fills the header texts and the adapter.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityReadinessTestBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.obd.SelfCheckReadinessBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.obd.adapter.ReadinessTestAdapter
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.obd.viewmodel.ReadinessTestViewModel
import com.telmeno.telmeno.ui.obd.viewmodel.ReadinessUiState
import com.telmeno.baselibrary.ext.string
import com.telmeno.dal.detail.ReadIMReadinessAll

class ReadinessTestActivity : BaseDeviceMvvmActivity<ActivityReadinessTestBinding, ReadinessTestViewModel>() {

    /**
     * EXTRA_IS_CHECK selects live loading. With it false, EXTRA_UNSUPPORTED or EXTRA_DATA decides
     * what is shown.
     */
    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_IS_CHECK = "is_check"
        private const val EXTRA_UNSUPPORTED = "extra_unsupported"

        fun startCheck(context: Context) {
            context.startActivity(
                Intent(context, ReadinessTestActivity::class.java)
                    .putExtra(EXTRA_IS_CHECK, true)
            )
        }

        fun startUnsupported(context: Context) {
            context.startActivity(
                Intent(context, ReadinessTestActivity::class.java)
                    .putExtra(EXTRA_IS_CHECK, false)
                    .putExtra(EXTRA_UNSUPPORTED, true)
            )
        }

        fun startView(context: Context, data: SelfCheckReadinessBean) {
            context.startActivity(
                Intent(context, ReadinessTestActivity::class.java)
                    .putExtra(EXTRA_IS_CHECK, false)
                    .putExtra(EXTRA_DATA, data)
            )
        }
    }

    private val adapter by lazy { ReadinessTestAdapter() }
    private val loadPage by loadSirDelegate()

    // The passed data may be either a live readiness result or a saved self-check result
    private fun readParcelable(): Parcelable? {
        // On API 33 and later the data is looked up through ConnIntentExtras, trying the
        // readiness-all result first and then the self-check result. Older versions read
        // EXTRA_DATA with the untyped getter.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (ConnIntentExtras.getReadinessAll(intent)
                ?: ConnIntentExtras.getSelfCheckReadiness(intent)) as Parcelable?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_DATA)
        }
    }

    override fun initObservers() {
        // Loading starts the animation, and every later state dismisses it before drawing. Idle
        // leaves the screen unchanged.
        mViewModel.uiState.observe(this) { state ->
            when (state) {
                ReadinessUiState.Idle -> {}
                ReadinessUiState.Loading -> showObdLoadingAnim()
                is ReadinessUiState.Content -> {
                    dismissObdLoadingAnim()
                    showContent(state)
                }
                // Empty and Unsupported both end on the same unsupported-function page.
                ReadinessUiState.Empty -> {
                    dismissObdLoadingAnim()
                    loadPage.showUnsupportedFunction()
                }
                ReadinessUiState.Unsupported -> {
                    dismissObdLoadingAnim()
                    loadPage.showUnsupportedFunction()
                }
            }
        }
    }

    private fun showContent(state: ReadinessUiState.Content) {
        val model = state.model
        loadPage.showSuccess()
        mBinding.dtcValueText.setText("${model.dtcCount}")
        // Only milStatus 1 counts as on. Any other value, including 0, shows off in the third text
        // colour.
        mBinding.milStatusText.setText(
            string(if (model.milStatus == 1) R.string.on else R.string.off)
        )
        mBinding.milStatusText.setTextColor(
            getColor(
                if (model.milStatus == 1) R.color.color_red
                else R.color.cmTextColorThird
            )
        )
        // The DTC count colour follows the MIL status, not the count. For example, dtcCount 3 with
        // milStatus 0 shows yellow, while milStatus 1 shows red.
        mBinding.dtcValueText.setTextColor(
            getColor(
                if (model.milStatus == 1) R.color.color_red
                else R.color.cmTextColorYellow
            )
        )
        mBinding.headerSinceText.visibility =
            if (model.showSinceColumn) View.VISIBLE else View.GONE
        mBinding.headerCycleText.visibility =
            if (model.showCycleColumn) View.VISIBLE else View.GONE
        // The column flags go to the adapter before the list is submitted, so rows bind with the
        // same optional columns as the visible headers.
        adapter.setColumnVisibility(model.showSinceColumn, model.showCycleColumn)
        adapter.submitList(model.items)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.titleBar.setMiddleText(R.string.readiness_test)
        mBinding.readinessRecyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.readinessRecyclerView.adapter = adapter

        // A missing flag counts as check mode, so a bare intent starts a live load.
        val isCheck = intent.getBooleanExtra(EXTRA_IS_CHECK, true)
        mBinding.titleBar.setRightIvIconVisibility(if (isCheck) View.VISIBLE else View.GONE)
        // The load page's retry callback reloads only in check mode. In the other modes it does
        // nothing.
        loadPage.registerAttachLayout(mBinding.contentContainer) {
            if (isCheck) {
                mViewModel.loadReadinessData()
            }
        }

        // Check mode returns here, so EXTRA_UNSUPPORTED and the passed data are read only when
        // EXTRA_IS_CHECK is false.
        if (isCheck) {
            mViewModel.loadReadinessData()
            return
        }

        if (intent.getBooleanExtra(EXTRA_UNSUPPORTED, false)) {
            loadPage.showUnsupportedFunction()
            return
        }

        // Data that is null or of any other type shows the empty page.
        val data = readParcelable()
        when (data) {
            is ReadIMReadinessAll -> mViewModel.parseData(data)
            is SelfCheckReadinessBean -> mViewModel.parseSelfCheckData(data)
            else -> loadPage.showEmpty()
        }
    }

    override fun initData() {}

    override fun initClick() {
        // The right-hand title icon starts a fresh load. It is only visible in check mode.
        mBinding.titleBar.setRightIvIconClick { mViewModel.loadReadinessData() }
    }

    override fun onDestroy() {
        // This removes any loading animation still on screen when the activity closes mid-load.
        dismissObdLoadingAnim()
        super.onDestroy()
    }
}
