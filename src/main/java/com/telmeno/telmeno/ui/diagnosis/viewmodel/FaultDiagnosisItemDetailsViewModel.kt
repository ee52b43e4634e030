/*
 * Loads one diagnosis record from an intent, lists its fault entries, and clears faults on the
 * connected car. parseData reads a FaultDiagnosisResultBean, tags each current and pending entry
 * with a type, and gathers their non-empty codes into faultCodes. It then posts the combined list
 * to dataLiveData. sentCommand asks the SDK to clear faults, and onResponseCallback turns the
 * reply to command 305 into a Boolean on clearCodeLiveData. getVehicleLId and getDeviceId return 0
 * until parseData has stored a record.
 */
package com.telmeno.telmeno.ui.diagnosis.viewmodel

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.telmeno.TelmenoOBDParse
import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.clearFaults
import com.telmeno.telmeno.base.viewmodel.BaseDeviceViewModel
import com.telmeno.telmeno.common.CommonManager
import com.telmeno.telmeno.model.diagnosis.FaultDiagnosisResultBean
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import kotlinx.coroutines.runBlocking

class FaultDiagnosisItemDetailsViewModel : BaseDeviceViewModel() {

    /**
     * Set only by parseData, and null when the intent lacks the record.
     */
    private var codeRecord: FaultDiagnosisResultBean? = null

    val dataLiveData: MutableLiveData<List<ReadCodesDefineKtxBean.Data>> by lazy { MutableLiveData() }

    /**
     * Holds the codes of current entries first, then pending ones, and is emptied at each
     * parseData call.
     */
    val faultCodes: ArrayList<String> = arrayListOf()

    val clearCodeLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Intent extra key
     */
    private val KEY_INTENT_FAULT_DIAGNOSIS_RESULT = "diagnosis_result_details_intent"

    fun getMaker() = CommonManager.formatBrandForDisplay(codeRecord?.maker)

    fun getVehicleLId(): Long {
        codeRecord?.let {
            return it.vehicleLId ?: 0L
        }
        return 0L
    }

    fun getDeviceId(): Long {
        codeRecord?.let {
            return it.deviceId ?: 0L
        }
        return 0L
    }

    override fun onResponseCallback(cmd: Int, msg: String?): String? {
        when (cmd) {
            // clear fault codes response
            305 -> {
                if (msg != null) {
                    clearCodeLiveData.value = TelmenoOBDParse.isSuccessful(TelmenoSDK.getTelmenoSdk(this), msg)
                } else {
                    // A missing reply counts as a failed clear.
                    clearCodeLiveData.value = false
                }
            }
            else -> {}
        }
        return null
    }

    fun parseData(intent: Intent) {
        runBlocking {
            faultCodes.clear()
            // From API 33 the record is read through ConnIntentExtras, and before that from the
            // Serializable extra under this class's key.
            codeRecord = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ConnIntentExtras.getFaultDiagnosisDetails(intent) as FaultDiagnosisResultBean?
            }else{
                intent.getSerializableExtra(KEY_INTENT_FAULT_DIAGNOSIS_RESULT) as? FaultDiagnosisResultBean
            }

            val list = mutableListOf<ReadCodesDefineKtxBean.Data>()
            codeRecord?.result?.let {
                it.currentData?.let {
                    for (item in it){
                        // 0: current fault
                        item.type = 0
                        if (!TextUtils.isEmpty(item.code)){
                            faultCodes.add(item.code?:"")
                        }
                    }
                    // Current entries come before pending ones, so 2 current and 1 pending give a
                    // list of 3 with types 0, 0, 1.
                    list.addAll(it)
                }
                it.pendingData?.let {
                    for (item in it){
                        // 1: pending fault
                        item.type = 1
                        if (!TextUtils.isEmpty(item.code)){
                            faultCodes.add(item.code?:"")
                        }
                    }
                    list.addAll(it)
                }
            }
            // postValue lets observers receive the list on the main thread even if parseData runs
            // on another thread.
            dataLiveData.postValue(list)
        }
    }

    override fun sentCommand() {
        // With no car connected nothing is sent, so clearCodeLiveData keeps its last value.
        if (isConnectCar())
            TelmenoSDK.getTelmenoSdk(this).clearFaults()
    }
}
