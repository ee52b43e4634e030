/*
 * Converts metric readings into the user's unit system and supplies matching unit labels. Each
 * function takes a unit standard that defaults to SdkInfoKtx.unitStandard, which is read afresh on
 * every call, and treats only the value 1 as imperial. Context overloads fetch the localized
 * metric label from resources and pass it to the String overloads, while imperial labels are fixed
 * English text. The format helpers join a converted, rounded value with its label.
 */
package com.telmeno.telmeno.common.unit

import android.content.Context

import com.telmeno.telmeno.R
import com.telmeno.telmeno.telmeno.SdkInfoKtx

import java.util.Locale

import kotlin.math.roundToInt

object DisplayUnitHelper {
    /**
     * Shared by speed and distance, so 100 km/h becomes 62.1371 mph.
     */
    private const val KM_TO_MILE = 0.621371f
    /**
     * Multiplying 10 g/s by this gives about 1.32 lb/min.
     */
    private const val GRAMS_PER_SECOND_TO_POUNDS_PER_MINUTE = 0.1322773573

    fun isImperial(
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Boolean = unitStandard == 1

    fun speedUnit(
        context: Context,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = speedUnit(context.getString(R.string.unit_setting_metric_Speed), unitStandard)

    fun speedUnit(
        metricUnit: String,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = if (isImperial(unitStandard)) "mph" else metricUnit

    fun distanceUnit(
        context: Context,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = distanceUnit(context.getString(R.string.home_km), unitStandard)

    fun distanceUnit(
        metricUnit: String,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = if (isImperial(unitStandard)) "miles" else metricUnit

    fun temperatureUnit(
        context: Context,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = temperatureUnit(context.getString(R.string.unit_setting_metric_Temperature), unitStandard)

    fun temperatureUnit(
        metricUnit: String,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = if (isImperial(unitStandard)) "℉" else metricUnit

    fun airMassFlowUnit(
        context: Context,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = airMassFlowUnit(context.getString(R.string.unit_setting_metric_Airflow), unitStandard)

    fun airMassFlowUnit(
        metricUnit: String,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String = if (isImperial(unitStandard)) "lb/min" else metricUnit

    fun speedFromMetric(
        value: Float,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Float = if (isImperial(unitStandard)) value * KM_TO_MILE else value

    fun distanceFromMetric(
        value: Float,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Float = if (isImperial(unitStandard)) value * KM_TO_MILE else value

    /**
     * Divides by the same factor, so 62 mph returns about 99.78 km/h.
     */
    fun speedToMetric(
        value: Float,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Float = if (isImperial(unitStandard)) value / KM_TO_MILE else value

    /**
     * 25 °C gives 25 * 9 / 5 + 32 = 77 °F, and temperatureToMetric below undoes it.
     */
    fun temperatureFromMetric(
        value: Float,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Float = if (isImperial(unitStandard)) value * 9f / 5f + 32f else value

    fun temperatureToMetric(
        value: Float,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Float = if (isImperial(unitStandard)) (value - 32f) * 5f / 9f else value

    fun airMassFlowFromMetric(
        value: Double,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): Double = if (isImperial(unitStandard)) {
        value * GRAMS_PER_SECOND_TO_POUNDS_PER_MINUTE
    } else {
        value
    }

    /**
     * Halves round toward positive infinity, so 62.5 gives 63, and NaN makes roundToInt throw
     * IllegalArgumentException.
     */
    fun formatInteger(value: Float): String = value.roundToInt().toString()

    /**
     * Locale.US keeps a dot as the decimal separator on any device locale, so 12.34 gives 12.3.
     */
    fun formatOneDecimal(value: Float): String = "%.1f".format(Locale.US, value)

    /**
     * With imperial units, 100 and the empty default separator give 62mph, while metric gives 100
     * followed by the resource label.
     */
    fun formatSpeedFromMetric(
        context: Context,
        value: Float,
        unitStandard: Int = SdkInfoKtx.unitStandard,
        separator: String = ""
    ): String = "${formatInteger(speedFromMetric(value, unitStandard))}$separator${speedUnit(context, unitStandard)}"

    fun replaceMetricSpeedReference(
        text: String,
        context: Context,
        metricSpeed: Int,
        unitStandard: Int = SdkInfoKtx.unitStandard
    ): String {
        // Metric text already shows the right unit, so it is returned unchanged.
        if (!isImperial(unitStandard)) return text
        val imperialSpeed = formatSpeedFromMetric(context, metricSpeed.toFloat(), unitStandard, " ")
        // Only these literal spellings match, and each is replaced by the same text, such as 62
        // mph. The km/h form needs a space before the unit, while the Chinese forms take none.
        return text
            .replace("$metricSpeed km/h", imperialSpeed)
            .replace("${metricSpeed}公里/时", imperialSpeed)
            .replace("${metricSpeed}公里/時", imperialSpeed)
            .replace("${metricSpeed}公里/小时", imperialSpeed)
            .replace("${metricSpeed}公里/小時", imperialSpeed)
            .replace("${metricSpeed}千米/小时", imperialSpeed)
            .replace("${metricSpeed}千米/小時", imperialSpeed)
    }
}
