/*
 * A TypeToken subclass that gives Gson the full SpecialCarCommonBean type for deserialization.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean
import com.google.gson.reflect.TypeToken

class SpecialCarCommonBeanTypeToken :  TypeToken<SpecialCarCommonBean>()
