/*
 * Gson adapter that reads a field sent either as a string array or as a lone string into a list,
 * passing every entry through getUnitsByBytesSpecial. Serialization hands the list to the context
 * as is, so the symbols are not turned back into control bytes.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class VaTypeAdapter : JsonDeserializer<List<String>>, JsonSerializer<List<String>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<String>? {
        if (json.isJsonArray) {
            return json.asJsonArray.map { element ->
                val raw = element.asString
                getUnitsByBytesSpecial(raw)
            }
        } else if (json.isJsonPrimitive) {
            val raw = json.asString
            return listOf(getUnitsByBytesSpecial(raw))
        }
        // A JSON object matches neither branch and yields null instead of a list.
        return null
    }

    override fun serialize(
        src: List<String>?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return context?.serialize(src)
    }

    /**
     * 将单位控制字符 0x07、0x08、0x09 分别替换为 ℃、℉、°
     */
    fun getUnitsByBytesSpecial(unt: String): String {
        var str = unt
        str = str.replace("\u0007".toRegex(), "℃")
        str = str.replace("\u0008".toRegex(), "℉")
        // 0x09 is the tab character, so any tab in the text also becomes °.
        str = str.replace("\u0009".toRegex(), "°")
        return str
    }
}
