/*
 * Reshapes legacy column text into JSON strings or typed values, using one shared Gson instance.
 */
package com.telmeno.telmeno.db.database

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser

internal object LegacyDatabaseValueConverter {
  private val gson: Gson = Gson()

  /**
   * Null stays null. "a, ,b" becomes ["a","b"], and an empty string becomes [].
   */
  fun commaSeparatedListToJson(value: String?): String? = value?.let {
    val items = it
      .split(',')
      .map(String::trim)
      .filter(String::isNotEmpty)
    gson.toJson(items)
  }

  fun inputModeToJson(manualVinInput: Boolean): String {
    // Linked maps keep name before vin in the output. When manualVinInput is true, vin gets
    // autoInput false.
    val inputModes = linkedMapOf(
      "name" to linkedMapOf(
        "fieldName" to "name",
        "autoInput" to true,
        "disableInput" to false,
        "isAllowNull" to 0,
      ),
      "vin" to linkedMapOf(
        "fieldName" to "vin",
        "autoInput" to !manualVinInput,
        "disableInput" to false,
        "isAllowNull" to 0,
      ),
    )
    return gson.toJson(inputModes)
  }

  // Accepts either a bare value or a JSON object holding "overSpeedCount" and "show".
  fun overSpeedCount(value: String?, defaultShow: Boolean = true): OverSpeedCount {
    // Null or blank input yields the value "0" with defaultShow.
    val source = value?.trim().orEmpty()
    if (source.isEmpty()) {
      return OverSpeedCount(value = "0", show = defaultShow)
    }
    return runCatching {
      val legacyValue = JsonParser.parseString(source)
      // A JSON primitive such as 5 keeps the raw trimmed text as its value.
      if (!legacyValue.isJsonObject) {
        OverSpeedCount(value = source, show = defaultShow)
      } else {
        val json = legacyValue.asJsonObject
        // A missing, null or blank overSpeedCount becomes "0", and a missing or null show falls
        // back to defaultShow.
        OverSpeedCount(
          value = json.get("overSpeedCount")
            ?.takeIf { !it.isJsonNull }
            ?.asString
            ?.takeIf { it.isNotBlank() }
            ?: "0",
          show = json.get("show")
            ?.takeIf { !it.isJsonNull }
            ?.asBoolean
            ?: defaultShow,
        )
      }
    }.getOrElse {
      // Any exception from parsing or from field conversion also keeps the raw trimmed text.
      OverSpeedCount(value = source, show = defaultShow)
    }
  }

  data class OverSpeedCount(
    val value: String,
    val show: Boolean
  )

  /**
   * Splits on '~' and parses each piece. A single non-object or unparsable piece makes the whole
   * result null. For example, {"a":1}~{"b":2} gives [{"a":1},{"b":2}].
   */
  fun tildeSeparatedObjectsToJson(value: String?): String? = value?.let {
    runCatching {
      val items = JsonArray()
      it.split('~')
        .map(String::trim)
        .filter(String::isNotEmpty)
        .forEach { itemJson ->
          val json = JsonParser.parseString(itemJson)
          require(json.isJsonObject) { "Legacy car system item must be a JSON object" }
          items.add(json)
        }
      items.toString()
    }.getOrNull()
  }
}
