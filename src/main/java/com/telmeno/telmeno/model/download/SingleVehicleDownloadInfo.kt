/*
 * Holds one vehicle's download response, which Gson fills from JSON and which can be passed as a
 * Parcelable or Serializable, and turns it into a BeanCarModel. toBeanCarModel wraps the single
 * DataBean in a one-element softwares list and replaces nulls with empty values.
 */
package com.telmeno.telmeno.model.download

import android.os.Parcelable
import com.telmeno.telmeno.telmeno.SdkInfoKtx
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * Any status other than "0", including null or the default empty string, makes isFailed report
 * failure.
 */
@Parcelize
data class SingleVehicleDownloadInfo(
    val status:String? = "",
    val data: DataBean? = null
) : Parcelable, Serializable{

    /**
     * 是否失败
     */
    fun isFailed() =  status != "0"

    /**
     * 转换为BeanCarModel
     */
    fun toBeanCarModel(vehicleModel:String,diagVersionType:Int):BeanCarModel{
        // With no data, the model keeps the status but lists no software.
        if (null == data){
            return BeanCarModel(
                status = status?:"",
                softwares = listOf<BeanCarModel.SoftwaresBean>()
            )
        }
        // An empty or null language falls back to the app's HTTP language, null entries in names
        // and versions are dropped, and each version string is trimmed.
        return BeanCarModel(
            status = status?:"",
            softwares = listOf<BeanCarModel.SoftwaresBean>(
                BeanCarModel.SoftwaresBean(
                    type = diagVersionType,
                    tag = vehicleModel,
                    data = listOf(BeanCarModel.SoftwaresBean.DataBean(
                        language = if (data.language.isNullOrEmpty())  SdkInfoKtx.appHttpLanguage else data.language,
                        names = data.names?.filterNotNull()?: emptyList(),
                        icon = data.icon?:"",
                        versions = data.versions?.filterNotNull()?.map {
                            // versionsBean.description is the derived getter, so the model gets
                            // text where the literal sequence \r\n is already a line break; a null
                            // or empty raw value becomes "".
                            versionsBean->
                            BeanCarModel.SoftwaresBean.DataBean.VersionsBean(
                                rawDescription = versionsBean.description,
                                version = versionsBean.version?.trim()?:"",
                                downloadUrl = versionsBean.downloadUrl?:"",
                                fileSize = versionsBean.fileSize?:"",
                                md5 = versionsBean.md5?:""
                            )
                        }?: emptyList()
                    ))
                )
            )
        )
    }

    @Parcelize
    data class DataBean(
        val names: List<String>? = emptyList(),
        val icon:String? = "",
        val language:String? = "",
        val versions: List<VersionsBean?>? = emptyList(),
    ) : Parcelable, Serializable {
        /**
         * Gson fills the private rawDescription from the JSON key description, which leaves that
         * public name free for the cleaned getter.
         */
        @Parcelize
        data class VersionsBean(
            val version: String? = "",
            @SerializedName("description")
            private val rawDescription: String? = "",   // 原始服务器返回的description
            val downloadUrl: String? = "",
            val fileSize: String? = "",
            val md5: String? = "",
        ) : Parcelable, Serializable {
            val description: String
                get() = rawDescription
                    ?.takeIf { it.isNotEmpty() }
                    ?.replace("\\r\\n", "\n") //处理API返回的换行字符
                    ?: ""
        }
    }
}
