/*
 * Shows OBD monitor results in one list, either by running a detection through MonitorViewModel or
 * by displaying a list passed in the launching Intent. The companion launchers choose the mode
 * through Intent extras. initView reads them once into type and checkMode, wires the RecyclerView
 * and load page, then either starts detection or fills the list directly. In check mode, results
 * arrive through uiState, which initObservers maps onto the loading animation, the load page and
 * the adapter.
 */
package com.telmeno.telmeno.ui.obd.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.base.activity.BaseDeviceMvvmActivity
import com.telmeno.telmeno.databinding.ActivityMonitorBinding
import com.telmeno.telmeno.ext.LoadSirDelegate
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.obd.DiagnosticType
import com.telmeno.telmeno.model.obd.SelfCheckMonitorBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.obd.adapter.MonitorGroupAdapter
import com.telmeno.telmeno.ui.obd.ext.dismissObdLoadingAnim
import com.telmeno.telmeno.ui.obd.ext.showObdLoadingAnim
import com.telmeno.telmeno.ui.obd.viewmodel.MonitorUiState
import com.telmeno.telmeno.ui.obd.viewmodel.MonitorViewModel

/*
 * OBD 模块——O2 传感器 / 车载测试监测页：可发起检测，或仅展示 Intent 带入的监测列表
 */
class MonitorActivity : BaseDeviceMvvmActivity<ActivityMonitorBinding, MonitorViewModel>() {
    /**
     * EXTRA_IS_CHECK defaults to true when it is absent, so the start launchers, which omit it,
     * open the page in check mode.
     */
    companion object {
        private const val EXTRA_TYPE = "extra_type"
        private const val EXTRA_IS_CHECK = "extra_is_check"
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_UNSUPPORTED = "extra_unsupported"

        /** 启动并立即发起检测（本页可点右上角重新检测） */
        fun start(context: Context) = start(context, DiagnosticType.O2)

        /**
         * 仅展示列表，不发起诊断
         * @param data 要展示的监测项
         */
        fun startView(context: Context, data: List<SelfCheckMonitorBean>) {
            startView(context, DiagnosticType.O2, data)
        }

        /** 启动并立即发起检测 */
        fun start(context: Context, type: DiagnosticType) {
            context.startActivity(Intent(context, MonitorActivity::class.java).putExtra(EXTRA_TYPE, type))
        }

        /**
         * Copies data into an ArrayList because putParcelableArrayListExtra takes that type, and
         * sets EXTRA_IS_CHECK to false so the page shows the list without running a detection.
         */
        fun startView(context: Context, type: DiagnosticType, data: List<SelfCheckMonitorBean>) {
            context.startActivity(
                Intent(context, MonitorActivity::class.java).putExtra(EXTRA_IS_CHECK, false).putExtra(EXTRA_TYPE, type)
                    .putParcelableArrayListExtra(EXTRA_DATA, ArrayList(data)),
            )
        }

        /**
         * Opens in view mode with no list, so initView shows the unsupported-function page
         * straight away.
         */
        fun startUnsupported(context: Context, type: DiagnosticType) {
            context.startActivity(
                Intent(context, MonitorActivity::class.java).putExtra(EXTRA_IS_CHECK, false).putExtra(EXTRA_TYPE, type)
                    .putExtra(EXTRA_UNSUPPORTED, true),
            )
        }
    }

    private val adapter by lazy { MonitorGroupAdapter() }
    private val loadPage: LoadSirDelegate by loadSirDelegate()

    /** true：首次进入即发检测；false：仅用 Intent 带进来的 [SelfCheckMonitorBean] 列表展示 */
    private var checkMode: Boolean = true
    /**
     * Starts as O2. initView overwrites it, and also falls back to O2 when the extra is missing or
     * is not a DiagnosticType.
     */
    private var type: DiagnosticType = DiagnosticType.O2

    override fun initClick() {
        mBinding.titleBar.setRightIvIconClick {
            // The icon is hidden outside check mode, and this guard also keeps a click from
            // starting a detection there.
            if (!checkMode) return@setRightIvIconClick
            mViewModel.startDetection(type)
        }
    }

    override fun initData() {
    }

    override fun initObservers() {
        // Idle draws nothing. Empty and Unsupported share one branch, so a detection that finds no
        // items looks the same as an unsupported type.
        mViewModel.uiState.observe(this) { state ->
            when (state) {
                is MonitorUiState.Idle -> return@observe
                is MonitorUiState.Loading -> {
                    showObdLoadingAnim()
                }
                is MonitorUiState.Content -> {
                    dismissObdLoadingAnim()
                    loadPage.showSuccess()
                    adapter.submitList(state.items)
                }
                is MonitorUiState.Empty, is MonitorUiState.Unsupported -> {
                    dismissObdLoadingAnim()
                    loadPage.showUnsupportedFunction()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // On API 33 and newer the type is read through ConnIntentExtras. Older versions read
        // EXTRA_TYPE with the deprecated serializable getter. In both cases a null or wrongly
        // typed value becomes O2.
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConnIntentExtras.getDiagnosticType(intent) as? DiagnosticType
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_TYPE) as? DiagnosticType
        } ?: DiagnosticType.O2
        checkMode = intent.getBooleanExtra(EXTRA_IS_CHECK, true)
        // Only MODE_6 gets the vehicle-mounted-test title. Every other type shows the O2 sensor
        // title.
        mBinding.titleBar.setMiddleText(if (type == DiagnosticType.MODE_6) R.string.vehicle_mounted_test else R.string.o2_sensor)
        mBinding.titleBar.setRightIvIconVisibility(if (checkMode) View.VISIBLE else View.GONE)
        mBinding.rvMonitor.layoutManager = LinearLayoutManager(this)
        mBinding.rvMonitor.adapter = adapter
        // Retry on the load page reruns the detection in check mode and does nothing in view mode.
        loadPage.registerAttachLayout(mBinding.rvMonitor) {
            if (checkMode) {
                mViewModel.startDetection(type)
            }
        }
        when {
            checkMode -> mViewModel.startDetection(type)
            intent.getBooleanExtra(EXTRA_UNSUPPORTED, false) -> {
                loadPage.showUnsupportedFunction()
            }
            else -> {
                val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableArrayListExtra(EXTRA_DATA, SelfCheckMonitorBean::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<SelfCheckMonitorBean>(EXTRA_DATA)
                }
                // A missing or empty list shows the unsupported-function page rather than an empty
                // list.
                if (list.isNullOrEmpty()) {
                    loadPage.showUnsupportedFunction()
                } else {
                    loadPage.showSuccess()
                    dismissObdLoadingAnim()
                    adapter.submitList(list)
                }
            }
        }
    }

    /**
     * Dismisses the animation before super.onDestroy so it is not left showing if the page closes
     * while a detection is still loading.
     */
    override fun onDestroy() {
        dismissObdLoadingAnim()
        super.onDestroy()
    }
}
