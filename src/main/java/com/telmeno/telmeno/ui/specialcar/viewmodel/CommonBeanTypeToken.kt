package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken

/**
 * Gson 反序列化 [CommonBean] 时使用的类型标记。
 */
class CommonBeanTypeToken : TypeToken<CommonBean>()
