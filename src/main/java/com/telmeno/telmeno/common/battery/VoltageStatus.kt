/*
 * Lists the battery verdicts that BatteryManager's classifiers return. Status 0 marks a value as
 * not abnormal and shown in blue; messageResId gives the result text used when that verdict
 * decides the report.
 */
package com.telmeno.telmeno.common.battery

import com.telmeno.telmeno.R

enum class VoltageStatus(val status: Int = 0, val messageResId: Int, val desc: String) {
    ABNORMAL(1, R.string.bat_abnormal_1,"异常"),//熄火电压异常（异常：10.8V≤X＜11.8V）

    ABNORMAL2(2, R.string.bat_abnormal_2,"异常"),//最大电压异常（异常：X＞15V）

    ABNORMAL3(3, R.string.bat_abnormal_3,"异常"),//最低电压异常（异常：X＜7.5V）

    ABNORMAL4(4, R.string.bat_abnormal_4,"异常"),//最低电压异常（异常：X≥11.8V）

    ABNORMAL5(5, R.string.bat_abnormal_5,"异常"),//最大电压过低（异常：X＜13.2V）

    NORMAL2(0, R.string.bat_abnormal_6,"正常"),//最低电压接近 (正常：7.5V≤X≤9.5V)

    NORMAL(0, R.string.bat_abnormal_0,"正常"),//正常（熄火电压正常：11.8V≤X≤15V 最大电压正常：13.2≤X≤15V 最低电压正常：9.5＜X＜11.8V）

    OTHER(0, R.string.APBatCheck_empty,"")//其他
}
