/*
 * Shows one stored vehicle in a read-only form and lets the user switch to edit mode from a popup
 * menu, then validate and save it, or delete it. initData reads the vehicle id and entry type from
 * the intent and either shows the empty page or asks the view model for the vehicle. The observer
 * stores the result in mVehicleL and fills the form from it. The title bar's right icon opens the
 * menu while viewing and saves while editing, depending on isEditFlag. saveData copies the form
 * back into mVehicleL, writes it to the database, returns it as the result and closes the screen.
 */
package com.telmeno.telmeno.ui.mycar.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.disconnectDevice
import com.telmeno.telmeno.common.devices.manager.DevicesManager
import com.telmeno.telmeno.common.vehicle.VehicleManager
import com.telmeno.telmeno.databinding.ActivityLookCarBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ext.loadSirDelegate
import com.telmeno.telmeno.model.CarMakerBean
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.vehicle.FuelType
import com.telmeno.telmeno.model.vehicle.VehicleType
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.main.MainActivity
import com.telmeno.telmeno.ui.mycar.viewmodel.AddCarViewModel
import com.telmeno.telmeno.ui.popup.BubbleItemBean
import com.telmeno.telmeno.ui.popup.CustomBubbleAttachPopup
import com.telmeno.telmeno.ui.report.activity.ReportCategoryActivity
import com.telmeno.telmeno.ui.widget.form.IBaseView
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.Locale

/**
 * 查看车辆详情界面Activity
 * 
 * 该Activity实现以下功能：
 * - 显示和编辑车辆信息（VIN、制造商、车型、年份等）
 * - 支持品牌选择、年份选择、燃料类型选择等操作
 * - 提供车辆报告查看功能
 * - 支持删除车辆操作
 * - 处理从不同入口（首页、我的车辆、其他页面）进入的逻辑
 */
class LookCarActivity : BaseMvvmActivity<ActivityLookCarBinding, AddCarViewModel>() {

