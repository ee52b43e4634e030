/*
 * Nested nullable models for a list of downloadable software, grouped by type and language with
 * versions under each; all are Parcelable and Serializable so they can pass between Android
 * components, and the computed members turn raw strings into usable values.
 */
package com.telmeno.telmeno.model.download

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BeanCarModel(
    val status: String? = "",
    val softwares: List<SoftwaresBean?>? = emptyList()
) : Parcelable, Serializable {
    /**
     * Any status other than "0" counts as failed, including null and the empty default.
     */
    val isFailed: Boolean
        get() = status != "0"

    @Parcelize
    data class SoftwaresBean(
        val type: Int? = 0,
        val tag: String? = "",
        val data: List<DataBean?>? = emptyList()
    ) : Parcelable, Serializable {
        @Parcelize
        data class DataBean(
            val language: String? = "",
            val names: List<String?>? = emptyList(),
            val icon: String? = "",
            val versions: List<VersionsBean?>? = emptyList()
        ) : Parcelable, Serializable {
            /**
             * Drops null entries and any version lacking a version or download URL.
             */
            fun downloadableVersions(): List<VersionsBean> {
                return versions.orEmpty()
                    .filterNotNull()
                    .filter { !it.version.isNullOrBlank() && !it.downloadUrl.isNullOrBlank() }
            }

            @Parcelize
            data class VersionsBean(
                @SerializedName("description")
                private val rawDescription: String? = "",
                val version: String? = "",
                val downloadUrl: String? = "",
                val fileSize: String? = "",
                val md5: String? = ""
            ) : Parcelable, Serializable {
                /**
                 * Turns the literal text \r\n into real newlines; null or empty gives "".
                 */
                val description: String
                    get() = rawDescription?.takeIf { it.isNotEmpty() }?.replace("\\r\\n", "\n").orEmpty()

                /**
                 * An unparsable or null size gives 0, so "1024" gives 1024 but "abc" gives 0.
                 */
                val fileSizeBytes: Long
                    get() = fileSize?.toLongOrNull() ?: 0L
            }
        }
    }
}
