/*
 * Turns diagnostic UI events and query results into JSON messages and sends each one up through
 * the Telmeno SDK with command code 503. Button, item, data-update and channel events all go
 * through dealClickCmd, which sets an action code in the uac field and chooses between a flat bean
 * and a path-carrying bean. The other response methods build their own beans with fixed ut codes
 * such as 2002, 2004, 2005, 3001, 3002 and 1017, then log the JSON and send it. The only shared
 * state is the lazily fetched SDK instance, so calls need no set order.
 */
package com.telmeno.telmeno.common.specialcar

import com.telmeno.telmeno.telmeno.TelmenoSDK
import com.telmeno.telmeno.telmeno.exitSpecialCar
import com.telmeno.telmeno.model.specialcar.SpecialBMWAutoVinResBean
import com.telmeno.telmeno.model.specialcar.SpecialCarActionsPathResponseBean
import com.telmeno.telmeno.model.specialcar.SpecialCarActionsResponseBean
import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialRealTimeSystemTimeResBean
import com.telmeno.telmeno.model.specialcar.SpecialUpDataGetSystemsIdByVinBean
import com.telmeno.telmeno.model.specialcar.SpecialVehicleSetCodingDataBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.sdk.Telmeno
import java.util.Calendar

object SpecialCarManager : SpecialCarResponseImpl {
    private const val SPECIAL_CAR_LOG_TAG = "SpecialCarLog"
    /**
     * The lazy delegate calls TelmenoSDK.getTelmeno() on first access and reuses that instance for
     * every later send and for exitSpecialCar.
     */
    val SpecialCarManager.telmenoSdk: Telmeno by lazy {
        TelmenoSDK.getTelmeno()
    }

    private val actionDescMap = mapOf(
        0 to "无数据应答",       //有些需求台架UT没有数据也需要发个应答
        1 to "进入下一级应答",
        2 to "按钮被点击应答",
        3 to "按下按钮应答",
        4 to "松开按钮应答",
        5 to "刷新数据应答"
    )

    /**
     * @Description: 处理点击事件等操作
     **/
    private fun dealClickCmd(
        uiType: Int, uac: Int? = null, bs: Int? = null, it: Int? = null, path: List<Int>? = null, va: Int? = null,
        ins: String? = null, tk: String? = null
    ) {
        val dataJson: String
        // With no path, the flat bean carries the item id and token. With a path, the path bean
        // has no id or token slot, so those arguments are dropped. For example, handleItemClick
        // with a path sends ut, act=1, path and va but not the id.
        if (path == null) {
            val cmdBean = SpecialCarActionsResponseBean(
                data = SpecialCarActionsResponseBean.Data(
                    ut = uiType, act = uac, bs = bs, va = va, id = it, ins = ins, token = tk
                )
            )
            dataJson = cmdBean.toJson()
        } else {
            //带path时用list来接path
            val cmdBean = SpecialCarActionsPathResponseBean(
                data = SpecialCarActionsPathResponseBean.Data(
                    ut = uiType, act = uac, bs = bs, va = va, path = path, ins = ins
                )
            )
            dataJson = cmdBean.toJson()
        }
        val actionDesc = actionDescMap[uac] ?: "向上返回数据"
        printLog("$uiType $actionDesc: $dataJson")
        // The ut and uac inside the JSON tell the receiver what kind of message it is. The 503
        // command code stays the same for every upward message in this object.
        telmenoSdk.run(503, dataJson)
    }

    override fun getSystemIdByVinResponse(dataSystemIds: List<String>?) {
        // Only an empty list takes this branch and sends a bare ut 2002 reply. A null list fails
        // the check and is sent in the full bean with isList = null.
        if (dataSystemIds?.isEmpty() == true) {
            handleOnlyUTResponse(2002)
            return
        }
        val cmdBean = SpecialUpDataGetSystemsIdByVinBean(
            data = SpecialUpDataGetSystemsIdByVinBean.DataBean(
                ut = 2002,
                isList = dataSystemIds
            ))
        val dataJson = cmdBean.toJson()
        printLog("2002 向上返回数据: $dataJson")
        telmenoSdk.run(503, dataJson)
    }

