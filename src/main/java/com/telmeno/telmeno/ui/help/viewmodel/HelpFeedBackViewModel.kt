/*
 * Holds the help-feedback form state in LiveData fields and sends a feedback report. compressPics
 * copies picked URIs into the sandbox, compresses the local images and calls back once every image
 * has a result. submit then uploads the pictures concurrently and uploads a zipped log, optionally
 * combined with a device log. It writes the returned file names onto the feedback bean and posts
 * it. The form starts with phone code "86" and a picture count of 0, and resetData restores those
 * defaults and clears every other field.
 */
package com.telmeno.telmeno.ui.help.viewmodel

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import com.telmeno.telmeno.ext.buildLocalMedia
import com.telmeno.telmeno.ext.readAssetFileText
import com.telmeno.telmeno.feedback.FeedbackLogArchive
import com.telmeno.telmeno.model.CountryCodeBean
import com.telmeno.telmeno.model.CountryCodeListBean
import com.telmeno.telmeno.model.feedback.FeedbackInfoBean
import com.telmeno.telmeno.model.feedback.UploadFileResponse
import com.telmeno.telmeno.ui.help.repository.FeedbackRepository
import com.telmeno.telmeno.utils.ImageFileCompressEngine
import com.telmeno.baselibrary.base.activity.BaseViewModel
import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.ext.gson
import com.telmeno.baselibrary.ext.toJson
import com.telmeno.baselibrary.http.callback.IApiErrorCallback
import com.telmeno.baselibrary.http.error.ApiException
import com.telmeno.baselibrary.http.error.ApiStatus
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.FileUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.SandboxTransformUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class HelpFeedBackViewModel : BaseViewModel() {

    /**
     * Created on first use, so no engine exists until compressPics reaches the compression step.
     */
    private val imageFileCompressEngine by lazy {
        ImageFileCompressEngine()
    }

    val feedbackRepository by lazy { FeedbackRepository() }

    val selectPicNumLiveData by lazy { MutableLiveData<Int>() }

    val phoneCodeLiveData by lazy { MutableLiveData<CountryCodeBean>() }

    val phoneNumLiveData by lazy { MutableLiveData<String>() }

    val problemDescLiveData by lazy { MutableLiveData<String>() }

    val brandLiveData by lazy { MutableLiveData<String>() }

    val yearLiveData by lazy { MutableLiveData<String>() }

    val vehicleProducerLiveData by lazy { MutableLiveData<CountryCodeBean>() }

    val vinLiveData by lazy { MutableLiveData<String>() }

    init {
        // These two defaults must stay in step with resetData, which sets the same values.
        setSelectPicNum(0)
        setPhoneCode(CountryCodeBean(phoneCode = "86"))
    }

    /**
     * 上传图片
     */
    private suspend fun uploadFeedbackImage(picturePath: String): UploadFileResponse<Any> {
        return feedbackRepository.uploadFeedbackFile(File(picturePath))
    }

    /**
     * 上传多张图片并发执行
     */
    private suspend fun uploadFeedbackImages(
        pictureData: List<LocalMedia>?,
    ): String = coroutineScope {
        // A null or empty list gives "", so submit sends an empty photos value rather than
        // failing.
        if (pictureData.isNullOrEmpty()) return@coroutineScope ""
        // Every path is resolved before any upload starts. The compressed path wins, then the real
        // path, and a picture with neither throws FileNotFound so nothing is sent.
        val imagePaths = pictureData.map { localMedia ->
            localMedia.compressPath?.takeIf { path -> path.isNotBlank() }
                ?: localMedia.realPath?.takeIf { path -> path.isNotBlank() }
                ?: throw ApiException(ApiStatus.FileNotFound.code, ApiStatus.FileNotFound.message)
        }
        // Uploads run in parallel inside coroutineScope. awaitAll keeps input order, so three
        // pictures give names like "a|b|c" in selection order. Any child that throws cancels its
        // siblings and the exception leaves this method.
        imagePaths.mapIndexed { index, p ->
            async {
                uploadFeedbackImage(p).let { feedbackFile ->
                    if (feedbackFile.isFailed) {
                        throw ApiException(ApiStatus.AttachmentAddFail.code, ApiStatus.AttachmentAddFail.message)
                    } else if (feedbackFile.name.isBlank()) {
                        throw ApiException(ApiStatus.AttachmentAddFail.code, ApiStatus.AttachmentAddFail.message)
                    }
                    LogUtil.d("Request ${index + 1} result: ${feedbackFile.name}")
                    feedbackFile.name
                }
            }
        }.awaitAll().joinToString("|")
    }

    /**
     * 上传日志文件
     */
    private suspend fun uploadFeedbackLog(deviceLog: File?): UploadFileResponse<Any> {
        // zipAllLog returns a path to the zipped app logs.
        val sourceLogFile = File(LogUtil.zipAllLog())
        // With a device log, an archive holding both is uploaded; otherwise only the zipped app
        // logs are uploaded.
        val logFile = deviceLog?.let { FeedbackLogArchive.withDeviceLog(sourceLogFile, it) } ?: sourceLogFile
        val flag = feedbackRepository.uploadFeedbackFile(logFile)
        // A blank name counts as failure because submit uses this name as the feedback file
        // identifier.
        if (flag.isFailed || flag.name.isBlank()) {
            LogUtil.d("上传日志附件失败", tag = TAG)
            throw ApiException(
                ApiStatus.AttachmentAddFail.code, ApiStatus.AttachmentAddFail.message
            )
        } else {
            return flag;
        }
    }

    /**
     * 压缩图片
     */
    fun compressPics(
        context: Activity,
        selectUris: List<Uri>,
        callback: (List<LocalMedia>) -> Unit,
    ) {
        // Entries keep selection order, and compression updates them in place, so the callback
        // sees the same objects.
        val result = ArrayList<LocalMedia>(selectUris.size)

        for (uri in selectUris) {
//            创建一个对象，文件类型，路径，名字
            SelectorProviders.getInstance().selectorConfig
            // buildLocalMedia takes a file path, so the picked content is copied into the sandbox first.
            val localMedia = buildLocalMedia(context, SandboxTransformUtils.copyPathToSandbox(context, uri.toString(), context.contentResolver.getType(uri)))
            result.add(localMedia)
        }

        val cutMaps = ConcurrentHashMap<String, LocalMedia>()
        val cutPathList = ArrayList<Uri>()

        for (i in result.indices) {
            val media = result[i]
            // availablePath is the path used to decide whether the entry can be compressed and to
            // key it in cutMaps.
            val realPath = media.availablePath

            // Remote paths and non-image types are left in result unchanged and never sent to the
            // engine.
            if (PictureMimeType.isHasHttp(realPath) || !PictureMimeType.isHasImage(media.mimeType)) {
                continue
            }
            // Content paths are parsed as URIs, and plain file paths become file URIs.
            val cutUri = if (PictureMimeType.isContent(realPath)) {
                Uri.parse(realPath)
            } else {
                File(realPath).toUri()
            }
            cutPathList.add(cutUri)
            // Keyed by the same path the engine reports back, so its callback can find the
            // matching media.
            cutMaps[realPath] = media
        }

        // With nothing to compress, the caller gets the list at once, because the engine's
        // callback would never fire.
        if (cutMaps.isEmpty()) {
            callback(result)
            return
        }

        imageFileCompressEngine.onStartCompress(
            context,
            cutPathList
        ) { realPath, compressPath ->
            if (realPath.isNullOrEmpty()) {
                callback(result)
                return@onStartCompress
            }
            cutMaps[realPath]?.let {
                it.compressPath = compressPath
                // isCompressed is true only when a compressed path came back, and the sandbox path
                // points at that output.
                it.isCompressed = !compressPath.isNullOrEmpty()
                it.sandboxPath = it.compressPath
                it.path = realPath
            }
            // 所有图片压缩完成后再回调
            cutMaps.remove(realPath)
            if (cutMaps.isEmpty()) {
                callback(result)
            }
        }
    }

    /**
     * Reads the bundled country list and upper-cases the SIM country ISO, then returns the phone
     * code of the first entry whose countryCode matches. For example, SIM "cn" becomes "CN" and
     * yields that entry's phoneCode. It returns "" when no entry matches or the list data is null.
     */
    fun getCountryZipCode(context: Context): String? {
        val result = context.readAssetFileText("chineseCountryJson.txt")
        val countryCodeListBeanType =
            object : TypeToken<CountryCodeListBean>() {}.type
        val countryCodeListBean =
            gson(true).fromJson<CountryCodeListBean>(result, countryCodeListBeanType)
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var geoCountryCode = telephonyManager.simCountryIso
        geoCountryCode = geoCountryCode.uppercase(Locale.getDefault())
        var countryCode: String? = ""
        countryCodeListBean.data?.let { countryCodeList ->
            countryCodeList.forEach {
                if (geoCountryCode == it.countryCode) {
                    countryCode = it.phoneCode
                    // Returning from let ends the whole scan, so only the first match counts.
                    return@let
                }
            }
        }
        return countryCode
    }

    /**
     * Unlike getCountryZipCode, this returns the network country ISO without changing its case or
     * matching it against the list.
     */
    fun getMobileCountryCode(context: Context): String? {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }


    fun resetData() {
        setSelectPicNum(0)
        setPhoneCode(CountryCodeBean(phoneCode = "86"))
        setVehicleProducer(null)
        setPhoneNum(null)
        setProblemDesc(null)
        setBrand(null)
        setYear(null)
        setVin(null)
    }

    fun setSelectPicNum(picNum: Int) {
        // postValue may be called from any thread, but the value lands later on the main thread.
        // The other setters assign value directly and need the main thread.
        selectPicNumLiveData.postValue(picNum)
    }

    fun setPhoneCode(phoneCode: CountryCodeBean?) {
        phoneCodeLiveData.value = phoneCode
    }

    fun setPhoneNum(phoneNum: String?) {
        phoneNumLiveData.value = phoneNum
    }

    fun setProblemDesc(problemDesc: String?) {
        problemDescLiveData.value = problemDesc
    }

    fun setBrand(brand: String?) {
        brandLiveData.value = brand
    }

    fun setYear(year: String?) {
        yearLiveData.value = year
    }

    fun setVehicleProducer(vehicleProducer: CountryCodeBean?) {
        vehicleProducerLiveData.value = vehicleProducer
    }

    fun setVin(vin: String?) {
        vinLiveData.value = vin
    }

    fun submit(
        pictureData: List<LocalMedia>?,
        feedbackInfoBean: FeedbackInfoBean,
        errorCall: IApiErrorCallback?,
        loading: (Boolean) -> Unit = {},
        isSuccess: (Boolean) -> Unit = {},
        deviceLog: File? = null
    ) {
        // launchHttp receives the error callback and the loading toggle. The upload work itself is
        // moved to the IO dispatcher.
        launchHttp(errorCall, loading) {
            try {
                withContext(Dispatchers.IO) {
                    // Pictures go first, then the log. A failure in either throws before
                    // postFeedback, so no feedback is posted without its attachments.
                    val attachmentIds = uploadFeedbackImages(pictureData)
                    val uploadFileResponse = uploadFeedbackLog(deviceLog)
                    val zipLogFeedBackFileID = uploadFileResponse.name
                    LogUtil.d(uploadFileResponse.toString(), tag = TAG)
                    feedbackInfoBean.feedbackFile = zipLogFeedBackFileID
                    feedbackInfoBean.photos = attachmentIds
                    LogUtil.d("反馈消息:${feedbackInfoBean.toJson()}", tag = TAG)
                    feedbackRepository.postFeedback(feedbackInfoBean)
                    // Temporary log and image folders are cleared only after the post returns
                    // without throwing.
                    FileUtils.deleteFiles(File(ManageConfig.configClient.saveLogFileTempPath))
                    FileUtils.deleteFiles(File(ManageConfig.configClient.uploadImageTempPath))
                }
                // Only true is ever passed, and only after all steps above complete.
                isSuccess(true)
            } finally {
                // Runs whether the upload succeeded or threw, so the device log is always removed.
                // The parent directory is deleted only if it is empty by then.
                deviceLog?.delete()
                deviceLog?.parentFile?.delete()
            }
        }
    }
}
