/*
 * Finds MakeBean records in the MakeConstants tables, picking the table by app language status
 * through getMakeType. Name, id and VIN lookups all read that table, and the VIN lookup maps each
 * id registered for a prefix to a bean via the id lookup.
 */
package com.telmeno.telmeno.common.vehicle

import android.text.TextUtils

import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.telmeno.telmeno.constant.MakeConstants
import com.telmeno.telmeno.constant.MakeConstantsVinMap
import com.telmeno.telmeno.model.vehicle.MakeBean

import java.util.stream.Collectors

object MakerVINManager {

    fun getMakeBean(make:String?,languageStatus:Int = SdkInfoKtx.appLanguageStatus):MakeBean? {
        if (!TextUtils.isEmpty(make)){
            var makes = getLanguageintMakes(languageStatus)
            if (!makes.isNullOrEmpty()){
                // This is a case-sensitive substring match: the first bean in table order whose
                // make contains the text wins.
                return makes.values?.stream()?.filter { makeBean -> makeBean.make?.contains(make!!)==true }?.collect(Collectors.toList())?.firstOrNull()
            }
        }
        return null
    }

    fun getMakeBean(makeId:Int,languageStatus: Int= SdkInfoKtx.appLanguageStatus):MakeBean? {
        var makes = getLanguageintMakes(languageStatus)
        // Returns null when the language has no table or the table lacks the id.
        return makes?.get(makeId)
    }

    fun getLanguageintMakes(languageStatus:Int = SdkInfoKtx.appLanguageStatus): LinkedHashMap<Int, MakeBean>? {
        var type = getMakeType(languageStatus)
        return MakeConstants.makeMap.get(type)
    }

    fun getMakeType(languageStatus:Int = SdkInfoKtx.appLanguageStatus):Int{
        var type = 0
        if (languageStatus == 2||languageStatus==11) {
            type = 1
        }
        // Status 11 is first set to 1 above and then overridden to 2 here, status 2 gives 1, and
        // all others give 0.
        if (languageStatus==11){
            type = 2
        }
        return type
    }

    /**
     * Looks up the makes registered for the first three characters of [vin];
     * an id of -1 stands for make 51.
     */
    fun getVinMakeBean(vin: String,languageStatus: Int=SdkInfoKtx.appLanguageStatus): List<MakeBean> {
        var makeBeans = arrayListOf<MakeBean>()
        // A VIN of three or fewer characters gives an empty list.
        if (!TextUtils.isEmpty(vin) && vin.length>3) {
            var str = vin.substring(0,3)
            var makes = MakeConstantsVinMap.vinMap.get(str)
            if (makes != null) {
                // Ids without a bean in the language table are skipped, so the list keeps
                // registered order but may be shorter.
                makes?.forEach { make->
                    var makeBean = if (make==-1) getMakeBean(51,languageStatus) else getMakeBean(make,languageStatus)
                    makeBean?.let { makeBeans.add(it) }
                }
            }
        }
        return makeBeans
    }
}