    /**
     * @Description: 只有ut的响应, 纯空数据
     * @Parameter: [uiType: ut的类型]
     **/
    override fun handleOnlyUTResponse(uiType: Int) {
        dealClickCmd(uiType)
    }


    /**
     * @Description: 有些需求台架UT没有数据也需要发个应答
     **/
    override fun handleNoDataResponse(uiType: Int) {
        dealClickCmd(uiType, uac = 0)
    }

    /**
     * @Description: 按钮的点击响应
     * @{uac：2表示按钮的点击，3表示按钮的点下，4表示按钮的松开
     * @Parameter: [{bs：按钮状态"]
     **/
    override fun handleButtonClick(
        uiType: Int,
        bs: Int?,
        path: List<Int>?,
        va: Int?,
        ins: String?,
        token: String?
    ) {
        // The token reaches the JSON only when path is null, for the reason given in dealClickCmd.
        dealClickCmd(uiType, uac = 2, bs = bs, path = path, va = va, ins = ins, tk = token)
    }

    /**
     * @Description: 按钮的点下响应
     **/
    override fun handleButtonDown(uiType: Int) {
        dealClickCmd(uiType, uac = 3)
    }

    override fun handleButtonUp(uiType: Int) {
        dealClickCmd(uiType, uac = 4)
    }

    /**
     * @Description: 进入下一级
     * @Parameter: [{id：点击的Item Id}
     **/
    override fun handleItemClick(uiType: Int, id: Int?, path: List<Int>?, va: Int?) {
        dealClickCmd(uiType, uac = 1, it = id, path = path, va = va)
    }

    /**
     * @Description: 数据更新(针对数据流读取)
     **/
    override fun handleDataUpdate(uiType: Int, path: List<Int>?) {
        dealClickCmd(uiType, uac = 5, path = path)
    }

    /**
     * @Description: 数据流通道切换
     **/
    override fun handleDataStreamSwitchChannel(uiType: Int, va: Int) {
        // The action code 6 has no entry in actionDescMap, so it is logged as "向上返回数据".
        dealClickCmd(uiType, uac = 6, va = va)
    }

    /**
     * 数据流筛选：选中筛选项 id，按进入下一级发送
     **/
    fun sendFilterCmd(uiType: Int, id: Int?) {
        // Sends uac 1 with no path or va. Because path is null, the id goes out in the flat bean.
        handleItemClick(uiType, id)
    }

    /**
     * The parameters come in as (va, uiType) and are reordered for handleDataStreamSwitchChannel.
     */
    fun switchDataStreamChannel(va: Int, uiType: Int) {
        handleDataStreamSwitchChannel(uiType, va)
    }

    override fun setCodingDataSuccessResponse() {
        val setCodingDataBean = SpecialVehicleSetCodingDataBean(
            data = SpecialVehicleSetCodingDataBean.DataBean(
                ut = 2004,
                opState = 1
            ))
        val dataJson = setCodingDataBean.toJson()
        printLog("2004 向上返回数据: $dataJson")
        telmenoSdk.run(503, dataJson)
    }

    override fun clickGetCodingData(codingDataInfo: String?) {
        val setCodingDataBean: SpecialVehicleSetCodingDataBean
        // An empty string builds the bean without codingData. A null value fails this check and
        // takes the else branch, which passes null explicitly.
        if (codingDataInfo?.isEmpty() == true) {   //若 设码值为空字符串，  则传空
            setCodingDataBean = SpecialVehicleSetCodingDataBean(
                data = SpecialVehicleSetCodingDataBean.DataBean(
                    ut = 2005
                ))
        } else {
            setCodingDataBean = SpecialVehicleSetCodingDataBean(
                data = SpecialVehicleSetCodingDataBean.DataBean(
                    ut = 2005,
                    codingData = codingDataInfo
                ))
        }
        val dataJson = setCodingDataBean.toJson()
        printLog("2005 向上返回数据: $dataJson")
        telmenoSdk.run(503, dataJson)
    }

