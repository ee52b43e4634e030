/*
 * Gives Gson a reified type token for parsing a CountryCodeListBean.
 */
package com.telmeno.telmeno.ui.help.activity

import com.telmeno.telmeno.model.CountryCodeListBean
import com.google.gson.reflect.TypeToken

class CountryCodeListBeanType : TypeToken<CountryCodeListBean>()
