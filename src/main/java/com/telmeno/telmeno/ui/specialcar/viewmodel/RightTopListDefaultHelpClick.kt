package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.popup.BubbleItemBean

// 右上角入口1：点击不做处理
private val RightTopListDefaultHelpClick: (BubbleItemBean) -> Unit = {

}
