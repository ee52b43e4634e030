/*
 * Gson type token that lets callbacks deserialize JSON into CommonBean.
 */
package com.telmeno.telmeno.ui.freezeframe.viewmodel

import com.telmeno.dal.CommonBean
import com.google.gson.reflect.TypeToken

class CommonBeanTypeToken : TypeToken<CommonBean>()
