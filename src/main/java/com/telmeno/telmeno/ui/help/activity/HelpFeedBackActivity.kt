/*
 * Feedback form screen that collects an email, optional phone and WeChat contact, problem text,
 * vehicle details and up to five screenshots, then sends them with device and app metadata through
 * the view model's submit. Picker screens for year, phone code, vehicle origin and saved car
 * report back through activity result launchers. Those launchers push values into the view model,
 * and its LiveData observers write them into the form. Submitting validates the form, snapshots
 * the current vehicle and the connected or last saved device, and may first collect a device log
 * file when DmFeedbackCollector supports it. The feedbackBusy flag is raised before any dialog or
 * upload, and the paths that end a submission clear it so the submit button works again.
 */
package com.telmeno.telmeno.ui.help.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.telmeno.telmeno.R
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.otg.OtgDeviceContext
import com.telmeno.telmeno.common.otg.OtgDeviceRecord
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.config.AppInfoManager
import com.telmeno.telmeno.databinding.ActivityHelpFeedBackBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.closeScreenOn
import com.telmeno.telmeno.ext.isOpenScreenOn
import com.telmeno.telmeno.ext.openPictureSelectorAndCompress
import com.telmeno.telmeno.ext.openScreenOn
import com.telmeno.telmeno.ext.readAssetFileTextAsync
import com.telmeno.telmeno.feedback.DmFeedbackCollector
import com.telmeno.telmeno.model.CountryCodeBean
import com.telmeno.telmeno.model.CountryCodeListBean
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.feedback.FeedbackInfoBean
import com.telmeno.telmeno.ui.adapter.GridImageAdapter
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.help.viewmodel.HelpFeedBackViewModel
import com.telmeno.telmeno.ui.mycar.activity.SelectCarActivity
import com.telmeno.telmeno.ui.select.activity.SelectCountryCodeActivity
import com.telmeno.telmeno.ui.year.activity.SelectYearActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.base.dialog.BaseDialog
import com.telmeno.baselibrary.ext.dpToPx
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.isChineseLanguage
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.ext.visible
import com.telmeno.baselibrary.ext.gone
import com.telmeno.baselibrary.framework.decoration.NormalItemDecoration
import com.telmeno.baselibrary.helper.AppManager
import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import com.telmeno.baselibrary.log.LogUtil
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class HelpFeedBackActivity : BaseMvvmActivity<ActivityHelpFeedBackBinding, HelpFeedBackViewModel>() {

    companion object {
        private const val EMAIL_REGEX = "^[A-Za-z0-9\\u4e00-\\u9fa5._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,63}$"
        private val EMAIL_PATTERN: Pattern = Pattern.compile(EMAIL_REGEX)
        /**
         * Upper bound on screenshots, applied both to the adapter's select limit and to how many
         * more images the system picker may return.
         */
        const val MAX_PICTURES = 5
        /**
         * Also used as the input length cap of the make and model field, not only for the email
         * check.
         */
        const val MAX_EMAIL_LENGTH = 100

        fun toHelpFeedBackActivity(requireContext: Context) {
            requireContext.startActivity(Intent(requireContext, HelpFeedBackActivity::class.java))
        }

        fun toFeedbackPage(context: Context) {
            context.startActivity(Intent(context, HelpFeedBackActivity::class.java))
        }
    }

    /**
     * Holds the screenshots shown in the grid; its data list is what gets uploaded, and its size
     * drives the counter text through the view model.
     */
    internal val mGridImageAdapter by lazy { GridImageAdapter(this, ArrayList()) }
    internal val picList: MutableList<LocalMedia> = ArrayList()

    /**
     * Set when a submission starts so repeated taps do nothing; cleared on upload error, on
     * success, and when the user declines to send without a device log.
     */
    internal var feedbackBusy = false

    /**
     * Kept so onDestroy can dismiss whichever confirmation dialog is still showing.
     */
    private var feedbackDialog: BaseDialog? = null

    /**
     * Receives the car chosen in SelectCarActivity; the vehicle may arrive under either of two
     * extra keys, and the second key is read only when the first yields null.
     */
    private val selectCarActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val parcelableExtra =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getParcelableExtra("result_intent", VehicleL::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra<VehicleL>("result_intent")
                        }
                    autoSetData(
                        parcelableExtra
                            ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getParcelableExtra("add_car_param_intent", VehicleL::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                data.getParcelableExtra<VehicleL>("add_car_param_intent")
                            },
                    )
                }
            }
        }
    /**
     * Returns the chosen year as a string and stores it in the view model, whose observer fills
     * the year selector.
     */
    private val selectYearActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val resultValue = getStringExtra("result_intent")
                    mViewModel.setYear(resultValue)
                }
            }
        }
    /**
     * The phone code and vehicle-origin pickers open the same selection screen; separate launchers
     * route each result to its own view model setter.
     */
    private val selectPhoneCodeActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val resultValue = getParcelableExtra<CountryCodeBean?>("result_intent")
                    mViewModel.setPhoneCode(resultValue)
                }
            }
        }
    private val selectCountryCodeActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.run {
                    val resultValue = getParcelableExtra<CountryCodeBean?>("result_intent")
                    mViewModel.setVehicleProducer(resultValue)
                }
            }
        }

    /**
     * Handles results of pickMedia on API 33 and later: several picks arrive as ClipData items, a
     * single pick as the intent's data Uri, and anything else yields an empty list, so nothing
     * happens.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val clip = data?.clipData
                val uris: List<Uri> = when {
                    data != null && clip != null -> (0 until clip.itemCount).map { clip.getItemAt(it).uri }
                    data != null -> data.data?.let { listOf(it) }.orEmpty()
                    else -> emptyList()
                }
                if (uris.isNotEmpty()) {
                    showLoading()
                    // Compressed images are appended to what is already in the grid rather than
                    // replacing it, then the loading state shown just before is cleared.
                    mViewModel.compressPics(this, uris) { medias ->
                        mGridImageAdapter.data.addAll(medias)
                        mGridImageAdapter.notifyDataSetChanged()
                        mViewModel.setSelectPicNum(mGridImageAdapter.data.size)
                        dismissLoading()
                    }
                }
            }
        }


    override fun initView(savedInstanceState: Bundle?) {
        mBinding.photoRecyclerView.apply {
            // Caps the grid at MAX_PICTURES items, laid out three per row.
            mGridImageAdapter.setSelectMax(HelpFeedBackActivity.MAX_PICTURES)
            layoutManager = GridLayoutManager(context, 3)
            val itemDecoration = NormalItemDecoration().apply {
                setBounds(0, dpToPx(8), dpToPx(8), 0)
            }
            addItemDecoration(itemDecoration)
            adapter = mGridImageAdapter
        }
        lifecycleScope.launch {
            val data = this@HelpFeedBackActivity.readAssetFileTextAsync("chineseCountryJson.txt")
            val type = CountryCodeListBeanType().type
            val list = gson(true).fromJson<CountryCodeListBean>(data, type)
            LogUtil.d(list.toJson(), tag = TAG)
        }
    }

    override fun initData() {
        mBinding.emailEditText.visible()
        mBinding.phonePrefixLayout.visible()
        mBinding.phoneEditText.visible()
        // Email and phone inputs are shown for every language, but WeChat only for Chinese; submit
        // likewise sends the WeChat text only in that case.
        if (isChineseLanguage()) {
            mBinding.wechatLayout.visible()
        } else {
            mBinding.wechatLayout.gone()
        }
    }

    override fun initClick() {
        mBinding.yearsSelect.setSelectListener {
            toSelectYearPage()
        }
        mBinding.carOriginSelect.setSelectListener {
            toSelectCountryCodePage()
        }
        mBinding.phonePrefixLayout.onClick {
            toSelectPhoneCodePage()
        }
        mGridImageAdapter.setOnItemClickListener(object : GridImageAdapter.OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun openPicture() {
                // On API 33 and later the system picker is asked only for the slots left, e.g. 2
                // pictures already chosen gives 5 - 2 = 3. Older releases use the library
                // selector, which receives the current list and returns the full new list that
                // replaces the grid data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val remaining = MAX_PICTURES - mGridImageAdapter.data.size
                    pickMedia(remaining)
                } else {
                    openPictureSelectorAndCompress(
                        mGridImageAdapter.data,
                        HelpFeedBackActivity.MAX_PICTURES,
                    ) { medias ->
                        mGridImageAdapter.setList(medias)
                        mGridImageAdapter.notifyDataSetChanged()
                        mViewModel.setSelectPicNum(mGridImageAdapter.data.size)
                    }
                }
            }

            override fun onItemClick(v: View, position: Int) {}
            // Recounts from the adapter's list so the counter reflects the grid after a delete.
            override fun onDeleteClick() {
                mViewModel.setSelectPicNum(mGridImageAdapter.data.size)
            }
        })
        // Uses a plain text keyboard variation for the VIN, which the watcher below further
        // restricts.
        mBinding.vehicleIdentificationNumberTitle.setInputType(
            InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
        )
        mBinding.vehicleIdentificationNumberTitle.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Keeps only ASCII letters and digits and uppercases them, so "ab-12 c" becomes
                // "AB12C".
                val filtered =
                    s?.toString()?.filter { char ->
                        char in '0'..'9' ||
                            char in 'A'..'Z' ||
                            char in 'a'..'z'
                    }?.uppercase(Locale.getDefault()).orEmpty()

                // The watcher is detached while the text is replaced because setText would
                // otherwise fire onTextChanged again inside this call; the cursor is then moved to
                // the end of the new text.
                if (filtered != s.toString()) {
                    val editText = mBinding.vehicleIdentificationNumberTitle.getEditText()
                    editText.removeTextChangedListener(this)
                    editText.setText(filtered)
                    editText.setSelection(filtered.length)
                    editText.addTextChangedListener(this)
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // Problem text and make and model are stripped of emoji and other symbols as they are
        // typed.
        mBinding.problemDescTitle.addTextWatcher(
            getFilterEmojisTextWatcher(mBinding.problemDescTitle.getEditText()),
        )
        mBinding.makeAndModelTitle.addTextWatcher(
            getFilterEmojisTextWatcher(mBinding.makeAndModelTitle.getEditText()),
        )
        mBinding.makeAndModelTitle.setMaxLength(HelpFeedBackActivity.MAX_EMAIL_LENGTH)
        mBinding.submitButton.onClick {
            submit()
        }
        mBinding.oneClickImportButton.onClick {
            selectCar()
        }
    }

    override fun initObservers() {
        // Renders the label followed by full-width parentheses, e.g. 2 pictures gives "（2/5）"; a
        // null count is shown as 0.
        mViewModel.selectPicNumLiveData.observe(this) { num ->
            val selectedCount = num ?: 0
            val text = "${string(R.string.feedback_upload_screenshot)}（$selectedCount/${HelpFeedBackActivity.MAX_PICTURES}）"
            mBinding.screenshotNumText.text = text
        }
        mViewModel.phoneCodeLiveData.observe(this) {
            mBinding.phonePrefixText.text = "+${it?.phoneCode}"
        }
        mViewModel.phoneNumLiveData.observe(this) {
            mBinding.phoneEditText.setText(it)
        }
        mViewModel.problemDescLiveData.observe(this) {
            mBinding.problemDescTitle.setContent(it)
        }
        mViewModel.brandLiveData.observe(this) {
            mBinding.makeAndModelTitle.setContent(it)
        }
        mViewModel.yearLiveData.observe(this) {
            mBinding.yearsSelect.setContent(
                SelectItemBean<Any>(
                    it.orEmpty(),
                ),
            )
        }
        // The producer bean is also kept as the selector item's data, and submit reads its
        // countryName back from this LiveData.
        mViewModel.vehicleProducerLiveData.observe(this) {
            mBinding.carOriginSelect.setContent(
                SelectItemBean(
                    it?.countryName.orEmpty(),
                    data = it,
                ),
            )
        }
        mViewModel.vinLiveData.observe(this) {
            mBinding.vehicleIdentificationNumberTitle.setContent(it)
        }
    }

    /**
     * A single remaining slot uses ACTION_GET_CONTENT, while larger counts use ACTION_PICK_IMAGES
     * with EXTRA_PICK_IMAGES_MAX set, so the picker stops at the free slots; both restrict the
     * choice to images.
     */
    fun pickMedia(maxSelection: Int) {
        val intent =
            if (maxSelection == 1) {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                }
            } else {
                Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                    type = "image/*"
                    putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelection)
                }
            }
        pickMediaLauncher.launch(intent)
    }

    /**
     * The chosen vehicle comes back through selectCarActivityResultLauncher and prefills make,
     * year and VIN.
     */
    private fun selectCar() {
        val newIntent =
            Intent().apply {
                setClass(this@HelpFeedBackActivity, SelectCarActivity::class.java)
                putExtra(
                    "select_car_disabled_back",
                    true,
                )
            }
        selectCarActivityResultLauncher.launch(newIntent)
    }

    /**
     * Checks run in order and stop at the first failure with a toast: busy flag, empty email,
     * email over 100 characters or not matching the pattern, then empty problem text; the email is
     * trimmed before all of them.
     */
    private fun submit() {
        if (feedbackBusy) return
        val email = mBinding.emailEditText.text?.trim()?.toString().orEmpty()
        if (email.isEmpty()) {
            showToast(getString(R.string.please_enter_email))
            return
        }
        if (email.length > HelpFeedBackActivity.MAX_EMAIL_LENGTH ||
            !HelpFeedBackActivity.EMAIL_PATTERN.matcher(email).matches()
        ) {
            showToast(getString(R.string.please_entry_correct_email))
            return
        }
        if (mBinding.problemDescTitle.getContent().isEmpty()) {
            showToast(getString(R.string.feedback_please_entry_problem_desc))
            return
        }
        // Double quotes in free text are turned into single quotes before upload, and the same is
        // done to vehicle name, origin, phone area code and device name below.
        val problemDesc = mBinding.problemDescTitle.getContent().replace("\"", "'")
        val makeAndModel = mBinding.makeAndModelTitle.getContent().replace("\"", "'")
        val currentLocale = Locale.getDefault()
        // Language and country of the default locale joined by an underscore, e.g. "en_US".
        val systemLanguage = "${currentLocale.language}_${currentLocale.country}"
        val areaCode = mViewModel.getCountryZipCode(this)
        val phoneAreaCode = mViewModel.getMobileCountryCode(this)
        val phoneNumber = mBinding.phoneEditText.text?.trim()?.toString().orEmpty()
        // Phone is sent as the shown prefix, a space and the number, e.g. "+44 7700900123"; a
        // blank number sends null instead of a bare prefix.
        val fullPhone =
            if (phoneNumber.isBlank()) {
                null
            } else {
                "${mBinding.phonePrefixText.text.trim()} $phoneNumber"
            }
        val wechat =
            if (isChineseLanguage()) {
                mBinding.wechatEditText.text?.trim()?.toString()?.takeIf { it.isNotBlank() }
            } else {
                null
            }

        val feedVin = mBinding.vehicleIdentificationNumberTitle.getContent()
        val feedCarProduceCountry: String? = mViewModel.vehicleProducerLiveData.value?.countryName
        // Null when no year is chosen or when the chosen text is not a whole number.
        val feedYear: Int? =
            if (mBinding.yearsSelect.getContent()?.content.isNullOrEmpty()) {
                null
            } else {
                mBinding.yearsSelect.getContent()?.content?.toIntOrNull()
            }
        // The in-session vehicle is preferred; otherwise the most recently updated stored vehicle
        // is used, and either may be null.
        val currentVehicle = VehicleManager.getCurrentVehicle() ?: VehicleDBM.findLastUpdatedVehicle()
        val currentOtgDevice = OtgDeviceRecord.currentDevice()
        // The device record comes from the current OTG device if there is one, otherwise from the
        // first Bluetooth device found for the vehicle's device ids, looked up inside runBlocking
        // so this method waits for it; a vehicle with no ids gives null.
        val savedBluetoothDevices =
            currentOtgDevice ?: currentVehicle?.deviceIds?.takeIf { it.isNotEmpty() }?.let {
                runBlocking {
                    findFirstBluetoothDevice(it)
                }
            }
        // The order number, after quote replacement, is Base64 encoded from its UTF-8 bytes
        // without line breaks, e.g. "AB1" becomes "QUIx"; a blank entry becomes null and is later
        // sent as an empty string.
        val feedOrderNumber =
            mBinding.platformOrderNumberTitle.getContent().replace("\"", "'").takeIf {
                it.isNotBlank()
            }?.let {
                Base64.encodeToString(
                    it.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP,
                )
            }
        val otgMode = OtgDeviceContext.isOtgMode()
        // In OTG mode the serial and name come from OtgDeviceContext, otherwise from
        // DevicesManager, with the saved record as fallback. MAC and version numbers are read from
        // the Bluetooth connection first, then from the saved record, regardless of mode.
        val deviceSn =
            if (otgMode) {
                OtgDeviceContext.deviceSn().ifBlank { savedBluetoothDevices?.sn.orEmpty() }
            } else {
                DevicesManager.sn.ifBlank { savedBluetoothDevices?.sn.orEmpty() }
            }
        val deviceName =
            if (otgMode) {
                OtgDeviceContext.deviceName().ifBlank {
                    savedBluetoothDevices?.devicesName.orEmpty()
                }
            } else {
                DevicesManager.bluetoothDevices?.devicesName
                    ?: savedBluetoothDevices?.devicesName.orEmpty()
            }
        val deviceMac = DevicesManager.bluetoothDevices?.mac
            ?: savedBluetoothDevices?.mac.orEmpty()
        val firmwareVer = DevicesManager.bluetoothDevices?.firmwareVer
            ?: savedBluetoothDevices?.firmwareVer.orEmpty()
        val hardwareVer = DevicesManager.bluetoothDevices?.hardwareVer
            ?: savedBluetoothDevices?.hardwareVer.orEmpty()
        // Brand and model of the vehicle; empty when both parts are empty
        val vehicleName =
            "${currentVehicle?.brand.orEmpty()} ${currentVehicle?.carType.orEmpty()}".takeIf { it != " " }.orEmpty()
        // Takes the first four characters of the vehicle's year text, so "2019-05" yields 2019; a
        // non-numeric start is logged and gives null.
        val carYears: Int? =
            currentVehicle?.year?.take(4)?.runCatching { toInt() }
                ?.onFailure {
                    LogUtil.d("解析年份失败: ${it.message}")
                }?.getOrNull()
        // Arguments are positional and must follow FeedbackInfoBean's constructor order; only the
        // order number is passed by name.
        val feedInfo =
            FeedbackInfoBean(
                problemDesc,
                10,
                0,
                10,
                email,
                2,
                deviceSn,
                null,
                AppManager.getDeviceBuildModel(),
                0,
                AppManager.getDeviceBuildRelease(),
                AppManager.getAppVersionName(this),
                currentVehicle?.vin,
                feedYear,
                carYears,
                makeAndModel,
                "",
                2,
                AppInfoManager.getCustomDeviceUUID(),
                null,
                areaCode,
                systemLanguage,
                AppManager.getAppName(this),
                fullPhone,
                wechat,
                feedVin,
                vehicleName.replace("\"", "'"),
                feedCarProduceCountry?.replace("\"", "'"),
                phoneAreaCode?.replace("\"", "'"),
                deviceName.replace("\"", "'"),
                deviceMac,
                firmwareVer,
                hardwareVer,
                vehicleOrderNumber = feedOrderNumber ?: "",
            )
        // Raised before any dialog or request, so a second tap on submit is ignored while the
        // first is pending. The pictures are copied to a new list, so later grid edits do not
        // change what is sent.
        feedbackBusy = true
        val selectedPictures = mGridImageAdapter.data.toList()
        // When device log collection is supported the user is asked first: confirming collects the
        // log, while cancelling still submits, just without a log.
        if (DmFeedbackCollector.isSupported()) {
            feedbackDialog =
                MessageDialog.Builder(this)
                    .setMessage(R.string.feedback_device_log_confirm)
                    .setonCancelListener { dialog ->
                        dialog?.dismiss()
                        submitFeedback(selectedPictures, feedInfo)
                    }
                    .setonConfirmListener { dialog ->
                        dialog?.dismiss()
                        collectDeviceLog(selectedPictures, feedInfo)
                    }
                    .show()
        } else {
            submitFeedback(selectedPictures, feedInfo)
        }
    }

    private fun collectDeviceLog(
        pictures: List<LocalMedia>,
        feedbackInfoBean: FeedbackInfoBean,
    ) {
        // Collects the device log into FEEDBACK.bin inside a fresh UUID-named folder under the
        // cache directory, keeping the screen on and showing a loading message meanwhile.
        lifecycleScope.launch {
            val dir = File(cacheDir, "dm_feedback/${UUID.randomUUID()}")
            val logFile = File(dir, "FEEDBACK.bin")
            // Remembers whether keep-screen-on was already active so the finally block turns it
            // off only if this method turned it on.
            val keepScreenOn = isOpenScreenOn()
            openScreenOn()
            showLoading(R.string.get_feedback_log)
            // The log file is kept only once it has been handed to the upload
            var shouldDismissLoading = true
            try {
                // On success the loading state is cleared here and the flag lowered, so the
                // finally block leaves the file for the upload; a disconnect or a failure instead
                // asks whether to send without the log.
                when (DmFeedbackCollector.collect(logFile)) {
                    DmFeedbackCollector.Result.SUCCESS -> {
                        dismissLoading()
                        shouldDismissLoading = false
                        submitFeedback(pictures, feedbackInfoBean, logFile)
                    }
                    DmFeedbackCollector.Result.DISCONNECTED -> {
                        confirmFeedbackWithoutDeviceLog(
                            pictures = pictures,
                            feedbackInfoBean = feedbackInfoBean,
                            messageRes = R.string.feedback_device_disconnected_continue,
                        )
                    }
                    DmFeedbackCollector.Result.FAILED -> {
                        confirmFeedbackWithoutDeviceLog(
                            pictures = pictures,
                            feedbackInfoBean = feedbackInfoBean,
                            messageRes = R.string.feedback_device_log_failed_continue,
                        )
                    }
                    else -> Unit
                }
            } finally {
                // Runs also when collect throws or the coroutine is cancelled, so the screen
                // setting is restored and an unused log file and its folder are removed.
                if (!keepScreenOn) {
                    closeScreenOn()
                }
                if (shouldDismissLoading) {
                    dismissLoading()
                    logFile.delete()
                    logFile.parentFile?.delete()
                }
            }
        }
    }

    /**
     * Offers to send the feedback without a device log; cancelling ends the submission by clearing
     * feedbackBusy, and confirming uploads without the file.
     */
    private fun confirmFeedbackWithoutDeviceLog(
        pictures: List<LocalMedia>,
        feedbackInfoBean: FeedbackInfoBean,
        messageRes: Int,
    ) {
        feedbackDialog =
            MessageDialog.Builder(this)
                .setMessage(messageRes)
                .setonCancelListener { dialog ->
                    dialog?.dismiss()
                    feedbackBusy = false
                }
                .setonConfirmListener { dialog ->
                    dialog?.dismiss()
                    submitFeedback(pictures, feedbackInfoBean)
                }
                .show()
    }

    /**
     * Hands pictures, form data and the optional log file to the view model with three callbacks:
     * error, loading toggle and success. Each callback switches to the main dispatcher before
     * touching views or feedbackBusy; Main.immediate runs the block at once when already on the
     * main thread.
     */
    private fun submitFeedback(
        pictures: List<LocalMedia>,
        feedbackInfoBean: FeedbackInfoBean,
        deviceLogFile: File? = null,
    ) {
        mViewModel.submit(
            pictures,
            feedbackInfoBean,
            object : IApiErrorCallback {
                override fun onError(
                    code: Int?,
                    error: String?,
                ) {
                    super.onError(code, error)
                    LogUtil.d(
                        error ?: "反馈失败",
                        tag = TAG,
                    )
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        dismissLoading()
                        feedbackBusy = false
                        // Only a non-null error message is shown; feedbackBusy is cleared so the
                        // form can be submitted again.
                        error?.let { showToast(it) }
                    }
                }
            },
            { loading ->
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    if (loading) {
                        showLoading()
                    } else {
                        dismissLoading()
                    }
                }
            },
            { _ ->
                LogUtil.d("上传成功重置数据")
                lifecycleScope.launch(Dispatchers.Main.immediate) {
                    feedbackBusy = false
                    applyFeedbackSuccess(this@HelpFeedBackActivity)
                }
            },
            deviceLogFile,
        )
    }

    /**
     * Prefills make and model as the brand, or the maker when the brand is blank, then a space and
     * the car type, e.g. blank brand, maker "Ford", type "Focus" gives "Ford Focus". Year and VIN
     * are set only when present, and each value reaches the fields through the view model's
     * observers.
     */
    private fun autoSetData(mVehicleL: VehicleL?) {
        mVehicleL?.let {
            (it.brand?.takeIf { brand -> brand.isNotBlank() } ?: it.maker.orEmpty()).run {
                "$this ${it.carType}"
            }.takeIf { it.isNotBlank() }?.also {
                mViewModel.setBrand(it)
            }
            it.year?.also {
                mViewModel.setYear(it)
            }
            it.vin?.also {
                mViewModel.setVin(it)
            }
        }
    }

    /**
     * Opens the country selector in mode 0 with the current phone code preselected; the result
     * returns through selectPhoneCodeActivityResultLauncher.
     */
    private fun toSelectPhoneCodePage() {
        Intent(this@HelpFeedBackActivity, SelectCountryCodeActivity::class.java).apply {
            putExtra(
                "country_code_intent",
                mViewModel.phoneCodeLiveData.value,
            )
            putExtra("select_type_intent", 0)
        }.run {
            selectPhoneCodeActivityResultLauncher.launch(this)
        }
    }

    /**
     * Same selector in mode 1 for the vehicle's country of origin, preselected from
     * vehicleProducerLiveData.
     */
    private fun toSelectCountryCodePage() {
        Intent(this@HelpFeedBackActivity, SelectCountryCodeActivity::class.java).apply {
            putExtra(
                "country_code_intent",
                mViewModel.vehicleProducerLiveData.value,
            )
            putExtra("select_type_intent", 1)
        }.run {
            selectCountryCodeActivityResultLauncher.launch(this)
        }
    }

    /**
     * Passes the year currently shown, or an empty string if none, so the year screen can start
     * from it.
     */
    private fun toSelectYearPage() {
        val year = mBinding.yearsSelect.getContent()?.content?.toString().orEmpty()
        Intent(this@HelpFeedBackActivity, SelectYearActivity::class.java).apply {
            putExtra("year_intent", year)
        }.run {
            selectYearActivityResultLauncher.launch(this)
        }
    }

    /**
     * Unlike the VIN watcher, this one stays attached while replacing text; the nested
     * onTextChanged sees already filtered text, finds no change and stops.
     */
    private fun getFilterEmojisTextWatcher(editText: EditText): TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val filtered = filterEmojis(s.toString())
                if (filtered != s.toString()) {
                    editText.apply {
                        setText(filtered)
                        setSelection(filtered.length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        }

    /**
     * Drops every UTF-16 unit that is a surrogate or an OTHER_SYMBOL character, so characters
     * outside the Basic Multilingual Plane, most emoji among them, are removed whole, along with
     * symbols such as ©; e.g. "ok😀" becomes "ok".
     */
    private fun filterEmojis(input: String): String =
        buildString {
            input.forEach { char ->
                val type = Character.getType(char)
                if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) {
                    append(char)
                }
            }
        }

    /**
     * Dismissing before super.onDestroy keeps a still-open confirmation dialog from outliving its
     * window.
     */
    override fun onDestroy() {
        feedbackDialog?.dismiss()
        feedbackDialog = null
        super.onDestroy()
    }
}
