/*
 * Collects a vehicle's name and VIN as the first step of an add-or-edit flow. It then hands the
 * vehicle to AddCarDetailActivity and relays that screen's result back to its own caller. initData
 * reads the mode, VIN, vehicle and origin extras from the launching intent and fills the fields.
 * The Next button runs checkData (a duplicate-VIN lookup in VehicleDBM plus a 17-character
 * alphanumeric rule), then saveData builds or updates mVehicleL and launches the detail screen.
 * isDisabledBack decides whether back navigation is allowed.
 */
package com.telmeno.telmeno.ui.mycar.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContracts
import com.telmeno.telmeno.R
import com.telmeno.telmeno.databinding.ActivityAddCarBinding
import com.telmeno.telmeno.db.vehicle.entity.VehicleL
import com.telmeno.telmeno.db.vehicle.manager.VehicleDBM
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.telmeno.ui.mycar.viewmodel.AddCarViewModel
import com.telmeno.baselibrary.base.activity.BaseMvvmActivity
import com.telmeno.baselibrary.ext.onClick
import com.telmeno.baselibrary.ext.string
import kotlinx.coroutines.runBlocking
import java.util.Locale

class AddCarActivity : BaseMvvmActivity<ActivityAddCarBinding, AddCarViewModel>() {
    /**
     * VIN supplied by the launcher; while it is non-null, the text watcher stops normalizing input
     * and checkData skips the length and character check.
     */
    private var mVin: String? = null
    private var mVehicleL: VehicleL? = null

    /**
     * When true, back proceeds normally and the title bar's left button is shown; when false, back
     * attempts only show a prompt toast. Defaults to true if the extra is absent.
     */
    private var isDisabledBack: Boolean = true
    private var mAddType: String = TYPE_ADD
    private var mFromType: String? = ""

