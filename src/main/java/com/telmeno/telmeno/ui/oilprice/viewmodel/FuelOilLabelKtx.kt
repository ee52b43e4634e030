/*
 * Turns fuel grade labels from string resources into display text with a suffix appended, in a
 * plain and a "Zh" variant, and turns such text back. getWellNumber strips either suffix and looks
 * up the remaining text in the chosen map. getWellNumberKey only strips.
 */
package com.telmeno.telmeno.ui.oilprice.viewmodel

import com.telmeno.telmeno.R
import com.telmeno.telmeno.ext.isNumeric
import com.telmeno.baselibrary.utils.getStringFromResource

/**
 * 油号标签
 */
private fun createFuelOilLabelSelect(): LinkedHashMap<String, String> {
    val type92 = getStringFromResource(R.string.text_oil_type_92)
    val type93 = getStringFromResource(R.string.text_oil_type_93)
    val type95 = getStringFromResource(R.string.text_oil_type_95)
    val type97 = getStringFromResource(R.string.text_oil_type_97)
    val type98 = getStringFromResource(R.string.text_oil_type_98)
    val type0 = getStringFromResource(R.string.text_oil_type_0)
    // LinkedHashMap keeps insertion order, so type0 comes first, then 92 to 98. If two resources
    // resolve to the same text, the later put replaces the value but keeps the first position.
    val map: LinkedHashMap<String, String> = linkedMapOf()
    map[type0] = type0+ getTextWellNumber()
    map[type92] = type92+ getTextWellNumber()
    map[type93] = type93+ getTextWellNumber()
    map[type95] = type95+ getTextWellNumber()
    map[type97] = type97+ getTextWellNumber()
    map[type98] = type98+ getTextWellNumber()
    return map
}
private fun createFuelOilLabelSelectZh(): LinkedHashMap<String, String> {
    val type92 = getStringFromResource(R.string.text_oil_type_92)
    val type93 = getStringFromResource(R.string.text_oil_type_93)
    val type95 = getStringFromResource(R.string.text_oil_type_95)
    val type97 = getStringFromResource(R.string.text_oil_type_97)
    val type98 = getStringFromResource(R.string.text_oil_type_98)
    val type0 = getStringFromResource(R.string.text_oil_type_0)
    val map: LinkedHashMap<String, String> = linkedMapOf()
    map[type0] = type0+ getTextWellNumberZh()
    map[type92] = type92+ getTextWellNumberZh()
    map[type93] = type93+ getTextWellNumberZh()
    map[type95] = type95+ getTextWellNumberZh()
    map[type97] = type97+ getTextWellNumberZh()
    map[type98] = type98+ getTextWellNumberZh()
    return map
}

/**
 * Each call builds a new map from resources, so callers may change the result without affecting
 * later calls.
 */
fun getFuelOilLabelSelectList(): LinkedHashMap<String, String> {
    return createFuelOilLabelSelect()
}
fun getFuelOilLabelSelectZhList(): LinkedHashMap<String, String> {
    return createFuelOilLabelSelectZh()
}

private fun getTextWellNumber() = getStringFromResource(R.string.text_well_number)
private fun getTextWellNumberZh() = getStringFromResource(R.string.text_well_number_zh)

fun getWellNumber(data:String?,isZh:Boolean=false):String{
    // Both suffixes are removed in turn, so text carrying either suffix gives the same key. For
    // example, type95 followed by the Zh suffix becomes type95.
    val content =data?.replace(getTextWellNumber(), "")?.replace(getTextWellNumberZh(), "")?.let {
        // A blank remainder, or one that fails isNumeric, gives "". A key that is not in the map
        // gives null, which the Elvis on the return turns into "".
        if(it.isNotBlank() && it.isNumeric()){
            if(isZh){
                getFuelOilLabelSelectZhList()[it]
            }else{
                getFuelOilLabelSelectList()[it]
            }
        }else {
            ""
        }
    }
    // A null input also ends here as "".
    return content ?: ""
}
fun getWellNumberKey(value:String?):String{
    // Strips the suffixes without checking the map, so unknown text passes through unchanged. Null
    // gives "".
    return value?.replace(getTextWellNumber(), "")?.replace(getTextWellNumberZh(), "")?:""
}
