/*
 * Loads saved report entries for one vehicle and report category from the record database
 * managers, and drives selecting and deleting them on the list screen. getData fills the shared
 * data list and publishes it through liveData. The selection methods rewrite every entry's icon
 * and status in place and publish the same list again. right1Status holds the select-all toggle
 * state, and onDeleteReports uses selectedDataCount and a confirm dialog before deleting the
 * selected entries from their tables and from the list. activity must be assigned before any
 * method that reads strings or shows a dialog.
 */
package com.telmeno.telmeno.ui.report.viewmodel

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telmeno.telmeno.R
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL
import com.telmeno.telmeno.db.record.entity.CodeRecord
import com.telmeno.telmeno.db.record.entity.DataStreamRecord
import com.telmeno.telmeno.db.record.manager.ChinaCheckReportLDBM
import com.telmeno.telmeno.db.record.manager.CodeRecordDBM
import com.telmeno.telmeno.db.record.manager.DataStreamRecordDBM
import com.telmeno.telmeno.db.record.manager.RecordSaveTypeEnum
import com.telmeno.telmeno.ui.dialog.AlertDialog
import com.telmeno.telmeno.ui.dialog.MessageDialog
import com.telmeno.telmeno.ui.report.model.ReportCategoryBean.ReportCategory
import com.telmeno.telmeno.ui.report.model.ReportListBean
import com.telmeno.baselibrary.base.activity.BaseActivity
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.util.TimeMyUtil
import kotlinx.coroutines.launch

class ReportListViewModel : BaseViewModel() {
    //选中的数据的数量
    var selectedDataCount = 0
    //tag
    companion object{
        val extraData = "ExtraData"
        val extraPosition =  "ExtraPosition"
        val extraID = "ExtraID"
    }
    /**
     * Used to look up strings and as the host for both dialog builders; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    @SuppressLint("StaticFieldLeak")
    lateinit var activity: BaseActivity
    /**
     * One list shared by every method and changed in place; liveData is always posted this same
     * instance, so observers get the same object back each time.
     */
    val data = mutableListOf<ReportListBean<Parcelable>>()
    val liveData = MutableLiveData<MutableList<ReportListBean<Parcelable>>>()