    /**
     * @Description: 上报系统当前年月日时分秒
     **/
    override fun setRealTimeSystemTime() {
        // Calendar.getInstance reads the current time in the device's default time zone.
        val cData = Calendar.getInstance()
        val mDataBean = SpecialRealTimeSystemTimeResBean.DataBean()
        mDataBean.isList = SpecialRealTimeSystemTimeResBean.DataBean.ISBean()

        mDataBean.isList?.realTimeDateYear = cData.get(Calendar.YEAR).toString()                  //获取当前的年
        mDataBean.isList?.realTimeDateMonth = (cData.get(Calendar.MONTH) + 1).toString() //获取当前的月（必须要加1，不然会老一个月）
        mDataBean.isList?.realTimeDateDay = (cData.get(Calendar.DAY_OF_MONTH)).toString() //获取当前是几号
        mDataBean.isList?.realTimeDateHour = (cData.get(Calendar.HOUR_OF_DAY)).toString() //获取当前是24小时制第几点，Hour_day=12就是12点
        mDataBean.isList?.realTimeDateMin = cData.get(Calendar.MINUTE).toString()         //获取当前是第几分钟
        mDataBean.isList?.realTimeDateSec = cData.get(Calendar.SECOND).toString()         //获取当前是第几秒

        val realTimeSystemTimeResBean = SpecialRealTimeSystemTimeResBean(
            data = SpecialRealTimeSystemTimeResBean.DataBean(
                ut = 3002,
                stat = 0,
                msg = "",
                isList = mDataBean.isList
            )
        )
        val dataJson = realTimeSystemTimeResBean.toJson()
        printLog("3002 向上返回数据: $dataJson")
        telmenoSdk.run(503, dataJson)
    }

    override fun getBMWVinDataResponse(
        status: Int, msg: String, beanAutoVin: SpecialCarAutoVinServerReqBean?
    ) {
        // A non-zero status is passed through unchanged with an empty list. Status 0 with a bean
        // yields a one-item list. Status 0 without a bean is rewritten to stat 3 with the "未查询到"
        // message.
        var sendStat = status
        var sendMsg = msg
        val mISList = arrayListOf<SpecialBMWAutoVinResBean.DataBean.ISBean>()
        val mIS1 = SpecialBMWAutoVinResBean.DataBean.ISBean()
        if (status == 0) {
            if (beanAutoVin != null) {
                mIS1.productionDateMonth = beanAutoVin.productionDateMonth  //生产月份
                mIS1.productionDateYear = beanAutoVin.productionDateYear    //生产年份
                mIS1.typSchluessel = beanAutoVin.typSchluessel              //车辆信息
                mISList.add(mIS1)
            } else {
                sendStat = 3
                sendMsg = "未查询到"
            }
        }
        val bodyBean = SpecialBMWAutoVinResBean.DataBean(
            ut = 3001,
            act = 2, bs = 0, isList = mISList, stat = sendStat, msg = sendMsg
        )
        val bmwVinResBean = SpecialBMWAutoVinResBean(data = bodyBean)
        val dataJson = bmwVinResBean.toJson()
        printLog("3001 向上返回数据: $dataJson")
        telmenoSdk.run(503, dataJson)
    }

    /**
     * @Description: 调用端主动退出者车功能
     **/
    fun exitSpecialCar() {
        // Calls the exitSpecialCar extension on the SDK instead of sending a 503 message.
        telmenoSdk.exitSpecialCar()
    }

    fun printLog(message: String) {
        // Every outgoing JSON is logged at info level under the SpecialCarLog tag.
        LogUtil.i(msg = message, tag = SPECIAL_CAR_LOG_TAG, showJsonLine = true)
    }

    override fun showVinInputResponse(vin: String) {
        val cmdBean = SpecialCarActionsResponseBean(
            data = SpecialCarActionsResponseBean.Data(
                ut = 1017,
                carvin = vin
            ))
        val dataJson = cmdBean.toJson()
        // Here the send comes before the log, the reverse of the order in the other methods.
        telmenoSdk.run(503, dataJson)
        printLog("1017向上返回数据$dataJson")
    }

}
