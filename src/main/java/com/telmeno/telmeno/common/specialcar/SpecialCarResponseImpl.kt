/*
 * Callbacks keyed mostly by an Int uiType, through which responses and user actions for
 * special-car screens are handed to an implementation. Several methods give null defaults to their
 * optional arguments.
 */
package com.telmeno.telmeno.common.specialcar

import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean

interface SpecialCarResponseImpl {

    fun showVinInputResponse(vin:String)
    fun handleOnlyUTResponse(uiType: Int)
    fun handleNoDataResponse(uiType: Int)
    fun handleButtonDown(uiType: Int)
    fun handleButtonUp(uiType: Int)
    fun handleDataStreamSwitchChannel(uiType: Int, va: Int)
    /**
     * Arguments left out at a call through this interface arrive as null; overrides inherit these
     * defaults and cannot declare their own.
     */
    fun handleItemClick(uiType: Int, id: Int? = null,path:List<Int>? = null,va:Int? = null)
    fun handleDataUpdate(uiType: Int, path: List<Int>? = null)
    fun handleButtonClick(uiType: Int, bs: Int? = null, path:List<Int>? = null, va: Int? = null, ins: String? = null, token: String? = null)
    fun getSystemIdByVinResponse(dataSystemIds: List<String>? = null)
    fun setCodingDataSuccessResponse()
    fun getBMWVinDataResponse(status:Int, msg:String, beanAutoVin: SpecialCarAutoVinServerReqBean? = null)
    fun setRealTimeSystemTime()
    fun clickGetCodingData(codingDataInfo:String? = null)


}
