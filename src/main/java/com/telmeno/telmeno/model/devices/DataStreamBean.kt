/*
 * Parcelable holder for one stream message: status, event and pid codes plus a single Value and a
 * Value list, both nullable, with every field defaulted.
 */
package com.telmeno.telmeno.model.devices

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class DataStreamBean(
    var status:Int=0,
    var event:Int=0,
    var pid:Int=0,
    var value:Value?=null,
    var values:List<Value>?=null

): Parcelable{

    /**
     * Unlike the other fields, isReset is a val and cannot change after construction.
     */
    @Parcelize
    class Value(
        var valueType:Int=0,        // 值类型
        var value:String?=null,            // 具体值
        var pid:Int=0,
        val isReset:Boolean = false            //是否复位
    ) : Parcelable
}
