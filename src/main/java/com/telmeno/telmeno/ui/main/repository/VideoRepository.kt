/*
 * Requests the video list by packing softwareName and language into a JSON body and passing the
 * API call to the inherited requestResponse helper, whose result comes back as a nullable list of
 * VideoBean.
 */
package com.telmeno.telmeno.ui.main.repository

import com.telmeno.telmeno.api.ApiManager
import com.telmeno.telmeno.model.VideoBean
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.repository.BaseRepository

public class VideoRepository : BaseRepository() {


    suspend fun getSuiCheBaoVideoList(
        softwareName: String = "Suichebao",
        language: String = "default",
    ): List<VideoBean>? = requestResponse {
        val jsonArgs = HashMap<String, Any>()
        jsonArgs["softwareName"] = softwareName
        jsonArgs["language"] = language
        ApiManager.api.getSuiCheBaoVideoList(jsonArgs.toJson())
    }

}
