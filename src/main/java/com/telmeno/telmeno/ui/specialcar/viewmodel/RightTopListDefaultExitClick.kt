package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.ui.popup.BubbleItemBean

// 右上角入口2：点击不做处理
private val RightTopListDefaultExitClick: (BubbleItemBean) -> Unit = {

}
