/*
 * Keeps a diagnosis result taken from an intent and publishes parts of it as LiveData for the
 * result screen. parseData must run first, because each other method reads
 * mFaultDiagnosisResultBean. Without a record, only showViewUI publishes a value, which is false.
 * setAdapterData and setFaultDiagnosisNumber then leave their LiveData unchanged.
 */
package com.telmeno.telmeno.ui.diagnosis.viewmodel

import android.content.Intent
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.model.CommonItemBean
import com.telmeno.telmeno.model.diagnosis.FaultDiagnosisResultBean
import com.telmeno.telmeno.model.diagnosis.ReadCodesDefineKtxBean
import com.telmeno.telmeno.ui.conne.activity.ConnIntentExtras
import com.telmeno.baselibrary.base.activity.BaseViewModel

class FaultDiagnosisResultViewModel : BaseViewModel() {

    var mFaultDiagnosisResultBean: FaultDiagnosisResultBean? = null

    val showResultLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * System list of the diagnosis result
     */
    val resultLiveData: MutableLiveData<List<CommonItemBean>> by lazy { MutableLiveData() }

    /**
     * Fault diagnosis number
     */
    val numberLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Intent extra key
     */
    private val KEY_INTENT_FAULT_DIAGNOSIS_RESULT = "diagnosis_result_key"

    fun parseData(intent: Intent) {
        // From API 33 the result is read through ConnIntentExtras, and before that from the
        // Serializable extra under this class's key.
        mFaultDiagnosisResultBean = if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            ConnIntentExtras.getFaultDiagnosisResult(intent) as FaultDiagnosisResultBean?
        }else{
            intent.getSerializableExtra(KEY_INTENT_FAULT_DIAGNOSIS_RESULT) as? FaultDiagnosisResultBean
        }
    }

    fun setAdapterData() {
        mFaultDiagnosisResultBean?.let {
            resultLiveData.value = it.systemList
        }
    }

    fun setFaultDiagnosisNumber() {
        mFaultDiagnosisResultBean?.let {
            // The count is the current size plus the pending size, with a null list counted as
            // empty. For example, 3 current entries and no pending list give 3, and a null result
            // gives 0.
            val count = it.result?.let { readCodesDefine ->
                val list = mutableListOf<ReadCodesDefineKtxBean.Data>()
                list.addAll(readCodesDefine.currentData?: arrayListOf())
                list.addAll(readCodesDefine.pendingData?: arrayListOf())
                list.size
            } ?:0
            // It sets value directly instead of using postValue, so callers must be on the main
            // thread.
            numberLiveData.value = count
        }
    }

    fun showViewUI() {
        mFaultDiagnosisResultBean?.let {
            showResultLiveData.value = it.isResult
        } ?: run {
            showResultLiveData.value = false
        }
    }
}