    companion object {
        const val TYPE_ADD = "type_add"
        const val TYPE_EDIT = "type_edit"
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun initView(savedInstanceState: Bundle?) {

    }

    /**
     * Locks the field only for a 17-character value, so a null or shorter VIN stays editable.
     */
    private fun changeVinView(vin: String?) {
        if (vin != null && vin.length == 17) {
            mBinding.ewtVin.setReadOnly(true)
        }
    }

    override fun handleBackPressed() {
        if (isDisabledBack) super.handleBackPressed()
        else showToast(string(R.string.add_car_please_add))
    }

    override fun initClick() {
        mBinding.btnNext.onClick {
            saveData()
        }

        mBinding.ewtVin.setTitleListener {

        }

        // Mirrors handleBackPressed for the title bar: when back is disabled it shows the toast
        // and returns true, otherwise it returns false.
        mBinding.titleBar.setMOnNoAllowReturnCallback {
            if (!isDisabledBack) {
                showToast(string(R.string.add_car_please_add))
                true
            }
            else {
                false
            }
        }

        mBinding.ewtVin.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only free-typed VINs are normalized: everything but ASCII letters and digits is
                // dropped and the rest uppercased, so "ab-12 c" becomes "AB12C". Removing the
                // listener around setText keeps the rewrite from re-entering onTextChanged, and
                // setSelection puts the cursor back at the end.
                if (mVin == null) {
                    var content = s.toString()
                    content = content.filter { it in '0'..'9' || it in 'A'..'Z' || it in 'a'..'z' }.uppercase(Locale.getDefault())
                    mBinding.ewtVin.getEditText().removeTextChangedListener(this) // 解绑监听
                    mBinding.ewtVin.getEditText().setText(content)
                    mBinding.ewtVin.getEditText().setSelection(content.length)
                    mBinding.ewtVin.getEditText().addTextChangedListener(this) // 恢复监听
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Both checks run even when the first fails, so two toasts can show for one tap.
     */
    private fun checkData(): Boolean {
        var flag = true
        if (!mBinding.ewtVin.isNullText()) {
            // runBlocking waits for the database lookup on the calling thread; the current
            // vehicle's id, null when adding, is passed along with the VIN.
            runBlocking {
                if (VehicleDBM.isDuplicateVin(mBinding.ewtVin.getContent(), mVehicleL?.id)) {
                    showToast(R.string.add_car_vin_already_exists)
                    flag = false
                }
            }
        }
        // 要求：数字或字母
        val regex = "[a-zA-Z0-9]+".toRegex()
        val vinStr = mBinding.ewtVin.getContent()
        // An empty VIN passes; a non-empty one must be exactly 17 letters or digits unless a VIN
        // came from the intent, so a 9-character entry fails.
        if (vinStr.isNotEmpty() &&
            (vinStr.length != 17 || !regex.matches(vinStr)) &&
            mVin == null) {
            showToast(getString(R.string.add_car_please_vin_len_limit))
            flag = false
        }
        return flag
    }

    private fun saveData() {
        if (!checkData()) return

        val addCarName = mBinding.ewtCarName.getContent()
        val addCarVin = mBinding.ewtVin.getContent()

        // A new VehicleL is created only when none was passed in; an existing one keeps its other
        // fields, with just vin and name overwritten.
        if (mVehicleL == null) mVehicleL = VehicleL(name = addCarName) // 这里都是默认的参数
        mVehicleL?.vin = mBinding.ewtVin.getContent()
        mVehicleL?.name = mBinding.ewtCarName.getContent()
        toAddDetailPage()

    }

    /**
     * The extra keys match those read in initData, so the detail screen receives the same mode,
     * VIN, vehicle and origin.
     */
    private fun toAddDetailPage() {
        val intent = Intent(this, AddCarDetailActivity::class.java)
        intent.putExtra("add_car_disabled_back", isDisabledBack)
        intent.putExtra("vin_intent", mVin)
        intent.putExtra("add_car_type_intent", mAddType)
        intent.putExtra("add_car_param_intent", mVehicleL)
        intent.putExtra("ADD_CAR_FROM_TYPE_INTENT", mFromType)
        addCarDetailActivityResultLauncher.launch(intent)
    }

    // 注册Activity的会调
    private val addCarDetailActivityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val resultCode = result.resultCode
            val data = result.data
            // On RESULT_OK the returned vehicle replaces mVehicleL even when result_intent is
            // false, so a later Next starts from the detail screen's edits. Only when
            // result_intent is true is it passed up and this screen finished.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val booleanExtra = data.getBooleanExtra("result_intent", false)
                mVehicleL = if (Build.VERSION.SDK_INT >= 33) ConnIntentExtras.getAddCarParam(data) as VehicleL? else data.getParcelableExtra("add_car_param_intent")
                if (booleanExtra) {
                    val newIntent = Intent()
                    newIntent.putExtra("add_car_param_intent", mVehicleL)
                    setResult(Activity.RESULT_OK, newIntent)
                    finish()
                }
            }
        }

    /**
     * The loading indicator follows the view model's flag.
     */
    override fun initObservers() {
        mViewModel.showLoadingLivData.observe(this) {
            if (it) {
                showLoading()
            }
            else {
                dismissLoading()
            }
        }
    }

    override fun initData() {
        intent?.apply {

            isDisabledBack = getBooleanExtra("add_car_disabled_back", true)
            // 添加或者是编辑
            val type = getStringExtra("add_car_type_intent")
            // Mode stays TYPE_ADD without a type extra; any other string gives the edit title.
            if (type != null) {
                mAddType = type
            }

            val addCarVin = getStringExtra("vin_intent")
            if (addCarVin != null) {
                mVin = addCarVin
                mBinding.ewtVin.setContent(mVin)
                changeVinView(mVin)
            }

            // Applied after the VIN extra, so a passed vehicle's vin overwrites the field set from
            // vin_intent.
            val param: VehicleL? = if (Build.VERSION.SDK_INT >= 33) ConnIntentExtras.getAddCarParam(this) as VehicleL? else getParcelableExtra("add_car_param_intent")
            mVehicleL = param
            param?.apply {
                mBinding.ewtCarName.setContent(name)
                mBinding.ewtVin.setContent(vin)
                changeVinView(vin)
            }

            mFromType = getStringExtra("ADD_CAR_FROM_TYPE_INTENT")

            val titleText = if (mAddType == TYPE_ADD) string(R.string.add_car) else string(R.string.add_car_edit)
            mBinding.titleBar.setMiddleText(titleText)
            mBinding.titleBar.setLeftVisible(isDisabledBack)
        }
    }
}
