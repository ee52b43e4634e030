/*
 * Describes downloadable help files for one language, where each version entry carries a URL, file
 * size, MD5 and version string. Gson maps the JSON "description" field into a private raw value,
 * and the public description property cleans it on every read.
 */
package com.telmeno.telmeno.model.download

import android.os.Parcelable
import com.telmeno.telmeno.ext.checkLineFeed
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialCarHelpModel(
    val language: String? = null,
    val versions: List<VersionBean?>? = emptyList()
) : Parcelable, Serializable {

    @Parcelize
    data class VersionBean(
        @SerializedName("description")
        private val rawDescription: String? = "",
        val downloadUrl: String? = "",
        val fileSize: String? = "",
        val md5: String? = "",
        val version: String? = ""
    ) : Parcelable, Serializable {
        // Escaped "\r\n" sequences become real line breaks; empty or missing text yields ""
        val description: String
            get() = rawDescription
                ?.takeIf { it.isNotEmpty() }
                ?.replace("\\r\\n", "\n")
                ?.checkLineFeed()
                ?: ""
    }

}
