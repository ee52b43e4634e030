/*
 * Gson adapter for nullable string fields. Reading maps JSON null to null and passes any other
 * text through normalizeTemperatureSymbols. Writing emits the string unchanged, or JSON null.
 */
package com.telmeno.telmeno.model.specialcar

import com.telmeno.telmeno.ext.normalizeTemperatureSymbols
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class TemperatureStringAdapter : JsonDeserializer<String?>, JsonSerializer<String?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): String? {
        if (json.isJsonNull) {
            return null
        }
        // asString also accepts numbers and booleans and returns their text, but it throws for an
        // object or for an array that does not hold exactly one element.
        val raw = json.asString
        return raw.normalizeTemperatureSymbols()
    }

    override fun serialize(
        src: String?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return if (src == null) JsonNull.INSTANCE else JsonPrimitive(src)
    }
}
