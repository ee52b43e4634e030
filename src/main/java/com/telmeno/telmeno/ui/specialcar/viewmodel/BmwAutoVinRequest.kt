/*
 * Passes the model's vin17_7 and vin17_4_7 to mSpecialCarRepository.getBmwModelAutoVin,
 * substituting empty strings for nulls, and returns its nullable list.
 */
package com.telmeno.telmeno.ui.specialcar.viewmodel

import com.telmeno.telmeno.model.specialcar.SpecialCarAutoVinServerReqBean
import com.telmeno.telmeno.model.specialcar.SpecialCarCommonBean

suspend fun SpecialCarTestViewModel.requestBmwAutoVin(carModel: SpecialCarCommonBean.DataBean):List<SpecialCarAutoVinServerReqBean>?{
    return mSpecialCarRepository.getBmwModelAutoVin(carModel.vin17_7?:"",carModel.vin17_4_7?:"")
}
