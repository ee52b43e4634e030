/*
 * A form that creates a VehicleL or edits the one passed in. initData fills the fields from the
 * record and the extras. Brand and year come back through result launchers, and vehicle and fuel
 * type come from list dialogs. Each selector keeps its numeric id in the SelectItemBean data and
 * its display text in content, and copyFieldsTo reads both back onto the record. Confirming
 * validates the VIN, copies the fields, inserts the record through VehicleDBM and finishes with it
 * as the result. The database calls run under runBlocking, so the main thread waits for them.
 */
package com.telmeno.telmeno.ui.mycar.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityAddCarDetailBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.model.CarMakerBean
import com.telmeno.telmeno.model.SelectItemBean
import com.telmeno.telmeno.model.vehicle.FuelType
import com.telmeno.telmeno.model.vehicle.VehicleType
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.dialog.ListSelectDialog
import com.telmeno.telmeno.ui.mycar.viewmodel.AddCarViewModel
import com.telmeno.telmeno.ui.select.activity.SelectCarBrandActivity
import com.telmeno.telmeno.ui.year.activity.SelectYearActivity
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import java.util.Locale

/**
 * 添加车辆详情（品牌、年份、车型类型、燃料类型、排量），也用于编辑已有车辆。
 *
 * Extras read: add_car_type_intent, add_car_param_intent, vin_intent and add_car_disabled_back.
 * The result carries the saved vehicle under add_car_param_intent and result_intent true; the
 * previous-step button, shown only when opened from AddCarActivity, returns the edited record
 * with result_intent false.
 */
class AddCarDetailActivity : BaseMvvmActivity<ActivityAddCarDetailBinding, AddCarViewModel>() {

    /**
     * The record being edited. It is null for a new vehicle until saveData or the previous-step
     * button creates one.
     */
    private var mVehicleL: VehicleL? = null
    /**
     * Only TYPE_EDIT changes the title; any other value shows the add title.
     */
    private var mAddType: String = AddCarActivity.TYPE_ADD
    /**
     * True allows both the title-bar back button and system back. False blocks back with a toast
     * asking the user to add a car.
     */
    private var isDisabledBack: Boolean = true