    /**
     * Runs in viewModelScope and appends the matching records for the category to data; entries
     * already in the list are kept. A category reaching the else branch adds nothing, but the list
     * is still posted.
     */
    fun getData(category: ReportCategory,vehicelId:Long){
        viewModelScope.launch {
            when(category){
                //常规扫描
                ReportCategory.FaultCode->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.FaultCode,category,vehicelId)
                }
                ReportCategory.FreezeFrame->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.FreezeFrame,category,vehicelId)
                }
                //中检检测
                ReportCategory.ChinaCheck->{
                    ChinaCheckReportLDBM.findAllChinaCheckReportL(vehicelId).forEach {
                        // The title is reportName when it is non-empty, otherwise creationTime,
                        // otherwise "". For example, an empty reportName with creationTime null
                        // gives "".
                        data.add(ReportListBean(it.id.toString(), category, it.reportName.takeIf { it?.isNotEmpty() ?: false } ?:it.creationTime?:"", R.drawable.ic_next, ReportListBean.ReportListStatus.Origin,it))
                    }
                }
                //动力电池测试
                ReportCategory.BatteryCheck->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.BatteryCheck,category,vehicelId)
                }
                //节气门检测
                ReportCategory.ThrottleCheck->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.ThrottleCheck,category,vehicelId)
                }
                //空气流检测
                ReportCategory.AirMassFlowCheck->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.AirMassFlowCheck,category,vehicelId)
                }
                //喷油器检测
                ReportCategory.FuelOilCheck->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.FuelOilCheck,category,vehicelId)
                }
                //性能测试
                ReportCategory.PerformanceTest->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.PerformanceTest,category,vehicelId)
                }
                ReportCategory.StartScheduleAnalysis->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.StartScheduleAnalysis,category,vehicelId)
                }
                ReportCategory.SpecialCarFaultCode->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.SpecialAllCarScan,category,vehicelId)
                }

                ReportCategory.DataStreamRecord->{
                     //数据流数据
                    DataStreamRecordDBM.findByVehicleId(vehicelId).forEach {
                        // Data stream entries use name or "" as the title and also pass the start
                        // time formatted by TimeMyUtil.getDayHourTime.
                        data.add(ReportListBean(it.id.toString(), category, it.name?:"", R.drawable.ic_next, ReportListBean.ReportListStatus.Origin,it,TimeMyUtil.getDayHourTime(it.startTime)))
                    }
                }
                //车况自查
                ReportCategory.VehicleSelfCheck->{
                    addDataByCodeRecordDB(RecordSaveTypeEnum.VehicleSelfCheck,category,vehicelId)
                }
                else->{}
            }
            // postValue allows the update to be sent from any thread; the value reaches observers
            // on the main thread.
            liveData.postValue(data)
        }
    }

    /**
     * Queries code records by the enum's saveType and the vehicle id, and wraps each one as a list
     * entry with the category passed in.
     */
    internal fun addDataByCodeRecordDB(saveTypeEnum: RecordSaveTypeEnum, category: ReportCategory,vehicelId:Long){
        CodeRecordDBM.findSavaTypeVehicleId(saveTypeEnum.saveType, vehicelId).forEach {
            // Same title fallback as the ChinaCheck branch: a null or empty reportName falls back
            // to creationTime, then to "".
            val n = if (it.reportName.isNullOrEmpty())it.creationTime?:"" else it.reportName ?:""
            data.add(ReportListBean(it.id.toString(), category, n, R.drawable.ic_next, ReportListBean.ReportListStatus.Origin,it))
        }
    }

    /**
     * Picks one icon for the status and applies both icon and status to every entry;
     * selectedDataCount is left unchanged here.
     */
    fun changeListStatus(status: ReportListBean.ReportListStatus){
        val icon = when(status){
            ReportListBean.ReportListStatus.Selected->R.drawable.ic_choice_selected
            ReportListBean.ReportListStatus.Origin-> R.drawable.ic_next
            ReportListBean.ReportListStatus.Unselected->R.drawable.ic_choice_unselect
        }
        for (i in data.indices) {
            data[i].iconRes = icon
            data[i].status = status
        }
        liveData.postValue(data)
    }



    //从列表模态恢复到正常编辑模态
    fun changeToRight2DeleteStatus(){
        // Setting DeselectAll means the next onRight1Click takes the DeselectAll branch and
        // selects every entry.
        right1Status.postValue(Right1Status.DeselectAll)
        for (i in data.indices) {
            data[i].iconRes = R.drawable.ic_choice_unselect
            data[i].status = ReportListBean.ReportListStatus.Unselected
        }
        liveData.postValue(data)
    }

    fun deSelectAll(){
        changeListStatus(ReportListBean.ReportListStatus.Unselected)
    }

    /**
     * A negative position is ignored; removeAt throws IndexOutOfBoundsException for a position at
     * or past the list size.
     */
    fun deleteData(position: Int) {
        if(position>=0){
            data.removeAt(position)
            liveData.postValue(data)
        }
    }

    //删除报告
    fun onDeleteReports(){
        // Stops before the confirm dialog when the count says nothing is selected.
        if(selectedDataCount==0){
            activity.getString(R.string.report_select_items_for_delete).also {
                showAlert(it,null)
            }
            return
        }
        activity.getString(R.string.report_delete_confirm).also { msg->
            showConfirm(msg,{}){
                viewModelScope.launch {
                    val isDeleteList = mutableListOf<ReportListBean<Parcelable>>()
                    data.forEach {
                        if(it.status==ReportListBean.ReportListStatus.Selected){
                           // Each selected entry is deleted through the manager that matches its
                           // data type. An entry whose data is any other type is not deleted and
                           // stays in the list.
                           when(it.data){
                                is CodeRecord -> {
                                    CodeRecordDBM.delete(it.data as CodeRecord)
                                   isDeleteList.add(it)
                                }
                                is ChinaCheckReportL -> {
                                    ChinaCheckReportLDBM.delete(it.data as ChinaCheckReportL)
                                    isDeleteList.add(it)
                                }
                                is DataStreamRecord ->{
                                    DataStreamRecordDBM.delete(it.data as DataStreamRecord)
                                    isDeleteList.add(it)
                                }
                            }
                        }
                    }
                   // Entries are removed after the loop rather than during forEach, which would
                   // otherwise throw ConcurrentModificationException.
                   data.removeAll(isDeleteList)
                    liveData.postValue(data)
                }
            }
        }
    }

    //右边上面的按钮状态
    enum class Right1Status {
        None, DeselectAll, SelectAll
    }

    enum class Right2Status {
        Editor,OK,Delete,More
    }

    var right1Status = MutableLiveData<Right1Status>()
    var right2Status = MutableLiveData<Right2Status>()

    /**
     * Toggles between the two select states: from SelectAll every entry becomes unselected and the
     * state flips to DeselectAll, and the reverse. A null or None state returns without changing
     * anything.
     */
    fun onRight1Click(){
        //先去刷新列表的状态
        when(right1Status.value){
            Right1Status.SelectAll->{
                right1Status.postValue(Right1Status.DeselectAll)
                for (i in data.indices) {
                    data[i].iconRes = R.drawable.ic_choice_unselect
                    data[i].status = ReportListBean.ReportListStatus.Unselected
                }
                // Keeps the count in step with the list, so a later onDeleteReports shows the
                // "select items" alert.
                selectedDataCount = 0
                liveData.postValue(data)
            }
            Right1Status.DeselectAll->{
                right1Status.postValue(Right1Status.SelectAll)
                for (i in data.indices) {
                    data[i].iconRes = R.drawable.ic_choice_selected
                    data[i].status = ReportListBean.ReportListStatus.Selected
                }
                // Every entry counts as selected, so with 5 entries the count becomes 5.
                selectedDataCount = data.size
                liveData.postValue(data)
            }
            else->return
        }
    }


    /**
     * The optional onOK callback runs before the dialog is dismissed, so it still receives an open
     * dialog.
     */
    fun showAlert(message: String,onOK:(((alertDialog: Dialog?) -> Unit))?){
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.alert_tips))
            .setMessage(message) // 点击事件监听
            .setOnOKListener { dialog ->
                onOK?.invoke(dialog)
                dialog?.dismiss()
            }
            .show()
    }


    /**
     * The order differs by button: cancel runs its callback and then dismisses, while confirm
     * dismisses first and then runs its callback.
     */
    fun showConfirm(message: String,onCancel:(((alertDialog: Dialog?) -> Unit)),onConfirm:(((alertDialog: Dialog?) -> Unit))){
        MessageDialog.Builder(activity)
            .setTitle(activity.getString(R.string.alert_tips))
            .setMessage(message)
            .setCancel(activity.getString(R.string.cancel))
            .setonCancelListener { dialog ->
                onCancel.invoke(dialog)
                dialog?.dismiss()
            }.setonConfirmListener { dialog ->
                dialog?.dismiss()
                onConfirm.invoke(dialog)
            }.show()
    }
}
