/*
 * Holds a diagnostic read-codes result: a status and make value plus an optional list of per-code
 * entries; @Parcelize supplies the Parcelable code, and every field has a default, so a
 * no-argument instance is valid.
 */
package com.telmeno.telmeno.model.diagnosis

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReadCodesDefineKtxBean(
    val status: Int = 0,
    val make: Int = 0,
    val data: List<Data>? = null
) : Parcelable, Serializable {
    /**
     * Every entry field is mutable and nullable except type, which defaults to 0.
     */
    @Parcelize
    data class Data(

        var code: String? = null,
        var define: String? = null,
        var domain: String? = null,
        var detail: String? = null,
        var level: Int? = null,
        var cause: String? = null,
        var symptom: String? = null,
        var system: String? = null,
        var subSystem: String? = null,
        var type: Int = 0
    ) : Parcelable, Serializable

}
