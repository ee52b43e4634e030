/*
 * A debug screen that saves app settings, flips DebugConfig flags, starts single and batch vehicle
 * downloads, and shows sample dialogs so their layouts can be checked. initView fills a horizontal
 * button list. initData puts the saved AppInfoManager and DebugConfig values into the radio groups
 * and checkboxes, and starts a progress animation that loops. initClick attaches the listeners,
 * and initObservers copies BatchDownloadViewModel's uiState onto the batch progress views and
 * buttons. Changing the prefix mode, the backend environment or home loop read saves the value and
 * then calls relaunchApp, which restarts the whole process.
 */
package com.telmeno.telmeno.ui.test

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.config.AppConfig
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.config.DebugConfig
import com.telmeno.telmeno.databinding.ActivityTestBinding
import com.telmeno.telmeno.db.download.entity.DownloadInfo
import com.telmeno.telmeno.download.DownloadManager
import com.telmeno.telmeno.download.DownloadRuntimeParam
import com.telmeno.telmeno.download.SourceVehicleEnum
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.devices.DevicePrefixEnum
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.download.activity.DownloadDetailsActivity
import com.telmeno.telmeno.ui.order.pay.PaymentLogger
import com.telmeno.telmeno.ui.specialcar.activity.SpecialCarFaultCodeListActivity
import com.telmeno.telmeno.ui.specialcar.adapter.SpecialFunBtnAdapter
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.click
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.helper.ActivityManager
import com.telmeno.baselibrary.log.LogUtil
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestActivity : BaseMvvmActivity<ActivityTestBinding, BatchDownloadViewModel>() {
    private var testDialog: BaseDialog? = null

    private val builder by lazy { MessageDialog.BuilderStyle(this) }

    override fun initClick() {
        // The isPressed check makes the listener act only on a real touch. initData also sets
        // isChecked in code, which fires this listener, and without the check that would save the
        // value and restart the app.
        mBinding.cbHomeLoopReadPid.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                AppInfoManager.setHomeLoopRead(isChecked)
                relaunchApp()
            }
        }

        // This is guarded by isPressed like the checkbox above, because initData checks
        // rbWithPrefix or rbNoPrefix in code.
        mBinding.rgPrefixSet.setOnCheckedChangeListener { group, checkedId ->
            val checkedRadioButton = findViewById<RadioButton>(checkedId)
            if (checkedRadioButton.isPressed) {
                when (checkedId) {
                    R.id.rb_with_prefix -> {
                        AppInfoManager.spWithPrefixType =
                            DevicePrefixEnum.TELMENO_WITH_PREFIX
                    }

                    R.id.rb_no_prefix -> {
                        AppInfoManager.spWithPrefixType =
                            DevicePrefixEnum.TELMENO_NO_PREFIX
                    }

                }
                // The new prefix mode is saved before the restart. relaunchApp first blocks the
                // calling thread for 500 ms.
                relaunchApp()
            }
        }

        mBinding.rgNetEnv.setOnCheckedChangeListener { group, checkedId ->
            val checkedRadioButton = findViewById<RadioButton>(checkedId)
            if (checkedRadioButton.isPressed) {
                // 0: external test, 1: intranet, 2: formal
                val urlType = when (checkedId) {
                    R.id.rb_external_network_test_env -> 0
                    R.id.rb_intranet_env -> 1
                    else -> 2
                }
                // urlType is saved before it is logged. For example, picking the intranet button
                // stores 1 and logs paypal=Sandbox, because Live is written only when urlType is
                // 2.
                AppInfoManager.urlType = urlType
                PaymentLogger.logStep(
                    "TEST_ENV_CHANGE",
                    "backendUrlType=$urlType, paypal=${if (urlType == 2) "Live" else "Sandbox"}, forceLive=true"
                )
                relaunchApp()
            }
        }

        mBinding.rgPaypalEnv.setOnCheckedChangeListener { _, checkedId ->
            val checkedRadioButton = findViewById<RadioButton>(checkedId)
            checkedRadioButton.isPressed
        }


        // These two flags are written on every change, including changes made in code, and unlike
        // the settings above they never restart the app.
        mBinding.cbFirmwareUpgrade.isChecked = DebugConfig.isFirmwareUpgrade
        mBinding.cbFirmwareUpgrade.setOnCheckedChangeListener { buttonView, isChecked ->
            DebugConfig.isFirmwareUpgrade = isChecked
        }

        mBinding.cbSn.isChecked = DebugConfig.isDebugSn
        mBinding.cbSn.setOnCheckedChangeListener { buttonView, isChecked ->
            DebugConfig.isDebugSn = isChecked
        }

        mBinding.btDownload.onClick {
            val bluetoothDevices = DevicesManager.bluetoothDevices
            val devicesName = bluetoothDevices?.devicesName ?: ""
            // The same device name is passed to the vehicle-model and device-type lookups, along
            // with the HTTP language and DevicesManager.sn.
            val downloadParam = DownloadRuntimeParam.simpleCarModelDownload(
                devicesName,
                CommonManager.findDeviceNameVehicleModel(devicesName),
                SdkInfoKtx.getAppHttpLanguage(),
                null,
                CommonManager.findDeviceNameType(devicesName),
                DevicesManager.sn
            )
            // The page is opened through launcher, so its result comes back to the callback
            // registered below.
            DownloadDetailsActivity.toDownloadDetailsPage(
                this,
                downloadParam,
                launcher
            )
        }

        // While uiState.isRunning is true, initObservers disables both batch buttons, so neither
        // can start a second batch until the current one ends.
        mBinding.btBatchDownload7000.onClick {
            mViewModel.startBatch(BatchDownloadTarget.DEVICE_7000)
        }
        mBinding.btBatchDownload3210Pro.onClick {
            mViewModel.startBatch(BatchDownloadTarget.DEVICE_3210_PRO)
        }

        mBinding.btErrorDialog.click {
            MessageDialog.BuilderStyle(this, MessageDialog.DialogType.ERROR_TYPE)
                .setMessage("错误错误错误错误错误错误")
                .setonConfirmListener { }
                .setOnCustomListener { }
                .show()

        }

        mBinding.btWarnDialog.click {
            var text = "警告警告警告警告"
            // The range 0..100 is inclusive, so the loop appends 101 times. The message ends up as
            // 102 copies of the four-character chunk, 408 characters, which tests long text in the
            // warn dialog.
            for (i in 0..100) {
                text += "警告警告警告警告"
            }

            MessageDialog.BuilderStyle(this, MessageDialog.DialogType.WARN_TYPE)
                .setMessage(text)
                .setonConfirmListener { }
                .show()
        }


        mBinding.btLoadProgressDialog.click {
            MessageDialog
                .BuilderStyle(this, MessageDialog.DialogType.LOAD_PROGRESS_TYPE)
                .setMaxProgressValue(100)
                .setonCancelListener { }
                .show()
        }

        mBinding.btLoadingAnim.click { }

        mBinding.btPassword.click {
            val style = MessageDialog.BuilderStyle(this, MessageDialog.DialogType.LOAD_ANIM_TYPE)
            style.setPasswordHint("密码错误")
            builder.setConfirm(null).setCancel(null)
            lifecycleScope?.launch { }
            style.show()
        }

        // list is built once. count and isOk are captured by the click lambda, so they keep their
        // values across clicks for the life of the activity.
        val list = MessageDialog.DialogType.entries.toMutableList()
        var count = 0
        var isOk = true
        // Each click shows the next dialog type, starting over after the last one
        mBinding.btAaa.click {
            // With n entries, the click that shows index n-1 leaves count at n, so the next click
            // resets it to 0 and shows the first type again.
            if (count >= list.size) {
                count = 0
                isOk = !isOk
            }
            MessageDialog.BuilderStyle(this, list[count])
                .setMessage(list[count].name)
                .show()
            count++
        }

        mBinding.btSelectUser.click {
            val data = mutableListOf<SelectItemBean<Any>>()
            data.add(SelectItemBean("查看所有"))
            data.add(SelectItemBean("用户选择"))
            // The list dialog gets two fixed entries and listeners that do nothing, so only its
            // look is tested.
            ListSelectDialog.Builder(this)
                .setOnCancelListener { }
                .setOnSelectItemListener { }
                .setData(data)
                .show()
        }

        mBinding.btTestActivity.click {
            SpecialCarFaultCodeListActivity.toSpecialCarFaultCodeListPage(
                this,
                null,
                ""
            )
        }

        // 删除所有车型下载数据
        mBinding.btDeleteAllVehicleDb.click {
            MessageDialog.BuilderStyle(this, MessageDialog.DialogType.WARN_TYPE)
                .setMessage("是否删除所有车型下载数据？")
                .setonConfirmListener { }
                .show()
        }

        // 删除所有车型帮助文件
        mBinding.btDeleteAllVehicleHelp.click {
            MessageDialog.BuilderStyle(this, MessageDialog.DialogType.WARN_TYPE)
                .setMessage("是否删除所有车型帮助文件？")
                .setonConfirmListener { }
                .show()
        }
    }

    override fun initData() {
        // 接口环境
        mBinding.tvHttp.text =
            "接口环境地址：URL=${AppConfig.URL}\nFEEDBACKURL=${AppConfig.FEEDBACKURL}\nUPLOAD=${AppConfig.UPLOAD}\nVIDEO=${AppConfig.VIDEO}\nFEEDBACKFILEURL= ${AppConfig.FEEDBACKFILEURL}\nSTS_SERVER_URL=${AppConfig.STS_SERVER_URL}"

        // lifecycleScope cancels this coroutine when the activity is destroyed, and the infinite
        // loop below stops at its delay call. It first looks up one stored 7000 download record
        // for VW in zh and logs it.
        lifecycleScope.launch {
            val find7000DownloadInfo =
                DownloadManager.findByParamsDownloadInfo(
                    sourceVehicle = SourceVehicleEnum.NETWORK_7000_VEHICLE_SOURCE,
                    deviceName = AppConfig.BTNAMEJUDGE_7000,
                    vehicleModel = "VW",
                    language = "zh",
                ).firstOrNull()
            LogUtil.d("specialCarDownloadInfo=====>${find7000DownloadInfo?.toJson()}")

            // Runs the scanning progress from 0 to 100 over and over
            while (true) {
                // Each pass has 101 steps of 200 ms, about 20.2 s. setInitialState runs on every
                // tick, so the failure icon set at index 50 lasts only until index 51 resets it,
                // roughly 200 ms.
                for (index in 0..100) {
                    mBinding.aswmProgressScanningHeader.setInitialState(R.drawable.anim_special_car_whole_inspect)
                    when (index) {
                        50 -> mBinding.aswmProgressScanningHeader.setCompletedState(R.drawable.ic_fault_status_fail)
                        60 -> mBinding.aswmProgressScanningHeader.setInitialState(R.drawable.anim_special_car_whole_inspect)
                    }
                    mBinding.aswmProgressScanningHeader.progress = index.toFloat()

                    delay(200)
                }
            }
        }

        // 车辆配置环境
        when (AppInfoManager.spWithPrefixType) {
            DevicePrefixEnum.TELMENO_WITH_PREFIX -> mBinding.rbWithPrefix.isChecked = true
            DevicePrefixEnum.TELMENO_NO_PREFIX -> mBinding.rbNoPrefix.isChecked = true
            else -> {}
        }

        // 接口环境
        when (AppInfoManager.urlType) {
            0 -> mBinding.rbExternalNetworkTestEnv.isChecked = true
            1 -> mBinding.rbIntranetEnv.isChecked = true
            else -> mBinding.rbFormalEnv.isChecked = true
        }

        // The PayPal buttons only show the saved flag. They are disabled, so this screen cannot
        // change it.
        val isPayPalLiveEnvironment = AppInfoManager.isPayPalLiveEnvironment
        mBinding.rbPaypalSandbox.isChecked = !isPayPalLiveEnvironment
        mBinding.rbPaypalLive.isChecked = isPayPalLiveEnvironment
        mBinding.rbPaypalSandbox.isEnabled = false
        mBinding.rbPaypalLive.isEnabled = false

        mBinding.cbHomeLoopReadPid.isChecked = AppInfoManager.isHomeLoopRead

        // The field starts with the current DebugConfig voltage.
        mBinding.etCarVoltage.setText(DebugConfig.carVoltageValue.toString())
        mBinding.etCarVoltage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun initObservers() {
        // Each new state rewrites every batch view. The contentDescription repeats the label text
        // so accessibility services read the same message, percent and counts.
        mViewModel.uiState.observe(this) { state ->
            mBinding.pbBatchDownload.progress = state.percent
            mBinding.tvBatchProgressStatus.text = state.message
            mBinding.tvBatchProgressCount.text =
                "进度 ${state.percent}% · 完成 ${state.completedCount}/${state.totalCount} · 失败 ${state.failedCount}"
            mBinding.pbBatchDownload.contentDescription =
                "${state.message}，进度 ${state.percent}%，完成 ${state.completedCount}/${state.totalCount}，失败 ${state.failedCount}"
            val enabled = state.isRunning.not()
            mBinding.btBatchDownload7000.isEnabled = enabled
            mBinding.btBatchDownload3210Pro.isEnabled = enabled
            // Disabled buttons are drawn at half opacity, so you can see when a batch is running.
            mBinding.btBatchDownload7000.alpha = if (enabled) 1f else 0.5f
            mBinding.btBatchDownload3210Pro.alpha = if (enabled) 1f else 0.5f
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.rvButtons.apply {
            val flexboxLayoutManager =
                FlexboxLayoutManager(this@TestActivity).apply {
                    flexDirection = FlexDirection.ROW
                    flexWrap = FlexWrap.NOWRAP
                    justifyContent = JustifyContent.CENTER
                    alignItems = AlignItems.CENTER
                }
            // Two sample BSBean items, each with only the lb label set, are submitted to the
            // adapter to show how the buttons render.
            val data = listOf(
                SpecialCarCommonBean.DataBean.BSBean(
                    lb = "技术交底1"
                ),
                SpecialCarCommonBean.DataBean.BSBean(
                    lb = "技术交底2"
                )
            )
            val adapter = SpecialFunBtnAdapter().apply {
                submitList(
                    data
                )
            }
            setAdapter(adapter)
            // This horizontal LinearLayoutManager is the one the RecyclerView ends up using.
            layoutManager = LinearLayoutManager(
                this@TestActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }
    }

    /**
     * The launcher is registered while fields are initialized, because registerForActivityResult
     * must be called before the activity reaches STARTED. Results other than RESULT_OK are
     * ignored.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 在这里接收并处理返回的数据
                val data: Intent? = result.data
                // On API 33 and above, the typed getParcelableExtra overload is used. Older
                // versions use the untyped call. Both give null when there is no data or no
                // result_download extra.
                val downloadResult: DownloadInfo? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data?.getParcelableExtra("result_download", DownloadInfo::class.java)
                    } else {
                        data?.getParcelableExtra("result_download")
                    }
                LogUtil.d("收到返回数据: $downloadResult", tag = TAG)
            }
        }

    /**
     * The app is restarted from its own launch intent. makeRestartActivityTask builds an intent
     * that clears the task and starts the launcher activity as its new root. If the package has no
     * launch intent, nothing happens.
     */
    fun relaunchApp() {
        SystemClock.sleep(500)
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        intent?.let {
            val restartIntent = Intent.makeRestartActivityTask(it.component)
            // Inside the callback given to finishAllActivity, the restart intent is started before
            // the process exits. Exiting first would leave nothing to reopen the app, and exit(0)
            // means the next start runs in a new process.
            ActivityManager.finishAllActivity {
                startActivity(restartIntent)
                Runtime.getRuntime().exit(0)
            }
        }
    }
}
