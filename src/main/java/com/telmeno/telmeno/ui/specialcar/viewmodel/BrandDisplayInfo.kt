package com.telmeno.telmeno.ui.specialcar.viewmodel

/** 屏幕显示数据
 @property title 标题
 @property description 描述
 */
data class BrandDisplayInfo(val title: String, val description: String)
