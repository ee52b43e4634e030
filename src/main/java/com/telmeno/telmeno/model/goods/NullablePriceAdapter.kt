/*
 * A Gson adapter for nullable Float prices. Writing emits the number or a JSON null. Reading turns
 * numbers or numeric text into a Float and maps every other token to null.
 */
package com.telmeno.telmeno.model.goods

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 价格解析：数字或数字文本转为 Float；JSON null、空白或非数字文本都为 null
 */
class NullablePriceAdapter : TypeAdapter<Float?>() {

    override fun write(out: JsonWriter, value: Float?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Float? {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                null
            }
            // The text is trimmed first, so " 12.5 " gives 12.5f, while blank or "abc" gives null.
            JsonToken.NUMBER, JsonToken.STRING -> reader.nextString().trim().toFloatOrNull()
            else -> {
                reader.skipValue()
                null
            }
        }
    }
}