    /**
     * These are registered as field initialisers, so they exist before the activity starts, as the
     * result API requires.
     */
    private val selectYearActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSelectYearResult(this, it) }
    private val selectBrandActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSelectBrandResult(this, it) }

    companion object {
        private const val VIN_LENGTH = 17
        private val VIN_REGEX = Regex("[A-Z0-9]+")

        @JvmStatic
        fun onSelectYearResult(activity: AddCarDetailActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            // A result without a year string is ignored, and the field keeps its old value.
            val year = result.data?.getStringExtra("result_intent") ?: return
            activity.mBinding.swtYearType.setContent(SelectItemBean<Any>(year))
        }

        @JvmStatic
        fun onSelectBrandResult(activity: AddCarDetailActivity, result: ActivityResult) {
            if (result.resultCode != RESULT_OK) return
            val data = result.data ?: return
            // API 33 added the typed getParcelableExtra; older releases use the deprecated untyped
            // call.
            val carMaker: CarMakerBean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelableExtra("result_intent", CarMakerBean::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelableExtra("result_intent")
            }
            // A missing maker still sets the field, with an empty name and a null id.
            activity.mBinding.swtBrand.setContent(SelectItemBean<Any>(carMaker?.name.orEmpty(), data = carMaker?.makerId))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initObservers() {
    }

    override fun initData() {
        intent?.apply {
            // Defaults to true, so back is allowed unless the caller passes false.
            isDisabledBack = getBooleanExtra("add_car_disabled_back", true)
            getStringExtra("add_car_type_intent")?.let { mAddType = it }
            mVehicleL = if (Build.VERSION.SDK_INT >= 33) {
                ConnIntentExtras.getAddCarParam(this) as VehicleL?
            } else {
                @Suppress("DEPRECATION")
                getParcelableExtra("add_car_param_intent")
            }
            // The previous-step button only makes sense when AddCarActivity opened this page.
            mBinding.btnPre.visibility = if (hasExtra("add_car_disabled_back")) View.VISIBLE else View.GONE
            // The VIN extra fills the field first; a non-empty VIN on the record overwrites it
            // below.
            getStringExtra("vin_intent")?.let { mBinding.ewtVin.setContent(it) }
        }
        mVehicleL?.let { vehicle ->
            mBinding.ewtCarName.setContent(vehicle.name)
            vehicle.vin?.takeIf { it.isNotEmpty() }?.let { mBinding.ewtVin.setContent(it) }
            mBinding.ewtDisplacement.setContent(vehicle.displacement)
            // The maker name takes priority over brand. makeInt is kept as data so copyFieldsTo
            // can store it again.
            mBinding.swtBrand.setContent(SelectItemBean<Any>(vehicle.maker ?: vehicle.brand.orEmpty(), data = vehicle.makeInt))
            mBinding.swtYearType.setContent(SelectItemBean<Any>(vehicle.year.orEmpty()))
            // An unknown carTypeInt falls back to the stored carType text, while the item's data
            // keeps the raw number, even when it is null.
            val vehicleType = VehicleType.fromValue(vehicle.carTypeInt)
            mBinding.swtVehicleType.setContent(
                SelectItemBean<Any>(vehicleType?.let { getString(it.resId) } ?: vehicle.carType.orEmpty(), data = vehicle.carTypeInt)
            )
            val fuel = FuelType.fromValue(vehicle.fuelInt)
            // An unknown fuel code shows empty text but keeps the code as data.
            mBinding.swtFuelType.setContent(SelectItemBean<Any>(fuel?.let { getString(it.resId) }.orEmpty(), data = vehicle.fuelInt))
        }
        // A VIN already stored on the record cannot be changed here.
        if (!mVehicleL?.vin.isNullOrEmpty()) {
            mBinding.ewtVin.setReadOnly(true)
        }
        mBinding.titleBar.setMiddleText(
            if (mAddType == AddCarActivity.TYPE_EDIT) string(R.string.add_car_edit) else string(R.string.add_car)
        )
        mBinding.titleBar.setLeftVisible(isDisabledBack)
    }

    override fun handleBackPressed() {
        if (isDisabledBack) super.handleBackPressed()
        else showToast(string(R.string.add_car_please_add))
    }

    override fun initClick() {
        mBinding.swtBrand.setSelectListener {
            SelectCarBrandActivity.toSelectCarBrandActivity(this, selectBrandActivityResultLauncher)
        }
        mBinding.swtYearType.setSelectListener {
            Intent(this, SelectYearActivity::class.java).apply {
                // The current year text is sent as year_intent; it is null before any year is set.
                putExtra("year_intent", mBinding.swtYearType.getContent()?.content)
            }.run {
                selectYearActivityResultLauncher.launch(this)
            }
        }
        mBinding.swtVehicleType.setSelectListener {
            // The stored type id marks which entry appears selected in the dialog. The chosen
            // item's content and Int data then replace the field. The fuel selector below works
            // the same way.
            val oldVehicleType = mBinding.swtVehicleType.getContent()?.data as? Int
            val dataList = VehicleType.entries.map {
                SelectItemBean<Any>(getString(it.resId), isSelect = oldVehicleType == it.value, data = it.value)
            }.toMutableList()
            showSelectDialog(R.string.vehicle_type, dataList) { item ->
                mBinding.swtVehicleType.setContent(SelectItemBean<Any>(item.content, data = item.data as? Int))
            }
        }
        mBinding.swtFuelType.setSelectListener {
            val oldFuelType = mBinding.swtFuelType.getContent()?.data as? Int
            val dataList = FuelType.entries.map {
                SelectItemBean<Any>(getString(it.resId), isSelect = oldFuelType == it.value, data = it.value)
            }.toMutableList()
            showSelectDialog(R.string.fuel_type, dataList) { item ->
                mBinding.swtFuelType.setContent(SelectItemBean<Any>(item.content, data = item.data as? Int))
            }
        }
        mBinding.btnPre.onClick {
            // Hands the edited record back to the first step without saving it.
            copyFieldsTo(mVehicleL ?: VehicleL(name = mBinding.ewtCarName.getContent()).also { mVehicleL = it })
            // This path neither calls checkData nor inserts, so the record is returned exactly as
            // typed.
            setResult(RESULT_OK, Intent().apply {
                putExtra("result_intent", false)
                putExtra("add_car_param_intent", mVehicleL)
            })
            finish()
        }
        mBinding.btnConfirm.onClick {
            saveData()
        }
    }

    private fun showSelectDialog(title: Int, dataList: MutableList<SelectItemBean<Any>>, onSelected: (SelectItemBean<Any>) -> Unit) {
        // Auto-dismiss is off, so the dialog closes only after onSelected has run in the confirm
        // listener.
        ListSelectDialog.Builder(this)
            .setTitle(title)
            .setData(dataList)
            .setAutoDismiss(false)
            .setonConfirmListener { response, dialog ->
                onSelected(response!!)
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Drops everything except ASCII letters and digits, then upper-cases. For example, "wba
     * 3a5-c5" becomes "WBA3A5C5".
     */
    private fun getNormalizedVin(): String =
        mBinding.ewtVin.getContent()
            .filter { it in '0'..'9' || it in 'A'..'Z' || it in 'a'..'z' }
            .uppercase(Locale.getDefault())

    private fun checkData(): Boolean {
        val vin = getNormalizedVin()
        // An empty VIN is allowed. Any other VIN must be exactly 17 characters after normalising,
        // so 16 or 18 are rejected.
        if (vin.isNotEmpty() && (vin.length != VIN_LENGTH || !vin.matches(VIN_REGEX))) {
            showToast(getString(R.string.add_car_please_vin_len_limit))
            return false
        }
        // Runs only for a non-empty VIN and blocks the main thread until VehicleDBM answers. The
        // current record's id is passed along, null for a new car.
        if (vin.isNotEmpty() && runBlocking { VehicleDBM.isDuplicateVin(vin, mVehicleL?.id) }) {
            showToast(R.string.add_car_vin_already_exists)
            return false
        }
        return true
    }

    private fun copyFieldsTo(vehicle: VehicleL) {
        vehicle.name = mBinding.ewtCarName.getContent()
        // The stored VIN is the normalised form, or an empty string when the field is blank.
        vehicle.vin = getNormalizedVin()
        vehicle.displacement = mBinding.ewtDisplacement.getContent()
        // Brand, maker and makeInt change only when the brand field has content, and brand and
        // maker receive the same name.
        mBinding.swtBrand.getContent()?.let {
            vehicle.brand = it.content
            vehicle.maker = it.content
            vehicle.makeInt = it.data as? Int
        }
        vehicle.year = mBinding.swtYearType.getContent()?.content
        // A selector that was never set yields null, which clears any earlier type or fuel value
        // on the record.
        vehicle.carTypeInt = mBinding.swtVehicleType.getContent()?.data as? Int
        vehicle.fuelInt = mBinding.swtFuelType.getContent()?.data as? Int
    }

    private fun saveData() {
        if (!checkData()) return
        // A new record is bound to the current device before the form fields are copied onto it.
        val vehicle = mVehicleL ?: VehicleDBM.bindDevice(VehicleL(name = mBinding.ewtCarName.getContent()))
        copyFieldsTo(vehicle)
        // The id returned by insert is written back, so the result carries the record with its
        // database id.
        vehicle.id = runBlocking { VehicleDBM.insert(vehicle) }
        mVehicleL = vehicle
        showToast(R.string.save_success)
        // Posts true under UPDATE_UI_DEVICES_CONNE_BUS, so observers of that key learn a vehicle
        // was saved before this page finishes.
        LiveEventBus.get<Boolean>("UPDATE_UI_DEVICES_CONNE_BUS").post(true)
        setResult(RESULT_OK, Intent().apply {
            putExtra("result_intent", true)
            putExtra("add_car_param_intent", vehicle)
        })
        finish()
    }
}