    /**
     * Entry-type codes are passed through the "add_car_type_intent" extra. initData and saveData
     * branch on them.
     */
    companion object {
        /** 从"我的车辆"页面进入 */
        const val TYPE_FROM_MY = 0
        /** 从首页进入 */
        const val TYPE_FROM_HOME = 1
        /** 从其他页面进入 */
        const val TYPE_FROM_OTHER = 2
        /**
         * checkData uses this to reject a non-empty normalized VIN of any other length.
         */
        private const val VIN_LENGTH = 17
        /**
         * initView applies this as the field's input limit, and checkData checks it again before
         * saving.
         */
        private const val MAX_MANUFACTURER_LENGTH = 45
        /**
         * Used with matches, so the whole normalized VIN must be uppercase ASCII letters and
         * digits.
         */
        private val VIN_REGEX = Regex("[A-Z0-9]+")

        /**
         * 跳转到查看车辆详情页面
         * @param context 当前上下文
         * @param vehicleId 车辆ID
         * @param launcher Activity结果启动器（可选）
         * @param fromType 进入类型（可选，默认为首页）
         */
        fun toLookCarPage(
            context: Context,
            vehicleId: Long?,
            launcher: ActivityResultLauncher<Intent>? = null,
            fromType: Int = TYPE_FROM_HOME
        ) {
            // These extra keys must match the ones initData reads. A null id is stored as a null
            // extra, so getLongExtra falls back to -1 and the empty page is shown.
            val intent = Intent(context, LookCarActivity::class.java)
            intent.putExtra("add_car_param_intent", vehicleId)
            intent.putExtra("add_car_type_intent", fromType)
            // With a launcher, the caller receives the RESULT_OK intent built by setResultData
            // after a save.
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                context.startActivity(intent)
            }
        }
    }
    private var mVin: String? = null
    /**
     * The vehicle being shown. It stays null until the view model delivers one. saveData rebuilds
     * it, and the delete and report actions read its id.
     */
    var mVehicleL: VehicleL? = null
    // load sir
    private val loadPage by loadSirDelegate()
    // 进入类型
    private var mFromType = TYPE_FROM_HOME
    // 编辑状态标志
    private var isEditFlag: Boolean = false
    
    /** 品牌选择结果启动器 */
    private val selectBrandActivityResultLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    if (result.resultCode == RESULT_OK) {
                        val data: Intent? = result.data
                        if (data != null) {
                            val carName: CarMakerBean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                data.getParcelableExtra("result_intent", CarMakerBean::class.java)
                            }else{
                                @Suppress("DEPRECATION")
                                data.getParcelableExtra("result_intent")
                            }
                            getMBinding().ewtManufacturer.setContent(carName?.name)
                            getMBinding().titleBar.setMiddleText(carName?.name?:"")
                            mVehicleL?.brand = carName?.name
                            mVehicleL?.maker = carName?.name
                            mVehicleL?.makeInt = carName?.makerId
                        }
                    }
                }
            })
    /** 添加车辆结果启动器 */
    private val addCarActivityResultLauncher : ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    if (result.resultCode == RESULT_OK) {
                        finish()
                    }
                }
            })

    /**
     * 初始化车辆数据
     * 将车辆数据填充到界面各个组件中
     */
    private fun initVehicleLData() {
        // Called by the observer and when leaving edit mode. In the second case it discards
        // unsaved edits by refilling every field from mVehicleL.
        val vehicle = mVehicleL ?: return  // 如果车辆数据为空，直接返回
        
        // 记录VIN
        mVin = vehicle.vin
        
        // 填充车辆名称
        getMBinding().ewtCarName.setContent(vehicle.name)
        // 填充VIN码
        getMBinding().ewtVin.setContent(vehicle.vin)
        // 填充制造商
        getMBinding().ewtManufacturer.setContent(vehicle.maker)
        // 填充车型
        getMBinding().etVehicleModel.setContent(vehicle.carType)
        // 填充排量
        getMBinding().ewtDisplacement.setContent(vehicle.displacement)
        
        // 填充年份类型
        val yearType = vehicle.year ?: ""
        // The year is kept as a plain string label. A missing year shows as an empty selection.
        getMBinding().swtYearType.setContent(SelectItemBean<Any>(yearType))

        // Label fallback order: the enum's string resource, then the free-text carType, then "".
        // For example, a carTypeInt that matches no VehicleType shows the carType text. The raw
        // carTypeInt stays in data, so saveData can read it back.
        val vehicleType = VehicleType.fromValue(vehicle.carTypeInt)
        val vehicleTypeName =vehicleType?.let { getString(it.resId) } ?: vehicle.carType ?: ""
        val vehicleTypeBean = SelectItemBean(vehicleTypeName, data = vehicle.carTypeInt)
        getMBinding().swtVehicleType.setContent(vehicleTypeBean)

        // Unlike the vehicle type, an unknown fuel value has no text fallback and shows as "". Its
        // raw int is still carried in data.
        val fuel = FuelType.fromValue(vehicle.fuelInt)
        val fuelTypeName =fuel?.let { getString(it.resId) } ?: ""
        val fuelTypeBean = SelectItemBean(fuelTypeName, data = vehicle.fuelInt)
        getMBinding().swtFuelType.setContent(fuelTypeBean)
    }

    /**
     * 遍历视图并设置为只读或可编辑状态
     * @param view 要遍历的根视图
     * @param isRead 是否设置为只读状态
     */
    private fun traverseView(view: View, isRead: Boolean) {
        // IBaseView fields are treated as leaves and are not searched for children. Views that are
        // neither IBaseView nor ViewGroup are ignored.
        if (view is IBaseView) {
            val isVin = view.id == R.id.ewt_vin
            // The VIN field is locked whenever the vehicle already has a non-empty VIN, whatever
            // isRead says. A blank VIN can still be filled in during editing.
            if (isVin && !mVehicleL?.vin.isNullOrEmpty()) {
                view.setReadOnly(true) // VIN 不可编辑
            } else {
                view.setReadOnly(isRead)
            }
        } else if (view is ViewGroup) {
            val childCount = view.childCount
            for (index in 0 until childCount) {
                val childView = view.getChildAt(index)
                traverseView(childView, isRead)
            }
        }
    }
    /**
     * Toggles between view and edit mode. The menu's edit item calls it. Once editing, the right
     * icon routes to saveData instead of the menu.
     */
    private fun changeEditView(){
        isEditFlag = !isEditFlag
        traverseView(getMBinding().llContent,!isEditFlag)
        if (isEditFlag){
            // 编辑状态下显示保存图标
            getMBinding().titleBar.setRightIvIconImageResource(R.drawable.telmeno_common_right)
        }else{
            initVehicleLData()
            // 非编辑状态下显示更多操作图标
            getMBinding().titleBar.setRightIvIconImageResource(R.drawable.ic_more)
        }
    }

    /**
     * 检查数据合法性
     * @return Boolean 数据是否合法，true表示合法，false表示不合法
     */
    private fun checkData():Boolean{
        // Checks run in cost order: length and charset first, then the manufacturer length, and
        // the database query last. An empty VIN skips both VIN checks and is accepted.
        val vin = getNormalizedVin()
        // VIN长度必须为17位，并且仅允许A-Z和0-9
        if (vin.isNotEmpty() && (vin.length != VIN_LENGTH || !vin.matches(VIN_REGEX))) {
            showToast(getString(R.string.add_car_please_vin_len_limit))
            return false
        }
        if (getMBinding().ewtManufacturer.getContent().length > MAX_MANUFACTURER_LENGTH){
            showToast(R.string.lengthdoesnotmeettherequirements)
            return false
        }
        if (vin.isNotEmpty()) {
            // runBlocking blocks the calling UI thread until the database query returns. The
            // current vehicle's id, null for a new one, is passed along with the VIN.
            val isVinUsed = runBlocking {
                VehicleDBM.isDuplicateVin(vin, mVehicleL?.id)
            }
            if (isVinUsed) {
                showToast(R.string.add_car_vin_already_exists)
                return false
            }
        }
        return true
    }

    /**
     * 获取规范化的VIN（仅保留A-Z与0-9并转换为大写）
     */
    private fun getNormalizedVin(): String {
        // Drops every character that is not an ASCII letter or digit, then uppercases the rest
        // with the default locale. For example, "ab 12-c" becomes "AB12C". The text watcher
        // applies the same filter while typing.
        return getMBinding().ewtVin.getContent()
            .filter { it in '0'..'9' || it in 'A'..'Z' || it in 'a'..'z' }
            .uppercase(Locale.getDefault())
    }
    
    /**
     * 保存车辆数据
     * @return Boolean 保存是否成功
     */
    private fun saveData():Boolean{
        // 检查数据合法性
        if (!checkData()){
            // On a validation failure a toast has already been shown. The screen stays in edit
            // mode with the user's input kept.
            return false
        }
        if (null == mVehicleL){
            // With no loaded vehicle, a new VehicleL with id 0 and the typed name is created. The
            // value returned by bindDevice replaces it.
            mVehicleL = VehicleL(id = 0L,name = getMBinding().ewtCarName.getContent())
            mVehicleL = VehicleDBM.bindDevice(mVehicleL!!)
        }else{
            // An existing vehicle also goes through bindDevice, but only when the screen was
            // opened from the home entry type.
            if (mFromType == TYPE_FROM_HOME){
                mVehicleL = VehicleDBM.bindDevice(mVehicleL!!)
            }
        }
        // Every form field overwrites the vehicle. The VIN is stored in normalized form.
        mVehicleL?.let {
            it.name = getMBinding().ewtCarName.getContent()
            it.vin = getNormalizedVin()
            it.year = getMBinding().swtYearType.getContent()?.content
            it.carType = getMBinding().etVehicleModel.getContent()
            // The "as? Int" cast leaves carTypeInt null when nothing is selected or the data is
            // not an Int. fuelInt on the next line works the same way.
            it.carTypeInt = getMBinding().swtVehicleType.getContent()?.data as? Int
            it.fuelInt = getMBinding().swtFuelType.getContent()?.data as? Int
            it.displacement = getMBinding().ewtDisplacement.getContent()
            it.maker = getMBinding().ewtManufacturer.getContent()
        }

        runBlocking { VehicleDBM.insert(mVehicleL!!) }
        showToast(R.string.save_success)
        // 发送设备连接界面刷新事件
        LiveEventBus.get<Boolean>("UPDATE_UI_DEVICES_CONNE_BUS").post(true)
        // The result must be set before finish() so that a launcher-based caller receives the
        // saved vehicle. The return value is ignored by the right-icon click handler.
        setResultData()
        finish()
        return true
    }

    /**
     * 显示删除确认对话框
     */
    private fun showDeleteDialog(){
        // True only when the vehicle has an id and that id equals the current vehicle id from
        // VehicleManager.
        val isCurrentDeleted = mVehicleL?.id!= null
                && mVehicleL?.id ==  VehicleManager.getCurrentVehicleId()
        // Counts as connected when the state code equals 2 or isConnectSucceed() reports success.
        val isConnect = DevicesManager.getDeviceConnectState() == 2 ||
                DevicesManager.isConnectSucceed()

        // 根据连接状态和是否为当前车辆选择不同的提示语
        val msg = if (isCurrentDeleted && isConnect){
            R.string.add_car_delete_tip2
        }else{
            R.string.add_car_delete_tip
        }
        MessageDialog.Builder(this)
            .setMessage(getString(msg)) // 确认删除此车辆
            .setonConfirmListener {
                // 使用 VehicleManager 删除数据
                mVehicleL?.id?.let { VehicleManager.deleteRelatedVehicleInfo(it) }
                it?.dismiss()
                // 如果删除的是当前车辆，则断开连接并跳转到首页
                if (isCurrentDeleted){
                    disconnectDevice(TelmenoSDK.getTelmenoSdk(this))
                    toHomePage()
                }
                // 关闭界面
                finish()
            }
            .setonCancelListener {
                it?.dismiss()
            }
            .show()

    }

    /**
     * 显示更多操作弹出菜单
     */
    private fun showMenuPopup() {
        // 创建弹出菜单配置
        val popupInfo = XPopup.Builder().popupInfo
        popupInfo.hasShadowBg = true
        // isDestroyOnDismiss = false keeps the popup alive after it is dismissed. The popup is
        // anchored under the right title-bar icon and shifted 12dp left.
        popupInfo.isDestroyOnDismiss = false
        popupInfo.offsetX = -XPopupUtils.dp2px(this, 12f)
        popupInfo.atView = getMBinding().titleBar.getRightIvIconView()  // 锚定在右上角图标
        popupInfo.isViewMode = true
        
        // 定义菜单项
        val dataList: MutableList<BubbleItemBean> = mutableListOf(
            BubbleItemBean(R.drawable.ic_report, getString(R.string.look_car_report), {
                // 跳转到车辆报告页面
                val intent = Intent(this@LookCarActivity, ReportCategoryActivity::class.java).apply {
                    // The report screen receives the vehicle id and name, which are null when no
                    // vehicle is loaded.
                    putExtra("ExtraID", mVehicleL?.id)
                    putExtra("ExtraVehicleName", mVehicleL?.name)
                }
                startActivity(intent)
            }),
            BubbleItemBean(R.drawable.ic_editor, getString(R.string.look_car_edit), {
                // 切换到编辑状态
                changeEditView()
            }),
            BubbleItemBean(R.drawable.ic_delete, getString(R.string.delete), {
                // 显示删除确认对话框
                showDeleteDialog()
            })
        )

        // 创建并显示弹出菜单
        val popup = CustomBubbleAttachPopup(
            this,
            dataList
        )
        popup.popupInfo = popupInfo
        popup.show()
    }

    /**
     * 跳转到添加车辆页面
     */
    private fun toAddCarPage(){
        val intent = Intent(this, AddCarDetailActivity::class.java).apply {
            putExtra("add_car_type_intent", "type_edit")
            putExtra("add_car_param_intent", mVehicleL)
        }
        addCarActivityResultLauncher.launch(intent)
    }

    /**
     * 设置结果数据并传递给父Activity
     */
    private fun setResultData(){
        val intent = Intent()
        intent.putExtra("add_car_param_intent", mVehicleL)
        setResult(RESULT_OK, intent)
    }
    /**
     * 跳转到首页
     */
    private fun toHomePage(){
        // CLEAR_TOP with SINGLE_TOP pops every screen above an existing MainActivity and reuses
        // that instance instead of creating a new one.
        val intent = Intent(this, MainActivity::class.java)
        // 清除其上的界面并复用已有的首页实例
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    override fun initClick() {
        // 设置VIN输入框的文本变化监听器
        getMBinding().ewtVin.addTextWatcher(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            
            // Typing "a" becomes "A", and pasting "ab-c" becomes "ABC". Text is rewritten only
            // when filtering changed it. The listener is removed during setText because setText
            // would otherwise call this method again. The cursor is then moved to the end.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // VIN输入过滤：只保留英文字母和数字，并自动转换为大写
                val input = s.toString()
                val filtered = input.filter { it in '0'..'9' || it in 'A'..'Z' || it in 'a'..'z' }
                    .uppercase(Locale.getDefault())
                if (filtered != s.toString()) {
                    // 移除监听器避免循环调用
                    getMBinding().ewtVin.getEditText().removeTextChangedListener(this)
                    getMBinding().ewtVin.getEditText().setText(filtered)
                    getMBinding().ewtVin.getEditText().setSelection(filtered.length)
                    getMBinding().ewtVin.getEditText().addTextChangedListener(this)
                }
            }
            override fun afterTextChanged(s: Editable?) {
                
            }

        })

        // 年份选择器点击事件
        getMBinding().swtYearType.setSelectListener {
            // Builds one entry per year from the current year down to 1990 inclusive. In 2025 that
            // is 36 entries. The entry whose string equals the stored year is preselected.
            val dateList = mutableListOf<SelectItemBean<Any>>()
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val year = getMBinding().swtYearType.getContent()?.content
            // 生成从当前年份到1990年的年份列表
            for (y in currentYear downTo 1990) {
                dateList.add(SelectItemBean(y.toString(), isSelect = year == y.toString(), data = y.toString()))
            }
            // With auto-dismiss off, each confirm listener closes its dialog itself after storing
            // the choice. The listener assumes a non-null response.
            ListSelectDialog.Builder(this)
                .setTitle(R.string.year_type)
                .setData(dateList)
                .setAutoDismiss(false)
                .setonConfirmListener { response, dialog ->
                    getMBinding().swtYearType.setContent(SelectItemBean<Any>(response!!.content))
                    dialog?.dismiss()
                }
                .create()
                .show()
        }
        // 车型类型选择器点击事件
        getMBinding().swtVehicleType.setSelectListener {
            val dateList = mutableListOf<SelectItemBean<Any>>()
            // The current choice is matched by its int value, not by its label, so preselection
            // works whatever language the labels use.
            val oldVehicleType = getMBinding().swtVehicleType.getContent()?.data as? Int
            VehicleType.entries.forEach {
                dateList.add(SelectItemBean(getString(it.resId),
                    isSelect = oldVehicleType==it.value, data = it.value))
            }
            ListSelectDialog.Builder(this)
                .setTitle(R.string.vehicle_type)
                .setData(dateList)
                .setAutoDismiss(false)
                .setonConfirmListener { response, dialog ->
                    getMBinding().swtVehicleType.setContent(SelectItemBean(response!!.content, data = response.data as? Int))
                    dialog?.dismiss()
                }
                .create()
                .show()
        }
        // 燃料类型选择器点击事件
        getMBinding().swtFuelType.setSelectListener {
            val dateList = mutableListOf<SelectItemBean<Any>>()
            val oldFuelType = getMBinding().swtFuelType.getContent()?.data as? Int
            // Same pattern as the vehicle type. The fuel enum's int value is carried in data for
            // saveData to read back.
            FuelType.entries.forEach {
                dateList.add(SelectItemBean(getString(it.resId),
                    isSelect = it.value == oldFuelType, data = it.value))
            }
            ListSelectDialog.Builder(this)
                .setTitle(R.string.fuel_type)
                .setData(dateList)
                .setAutoDismiss(false)
                .setonConfirmListener { response, dialog ->
                    getMBinding().swtFuelType.setContent(SelectItemBean(response!!.content, data = response.data as? Int))
                    dialog?.dismiss()
                }
                .create()
                .show()
        }

        // 右上角图标点击事件（编辑/更多操作）
        getMBinding().titleBar.setRightIvIconClick {
            // The icon has two roles. While editing it saves, which closes the screen on success.
            // Otherwise it opens the report/edit/delete menu.
            if (isEditFlag){
                saveData()
            }else{
                showMenuPopup()
            }
        }
    }

    override fun initData() {
        // 获取传入的车辆ID和进入类型
        val vehicleId = intent.getLongExtra("add_car_param_intent",-1)
        mFromType = intent.getIntExtra("add_car_type_intent", TYPE_FROM_HOME)
        if (vehicleId == -1L){
            // 显示空页面
            loadPage.showEmpty()
        } else {
            // 从ViewModel获取车辆详情数据
            getMViewModel().getVehicleById(vehicleId)
        }
        // From TYPE_FROM_OTHER the right icon is hidden, so neither the menu nor editing is
        // reachable and the screen stays view-only.
        if (mFromType == TYPE_FROM_OTHER){
            // 从其他页面进入时隐藏右上角操作图标
            getMBinding().titleBar.setRightIvIconVisibility(View.GONE)
        }

    }

    override fun initObservers() {
        // 观察当前车辆数据变化
        getMViewModel().curVehicleLiveData.observe(this){
            // Each emission replaces mVehicleL and refills the whole form, overwriting whatever
            // the fields currently show.
            mVehicleL = it
            // 初始化车辆数据显示
            initVehicleLData()
            // 显示成功状态
            loadPage.showSuccess()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 初始化界面，默认设置为只读状态
        traverseView(getMBinding().llContent,true)
        // 设置VIN输入类型
        getMBinding().ewtVin.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
        // The input limit matches the length that checkData enforces, so the manufacturer length
        // check can only trip on text set in code.
        getMBinding().ewtManufacturer.setMaxLength(MAX_MANUFACTURER_LENGTH)
        // 注册LoadSir附加布局
        loadPage.registerAttachLayout(getMBinding().llContent) {

        }


    }
}
