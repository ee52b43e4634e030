/*
 * Defines a callback contract for a typed result: onSucceed and onFail both receive a
 * ResultEntity, while onError receives a MyDevicesException instead.
 */
package com.telmeno.telmeno.common.devices.listen

import com.telmeno.telmeno.common.devices.params.ResultEntity
import com.telmeno.baselibrary.http.error.MyDevicesException

interface CommonResult<T> {
    /**
     * 成功的结果
     */
    fun onSucceed(resultData: ResultEntity<T>)

    /**
     * 返回错误的码
     */
    fun onFail(resultData: ResultEntity<T>)

    /**
     * 错误异常
     */
    fun onError(error: MyDevicesException)
}
