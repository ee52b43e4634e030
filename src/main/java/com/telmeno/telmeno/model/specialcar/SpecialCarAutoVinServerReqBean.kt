/*
 * Request body that Gson serializes to send a production month, a production year and a
 * TYPSCHLUESSEL string to the server.
 */
package com.telmeno.telmeno.model.specialcar

import com.google.gson.annotations.SerializedName

/**
 * None of the three values has a default, so each must be given when the request is built.
 */
data class SpecialCarAutoVinServerReqBean(

    @SerializedName("PRODUCTIONDATEMONTH")
    val productionDateMonth : String,

    @SerializedName("PRODUCTIONDATEYEAR")
    val productionDateYear : String,

    @SerializedName("TYPSCHLUESSEL")
    val typSchluessel: String

)
