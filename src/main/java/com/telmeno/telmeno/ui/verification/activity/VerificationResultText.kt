/*
 * Builds two localized strings, a reason and a handling suggestion, from a ChinaCheckReportL,
 * reading only imstateNum, codeNum, obdFaultIndicator and notStartCar.
 */
package com.telmeno.telmeno.ui.verification.activity

import android.content.Context
import com.telmeno.telmeno.R
import com.telmeno.telmeno.db.record.entity.ChinaCheckReportL

data class VerificationResultText(
    val reason: String,
    val handlingSuggestion: String
)

fun ChinaCheckReportL.toVerificationResultText(context: Context): VerificationResultText {
    val hasSetBitValue = codeNum > 0
    val codeMalfunctionLightNum = imstateNum
    val hasEmissionOrLightState = codeMalfunctionLightNum > 0
    var notMal = false
    notMal = obdFaultIndicator == 1 || notStartCar == 0
    /**
     * If imstateNum is 0 or less, the plain fault-code text is used. With codeNum 0 or less, the
     * flags choose between the combined text and the readiness text. With codes present, only
     * imstateNum above 2 gives the combined text, so imstateNum 3 with codeNum 5 shows the count
     * "3".
     */
    val reason = when {
        !hasEmissionOrLightState -> context.getString(R.string.vehicle_has_fault_codes)

        !hasSetBitValue -> if (notMal) {
            context.getString(
                R.string.fault_and_readiness_reason,
                codeMalfunctionLightNum.toString()
            )
        } else {
            context.getString(
                R.string.readiness_not_completed_reason,
                codeMalfunctionLightNum.toString()
            )
        }

        codeMalfunctionLightNum > 2 -> context.getString(
            R.string.fault_and_readiness_reason,
            codeMalfunctionLightNum.toString()
        )

        else -> context.getString(R.string.vehicle_has_fault_codes)
    }
    /**
     * The repair text is used when either flag matches or codeNum is positive; otherwise the
     * engine check text is used.
     */
    val handlingSuggestion =
        if (obdFaultIndicator == 1 || notStartCar == 0 || hasSetBitValue) {
            context.getString(R.string.fault_car_readiness_status_exist_repair)
        } else {
            context.getString(R.string.vehicle_readiness_status_check_engine)
        }
    return VerificationResultText(reason, handlingSuggestion)
}
