/*
 * Shared Gson instances and JSON helpers. Both instances are created lazily and keep characters
 * such as '<' and '=' literal rather than HTML-escaping them. The lenient instance is used for
 * every toJson and toBean call, and gson(true) switches to one that honours per-field @Expose
 * flags.
 */
package com.telmeno.baselibrary.ext

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.Expose

/**
 * Json 扩展
 */

private val plainGson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

/**
 * Honours @Expose(serialize = false / deserialize = false); fields without @Expose stay in.
 */
private val exposeGson: Gson by lazy {
    // This differs from excludeFieldsWithoutExposeAnnotation: a field is skipped only when @Expose
    // is present and its flag is false.
    GsonBuilder()
        .disableHtmlEscaping()
        .addSerializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean =
                f.getAnnotation(Expose::class.java)?.serialize == false

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .addDeserializationExclusionStrategy(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean =
                f.getAnnotation(Expose::class.java)?.deserialize == false

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .create()
}

fun gson(needExpose: Boolean = false): Gson = if (needExpose) exposeGson else plainGson

/**
 * A null receiver serializes as the text null.
 */
fun Any?.toJson(): String = plainGson.toJson(this)

/**
 * Null when the text is not a JSON object.
 */
fun String.toJsonObject(): JsonObject? = try {
    // Malformed text throws and yields null; so do valid arrays and primitives, because they are
    // not JSON objects.
    JsonParser.parseString(this).takeIf { it.isJsonObject }?.asJsonObject
} catch (e: Exception) {
    null
}

/**
 * Null when the text cannot be parsed as [T].
 */
inline fun <reified T> String.toBean(): T? = try {
    // The anonymous TypeToken subclass captures the full reified type, so generic targets such as
    // List<User> keep their element type.
    gson().fromJson<T>(this, object : com.google.gson.reflect.TypeToken<T>() {}.type)
} catch (e: Exception) {
    null
}
