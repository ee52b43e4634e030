/*
 * Gives onCleared a default body that only logs, tagged with the implementing class's name.
 */
package com.telmeno.telmeno.common.devices.listen

import com.telmeno.baselibrary.log.LogUtil

interface ClearedInterface {
    /**
     * 释放资源
     */
    fun onCleared() {
        LogUtil.i("onCleared 进行了回调", tag = this::class.simpleName)
    }
}
