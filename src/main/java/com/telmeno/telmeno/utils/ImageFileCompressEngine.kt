/*
 * Compresses the image Uris handed over by the picture selector and reports each source with its
 * compressed file path, or null on failure, through OnKeyValueResultCallbackListener.
 * onStartCompress sends every request to the Luban pipeline, which renames, filters and compresses
 * the files and relays each success or error through its listener. A Compressor-based path remains
 * in the class but onStartCompress does not call it. That path empties the upload temp directory,
 * compresses each Uri concurrently on the class-wide IO scope and posts the results on the main
 * thread. Both paths name outputs with a CMP_ prefix and a millisecond timestamp.
 */
package com.telmeno.telmeno.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.telmeno.telmeno.utils.constraint.myDestination
import com.telmeno.telmeno.utils.constraint.myFormat
import com.telmeno.telmeno.utils.constraint.mySize

import com.telmeno.baselibrary.config.ManageConfig
import com.telmeno.baselibrary.log.LogUtil
import com.telmeno.baselibrary.utils.FileUtils
import com.telmeno.baselibrary.utils.TimeUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.PictureFileUtils

import id.zelory.compressor.Compressor

import java.io.File
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ImageFileCompressEngine: CompressFileEngine {
    val TAG = "ImageFileCompressEngine"

    private val maxByte = 200 * 1024 // 最大200KB

    /**
     * Coroutines launched here are not tied to any lifecycle, and nothing in this class cancels
     * the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * id.zelory.compressor的压缩方案
     */
    @Deprecated(message = "请使用 {@link #lubanCompress()}}")
    private fun compressorCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?){
        coroutineScope.launch {
            val uploadImageTempPath = ManageConfig.getConfigClient().uploadImageTempPath
            val compressSaveDir = File(uploadImageTempPath)
            // 清空全部压缩文件
            FileUtils.deleteFiles(compressSaveDir)
            if(!compressSaveDir.exists()){
                compressSaveDir.mkdir()
            }
            val deferredList = mutableListOf<Deferred<Unit?>>()
            for(i in source.indices){
                val sourceUri = source[i]

                // Each Uri gets its own child coroutine, so the files compress in parallel, and a
                // failure is caught inside that child without stopping the others.
                val deferred = async {
                    try {
                        val sourcePath = PictureFileUtils.getPath(context, sourceUri)
                        val source = File(sourcePath)
                        val sourceName = source.name
                        val extensionIndex = sourceName.lastIndexOf(".")
                        // For example, photo.png yields .png, while a name with no dot falls back
                        // to .jpg.
                        val extensionName = if(extensionIndex != -1) sourceName.substring(extensionIndex) else ".jpg"
                        // 新格式图片名：CMP_xxx.png
                        val newFileName = "CMP_${i}_${TimeUtils.formatDateTime(Date(), "yyyyMMddHHmmssSSS")}${extensionName}"
                        LogUtil.d("开始压缩图片路径：${sourcePath}", tag = TAG)
                        // The block sets the destination, JPEG output and a size target of 307200
                        // bytes, which is 300 KB. The call suspends until the file is written.
                        val compressedImageFile = Compressor.compress(context, source, Dispatchers.IO){
                            // 输出到上传图片临时目录
                            myDestination(File(compressSaveDir.path + File.separator + newFileName))
                            // 输出格式为JPEG
                            myFormat(Bitmap.CompressFormat.JPEG)
                            // 目标文件大小
                            mySize(307200L)
                        }
                        val compressSize = compressedImageFile.length() / 1024
                        val sourceAbsolutePath = source.getAbsoluteFile()
                        val compressedImageFileAbsolutePath = compressedImageFile.absolutePath
                        LogUtil.d("压缩成功的原路径source===>${sourceAbsolutePath} ,压缩后的路径===>${compressedImageFileAbsolutePath},压缩大小：${compressSize}kbs", tag = TAG)
                        // The callback runs on the main thread, and each Uri is reported once:
                        // with the compressed path on success or with null after an exception.
                        withContext(Dispatchers.Main) {
                            call?.onCallback(sourceUri.toString(), compressedImageFileAbsolutePath)
                        }
                    } catch (e: Exception) {
                        LogUtil.e("压缩失败的原路径===>${sourceUri}", error = e, tag = TAG)
                        withContext(Dispatchers.Main) {
                            call?.onCallback(sourceUri.toString(), null)
                        }
                    }
                }
                deferredList.add(deferred)
            }
            // This keeps the launched coroutine alive until every per-file child has finished.
            deferredList.awaitAll()
        }
    }

    /**
     * 鲁班压缩方案
     */
    private fun lubanCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?){
        // ignoreBy(100) makes Luban leave files under 100 KB uncompressed, and load queues the
        // whole Uri list.
        val lubanBuilder = Luban.with(context)
            .ignoreBy(100)
            .load(source)
            .setRenameListener { filePath ->
                // 获取新格式图片名，源格式优先使用源图片的格式
                val extensionIndex = filePath!!.lastIndexOf(".")
                val extensionName = if(extensionIndex != -1) filePath.substring(extensionIndex) else ".jpg"
                // 新格式图片名：CMP_xxx.xxx
                "CMP_${TimeUtils.formatDateTime(Date(), "yyyyMMddHHmmssSSS")}${extensionName}"
            }
            .filter { filePath ->
                // 是否需要压缩
                (PictureMimeType.isUrlHasImage(filePath) && !PictureMimeType.isHasHttp(filePath)) ||
                    !PictureMimeType.isUrlHasGif(filePath)
            }
            .setCompressListener(
                object : OnNewCompressListener {
                    override fun onStart() {
                        LogUtil.d("开始压缩", tag = TAG)
                    }

                    override fun onSuccess(
                        source: String?,
                        compressFile: File?
                    ) {
                        // A success with a null source or file is only dropped, so the caller gets
                        // no entry for that item.
                        if (source != null && compressFile != null) {
                            val compressImageFileAbsolutePath = compressFile.absolutePath
                            LogUtil.d(
                                msg = "压缩成功的原路径source===>${source} ,压缩后的路径===>${compressFile}",
                                tag = TAG
                            )
                            // The key is the source string Luban passes back, and no thread switch
                            // is made here.
                            call?.onCallback(source, compressImageFileAbsolutePath)
                        }
                    }


                    override fun onError(
                        source: String?,
                        e: Throwable?
                    ) {
                        LogUtil.e("压缩失败的原路径===>$source", error = e, tag = TAG)
                        // A failure reports the source with a null path, and an error without a
                        // source is only logged.
                        if (source != null) {
                            call?.onCallback(source, null)
                        }
                    }
                }
            )
        lubanBuilder.launch()
    }

    override fun onStartCompress(
        context: Context,
        source: ArrayList<Uri>,
        call: OnKeyValueResultCallbackListener?
    ) {
        // Every request goes to the Luban path.
        lubanCompress(context, source, call)
    }
}
