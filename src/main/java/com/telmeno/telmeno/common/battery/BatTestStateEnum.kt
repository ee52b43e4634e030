/*
 * Names the stages of a battery test, each with a readable description.
 */
package com.telmeno.telmeno.common.battery

enum class BatTestStateEnum(val desc:String) {
    INIT("初始化"),PREPARE("第一次读取电压"),READ_CHART("读取图表"),CALIBRATE("校准最大电压过低")
}
