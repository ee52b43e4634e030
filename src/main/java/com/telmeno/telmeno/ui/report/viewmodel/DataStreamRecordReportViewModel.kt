/*
 * Loads one data stream record and its item rows by the same id and publishes both through
 * LiveData from a single viewModelScope coroutine.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecordItem
import com.telmeno.telmeno.db.record.manager.DataStreamRecordDBM
import com.telmeno.baselibrary.base.activity.BaseViewModel
import kotlinx.coroutines.launch

class DataStreamRecordReportViewModel : BaseViewModel() {

    val itemsLiveData = MutableLiveData<List<DataStreamRecordItem>>()
    val recordLiveData = MutableLiveData<DataStreamRecord?>()

    fun loadData(recordId: Long) {
        viewModelScope.launch {
            val record = DataStreamRecordDBM.getRecordById(recordId)
            // The record is posted before the items are queried, so observers may receive it
            // first; a null record is still posted and the items are fetched anyway.
            recordLiveData.postValue(record)

            val items = DataStreamRecordDBM.getRecordItems(recordId)
            itemsLiveData.postValue(items)
        }
    }
}
